/*
 * Wraps the WeCommerceSDK service as a process-wide singleton and keeps legal-text, consent and
 * onboarding state in the default SharedPreferences. initialize must run first. It stores the
 * context, config and ready providers, starts the SDK with a manifest key and the app id, and
 * creates the notification channel. Several methods read contextProvider, configProvider or
 * initCallback and fail without it. Legal texts pass from the service's latest-version call
 * through isUpdateNeeded, which compares major versions with the stored "_VERSION" string, to
 * either saveLegalText or TermsActivity.
 */
package de.evnodex.wecommercesdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityActivity;
import de.evnodex.wecommercesdk.activities.terms.TermsActivity;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;


import app.core.AppLogger;

import app.core.ProductionConfig;

import cz.skodaauto.connectlite.R;


public class WeCommerceManager {

  /**
   * The one shared instance, created on the first getInstance call; every caller sees the fields
   * below.
   */
  private static WeCommerceManager _instance;
  /**
   * Latest versions the service reported, set by the version callback in checkLegalTextUpdate and
   * read by its text callback; they stay at major 0, minor 0 until then.
   */
  private LegalTextVersion acceptTermsVersion = new LegalTextVersion(0, 0, null);
  private LegalTextVersion dataSecurityVersion = new LegalTextVersion(0, 0, null);
  /**
   * Set only as the last step of initialize; it guards re-initialization, listener registration
   * and the dependency refresh in setStage.
   */
  private boolean initialized = false;
  private WeCommerceCallback<Boolean> initCallback;
  private Environment2 stage = Environment2.PROD;
  /**
   * Each listener kind is registered with the service at most once; after the first success later
   * listeners are dropped.
   */
  private boolean consentListenerAdded = false;
  private boolean consentVersionListenerAdded = false;
  /**
   * Kept so setStage can rebuild the SDK parameters after the stage changes.
   */
  private int appId;
  private ConfigProvider configProvider;
  private ContextProvider contextProvider;
  private ReadyListener readyListener;

  private WeCommerceManager() {
  }

  /**
   * Returns a new editor on the default preferences; nothing is stored until the caller calls
   * apply.
   */
  private SharedPreferences.Editor getEditor(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.edit();
  }

