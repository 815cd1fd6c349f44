/*
 * Boots the application process and then serves as a shared hub for the rest of the app. onCreate
 * stores the singleton and runs initApp, and only then marks the app initialized. initApp migrates
 * stored settings, opens the database, loads fonts and builds the authentication and profile
 * services. It then wires the car-data managers to one another and chooses between first-install
 * and update handling. Afterwards the class tracks the visible activities, the process moving to
 * the foreground or background, and a timer-driven list of location samples, and it runs
 * background work on a cached thread pool.
 */
package de.daldazo.avacar;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.AdjustConfig;
import com.google.android.libraries.places.api.Places;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataJobService;
import de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataManager;
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateService;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.ConnectivityListener;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.connectivity.prediction.PredictionWifiJobService;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.data_processing.CarNotificationListener;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.lifecycle.ActivityRecognitionService;
import de.daldazo.avacar.lifecycle.BootReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.AutoServiceLeadPrompt;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.pdu.util.BaseContextProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.openid.appauth.AuthorizationException;

import okhttp3.ResponseBody;
import retrofit2.Response;

import app.core.AdjustUtil;
import app.core.AdobePrefs;
import app.core.AppEventListener;
import app.core.AppSessionManager;
import app.core.AuthStateActions;
import app.core.AuthenticationManager;
import app.core.OpenIdAuthenticationManager;
import app.core.AverageConsumptionRecorder;
import app.core.BackendEnvironment;
import app.core.BaseApplication;
import app.core.BuildStage;
import app.core.CarDataSubscriber;
import app.core.CarDataSyncListener;
import app.core.CarEventBroadcaster;
import app.core.CarProfileManager;
import app.core.CarStateMonitor;
import app.core.ChallengeManager;
import app.core.ChallengeRegistry;
import app.core.ChallengeTracker;
import app.core.ConnectConfig;
import app.core.ContractWebBridge;
import app.core.CruisingRangeSubscriber;
import app.core.HeaterManager;
import app.core.DeviceInfoProvider;
import app.core.DexInstaller;
import app.core.DisclaimerTimestamps;
import app.core.DealerLocation;
import app.core.DMPManager;
import app.core.DongleManager;
import app.core.FeatureToggle;
import app.core.FuelDataSubscriber;
import app.core.GuideAndInformManager;
import app.core.IIsElectricVehicleCallback;
import app.core.LegalDialogManager;
import app.core.LifecycleListener;
import app.core.LocationSample;
import app.core.AppLogger;
import app.core.MappingUpdateManager;
import app.core.MapHelper;
import app.core.MEVUtil;
import app.core.PduConsentNavigator;
import app.core.PDUManager;
import app.core.ParamSetters;
import app.core.ProdServiceEndpoints;
import app.core.ProfileHelper;
import app.core.ProValuesMonitor;
import app.core.RateAppPrompt;
import app.core.RefuelDetector;
import app.core.ScoreManager;
import app.core.SensorDataManager;
import app.core.PageContent;
import app.core.SessionManager;
import app.core.SettingsSync;
import app.core.SignalManager;
import app.core.StateListener;
import app.core.TripDataSubscriber;
import app.core.TripStatisticsObserver;
import app.core.TutorialState;
import app.core.VehicleDao;
import app.core.VehicleLocationReader;
import app.core.VehicleTripTracker;

import app.core.VwProfile;
import app.core.IndicatorManager;
import app.core.WeCommerceUtil;

public class AvaCarApp extends BaseApplication implements LifecycleObserver, ConnectivityListener, Application.ActivityLifecycleCallbacks, AppEventListener, LifecycleListener, SessionManager.BackUpCallback, BaseContextProvider, StateListener, IIsElectricVehicleCallback {

	private static final String TAG = AvaCarApp.class.getSimpleName();
	/**
	 * Set in onCreate before initApp runs. loadFonts and the anonymous data job read it through
	 * getInstance, so it stays null until the application object is created.
	 */
	private static AvaCarApp instance;

	/**
	 * Filled by loadFonts during initApp and shared statically. Several of these fields are built
	 * from the same asset file, so each one holds its own separate Typeface object.
	 */
	public static Typeface fontTextBold;
	public static Typeface fontTextBoldAlt;

	public static Typeface fontTextRegularAlt;
	public static Typeface fontTextItalicAlt;

	public static Typeface fontTextRegular;
	public static Typeface fontTextBoldThird;