  /**
   * Channels exist only on API 26 and later, so older devices skip this. A channel with this id is
   * created once and left as it is afterwards, so later changes to its name or colour here do not
   * reach a channel that already exists. The name is the app name, a space, then the channel id.
   */
  private void createNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelName = contextProvider.getContext().getString(R.string.app_name).concat(" ").concat(getChannelId());
      NotificationManager notificationManager = (NotificationManager) contextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager.getNotificationChannel(getChannelId()) == null) {
        NotificationChannel notificationChannel = new NotificationChannel(getChannelId(), channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
  }

  private synchronized static WeCommerceManager newInstance() {
    return new WeCommerceManager();
  }

  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static WeCommerceManager getInstance() {
    if (_instance == null) _instance = newInstance();
    return _instance;
  }

  /**
   * Preference key of the consent flag read by getConsentStatus and written by setConsentStatus.
   */
  private String getConsentKey() {
    return "_consent";
  }

  /**
   * Opens TermsActivity as an imprint call without the update dialog, using the stored major
   * version (or "0" when none is stored) and minor 0. parseInt needs a numeric string, which is
   * what saveLegalText and resetDataSecurityVersion write.
   */
  private void launchTermsWithStoredVersion(Context context, TermsType type) {
    final String keyPrefix = getTermsKeyPrefix(type);
    final String versionString = PreferenceManager.getDefaultSharedPreferences(context).getString
        (keyPrefix.concat("_VERSION"), "0");
    int version = Integer.parseInt(versionString);
    startTermsActivity(context, false, type, version, 0, true);
  }

  /**
   * Region is always "gb", so "de" gives de_GB. The setDefault call also changes the JVM-wide
   * default locale as a side effect.
   */
  private Configuration createLocaleConfiguration(String language) {
    Locale locale = new Locale(language, "gb");
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.setLocale(locale);
    return config;
  }

  /**
   * For example DATA_SECURITY gives "WXP_LEGAL_DATA_SECURITY", to which callers add "_TEXT" or
   * "_VERSION".
   */
  private String getTermsKeyPrefix(TermsType type) {
    return "WXP_LEGAL_".concat(type.name());
  }

  private void startTermsActivity(Context context, boolean showUpdateDialog, TermsType type, int
      majorVersion, int minorVersion, boolean launchedViaImprint) {
    Intent intent = new Intent(context, TermsActivity.class);
    // CLEAR_TOP brings back a TermsActivity already in the task and clears the activities above
    // it, instead of stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("extraMajorVersion", majorVersion);
    intent.putExtra("extraMinorVersion", minorVersion);
    intent.putExtra("extraVersionChanged", showUpdateDialog);
    intent.putExtra("extraFetchOffers", false);
    intent.putExtra("extraTermsType", type);
    intent.putExtra("extraCalledViaImprint", launchedViaImprint);
    context.startActivity(intent);
  }

  /**
   * Reads a string from the application's manifest meta-data. Any failure, including a missing
   * meta-data bundle, is logged and becomes "", so initialize and setStage still go ahead; a
   * missing key inside a present bundle returns null instead.
   */
  private String getApiKey() {
    try {
      Context context = contextProvider.getContext();
      PackageManager pckMnger = context.getPackageManager();
      String packName = context.getPackageName();
      ApplicationInfo appInfo = pckMnger.getApplicationInfo(packName, PackageManager.GET_META_DATA);
      return appInfo.metaData.getString("com.google.android.maps.v2.API_KEY");
    } catch (Exception e) {
      AppLogger.logError("WeC", e.getMessage());
      return "";
    }
  }

  /**
   * Read again from the config provider on every call, so it follows whatever getConfig returns at
   * that moment; needs initialize.
   */
  public String getApiToken() {
    return configProvider.getConfig().getApiToken();
  }

  public String getApiSecret() {
    return configProvider.getConfig().getApiSecret();
  }

  /**
   * A flag that was never written counts as DISABLED.
   */
  public WeCommerceStatus getConsentStatus(Context context) {
    final String consentKey = getConsentKey();
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return settings.getBoolean(consentKey, false) ? WeCommerceStatus.ENABLED :
        WeCommerceStatus.DISABLED;
  }

  public String getChosenLanguage() {
    SharedPreferences prefs = getDefaultPrefs();
    String chosenLanguage = prefs.getString("chosen_language", "");
    // Keeps only the first two characters, e.g. "de_DE" gives "de". A stored value needs at least
    // two characters, because substring(0, 2) throws on a shorter one.
    if (chosenLanguage != null && !chosenLanguage.isEmpty()) {
      return chosenLanguage.substring(0, 2);
    }
    return chosenLanguage;
  }

  public String getLegalText(Context context, TermsType type) {
    // Falls back to a fixed placeholder when no text has been saved for this type.
    String legalTextKey = getTermsKeyPrefix(type).concat("_TEXT");
    return PreferenceManager.getDefaultSharedPreferences(context).getString(legalTextKey, "Legal " +
        "Text not yet available!");
  }

  public void saveOnboardingTimestamp(Context context, long timestamp) {
    SharedPreferences.Editor editor = getEditor(context);
    editor.putLong("WE_X_ONBOARDING_TIMESTAMP", timestamp);
    editor.apply();
  }

  public void logout() {
    WeCommerceSDK.getWeCommerceService().logoutCurrentUser();
  }

  /**
   * Writes "0" instead of removing the key. getStoredVersion then returns "0", not "", so
   * isUpdateNeeded reports an update for any newest major version other than 0.
   */
  public void resetDataSecurityVersion() {
    final String key = getTermsKeyPrefix(TermsType.DATA_SECURITY).concat("_VERSION");
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
        (contextProvider.getContext()).edit();
    editor.putString(key, "0");
    editor.apply();
  }

  public String getChannelId() {
    // This same string is the notification channel id and the end of the channel name.
    return "We Experience";
  }

  public boolean isOnboardingSeen(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean
        ("WE_X_ONBOARDING_SEEN", false);
  }

  /**
   * The stage's path under the server the app's configuration points at (ProductionConfig).
   */
  public String getEnvironmentBaseUrl() {
    // The stage path is appended with no separator, e.g. SANDBOX adds "wecommerce/sandbox/" right
    // after the server URL.
    return ProductionConfig.getServerUrl() + stage.getBaseUrl();
  }

  public String getLocalizedString(int id, Context context, String language) {
    // Creating the locale configuration also resets the default Locale, not just this lookup.
    Configuration config = createLocaleConfiguration(language);
    context = context.createConfigurationContext(config);
    try {
      return context.getString(id);
    } catch (Exception e) {
      // A failed lookup, such as an unknown id, gives "" instead of throwing.
      return "";
    }
  }

  public String getStoredVersion(Context context, TermsType type) {
    final String versionKey = getTermsKeyPrefix(type).concat("_VERSION");
    // Gives "" when nothing is stored, and isUpdateNeeded treats that as needing an update.
    return PreferenceManager.getDefaultSharedPreferences(context).getString(versionKey, "");
  }

  public String getMajorVersionString(LegalTextVersion legalTextVersion) {
    // Only the major number is persisted and compared, so a change in the minor version alone
    // never counts as an update.
    return String.valueOf(legalTextVersion.getMajorVersion());
  }

  public void applyStatusBarStyle(Activity activity, int statusBarColor) {
    final Window window = activity.getWindow();
    final View decor = window.getDecorView();
    // Only API 23 and later get the light status-bar icons and the opaque colour; older versions
    // are left unchanged. statusBarColor is a colour resource id, not a colour value.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int flags = decor.getSystemUiVisibility();
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      decor.setSystemUiVisibility(flags);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(activity.getResources().getColor(statusBarColor));
    }
  }

  public void forceOnboarding(Context context) {
    SharedPreferences.Editor editor = getEditor(context);
    // Read by isForceOnboarding; nothing in this class clears it.
    editor.putBoolean("WXP_FORCE_ENABLE_ONBOARDING", true);
    editor.apply();
  }

  public void saveOnboardingAndDisable(Context context, long timestamp) {
    saveOnboardingTimestamp(context, timestamp);
    setConsentStatus(context, WeCommerceStatus.DISABLED);
  }

  /**
   * Two async steps. First it asks the service for the latest version of this type and caches it
   * in the matching field. If isUpdateNeeded, it fetches the text, saves it under that cached
   * version and reports true; otherwise it reports false. Errors from either step go to
   * callback.onError. For any other TermsType no request is made and the callback is never called.
   */
  public void checkLegalTextUpdate(Context context, final TermsType type, final
  WeCommerceCallback<Boolean> callback) {
    final WeCommerceCallback<String> legalTextCallback = new WeCommerceCallback<String>() {
      @Override
      public void onSuccess(String legalText) {
        // Reads the field that the version callback below set before it issued this text request.
        LegalTextVersion version = type == TermsType.ACCEPT_TERMS ? acceptTermsVersion :
            dataSecurityVersion;
        saveLegalText(type, version, legalText);
        callback.onSuccess(true);
      }

      @Override
      public void onError(WeCommerceException error) {
        callback.onError(error);
      }
    };

    final WeCommerceCallback<LegalTextVersion> latestVersionCallback = new
        WeCommerceCallback<LegalTextVersion>() {
          @Override
          public void onSuccess(LegalTextVersion version) {
            // Only the field that matches type is replaced; the other keeps its earlier value.
            acceptTermsVersion = type == TermsType.ACCEPT_TERMS ? version : acceptTermsVersion;
            dataSecurityVersion = type == TermsType.DATA_SECURITY ? version : dataSecurityVersion;

            if (isUpdateNeeded(context, type, version)) {
              AppLogger.logInfo("WeC", "Update of " + type.name() + " to newest version needed!!");
              // The text request passes a 0.0 version; the version that gets saved comes from the
              // cached field instead.
              WeCommerceSDK.getWeCommerceService().getLegalTextByVersion(type, new LegalTextVersion
                  (0, 0, null), legalTextCallback);
            } else {
              callback.onSuccess(false);
            }
          }

          @Override
          public void onError(WeCommerceException error) {
            callback.onError(error);
          }
        };

    if (type == TermsType.DATA_SECURITY) {
      WeCommerceSDK.getWeCommerceService().getLatestDataSecurityVersion(latestVersionCallback);
    } else if (type == TermsType.ACCEPT_TERMS) {
      WeCommerceSDK.getWeCommerceService().getLatestConsentVersion(latestVersionCallback);
    }
  }

  /**
   * With fetchLatest, it opens TermsActivity at the service's latest version and raises the update
   * dialog when the stored major version differs. On failure it reports to the init callback and
   * falls back to the stored version. This method does not save the new version.
   */
  public void fetchAndShowTerms(final Context context, final TermsType type, boolean fetchLatest,
                                final boolean calledViaImprint) {
    if (fetchLatest) {
      WeCommerceCallback<LegalTextVersion> callback = new WeCommerceCallback<LegalTextVersion>() {
        @Override
        public void onSuccess(LegalTextVersion version) {
          boolean versionChanged = isUpdateNeeded(context, type, version);
          // Via imprint with an unchanged version this is true. A changed version makes it false
          // even via imprint, so the update flow shows.
          boolean isRedundandCall = calledViaImprint && !versionChanged;
          startTermsActivity(context, versionChanged, type, version.getMajorVersion(),
              version.getMinorVersion(), isRedundandCall);
        }

        @Override
        public void onError(WeCommerceException error) {
          // notifyError forwards to initCallback, so this path needs initialize to have run with a
          // non-null callback.
          notifyError(error);
          launchTermsWithStoredVersion(context, type);
        }
      };
      if (type == TermsType.DATA_SECURITY) {
        WeCommerceSDK.getWeCommerceService().getLatestDataSecurityVersion(callback);
      }
      if (type == TermsType.ACCEPT_TERMS) {
        WeCommerceSDK.getWeCommerceService().getLatestConsentVersion(callback);
      }
    } else {
      launchTermsWithStoredVersion(context, type);
    }
  }

  public void setConsentStatus(Context context, WeCommerceStatus consentValue) {
    final String consentKey = getConsentKey();
    if (consentKey.isEmpty()) {
      return;
    }

    SharedPreferences.Editor editor = getEditor(context);
    // Stored as a boolean, so any status other than ENABLED reads back as DISABLED.
    editor.putBoolean(consentKey, consentValue == WeCommerceStatus.ENABLED);
    editor.apply();
  }

  public void setOnboardingSeen(Context context, boolean seenStatus) {
    SharedPreferences.Editor editor = getEditor(context);
    editor.putBoolean("WE_X_ONBOARDING_SEEN", seenStatus);
    editor.apply();
    // Only a true value also sets the seen-at-all flag, and passing false leaves that flag as it
    // was. That flag is written through contextProvider's context, not the context passed in.
    if (seenStatus) {
      setOnboardingSeenAtAll(true);
    }
  }

  public void displayNewConsentVersion(LegalTextVersion version, TermsType termsType) {
    // Always uses the "CHALLENGE" string, proximity FAR, a false flag and nulls for the other two
    // arguments.
    WeCommerceSDK.getWeCommerceService().displayNewConsentVersionScreen(version, "CHALLENGE",
        termsType, false, null, AreaProximityType.FAR, null);
  }

  public void addConsentListener(OnChangeConsentListener listener) {
    // Ignored before initialize, so a listener added too early is never registered.
    if (initialized && !consentListenerAdded) {
      WeCommerceSDK.getWeCommerceService().addOnChangeConsentListener(listener);
      consentListenerAdded = true;
    }
  }

  public void addConsentVersionListener(OnChangeConsentVersionListener listener) {
    if (initialized && !consentVersionListenerAdded) {
      WeCommerceSDK.getWeCommerceService().addOnChangeConsentVersionListener(listener);
      consentVersionListenerAdded = true;
    }
  }

  /**
   * For example ACCEPT_TERMS with major 3 stores the text and "3" under the ACCEPT_TERMS prefix
   * keys. Uses contextProvider's context, so it needs initialize.
   */
  public void saveLegalText(TermsType type, LegalTextVersion version,
                            String legalText) {
    final String keyPrefix = getTermsKeyPrefix(type);
    String textKey = keyPrefix.concat("_TEXT");
    String versionKey = keyPrefix.concat("_VERSION");
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
        (contextProvider.getContext()).edit();
    editor.putString(textKey, legalText);
    editor.putString(versionKey, getMajorVersionString(version));
    editor.apply();
    AppLogger.logInfo("WeC", "saveLegalText : " + textKey + " in Version: " + getMajorVersionString
        (version));
  }

  public void notifyError(WeCommerceException error) {
    initCallback.onError(error);
  }

  public void setStage(Environment2 stage) {
    // Nothing happens when the stage is unchanged. Before initialize only the field changes, which
    // getEnvironmentBaseUrl reads. After it, the SDK parameters are rebuilt from the current key
    // and appId, and the service refreshes its dependencies.
    if (!Objects.equals(this.stage, stage)) {
      AppLogger.logInfo("WeC", "setting Stage to " + stage.name());
      this.stage = stage;
      if (initialized) {
        AppLogger.logInfo("WeC", "Refreshing Dependencies!");
        WeCommerceSDKParameters parameters = new WeCommerceSDKParameters(getApiKey(), appId);
        WeCommerceSDK.getWeCommerceService().refreshDependencies(contextProvider.getContext(), parameters);
      }
    }
  }

  public void initialize(ContextProvider contextProvider, final int appId, final
  WeCommerceCallback<Boolean>
      initCallback, final ConfigProvider configProvider, ReadyListener readyListener) {
    // Runs once: later calls return without changing anything, even if they pass different
    // providers or callbacks.
    if (initialized) return;

    this.appId = appId;
    this.initCallback = initCallback;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.readyListener = readyListener;
    // The providers must be stored before this, because getApiKey reads contextProvider.
    final Context context = contextProvider.getContext();
    String apiKey = getApiKey();
    final WeCommerceSDKParameters parameters = new WeCommerceSDKParameters(apiKey, appId);

    WeCommerceSDK.init(context, parameters);

    createNotificationChannel();
    // Set last, so if WeCommerceSDK.init throws, initialized stays false and a later call starts
    // over.
    initialized = true;
  }

  public void requestRecommendations(String campaignKey, Location location, AreaProximityType areaProximityType, HashMap<String, Object> parameters, String customerId, String customerEmail, WeCommerceCallback callback) {
    WeCommerceSDK.getWeCommerceService().fetchRecommendations(campaignKey, location, areaProximityType, parameters, customerId, customerEmail, callback);
  }

  public void fetchConsent(String email, WeCommerceCallback<WeCommerceStatus> consentCallback) {
    WeCommerceSDK.getWeCommerceService().getWeCommerceConsent(email, consentCallback);
  }

  public void initializeUser2(String email, String firstName, String lastName, String title, String salutation) {
    String[] languages = new String[]{"de", "es", "en"};
    Map<String, List<String>> languageProficiency = new HashMap<>();
    // Each of "de", "es" and "en" maps to a one-element list holding itself.
    for (String language : languages) {
      List<String> fluency = new LinkedList<>();
      fluency.add(language);
      languageProficiency.put(language, fluency);
    }

    Gender gender = Gender.fromSalutation(salutation);

    WeCommerceSDK.getWeCommerceService().initializeUser(email, gender,
        firstName, lastName, title, languageProficiency);
  }

  public void sendRouteDataRequest(String campaignKey, String userNumber, HashMap<String, Object> routeData, WeCommerceCallback<Boolean> callback) {
    WeCommerceSDK.getWeCommerceService().sendRouteData(campaignKey, userNumber, routeData, callback);
  }

  public void setOnboardingSeenAtAll(boolean seenAtAll) {
    AppLogger.logDebug("WeC", "Set Onboarding Seen at all: " + seenAtAll);
    SharedPreferences.Editor editor = getEditor(contextProvider.getContext());
    editor.putBoolean("WE_X_ONBOARDING_SEEN_AT_ALL", seenAtAll);
    editor.apply();
  }

  /**
   * Returns true when nothing is stored; otherwise it compares the newest major version, as a
   * string, with the stored string. Stored "3" with newest 4.0 gives true, and with newest 3.7
   * gives false.
   */
  public boolean isUpdateNeeded(Context context, TermsType termsType, LegalTextVersion
      newestVersion) {
    String storedVersionString = getStoredVersion(context, termsType);
    if (!storedVersionString.isEmpty()) {
      return !getMajorVersionString(newestVersion).equalsIgnoreCase(storedVersionString);
    }
    return true;
  }

  public String getApiBaseUrl() {
    return getEnvironmentBaseUrl();
  }

  public void notifyReady() {
    // Does nothing when initialize received no ready listener.
    if (readyListener != null) {
      readyListener.onReady();
    }
  }

  // Back-fills the seen-at-all flag when only the onboarding-seen flag is set.
  public boolean migrateOnboardingFlags() {
    // Needs initialize for the context. The return value uses the flags as read before the
    // back-fill, so a back-filled install still returns true.
    final SharedPreferences defaultPrefs =
        PreferenceManager.getDefaultSharedPreferences(contextProvider.getContext());
    boolean seenAtAll = defaultPrefs.getBoolean("WE_X_ONBOARDING_SEEN_AT_ALL", false);
    boolean seen = defaultPrefs.getBoolean("WE_X_ONBOARDING_SEEN", false);
    if (seen && !seenAtAll) {
      setOnboardingSeenAtAll(true);
    }
    return seenAtAll || seen;
  }

  public boolean isForceOnboarding(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean("WXP_FORCE_ENABLE_ONBOARDING", false);
  }

  public void startDatasecurityActivity(Context context) {
    Intent intent = new Intent(context, DatasecurityActivity.class);
    context.startActivity(intent);
  }

  public interface ReadyListener {
    void onReady();
  }

  /**
   * Each constant's path is appended to the server URL by getEnvironmentBaseUrl; the private
   * getter is reachable only from this outer class.
   */
  public enum Environment2 {
    PROD("wecommerce/"),
    SANDBOX("wecommerce/sandbox/");

    private String baseUrl;

    Environment2(String baseUrl) {
      this.baseUrl = baseUrl;
    }

    private String getBaseUrl() {
      return baseUrl;
    }
  }

  /**
   * The config is asked for on every token or secret read, never cached.
   */
  public interface ConfigProvider {
    Config getConfig();
  }

  /** The signed-in user's values for the offers SDK; empty strings while nobody is signed in. */
  public interface Config {
    String getApiToken();

    String getApiSecret();
  }

  /**
   * getContext is called on every use, so an implementation can hand back a different context over
   * time.
   */
  public interface ContextProvider {
    Context getContext();
  }

  public SharedPreferences getDefaultPrefs() {
    // Needs initialize, since it goes through contextProvider.
    return PreferenceManager.getDefaultSharedPreferences(contextProvider.getContext());
  }

  public WeCommerceService getWeCommerceService() {
    return WeCommerceSDK.getWeCommerceService();
  }
}