	public static Typeface fontTextItalic;
	public static Typeface fontHeadRegular;
	public static Typeface fontHeadBold;
	public static Typeface fontHeadLight;
	/**
	 * Holds activities in the order they were added, pushed and removed by the activity lifecycle
	 * callbacks below. getRunningActivity walks it from the end.
	 */
	private ArrayList<Activity> activityStack = new ArrayList<>();
	/**
	 * Task and timer of the sampling started by startLocationTracking. Both are null until then,
	 * and stopLocationTimer sets locationTimer back to null.
	 */
	private TimerTask locationTask;
	private Timer locationTimer;
	/**
	 * Fixed to the production environment here. initServices passes it to the build stage, the
	 * consent navigator and the commerce helper, and compares it to choose the contract endpoints.
	 */
	protected static BackendEnvironment environment = BackendEnvironment.fromName("AWS_PROD");
	public static BackendEnvironment getEnvironment() {
		return environment;
	}

	/**
	 * Bookkeeping for each app start, called near the end of initApp. The new-day check reads the
	 * start time stored by the previous run, so it must come before that time is overwritten at
	 * the end of this method.
	 */
	private void recordAppStart() {
		if (isNewDaySinceLastStart()) {
			onAppStartHook();
		}

		DrawerItem currentState = DrawerItem.SERVICE_PARTNER;

		if (FeatureToggle.MEV.isEnabled()) {
			MEVUtil.Companion.onAppStart();
		}

		// The counter only grows while the user is authenticated. Any unauthenticated start resets
		// it to 0, so after a logout and a new login the count begins again at 1.
		if (userSession.isAuthenticated()) {
			int appStarts = AppSettings.INSTANCE.getInt("APP_STARTS_AFTER_REGISTRATION", 0);
			AppSettings.INSTANCE.setInt("APP_STARTS_AFTER_REGISTRATION", appStarts + 1);
		}else{
			AppSettings.INSTANCE.setInt("APP_STARTS_AFTER_REGISTRATION", 0);
		}
		AdjustUtil.trackAppOpenAfterRegistration(this);

		AvaCarNotifier.getInstance().scheduleInspectionWarnings();

		// Update app open time
		AppSettings.INSTANCE.setLong("LAST_DAY_APP_STARTED_KEY", System.currentTimeMillis());
	}

	/**
	 * Rewrites a country stored under its enum constant name into that constant's ISO code. A
	 * value that matches no constant name is left as it is, and the loop stops at the first match.
	 */
	private void migrateCountrySetting() {
		String oldCodeCountry = AppSettings.INSTANCE.getStringOrEmpty("chosen_country");
		if (!TextUtils.isEmpty(oldCodeCountry)) {
			for (Country type : Country.values()) {
				if (oldCodeCountry.equals(type.name())) {
					AppSettings.INSTANCE.setString("chosen_country", type.getIsoCode());
					return;
				}
			}
		}
	}

	/**
	 * Define all managers that should be initialized at app start
	 */
	private void initManagers() {
		// Starts from an empty car list, then connects the data flow. The dongle polls the signals
		// the signal manager requests, forwards data to the signal manager, and forwards
		// connection state to the car profile manager.
		CarProfileManager.getInstance().clearAllCars();
		DongleManager.getInstance().setSignalsToSubscribe(SignalManager.getInstance().getPollRequests());
		DongleManager.getInstance().addDataListener(SignalManager.getInstance());
		DongleManager.getInstance().addStateListener(CarProfileManager.getInstance());
		// The lambda reports whether the consent screen is pending or showing. This instance fills
		// two further parameters, next to the dongle manager.
		PDUManager.INSTANCE.init(() -> PduConsentNavigator.isPending() || PduConsentNavigator.isShowing(), this, this, DongleManager.getInstance());

		// Links in both directions: the signal manager listens for the PDU manager's dashboard
		// indicators, and the PDU manager receives car data from the signal manager and VIN
		// changes from the car profile manager.
		PDUManager.INSTANCE.registerDashboardIndicatorListener(SignalManager.getInstance());
		SignalManager.getInstance().addCarDataListener(PDUManager.INSTANCE);
		CarProfileManager.getInstance().addVinListener(PDUManager.INSTANCE);

		// The following managers subscribe to their data sources once the wiring above exists.
		// VehicleLocationReader and ProValuesMonitor are only fetched here.
		IndicatorManager.getInstance().subscribe();
		VehicleLocationReader.obtainInstance();
		VehicleTripTracker.getInstance().subscribeToDataSources();
		SensorDataManager.getInstance().start();
		DeviceInfoProvider.getInstance().start();
		TripStatisticsObserver.getInstance().subscribeToTrips();
		CarNotificationListener.getInstance().subscribeNotifications();
		RefuelDetector.getInstance().subscribe();
		TripDataSubscriber.getInstance().subscribe();
		CarDataSubscriber.getInstance().subscribe();
		AverageConsumptionRecorder.getInstance().subscribe();
		CarDataSyncListener.getInstance().register();
		ChallengeManager.getInstance().forceReload();
		ScoreManager.getInstance().initialize();
		FuelDataSubscriber.getInstance().subscribe();
		CarStateMonitor.getInstance().subscribe();
		CruisingRangeSubscriber.getInstance().subscribe();
		AutoServiceLeadPrompt.getInstance().registerListeners();
		RateAppPrompt.getInstance().register();

		MappingUpdateManager.getInstance().init();

		// Registered on the application context, so the receivers are not bound to any activity.
		BluetoothConnectionReceiver.getInstance().registerReceivers(this.getApplicationContext());

		AvaCarNotifier.getInstance().registerListeners();

		SessionManager.getInstance().startService();

		ProValuesMonitor.getInstance();
	}

	/**
	 * Falls back to the default country's ISO code when nothing is stored, and a null or empty
	 * result still yields the default country. initApp treats Country.Empty as the sign of a first
	 * install.
	 */
	public static Country getChosenCountry() {
		String isoCountryCode = AppSettings.INSTANCE.getString("chosen_country", Country.getDefault().getIsoCode());

		if (isoCountryCode != null && !isoCountryCode.isEmpty()) {
			return Country.findByIsoCode(isoCountryCode);
		}

		return Country.getDefault();
	}

	private void migrateLanguageSetting() {
		// The raw stored value is compared with enum names; only an exact name match is
		// rewritten.
		String oldLanguageCode = AppSettings.INSTANCE.getStringOrEmpty("chosen_language");
		if (!TextUtils.isEmpty(oldLanguageCode)) {
			for (Language type : Language.values()) {
				if (oldLanguageCode.equals(type.name())) {
					// Stores the language's code in place of its constant name, which is the form
					// getChosenLanguage reads back.
					setChosenLanguage(type);
					return;
				}
			}
		}
	}

	/**
	 * Fixed build switches: the standard build is on, and the legacy, test, beta and offline modes
	 * are off. onGetProfileReady, for one, branches on isTestMode.
	 */
	public static boolean isStandardBuild() {
		return true;
	}

	public static boolean isLegacyBuild() {
		return false;
	}

	public static boolean isTestMode() {
		return false;
	}

	public static boolean isBetaBuild() {
		return false;
	}

	public static boolean isOfflineMode() {
		return false;
	}

	/**
	 * Time of the pending onboarding reminder alarm: the stored onboarding timestamp. Re-arming it
	 * keeps both the time and the stored value, negative state values included.
	 */
	public static long getNextAlarmTime() {
		return WeCommerceUtil.getOnboardingTimestamp();
	}

	/**
	 * Build switch like the ones above; this build has it off.
	 */
	public static boolean isFeatureFlagEnabled() {
		return false;
	}

	/**
	 * A deliberate no-op.
	 */
	public void noOp() {
		// Implementation is intentionally left empty.
	}

	/**
	 * Handle the first app start after installation.
	 */
	private void handleFirstInstall() {
		AppLogger.log(TAG, "onAppFirstInstall()");
		LegalDialogManager.getInstance().prepareLegalAssets();

		resetLocalData();
		applyPrivacySettings();
		// Writing the current version code as both the first-installed and the last-known version
		// keeps handleAppUpdate from running on the next start.
		AppSettings.INSTANCE.setInt("first_installed_version", 2008140732);

		// Update known version code once it was handled
		AppSettings.INSTANCE.setInt("LAST_KNOWN_VERSION_CODE_KEY", 2008140732);

		// update timestamp
		saveUpdateTimestamp();

		// Marks the tutorial as pending twice, once in a settings flag and once in TutorialState.
		AppSettings.INSTANCE.setFlag("redesign_tutorial", true);
		TutorialState.INSTANCE.setPending(true);
	}

	/**
	 * Enable or disable PDU mode according to the feature flag.
	 */
	private void applyPrivacySettings(){
		PDUManager.INSTANCE.activatePDUMode(FeatureToggle.PDU.isEnabled());
	}

	/**
	 * Handle the first app start after an app update.
	 */
	private void handleAppUpdate() {
		AppLogger.log(TAG, "onAppUpdate()");

		LegalDialogManager.getInstance().prepareLegalAssets();

		applyPrivacySettings();

		saveUpdateTimestamp();

		// Reached when the stored last-known version code differs from the current one. Storing
		// the current code here makes this handler run once per version change.
		AppSettings.INSTANCE.setInt("LAST_KNOWN_VERSION_CODE_KEY", 2008140732);

		CarEventBroadcaster.sendUpdateEvent();

		TutorialState.onAppUpdated();

		// Sets a did_update flag for other code to read; nothing in this class clears it.
		AppSettings.INSTANCE.setFlag("did_update", true);
	}

	protected static void setInstance(AvaCarApp app) {
		instance = app;
	}

	/**
	 * Clears every stored disclaimer timestamp; only the first-install path calls this.
	 */
	private void resetLocalData(){
		DisclaimerTimestamps.resetAll();
	}

	/**
	 * Stores the current wall-clock time in milliseconds, on a first install as well as on an
	 * update.
	 */
	private void saveUpdateTimestamp(){
		long updateTimestamp = System.currentTimeMillis();
		AppSettings.INSTANCE.setLong("last_update_timestamp", updateTimestamp);
	}

	/**
	 * Hook run on the first app start of a new day.
	 */
	private void onAppStartHook() {

	}

	/**
	 * An empty stored code yields English. Any other code is resolved by fromLocaleCode, matching
	 * the code setChosenLanguage stores.
	 */
	public static Language getChosenLanguage() {
		String code = AppSettings.INSTANCE.getStringOrEmpty("chosen_language");
		if (code != null && !code.isEmpty()) {
			return Language.fromLocaleCode(code);
		}

		return Language.English;
	}

	/**
	 * The two-letter code of the chosen language, as the countries' language lists hold it.
	 */
	public static String getChosenLanguageCode() {
		return getChosenLanguage().getIso639_1Alias();
	}

	public static void setChosenLanguage(final Language selectedLanguage) {
		AppSettings.INSTANCE.setString("chosen_language", selectedLanguage.getLanguageCode());
	}

	/**
	 * @return true if a new day has started
	 */
	private boolean isNewDaySinceLastStart() {
		// With nothing stored, the default is exactly one day ago, so the first start ever counts
		// as a new day. Example: a last start on day 120 at 23:50 and now day 121 at 00:05 give a
		// difference of 1, so the result is true; two starts on day 121 give 0, so false.
		long longLastOpenDay = AppSettings.INSTANCE.getLong("LAST_DAY_APP_STARTED_KEY", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
		Calendar dayOfLastOpen = GregorianCalendar.getInstance();
		dayOfLastOpen.setTime(new Date(longLastOpenDay));

		Calendar today = GregorianCalendar.getInstance();
		today.setTime(new Date());

		// The year test covers the turn of the year, where the day of year drops from 365 to 1. A
		// clock set back before the last start fails the after test and yields false.
		return today.after(dayOfLastOpen)
				&& (today.get(Calendar.YEAR) > dayOfLastOpen.get(Calendar.YEAR)
				|| today.get(Calendar.DAY_OF_YEAR) - dayOfLastOpen.get(Calendar.DAY_OF_YEAR) > 0);
	}

	public static boolean isServicePartnerChosen() {
		return AppSettings.INSTANCE.getBoolean("service_partner_chosen");
	}

	/**
	 * Written by the process lifecycle callbacks: false on ON_STOP, true on ON_START.
	 */
	private boolean inForeground = false;
	/**
	 * profileStore and userSession are created by initServices, which getProfileStore and
	 * getUserSession also call when either field is still null.
	 */
	private DMPManager profileStore;
	private AuthenticationManager userSession;
	/**
	 * Becomes true only after initApp has returned inside onCreate.
	 */
	private boolean initialized;
	private ThreadGroup backgroundThreadGroup = new ThreadGroup("vwc-background");
	/**
	 * Replaced with a fresh synchronized list on each startLocationTracking call, and null until
	 * the first call.
	 */
	private List<LocationSample> locationSamples;
	private ExecutorService executor;
	{
		// A cached pool creates threads on demand, each in the background group at maximum
		// priority, and reuses idle ones for later tasks.
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(backgroundThreadGroup, runnable);
			thread.setPriority(Thread.MAX_PRIORITY);
			return thread;
		});
	}

	public static AvaCarApp getInstance() {
		return instance;
	}

	@Override
	public void onReset() {
		// Forwarded to AdjustUtil as a login success.
		AdjustUtil.trackLoginSuccess(this);
	}

	public List<LocationSample> getLocationSamples(){
		return locationSamples;
	}

	@Override
	public void onSelect() {
		if (PDUManager.INSTANCE.isPDUModeActivated()) {
			PDUManager.INSTANCE.activatePDUMode(false);
		}
		// Disable ongoing WeExperience session
		if (FeatureToggle.WE_EXPERIENCE.isEnabled()) {
			WeCommerceUtil.disableWxp(getApplicationContext());
		}
	}

	/**
	 * The lock is this instance. The method cancels the task and the timer, purges cancelled tasks
	 * from the timer queue and clears the field, so a second call does nothing.
	 */
	public synchronized void stopLocationTimer(){
		if(locationTimer != null){
			locationTask.cancel();
			locationTimer.cancel();
			locationTimer.purge();
			locationTimer = null;
		}
	}

	/**
	 * Reads the token from resources and always uses the SDK's production environment, whatever
	 * backend environment is set.
	 */
	public AdjustConfig createAdjustConfig() {
		String adjustToken = this.getString(R.string.adjust_token);

		AdjustConfig config = new AdjustConfig(this, adjustToken, AdjustConfig.ENVIRONMENT_PRODUCTION);

		return config;
	}

	public boolean isInForeground() {
		return inForeground;
	}

	public void flushTracking() {
		DongleManager.getInstance().disconnect2();
	}

	@Override
	public void onStarted() {
		// Forwarded to ParamSetters with this instance, like the other progress, backup and
		// running-state callbacks below.
		ParamSetters.clear(this);
	}

	@Override
	public void onFailed(int index) {
		ParamSetters.setIndex(this, index);
	}

	@Override
	public void onGetProfileReady(Response<VwProfile> result) {
		// Runs on a new thread and ignores an unsuccessful response. A profile with an empty
		// country code gets the chosen country's code and is sent back asynchronously, because
		// isTestMode is false here. Every non-null profile is then passed to
		// ProfileHelper.ensureDealerSet.
		new Thread(() -> {
			if (result.isSuccessful()) {
				VwProfile profile = result.body();
				if (profile != null) {
					if (profile.getCountryCode().equalsIgnoreCase("")) {
						AppLogger.log("AV-3362", "Userprofile had no entry for 'country_code' !");
						profile.setCountryCode(getChosenCountry().getIsoCode());
						if (!isTestMode()) {
							getProfileStore().changeProfileAsync(profile);
						}
					} else {
						AppLogger.log("AV-3362", "Userprofile already has entry for 'country_code' : " + profile.getCountryCode());
					}
					ProfileHelper.ensureDealerSet(profile);
				} else {
					AppLogger.warn(TAG, "Profile is null");
				}
			}

		}).start();
	}

	@Override
	public String getSessionToken() {
		// Relies on initServices having created userSession.
		return userSession.getIdToken();
	}

	@Override
	public boolean isElectricVehicle() {
		// Answers for the car currently selected in the car profile manager.
		return CarProfileManager.getInstance().getSelectedCar().isElectric();
	}

	@Override
	public String getUserName() {
		return userSession.getSession().getUserName();
	}

	@Override
	public void onProgress2(float value) {
		ParamSetters.setFloat(this, value);
	}

	@Override
	public void onBackUpSuccess(int lenSamples) {
		ParamSetters.setInt(this, lenSamples);
	}

	@Override
	public void onLastBackUp(long timeStamp) {
		ParamSetters.setLong(this, timeStamp);
	}

	/**
	 * Notified on every move to the foreground. Every add, remove and notify synchronizes on the
	 * list itself.
	 */
	private final List<OnRefreshListener> listeners = new ArrayList<>();

	public void addListener(OnRefreshListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeListener(OnRefreshListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Calls each listener while holding the list lock, on the thread started by
	 * onMoveToForeground.
	 */
	private void notifyForeground() {
		synchronized (listeners) {
			for (OnRefreshListener listener : listeners) {
				listener.onRefresh();
			}
		}
	}

	/**
	 * Hands the string to tryAuthorizeWithPin on the executor instead of running it on the calling
	 * thread.
	 */
	public void logEvent(final String message) {
		executeAsync(() -> DongleManager.getInstance().tryAuthorizeWithPin(message));
	}

	public boolean executeAsync(Runnable runnable) {
		executor.execute(runnable);
		return true;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	@Override
	public void onResult(AuthorizationException result) {
		AuthStateActions.updateState(this, result);
	}

	@Override
	public void onRunningChanged(boolean running) {
		ParamSetters.setBoolean(this, running);
	}

	/**
	 * Asks the activity manager for all running services, with Integer.MAX_VALUE as the limit, and
	 * matches on the fully qualified class name. initApp uses it before Android O to avoid
	 * starting ConnectionGuard twice.
	 */
	public boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isEnabledFeature(String permission) {
		// Delegates the per-permission check to the consent navigator.
		return PduConsentNavigator.isEnabled(permission);
	}

	@Override
	public void onStart2() {
		AdjustUtil.trackRegistrationStart(this);
	}

	/**
	 * This and the following response callbacks take no action here.
	 */
	@Override
	public void onProfileChangeReady(Response<ResponseBody> response) {

	}

	@Override
	public void onRestRequestReady(Response<ResponseBody> response) {

	}

	@Override
	public void onCarportReady(Response<ResponseBody> response) {

	}

	@Override
	public void onTokenNotAccepted(Response<?> response) {

	}

	/**
	 * Reloads what the managers keep from the database, after the stored data was replaced under
	 * them: the selected car, the challenges and the score.
	 */
	public void reloadData() {
		CarProfileManager.getInstance().refreshSelectedCar();
		ChallengeManager.getInstance().forceReload();
		ScoreManager.getInstance().initialize();
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Migrates the stored language and country settings once.
	 */
	private void upgradeSettings() {
		// Guarded by a one-time flag, so later starts skip both migrations even when they matched
		// nothing.
		if (!AppSettings.INSTANCE.getBoolean("settings_code_upgrade")) {
			this.migrateLanguageSetting();

			this.migrateCountrySetting();

			// Update setting code upgrade
			AppSettings.INSTANCE.setFlag("settings_code_upgrade", true);
		}
	}

	public void initApp() {
		// The migrations come first, so everything below reads language and country in their
		// current form.
		upgradeSettings();

		// Initialize DB
		AvaCarDatabase.getInstance(this);

		ServicePartnerUpdateService.loadFromJsonIfNeeded();

		// loadFonts reads assets through getInstance, which onCreate sets before calling initApp.
		loadFonts();

		// Initialize services that are needed
		initServices();

		// Initialize all managers
		initManagers();

		// Tag tracking starts only when the stored setting allows it.
		if(AppSettings.INSTANCE.getBoolean("settings_allow_ensighten_tracking")) {
			EnsightenTaggingUtil.initialize(getApplicationContext());
		}

		AdobePrefs.initialize(this);

		de.daldazo.avacar.backend_integration.IngestorSender.getInstance().register();
		// Places is initialized with the API key from resources before a client is created.
		Places.initializeWithNewPlacesApiEnabled(this.getApplicationContext(), getString(R.string.gmaps_api_key));
		Places.createClient(this);

		MapHelper.MapSetup.initialize(this);
		// Before Android O the connection guard runs as a started service, launched only if it is
		// not already running. From O on, the Bluetooth dongle manager instead receives adapter
		// state changes and starts a scan.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			if (!isServiceRunning(ConnectionGuard.class)) {
				this.getApplicationContext().startService(new Intent(AvaCarApp.this, ConnectionGuard.class));
			}
		} else {
			registerReceiver(BluetoothDongleManager.getInstance(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			BluetoothDongleManager.getInstance().startScan(false);
		}

		BootReceiver.setEnabled(this);
		de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver.getInstance().start();
		de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver.getInstance().startScheduleTask();

		AnonymousDataManager.getInstance();
		AnonymousDataJobService.startSendImmediately(getInstance());

		ChallengeRegistry.initialize();
		HeaterManager.getInstance2(this);
		// Needs profileStore and userSession, both created by initServices above.
		profileStore.registerVWProfileOperationsListener(this);

		userSession.registerStateListener(this);

		SessionManager.getInstance().addCallback(this);
		ChallengeTracker.getInstance().start();

		// Sync settings
		SettingsSync.INSTANCE.sync();

		WeCommerceUtil.initSdk(getApplicationContext());

		if(!FeatureToggle.REDESIGN.isEnabled()){
			de.daldazo.avacar.backend_integration.IngestorSender.getInstance().performUpdate(0);
		}

		// A missing chosen country means a first install. Otherwise a stored version code that
		// differs from the current one, or is missing and so read as -1, means an update. Both
		// handlers store the current code.
		if (getChosenCountry() == Country.Empty) {
			handleFirstInstall();
		} else if (AppSettings.INSTANCE.getInt("LAST_KNOWN_VERSION_CODE_KEY", -1) != 2008140732) {
			handleAppUpdate();
		}

		AppSessionManager.getInstance().start();

		GuideAndInformManager.getInstance().init();

		ActivityRecognitionService.start(this);

		recordAppStart();

		// Activity tracking starts only here, so the stack records activities from this point on.
		registerActivityLifecycleCallbacks(this);

		// Falls back to an asynchronous reload when the challenge manager still reports itself
		// uninitialized.
		if(!ChallengeManager.getInstance().isInitialized()){
			ChallengeManager.getInstance().reloadAsync(true, true);
		}

		PredictionWifiJobService.schedule(this.getApplicationContext());
	}

	protected void loadFonts() {
		// Each call creates new Typeface objects. The Alt and Third fields use the same files as
		// their plain counterparts.
		fontTextBold = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-Bold.otf");
		fontTextBoldAlt = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-Bold.otf");

		fontTextRegularAlt = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-Regular.otf");
		fontTextItalicAlt = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-RegularItalic.otf");

		fontTextRegular = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-Regular.otf");
		fontTextBoldThird = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-Bold.otf");

		fontTextItalic = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWText-RegularItalic.otf");
		fontHeadRegular = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWHead-Regular.otf");
		fontHeadBold = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWHead-Bold.otf");
		fontHeadLight = Typeface.createFromAsset(getInstance().getAssets(), "fonts/VWHead-Light.otf");
	}


	public void initServices() {
		// The stage must be set first, because the configuration and scopes below are read from
		// it.
		BuildStage.setStage(environment);
		ConnectConfig config = BuildStage.getInstance();
		List<String> scopes = Arrays.asList(BuildStage.getInstance().getScopes());

		// Each object is built once. On later calls the existing profile store is kept and only
		// refreshes its links for the current configuration and scopes.
		if(userSession == null){
			userSession = new OpenIdAuthenticationManager(this);
		}
		if(profileStore == null){
			profileStore = new DMPManager(this, userSession, config, scopes);
		}else{
			profileStore.refreshLinks(config, scopes);
		}

		// Uses the SSL context of the profile store's service configuration, so the profile store
		// must exist by this point.
		userSession.init(config, profileStore.getServiceConfiguration().getSslContext());
		PduConsentNavigator.init(environment);



		// prepare contract endpoints; non-production environments load the QS configuration by reflection
		PageContent endpoints = new ProdServiceEndpoints();
		// Outside production, the QS endpoint configuration is built by reflection from its
		// no-argument constructor. Any failure is logged and the production endpoints stay in
		// place.
		if (environment != BackendEnvironment.AWS_PROD) {
			try {
				Class<?> clazz = Class.forName("de.daldazo.avacar.backend_integration.fsag.FSAGManagerConfigurationQS");
				endpoints = (PageContent) clazz.getConstructor().newInstance();
			} catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
				AppLogger.logException(e);
			}
		}

		ContractWebBridge.getInstance().setContractSource(endpoints);
		WeCommerceUtil.setEnvironment(environment);
	}

	@Override
	public void onRefresh() {
		// Authorization outcomes go to AuthStateActions: refresh logs out, close invalidates the
		// state, and cancel refreshes the token.
		AuthStateActions.logout(this);
	}

	@Override
	public void onClose() {
		AuthStateActions.invalidateState(this);
	}

	@Override
	public void onCancel() {
		AuthStateActions.refreshToken(this);
	}

	public void startLocationTracking(){
		// The samples list is replaced before the old timer stops, so each call starts from an
		// empty list. The task then adds one sample every 5000 ms, the first one at once, on the
		// timer's own thread.
		locationSamples = Collections.synchronizedList(new ArrayList<>());
		stopLocationTimer();
		locationTimer = new Timer();
		locationTask = new TimerTask() {
			@Override
			public void run() {
				// Pairs the reader's last valid location with the current time.
				Location currentLocation = VehicleLocationReader.obtainInstance().getLastValidLocation();
				LocationSample sample = new LocationSample();
				sample.setLocation(currentLocation);
				sample.setTimestamp(System.currentTimeMillis());
				// Locks the list, which is the same monitor the synchronized wrapper uses, so
				// readers can iterate while holding that lock.
				synchronized (locationSamples) {
					locationSamples.add(sample);
				}
			}
		};
		locationTimer.schedule(locationTask, 0L, 5000L);
	}

	public DMPManager getProfileStore() {
		// If initApp has not yet built the services, initServices runs now.
		if (profileStore == null) {
			initServices();
		}
		return profileStore;
	}

	public AuthenticationManager getUserSession() {
		if (userSession == null) {
			initServices();
		}
		return userSession;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Installs the extra dex code once the base context is attached, before onCreate and
		// initApp run.
		super.attachBaseContext(base);
		DexInstaller.install(this);
	}

	@Override
	public void onRestoreSuccess(int lenSamples) {
		// After a restore with PDU mode on, each stored vehicle's model name is registered with
		// the PDU manager on a new thread.
		if (PDUManager.INSTANCE.isPDUModeActivated()) {
			new Thread(() -> {
				List<CarData> cars = VehicleDao.getVehicleDao().getAllVehicles();
				for (CarData car : cars) {
					PDUManager.INSTANCE.addNewVehicle(car.getModelName());
				}

			}).start();
		}

		if (FeatureToggle.WE_EXPERIENCE.isEnabled()) {
			// A stored sync time of -1 is reset first. Then the profile is fetched synchronously
			// on a new thread and passed, with true, to the consent check.
			if (WeCommerceUtil.getLastSyncTime() == -1L) {
				WeCommerceUtil.resetSyncTime();
			}
			new Thread(() -> {
				WeCommerceUtil.initUserAndCheckConsent(profileStore.getProfileSync().body(), true);
			}).start();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AppLogger.log(TAG, "[Activity onActivityCreated()] : " + activity.getLocalClassName());
		// Created and resumed push an activity only if it is absent, and paused and destroyed
		// remove it. The list therefore holds activities that are resumed, plus created ones not
		// yet paused.
		if (!activityStack.contains(activity)) {
			AppLogger.log(TAG, "Stack PUSH: " + activity.getLocalClassName());
			this.activityStack.add(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AppLogger.log(TAG, "[Activity onActivityDestroyed()] : " + activity.getLocalClassName());
		if (activityStack.contains(activity)) {
			AppLogger.log(TAG, "Stack POP: " + activity.getLocalClassName());
			this.activityStack.remove(activity);
		}
	}

	public Activity getRunningActivity() {
		// Scans backwards from the most recently added activity and skips finishing ones. Returns
		// null when none qualifies, for example while every activity is paused.
		for (int i = (activityStack.size() - 1); i >= 0; i--) {
			Activity activity = activityStack.get(i);
			if (!activity.isFinishing()) {
				AppLogger.log(TAG, "Stack Running Activity: " + activity.getLocalClassName());
				return activity;
			}
		}
		AppLogger.log(TAG, "Stack Running Activity Not found: ");
		return null;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		AppLogger.log(TAG, "[Activity onActivityPaused()] : " + activity.getLocalClassName());
		if (activityStack.contains(activity)) {
			AppLogger.log(TAG, "Stack POP: " + activity.getLocalClassName());
			this.activityStack.remove(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		AppLogger.log(TAG, "[Activity onActivityResumed()] : " + activity.getLocalClassName());
		if (!activityStack.contains(activity)) {
			AppLogger.log(TAG, "Stack PUSH: " + activity.getLocalClassName());
			this.activityStack.add(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The process lifecycle delivers the ON_START and ON_STOP events handled by
		// onMoveToForeground and onMoveToBackground.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		// The singleton must be set before initApp, because loadFonts and startSendImmediately
		// read it through getInstance.
		setInstance(this);

		initApp();

		initialized = true;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onMoveToBackground() {
		AppLogger.log(TAG, "LifeCycle : ON_STOP");
		this.inForeground = false;
		// clean up vehicle kvpsid
		for (CarData car : VehicleDao.getVehicleDao().getAllVehicles()) {
			// Each vehicle whose notes hold a kvpsid gets a fixed replacement value and is saved;
			// other vehicles are untouched.
			if (DealerLocation.hasKvpsid(car.getNotes())) {
				car.setNotes("DEUV22560");
				VehicleDao.getVehicleDao().saveVehicle(car);
			}
		}

		// Reloads the selected car after the saves so it reflects any changed notes.
		CarProfileManager.getInstance().refreshSelectedCar();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onMoveToForeground() {
		AppLogger.log(TAG, "LifeCycle : ON_START");
		this.inForeground = true;
		// The refresh and the listener notification run on a new thread, so ON_START returns
		// without waiting.
		new Thread(() -> {
			CarProfileManager.getInstance().refreshSelectedCar();
			notifyForeground();
		}).start();
	}

	@Override
	public void onOpen() {
		// Resets every stored vehicle in the PDU manager by its model name, on the calling thread.
		for (CarData car : VehicleDao.getVehicleDao().getAllVehicles()) {
			PDUManager.INSTANCE.resetVehicle(car.getModelName());
		}
	}
}
