/*
 * Connects the app to the WeCommerce SDK. It initializes the SDK, starts the user session and
 * syncs consent, builds the homescreen card, and schedules reminder alarms and background jobs. It
 * also turns saved trips into offer requests. Static state is shared by all of these paths:
 * initStarted gates profile updates and offer fetching, pendingChallenges holds challenge ids
 * until their trip is saved, and sessionCreationState records the session call. initSdk must run
 * first. initUserAndCheckConsent sets initStarted once, and only disableWxp clears it again.
 */
package app.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.AreaProximityType;
import de.evnodex.wecommercesdk.FetchOffersResult;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.SessionResult;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceSDK;
import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.evnodex.wecommercesdk.activities.terms.TermsBindings;
import de.evnodex.wecommercesdk.customviews.chat.ChatMessageView;
import de.evnodex.wecommercesdk.error.exceptions.LocationDisabledException;
import de.evnodex.wecommercesdk.error.exceptions.LocationUnavailableException;
import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException;
import de.evnodex.wecommercesdk.error.exceptions.MissingLocationFunctionalityException;
import de.evnodex.wecommercesdk.error.exceptions.MissingLocationPermissionException;
import de.evnodex.wecommercesdk.error.exceptions.NetworkException;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.weexperience.WeExperienceRecomendationsService;
import de.daldazo.avacar.connectivity.weexperience.WeExperienceWifiJobService;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.lifecycle.GenericBroadcastReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Every member is static, so this state lasts for the whole process and is shared by every caller.
 */
public class WeCommerceUtil {

    /**
     * Computed once from the English language entry, so every initializeUser2 call passes the same
     * code whatever language the UI shows.
     */
    private static final String language = Language.English.getIso639_1Code();
    /**
     * Registered with the profile store in initSdk; only onGetProfileReady acts, and the other
     * callbacks are deliberately empty.
     */
    public static LifecycleListener profileListener = new LifecycleListener() {
        @Override
        public void onGetProfileReady(Response<VwProfile> result) {
            AppLogger.log("WeC", "OnGetProfileReady: " + String.valueOf(result.body()));
            // Before initUserAndCheckConsent has started the user there is nothing to update, so a
            // profile that arrives early is only logged.
            if (isInitStarted()) {
                AppLogger.log("WeC", "OnGetProfileReady: updateVWProfile!");
                updateVwProfile(result.body());
            }
        }

        @Override
        public void onProfileChangeReady(Response<ResponseBody> result) {
        }

        @Override
        public void onRestRequestReady(Response<ResponseBody> result) {
        }

        @Override
        public void onCarportReady(Response<ResponseBody> result) {
        }

        @Override
        public void onTokenNotAccepted(Response<?> result) {
        }
    };

    /**
     * Challenge ids per trip id. addPendingChallenges fills it and buildTripTrackingData reads and
     * removes the entry when that trip is saved.
     */
    private static Map<Long, List<Long>> pendingChallenges = new HashMap<>();
    /**
     * Moves from NOT_STARTED to STARTED in initUserAndCheckConsent, then to CREATED or FAILED in
     * the createSession callback; disableWxp sets it back to NOT_STARTED.
     */
    private static SessionCreationState sessionCreationState = SessionCreationState.SESSION_CREATION_NOT_STARTED;
    /**
     * Added to and removed from VehicleTripTracker by registerTripListener and
     * unregisterTripListener; only onTripSaved does any work.
     */
    private static TripListener tripListener = new TripListener() {
        @Override
        public void onTripStarted(Trip trip) {
        }

        @Override
        public void onTripPaused(Trip trip) {
        }

        @Override
        public void onTripResumed(Trip trip) {
        }

        @Override
        public void onTripFinished(Trip trip) {
        }

        @Override
        public void onParkingSaved(Trip trip, CarLocation carLocation) {
        }

        @Override
        public void onTripSaved(Trip trip) {
            // Offers are requested only when the build feature toggle is on and the user is logged
            // in, has consented and is initialized in the SDK.
            if (isWxpFeatureEnabled() && isWxpEnabled()) {
                HashMap<String, Object> tripData = buildTripTrackingData(trip);

                CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
                String vehicleId = String.valueOf(selectedCar.getId());
                // The value under "VIN" is the last four characters of the selected car's model
                // name, which replaces nothing already in the map because buildTripTrackingData
                // never sets that key.
                String vin = SpanUtils.lastFourChars(selectedCar.getModelName());
                tripData.put("adblue_value", selectedCar.getScale());
                tripData.put("VIN", vin);

                // retrieve and pass warning information
                List<Warning> warnings = AvaCarDatabase.getInstance().getWarningDao().findForVehicle(selectedCar);

                // When several warnings share one of these names, the last one in the DAO's order
                // wins because put overwrites the key. Warnings not present leave their key absent
                // rather than false.
                for (Warning warning : warnings) {
                    if (warning.getName().equalsIgnoreCase("WN_EngineCoolantLevel")) {
                        tripData.put("coolantLight", warning.isValue());
                    }

                    if (warning.getName().equalsIgnoreCase("WN_TirePressure")) {
                        tripData.put("tirePressureLight", warning.isValue());
                    }

                    if (warning.getName().equalsIgnoreCase("WN_BrakeFluidLevel")) {
                        tripData.put("brakeFluidLight", warning.isValue());
                    }
                }

                // The trip map is sent as the geofence values of a NEAR request; fetchOffers
                // itself still returns without a request unless a session token exists and
                // initStarted is set.
                fetchOffers(null, vehicleId, vin, tripData, AreaProximityType.NEAR, new WeCommerceCallback<FetchOffersResult>() {
                    @Override
                    public void onSuccess(FetchOffersResult result) {
                        Offer offer = result.getOffer();
                        // A result without an offer shows nothing; notifyOffer adds the car-level
                        // checks.
                        if (offer != null) {
                            notifyOffer(WeCommerceUtil.getAppContext(), offer);
                        }
                    }

                    @Override
                    public void onError(WeCommerceException error) {
                        AppLogger.log("WeC", "Dummy log für error breakpont");
                    }
                });
            }
        }
    };
    /**
     * Set only in initUserAndCheckConsent and cleared only in disableWxp; initUserAsync,
     * updateVwProfile, fetchOffers and the profile listener all read it.
     */
    private static boolean initStarted = false;

    /**
     * Reads the raw stored value, -1 when nothing was stored. Negative values are treated as unset
     * by isOnboardingTimestampUnset.
     */
    public static long getOnboardingTimestamp() {
        return AppSettings.INSTANCE.getLong("WE_X_ONBOARDING_TIMESTAMP", -1L);
    }

    /**
     * -1 until resetSyncTime has stored a first time.
     */
    public static long getLastSyncTime() {
        return AppSettings.INSTANCE.getLong("WE_X_LAST_SYNC_TIME", -1L);
    }

    /**
     * Stores the current wall-clock time, so getLastSyncTime stops returning -1 after the first
     * call.
     */
    public static void resetSyncTime() {
        AppSettings.INSTANCE.setLong("WE_X_LAST_SYNC_TIME", System.currentTimeMillis());
    }

    private static Context getAppContext() {
        return AvaCarApp.getInstance().getApplicationContext();
    }

    /**
     * True as soon as any one of four signals holds. These are a past positive onboarding
     * timestamp, consent ENABLED, onboarding seen, or forced onboarding.
     */
    public static boolean isCardAvailable() {
        Context context = getAppContext();
        boolean isSeen = WeCommerceManager.getInstance().isOnboardingSeen(context);
        boolean isEnabled = WeCommerceManager.getInstance().getConsentStatus(context) == WeCommerceStatus.ENABLED;
        long onboardingStamp = WeCommerceUtil.getOnboardingTimestamp();
        // The timestamp counts only once it lies in the past and is positive. A reminder two days
        // ahead, or any zero or negative marker, does not count.
        boolean hasElapsedTime = (onboardingStamp <= System.currentTimeMillis() && onboardingStamp > 0L);
        boolean isForceOnboarding = WeCommerceManager.getInstance().isForceOnboarding(context);

        return (hasElapsedTime || isEnabled || isSeen || isForceOnboarding);
    }

    /**
     * Runs at most while initStarted is false. The profile is fetched synchronously on a new
     * thread so the network call stays off the caller's thread, and the result feeds
     * initUserAndCheckConsent with offer checks on.
     */
    private static void initUserAsync() {
        if (!initStarted) {
            new Thread(() -> {
                // A failed response gives a null body, which initUserAndCheckConsent rejects by
                // logging and returning.
                VwProfile profile = AvaCarApp.getInstance().getProfileStore().getProfileSync().body();
                initUserAndCheckConsent(profile, true);
            }).start();
        }
    }

    /**
     * Both checks are needed, because a logged-in session can still carry an empty token.
     */
    private static boolean hasAccessToken() {
        return AvaCarApp.getInstance().getUserSession().isLoggedIn() && !AvaCarApp.getInstance().getSessionToken().isEmpty();
    }

    /**
     * Builds a map with the trip id, the last four characters of the vehicle's model name, and a
     * thinned route. The route is a list of maps with timestamp, lat and lon.
     */
    public static HashMap<String, Object> buildTripPayload(Trip trip) {
        HashMap<String, Object> tripData = new HashMap<>();
        tripData.put("trip_id", String.valueOf(trip.getId()));
        tripData.put("VIN", SpanUtils.lastFourChars(VehicleDao.getVehicleDao().getVehicleById(trip.getVehicleId()).getModelName()));

        ArrayList routeData = new ArrayList<>();
        List<SmoothDriveMeasurement> points = SmoothDriveSnapper.getInstance().getPoints(trip);
        // The snapped points are first decimated by TripProcessor, and the loop below thins them
        // further by a stride of five.
        List<SmoothDriveMeasurement> smallerPoints = TripProcessor.decimatePoints(points);

        int i;
        // Walks every fifth point. For 12 decimated points this takes indexes 0, 5 and 10, ends
        // with i at 15, and the block below then adds index 11.
        for (i = 0; i < smallerPoints.size(); i = i + 5) {
            SmoothDriveMeasurement point = smallerPoints.get(i);
            HashMap<String, Object> position = new HashMap();
            position.put("timestamp", point.getTimestamp());
            position.put("lat", point.getLatitude());
            position.put("lon", point.getLongitude2());

            routeData.add(position);
        }

        // Appends the final point when the loop did not take it, so the route ends where the
        // trip ended. A trip without points has an empty route.
        if (i > 0 && i - 5 != smallerPoints.size() - 1) {
            SmoothDriveMeasurement point = smallerPoints.get(smallerPoints.size() - 1); //add last point, no matter it's within the 5 interval
            HashMap<String, Object> position = new HashMap();
            position.put("timestamp", point.getTimestamp());
            position.put("lat", point.getLatitude());
            position.put("lon", point.getLongitude2());

            routeData.add(position);
        }

        // The raw ArrayList holds one HashMap per sampled point, in trip order.
        tripData.put("Route", routeData);

        return tripData;
    }

    /**
     * Package-level entry for the consent callback in initUserAndCheckConsent; it simply delegates
     * to the private start logic.
     */
    static void refreshRecommendations() {
        fetchRecommendationsOnStart();
    }

    /**
     * Logs the value and hands it to WeCommerceManager for storage; scheduleAlarm calls this after
     * every alarm it sets.
     */
    public static void setReminderTimestamp(long milis) {
        AppLogger.log("WeCommerceUtil", "SET REMINDER TIMESTAMP TO: " + milis);
        WeCommerceManager.getInstance().saveOnboardingTimestamp(getAppContext(), milis);
    }

    /**
     * Sends a positive consent through the SDK service with the current session token, an empty
     * string, no location and FAR proximity. The given listener may be null for success.
     */
    public static void giveConsent(Context context, WeCommerceCallback<Boolean> listener) {

        // Wraps the caller's listener so a successful registration is tracked before the caller
        // hears about it.
        WeCommerceCallback<Boolean> giveConsentListener = new WeCommerceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                AdjustUtil.trackWeExperienceRegisterSuccess(context);
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }

            @Override
            public void onError(WeCommerceException error) {
                listener.onError(error);
            }
        };
        // Consent is always sent without a location.
        Location location = null;

        AdjustUtil.trackWeExperiencePopupTrigger(context);
        // The popup-trigger event is tracked before the request, so it is recorded even when the
        // request fails.
        WeCommerceManager.getInstance().getWeCommerceService().giveWeCommerceConsent(
                AvaCarApp.getInstance().getSessionToken(),
                "",
                true,
                location,
                AreaProximityType.FAR,
                giveConsentListener);
    }


    /**
     * Re-sends the user details to the SDK with the salutation from the new profile, using the
     * existing API secret as the user id. It works on a background thread and changes nothing when
     * the user was never started.
     */
    public static void updateVwProfile(VwProfile data) {
        new Thread(() -> {
            // Profile updated!
            String oldSecret = null;

            // initStarted is read inside the thread, so a disableWxp that lands before the thread
            // runs turns this into a no-op.
            if (initStarted) {
                oldSecret = WeCommerceManager.getInstance().getApiSecret();
                WeCommerceManager.getInstance().initializeUser2(oldSecret,
                        AvaCarApp.getChosenCountry().getIsoCode(),
                        getDeviceName(),
                        language,
                        data == null ? "" : data.getSalutation());
            }

        }).start();
    }

    /**
     * Adding the same static listener twice depends on VehicleTripTracker; initSdk calls this once
     * per SDK initialization.
     */
    public static void registerTripListener() {
        VehicleTripTracker.getInstance().addListener(tripListener);
    }

    /**
     * Returns a click handler that opens the chat history. It shows a progress dialog, resets the
     * SDK chat list, and requests the history with the best known location and FAR proximity.
     */
    public static View.OnClickListener getChatClickListener() {
        return (v) -> {
            AdjustUtil.trackMenuWeExperience(v.getContext());
            final ConfirmDialog dialog = DialogHelper.createProgressDialog(
                    v.getContext());
            dialog.show();
            // The view stays unclickable until the history call ends either way, which stops
            // repeated taps from starting parallel requests.
            v.setClickable(false);
            WeCommerceSDK.getWeCommerceService().resetChatList();
            String accessToken = AvaCarApp.getInstance().getSessionToken();
            // Without a session token no request is made, and the dialog and clickability are
            // undone at once.
            if (!accessToken.isEmpty()) {
                WeCommerceSDK.getWeCommerceService()
                        .showHistory(accessToken, LocationUtils.getBestLocation(AvaCarApp.getInstance()), AreaProximityType.FAR, new WeCommerceCallback<Boolean>() {

                            @Override
                            public void onSuccess(Boolean object) {
                                v.setClickable(true);
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(WeCommerceException error) {
                                v.setClickable(true);
                                dialog.dismiss();
                            }
                        });
            } else {
                v.setClickable(true);
                dialog.dismiss();
            }
        };
    }

    public static String getVin() {
        return CarProfileManager.getInstance().getSelectedCar().getModelName();
    }

    /**
     * Schedules a periodic job under the fixed id 873 that runs WeExperienceRecomendationsService.
     * It does this only when the feature toggle is on and the user is enabled, and scheduling
     * again with the same id replaces the earlier job.
     */
    private static void scheduleRecommendationsJob() {
        if (isWxpFeatureEnabled() && isWxpEnabled()) {
            ComponentName mServiceComponent = new ComponentName(getAppContext(), WeExperienceRecomendationsService.class);
            JobInfo.Builder builder = new JobInfo.Builder(873, mServiceComponent);
            builder.setPersisted(true);
            // The period is 1000 * 60 * 60 = 3,600,000 ms, one hour.
            builder.setPeriodic(1000 * 60 * 60);
            // The job runs only on an unmetered network, and setPersisted keeps it across device
            // reboots.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);

            JobScheduler js = (JobScheduler) WeCommerceUtil.getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            js.schedule(builder.build());
        }
    }

    /**
     * Any negative stored value counts as unset, not just the -1 default.
     */
    private static boolean isOnboardingTimestampUnset() {
        return WeCommerceUtil.getOnboardingTimestamp() < 0L;
    }

    /**
     * All three conditions must hold: the user is logged in, the stored consent is ENABLED, and
     * the SDK service reports the user as initialized.
     */
    public static boolean isWxpEnabled() {
        return AvaCarApp.getInstance().getUserSession().isLoggedIn() &&
                ((WeCommerceManager.getInstance().getConsentStatus(AvaCarApp.getInstance()) == WeCommerceStatus.ENABLED) &&
                        (WeCommerceManager.getInstance().getWeCommerceService().isUserInitialized()));
    }

    /**
     * Builds the trip map sent with offer requests. It takes the API secret as userId and trip
     * fields under fixed keys, then consumes the pending challenges for the trip.
     */
    private static HashMap<String, Object> buildTripTrackingData(Trip trip) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("userId", WeCommerceManager.getInstance().getApiSecret());
        map.put("trip_id", String.valueOf(trip.getId()));
        map.put("vehicle_id", trip.getVehicleId());
        map.put("distance", trip.ensureStartOdometer());
        map.put("duration", trip.getDuration());
        map.put("end_lat", trip.getConsumption());
        map.put("end_lon", trip.getDistance());
        map.put("end_time", trip.getEndTime());
        map.put("start_lat", trip.getAverageSpeed());
        map.put("start_lon", trip.getOdometerOffset());
        map.put("start_time", trip.getStartTime());
        map.put("fuel_state_value", trip.getMaxSpeed());

        // The ids are joined as a comma list, or "" if none were pending, and then removed so each
        // challenge is sent with one saved trip only.
        map.put("newChallenge", joinIds(pendingChallenges.get(trip.getId())));
        pendingChallenges.remove(trip.getId());

        return map;
    }

    /**
     * Tears the feature down. It clears initStarted, cancels job 873 and the route job 999, logs
     * out of the SDK, stores consent DISABLED, and resets the session state.
     */
    public static void disableWxp(Context context) {
        // Clearing this first makes any updateVwProfile thread or fetchOffers call that runs
        // afterwards do nothing.
        initStarted = false;
        if (context != null) {
            if (isJobScheduled(context, 873)) {
                JobScheduler js = (JobScheduler) WeCommerceUtil.getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                js.cancel(873);
            }

            stopRouteDataService(context);

            // logout is posted to the UI thread of the running activity; with no running activity
            // the SDK logout is skipped while consent is still set to DISABLED.
            Activity activity = AvaCarApp.getInstance().getRunningActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> WeCommerceManager.getInstance().logout());
            }
            WeCommerceManager.getInstance().setConsentStatus(context, WeCommerceStatus.DISABLED);
        }
        // Reset even when context is null, so a later initUserAndCheckConsent can start a new
        // session.
        sessionCreationState = SessionCreationState.SESSION_CREATION_NOT_STARTED;
    }

    static boolean isInitStarted() {
        return initStarted;
    }

    /**
     * Joins ids with commas and no spaces: [7, 9, 12] gives "7,9,12". A null or empty list gives
     * "".
     */
    private static String joinIds(List<Long> list) {
        String result = "";
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                result = result.concat(String.valueOf(list.get(i)));
                if (i < (list.size() - 1)) {
                    result = result.concat(",");
                }
            }
        }

        return result;
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm that fires GenericBroadcastReceiver at the given wall-clock
     * time. Because the PendingIntent is always the same, a new alarm replaces the previous one.
     */
    public static void scheduleAlarm(long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) AvaCarApp.getInstance().getSystemService(Context.ALARM_SERVICE); //get the alarm manager
        if (alarmManager != null) {
            try {
                PendingIntent pendingIntent = createAlarmIntent();
                // A failure while building or setting the alarm is only logged; the time is still
                // logged and stored below.
                alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } catch (Exception e) {
                AppLogger.log(e);
            }
            AppLogger.log("WeCommerceUtil", "We Experience - Alarm set to : " + new Date(triggerAtMillis)); //log alarm set time
            // The stored time is the requested trigger time, whether or not the alarm was actually
            // set.
            setReminderTimestamp(triggerAtMillis);
        }
    }

    /**
     * Stores challenge ids for a trip until the trip is saved. New ids come first, followed by ids
     * already pending: existing [1] plus new [3, 4] becomes [3, 4, 1].
     */
    public static void addPendingChallenges(long tripId, List<Long> IDs) {
        List<Long> list = new ArrayList<>();
        // Copies the ids into a new list, so later changes to the caller's list have no effect
        // here; duplicate ids are kept.
        list.addAll(IDs);

        List<Long> existingList = pendingChallenges.get(tripId);
        if (existingList != null) {
            list.addAll(existingList);
        }
        pendingChallenges.put(tripId, list);
    }

    /**
     * Starts the SDK integration. It registers the profile and app listeners, then initializes the
     * SDK with error handling, auth config and a not-initialized hook. After that it sets the
     * reminder and the next alarm, registers the trip listener, and starts the user after a delay.
     */
    public static void initSdk(Context context) {
        AppLogger.log("WeCommerceUtil", "WecommrceUtil: Init SDK");

        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(profileListener);
        // When the app listener fires and the user is enabled, the chat list is reset and
        // recommendations are refreshed; otherwise the consent and initialization state is logged.
        AvaCarApp.getInstance().addListener(
                () -> {
                    if (isWxpFeatureEnabled() && isWxpEnabled()) {
                        WeCommerceManager.getInstance().getWeCommerceService().resetChatList();
                        fetchRecommendationsOnStart();
                    } else {
                        AppLogger.log("WeC", "Return bc Wxp is not enabled (LKS: " + WeCommerceManager.getInstance().getConsentStatus(AvaCarApp.getInstance()) + " / INIT: " + WeCommerceManager.getInstance().getWeCommerceService().isUserInitialized() + ")");
                    }
                }
        );
        // The final lambda runs when the SDK reports the user as not initialized. It requests the
        // profile asynchronously, and the result reaches profileListener.
        WeCommerceManager.getInstance().initialize(new ContextProvider(context), R.mipmap.ic_launcher, new WeCommerceCallback<Boolean>() {

            // One flag per error code, indexed 1 to 6; index 0 is never used.
            final boolean[] errorShown = new boolean[7];

            // Shows at most one dialog per error code at a time. The flag is set when the dialog
            // opens and cleared by its OK button, and no dialog is shown when no activity is
            // running.
            private void showError(int id, String message) {
                final Context context = AvaCarApp.getInstance().getRunningActivity();
                if (context != null) {
                    if (!errorShown[id]) {
                        String title = context.getString(R.string.wxp_dialog_error_title);
                        new ConfirmDialog(context).setTitle(title).setMessage(message).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorShown[id] = false;
                            }
                        }).setCancelable(false).show();
                        errorShown[id] = true;
                    }
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                AppLogger.log("WeC", "SDK initialized: " + aBoolean);
            }

            @Override
            public void onError(WeCommerceException exception) {
                // Each handled exception type maps to a fixed code, which indexes errorShown, and
                // to a message resource.
                int code;
                int errorText;
                String message;

                if (exception instanceof NetworkException) {
                    code = 1;
                    errorText = R.string.wxp_dialog_error_generic_message;
                } else if (exception instanceof MissingLocationPermissionException) {
                    code = 2;
                    errorText = R.string.wxp_location_no_permission;
                } else if (exception instanceof MissingLocationFunctionalityException) {
                    code = 3;
                    errorText = R.string.wxp_location_no_feature;
                } else if (exception instanceof LocationDisabledException) {
                    code = 4;
                    errorText = R.string.wxp_location_not_enabled;
                } else if (exception instanceof LocationUnavailableException) {
                    code = 5;
                    errorText = R.string.wxp_location_not_available;
                } else {
                    // Any other exception is ignored, except MissingLegalTextException while a
                    // TermsBindings activity is running. That case shows the generic message after
                    // a one-second delay under code 6.
                    if (exception instanceof MissingLegalTextException
                            && AvaCarApp.getInstance().getRunningActivity() instanceof TermsBindings) {
                        // Handler() with no arguments binds to the calling thread's Looper, so
                        // initSdk has to run on a thread that has one.
                        new Handler().postDelayed(() -> showError(6, context.getString(R.string.wxp_dialog_error_generic_message)), 1000);
                    }
                    return;
                }
                // Messages are resolved from initSdk's context parameter, while the dialog itself
                // is built on the running activity.
                message = context.getString(errorText);
                showError(code, message);
            }
        }, () -> new WeCommerceManager.Config() {
            // Token and user id of the signed-in session; "" while not signed in.
            @Override
            public String getApiToken() {
                AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
                String token = session.isAuthenticated() ? session.getIdToken() : null;
                return token == null ? "" : token;
            }

            @Override
            public String getApiSecret() {
                AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
                // The user id is the subject claim of the session JWT, read only while the session
                // is authenticated.
                JWTToken jwt = session.isAuthenticated() ? session.getSession() : null;
                String userId = jwt == null ? null : jwt.getSubject();
                return userId == null ? "" : userId;
            }
        }, () -> {
            AppLogger.log("WeC", "User not initialized -> getProfileAsync");
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        });
        // A reminder is scheduled only while no onboarding timestamp has ever been stored.
        if (getOnboardingTimestamp() == -1L) {
            scheduleReminder();
        }

        // scheduleAlarm runs right after and uses the same PendingIntent, so the alarm for the
        // next alarm time replaces any reminder alarm just set.
        scheduleAlarm(AvaCarApp.getNextAlarmTime());
        registerTripListener();
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            // The user is started ten seconds later through initUserAsync, and only for a session
            // that was logged in when initSdk ran.
            new Handler().postDelayed(() -> initUserAsync(), 10000L);
        }
    }

    /**
     * Fills the card's bubble area with three chat bubbles from string resources, then shows the
     * more button and wires it to the consent flow.
     */
    private static void fillBubbles(Context context, View card) {
        LinearLayout bubbleLayout = (LinearLayout) card.findViewById(R.id.wxp_bubble_layout);
        bubbleLayout.setVisibility(View.VISIBLE);
        // Cleared first, so calling this again on the same card does not stack extra bubbles.
        bubbleLayout.removeAllViews();

        Resources res = context.getResources();

        ChatMessageView firstBubble = new ChatMessageView(context);
        firstBubble.setText(res.getString(R.string.wxp_hs_bubble_one).concat(" \uD83D\uDE0E"));
        firstBubble.setLast(false);
        firstBubble.setPadding(0, 8, 128, 8);
        ChatMessageView secondBubble = new ChatMessageView(context);
        secondBubble.setText(res.getString(R.string.wxp_hs_bubble_two));
        secondBubble.setLast(false);
        secondBubble.setPadding(0, 8, 128, 8);
        ChatMessageView thirdBubble = new ChatMessageView(context);
        thirdBubble.setText(res.getString(R.string.wxp_hs_bubble_three));
        // Only the third bubble is marked as the last one in the sequence.
        thirdBubble.setLast(true);
        thirdBubble.setPadding(0, 8, 128, 8);

        bubbleLayout.addView(firstBubble);
        bubbleLayout.addView(secondBubble);
        bubbleLayout.addView(thirdBubble);

        card.findViewById(R.id.wxp_btn_more).setVisibility(View.VISIBLE);

        Button moreButton = (Button) card.findViewById(R.id.wxp_btn_more);
        moreButton.setOnClickListener(getMoreInfoClickListener());
    }

    /**
     * Decides whether the homescreen header and card are shown and in which of three states. The
     * states are onboarding not seen, seen without consent, and consented.
     */
    public static void initHomescreenCard(Context context, View header, View card) {
        boolean isBuildEnabled = isWxpFeatureEnabled();
        boolean isSeen = WeCommerceManager.getInstance().isOnboardingSeen(context);
        boolean isEnabled = WeCommerceManager.getInstance().getConsentStatus(context) == WeCommerceStatus.ENABLED;
        boolean isAvailable = WeCommerceUtil.isCardAvailable();

        // A negative stored timestamp hides the card unless it is exactly -2; the consent override
        // below can still show it.
        if (WeCommerceUtil.isOnboardingTimestampUnset() && WeCommerceUtil.getOnboardingTimestamp() != -2L) {
            isAvailable = false;
        }

        AppLogger.log("WeCommerceUtil",
                "Initialize WXP Homescreen-Card: " +
                        "byBuild:" + isBuildEnabled +
                        " / byConsent:" + isEnabled +
                        " / OnboardingSeen:" + isSeen +
                        " / Reminder:" + WeCommerceUtil.getOnboardingTimestamp() +
                        " / CardAvailable:" + isAvailable);

        // hack to enable the card to users, that have consent but did not get the onboarding
        if (isEnabled && (!isAvailable || !isSeen)) {
            // Persisting onboarding as seen sends the next call straight to the consented branch
            // without this override.
            AppLogger.log("WeCommerceUtil", "User probably did not back up its onboarding state but consent was given -> enable everything!");
            WeCommerceManager.getInstance().setOnboardingSeen(context, true);
            isSeen = true;
            isAvailable = true;
        }

        // The card needs the feature toggle, a logged-in user and availability together; if any is
        // missing, both views are hidden in the else branch.
        if (isBuildEnabled && AvaCarApp.getInstance().getUserSession().isLoggedIn() && isAvailable) {
            // Starting the user here covers sessions that logged in after initSdk ran;
            // initUserAsync does nothing once initStarted is set.
            initUserAsync();

            header.setVisibility(View.VISIBLE);
            card.setVisibility(View.VISIBLE);

            String headerText = context.getString(R.string.wxp_hs_header);
            ((VWTypeFaceTextView) header).setText(headerText);

            // bubbles, more-button
            if (!isSeen) {
                // Not seen: bubbles and only the more button are shown; with the separator and the
                // no-more button gone, the weight sum of 1.0 lets the single button fill the row.
                fillBubbles(context, card);
                card.findViewById(R.id.wxp_vertical_separator).setVisibility(View.GONE);
                card.findViewById(R.id.wxp_btn_nomore).setVisibility(View.GONE);
                LinearLayout buttonLayout = card.findViewById(R.id.wxp_button_layout);
                buttonLayout.setWeightSum(1.0f);
            } else if (!isEnabled) {
                fillBubbles(context, card);
                card.findViewById(R.id.wxp_vertical_separator).setVisibility(View.VISIBLE);
                card.findViewById(R.id.wxp_btn_nomore).setVisibility(View.VISIBLE);
                card.findViewById(R.id.wxp_btn_nomore).setOnClickListener((view) -> {
                    ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitle(R.string.wxp_ta_notif_later_title)
                            .setMessage(R.string.wxp_ta_notif_later_text)
                            .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                                WeCommerceManager.getInstance().saveOnboardingAndDisable(context, -4L);
                                header.setVisibility(View.GONE);
                                card.setVisibility(View.GONE);
                            })
                            .show();
                });
            } else {
                // Consented: bubbles, buttons and separators are hidden and the additional-info
                // row with the chat image and label is shown instead.
                View additionalInfoLayout = card.findViewById(R.id.additional_info_layout);
                ImageView imageView = (ImageView) additionalInfoLayout.findViewById(R.id.layoutAdditionalDataImage);
                imageView.setImageResource(R.drawable.wex_dialogue);
                TextView infoText = (TextView) additionalInfoLayout.findViewById(R.id.layoutAdditionalTextView);
                infoText.setText(R.string.wxp_ha_label);
                additionalInfoLayout.findViewById(R.id.layoutAdditionalDataDescription).setVisibility(View.GONE);
                additionalInfoLayout.findViewById(R.id.layoutAdditionalImageRight).setVisibility(View.GONE);
                additionalInfoLayout.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
                card.findViewById(R.id.wxp_card_separator).setVisibility(View.GONE);
                card.findViewById(R.id.wxp_btn_more).setVisibility(View.GONE);
                card.findViewById(R.id.wxp_btn_nomore).setVisibility(View.GONE);
                card.findViewById(R.id.wxp_bubble_layout).setVisibility(View.GONE);
                additionalInfoLayout.setVisibility(View.VISIBLE);
                // The whole card opens the chat history in this state.
                card.setOnClickListener(getChatClickListener());
            }
        } else {
            AppLogger.log("WeCommerceUtil", "No need to show anything! Return!");
            header.setVisibility(View.GONE);
            card.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the offer notification only for a selected car that is ready and has the notification
     * setting enabled.
     */
    public static void notifyOffer(Context context, Offer offer) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();

        if (car.isReady() && car.loadSetting("settings_notifications_weexperience")) {
            AvaCarNotifier.getInstance().showWeExperienceOffer(context, offer);
        }
    }

    /**
     * Revokes consent through the SDK with the session token and an empty string. Without an
     * access token nothing is sent and the listener is never called.
     */
    public static void revokeConsent(Context context, WeCommerceCallback<Boolean> listener) {
        if (hasAccessToken()) {
            WeCommerceSDK.getWeCommerceService().revokeWeCommerceConsent(
                    AvaCarApp.getInstance().getSessionToken(), "",
                    new WeCommerceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Local state is changed only when the service answers true, using
                            // saveOnboardingAndDisable with -3; a false answer is passed on
                            // unchanged.
                            if (aBoolean) {
                                WeCommerceManager.getInstance().saveOnboardingAndDisable(context, -3L);
                            }
                            if (listener != null) {
                                listener.onSuccess(aBoolean);
                            }
                        }

                        @Override
                        public void onError(WeCommerceException error) {
                            if (listener != null) {
                                listener.onError(error);
                            }
                        }
                    });
        }
    }

    /**
     * Requests recommendations from the SDK once a session token exists and initStarted is set;
     * otherwise it only logs. Each null argument is replaced with a default, and callback is
     * passed to the SDK as given, null included.
     */
    public static void fetchOffers(Location location,
                                   String vehicleId,
                                   String vin,
                                   HashMap<String, Object> geofenceValues,
                                   AreaProximityType proximityType,
                                   WeCommerceCallback callback) {
        if (hasAccessToken() && initStarted) {
            AppLogger.log("WeCommerceUtil", "fetchRecommendations!");

            // Defaults are the best known device location, the selected car's id, the selected
            // car's model name, and NEAR proximity.
            Location loc = location == null ? LocationUtils.getBestLocation(AvaCarApp.getInstance()) : location;
            CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
            String carModelId = vehicleId == null ? String.valueOf(selectedCar.getId()) : vehicleId;
            String carModelName = vin == null ? WeCommerceUtil.getVin() : vin;
            AreaProximityType proxType = proximityType == null ? AreaProximityType.NEAR : proximityType;

            String accessToken = AvaCarApp.getInstance().getSessionToken();

            WeCommerceManager.getInstance().requestRecommendations(accessToken, loc, proxType, geofenceValues, carModelId, carModelName, callback);

        } else {
            AppLogger.log("WeCommerceUtil", "cant fetch offers. No accessToken available");
        }
    }

    /**
     * Checks the SDK for newer legal texts and downloads them if needed. Null means both
     * ACCEPT_TERMS and DATA_SECURITY, with one shared callback that logs each result.
     */
    public static void downloadLegalTexts(TermsType termsType) {
        AppLogger.log("WeCommerceUtil", "Download Legal Texts if Needed! ");
        WeCommerceCallback callback = new WeCommerceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean downloaded) {

                AppLogger.log("WeCommerceUtil", "Download of LegalText " + (downloaded ? "successful!" : "not needed!"));

            }

            @Override
            public void onError(WeCommerceException error) {
                AppLogger.log("WeCommerceUtil", "Download of LegalText onError: " + error.getErrorType().name());
            }
        };
        if (termsType == null) {
            WeCommerceManager.getInstance().checkLegalTextUpdate(AvaCarApp.getInstance().getApplicationContext(),
                    TermsType.ACCEPT_TERMS,
                    callback);
            WeCommerceManager.getInstance().checkLegalTextUpdate(AvaCarApp.getInstance().getApplicationContext(),
                    TermsType.DATA_SECURITY,
                    callback);
        } else {
            WeCommerceManager.getInstance().checkLegalTextUpdate(AvaCarApp.getInstance().getApplicationContext(),
                    termsType,
                    callback);
        }
    }

    /**
     * Only AWS_PROD maps to the PROD stage; every other environment uses SANDBOX. The argument
     * must not be null, since equals is called on it.
     */
    public static void setEnvironment(BackendEnvironment backendEnvironment) {
        if (backendEnvironment.equals(BackendEnvironment.AWS_PROD)) {
            WeCommerceManager.getInstance().setStage(WeCommerceManager.Environment2.PROD);
        } else {
            WeCommerceManager.getInstance().setStage(WeCommerceManager.Environment2.SANDBOX);
        }
    }

    /**
     * Starts the SDK user and session once, then syncs the stored consent with the server. It
     * requires a profile with a non-empty salutation, the feature toggle, and a non-empty API
     * secret; if any is missing, it does nothing.
     */
    public static void initUserAndCheckConsent(VwProfile profile, boolean checkOffers) {
        AppLogger.log("WeC", "initUserAndCheckConsent");

        if (profile != null && profile.getSalutation() != null && !profile.getSalutation().isEmpty()) {
            String vw_user_id = WeCommerceManager.getInstance().getApiSecret();
            if (FeatureToggle.WE_EXPERIENCE.isEnabled() && !vw_user_id.isEmpty()) {

                //*** Init Session in valid state ***///
                if (!initStarted) {
                    // initStarted is set before the SDK calls, so a second caller that arrives
                    // meanwhile returns without starting another session.
                    sessionCreationState = SessionCreationState.SESSION_CREATION_STARTED;
                    initStarted = true;
                    AppLogger.log("WeC", "Initialize WxP User and check Consent!");

                    WeCommerceManager.getInstance().initializeUser2(vw_user_id, AvaCarApp.getChosenCountry().getIsoCode(), getDeviceName(), language, profile == null ? "" : profile.getSalutation());
                    // createSession is asynchronous; legal texts are downloaded only after it
                    // succeeds, and the consent check below does not wait for it.
                    WeCommerceManager.getInstance().getWeCommerceService().createSession(AvaCarApp.getInstance().getSessionToken(), new WeCommerceCallback<SessionResult>() {
                        @Override
                        public void onSuccess(SessionResult flagPair) {
                            downloadLegalTexts(null);
                            sessionCreationState = SessionCreationState.SESSION_CREATED;
                        }

                        @Override
                        public void onError(WeCommerceException error) {
                            sessionCreationState = SessionCreationState.SESSION_CREATION_FAILED;
                        }
                    });

                    String logged_in_access_token = AvaCarApp.getInstance().getSessionToken();

                    // Consent is fetched only when initializeUser2 has left the user initialized
                    // and a session token is present.
                    if (WeCommerceManager.getInstance().getWeCommerceService().isUserInitialized() && !logged_in_access_token.isEmpty()) {

                        //*** Fetch Consent ***///
                        WeCommerceManager.getInstance().fetchConsent(logged_in_access_token, new WeCommerceCallback<WeCommerceStatus>() {
                            @Override
                            public void onSuccess(WeCommerceStatus consentSwitchState) {
                                // The server answer overwrites the stored consent status; any
                                // status other than ENABLED is stored as DISABLED.
                                if (consentSwitchState == WeCommerceStatus.ENABLED) {
                                    AppLogger.log("WeCommerceUtil", "Current Consent is ENABLED!");
                                    WeCommerceManager.getInstance().setConsentStatus(getAppContext(), WeCommerceStatus.ENABLED);

                                    // With checkOffers set, an ENABLED consent immediately leads
                                    // to a recommendations refresh.
                                    if (checkOffers) {
                                        WeCommerceUtil.refreshRecommendations();
                                    }
                                } else {
                                    AppLogger.log("WeCommerceUtil", "Current Consent is DISABLED!");
                                    WeCommerceManager.getInstance().setConsentStatus(getAppContext(), WeCommerceStatus.DISABLED);
                                }
                            }

                            @Override
                            public void onError(WeCommerceException error) {
                                AppLogger.log("WeCommerceUtil", "Error getting current Consent!");
                            }
                        });
                    }
                }
            }
        } else {
            AppLogger.log("WeC", "initUserAndCheckConsent: User Profile null or not complete -> returning!");
        }
    }

    /**
     * Asks the system JobScheduler, through JobUtils, whether a job with the given id is currently
     * pending.
     */
    public static boolean isJobScheduled(Context context, int id) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return JobUtils.isJobScheduled(jobScheduler, id);
    }

    /**
     * Returns the click handler of the more button. A logged-in user gets the consent request
     * behind a progress dialog; otherwise a sign-in prompt forces onboarding and opens the token
     * screen.
     */
    public static View.OnClickListener getMoreInfoClickListener() {
        return (view) -> {
            AdjustUtil.trackMenuWeExperience(view.getContext());
            if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                final ConfirmDialog dialog = DialogHelper.createProgressDialog(
                        view.getContext());
                dialog.show();
                // The view stays unclickable until giveConsent reports success or error, and any
                // onboarding notification is cancelled first.
                view.setClickable(false);
                AvaCarNotifier.getInstance().cancelWeExperienceOnboarding();
                giveConsent(view.getContext(), new WeCommerceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean object) {
                        view.setClickable(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(WeCommerceException error) {
                        view.setClickable(true);
                        dialog.dismiss();
                    }
                });
            } else {
                new ConfirmDialog(view.getContext()).setTitle(R.string.wxp_wa_label)
                        .setCancelable(true)
                        .setMessage(R.string.tutorial_preview_message_locked)
                        .setPositiveButton(R.string.sign_in, (dialog, which) -> {
                            // Onboarding is forced before sign-in starts, so isCardAvailable is
                            // true after the user returns.
                            WeCommerceManager.getInstance().forceOnboarding(view.getContext());
                            PhoneUtils.launchTokenActivity(AvaCarApp.getInstance().getRunningActivity());
                        })
                        .show();
            }
        };
    }

    /**
     * Builds the broadcast for GenericBroadcastReceiver with type_of_intent 1. Request code 0 and
     * FLAG_UPDATE_CURRENT give every call the same PendingIntent with updated extras.
     */
    private static PendingIntent createAlarmIntent() {
        Intent intent = new Intent(AvaCarApp.getInstance(), GenericBroadcastReceiver.class);
        intent.putExtra("type_of_intent", 1);
        return PendingIntent.getBroadcast(AvaCarApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Sets the reminder alarm for 19:00:00.000 local time two calendar days from now.
     */
    public static void scheduleReminder() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_YEAR, 2);
        // Example: called on a Monday at 08:30, the day is moved to Wednesday and the time to
        // 19:00, so the alarm fires Wednesday at 19:00.
        cal.set(Calendar.HOUR_OF_DAY, 19);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        scheduleAlarm(cal.getTimeInMillis());
    }

    /**
     * Schedules the one-shot job 999 for WeExperienceWifiJobService when the user is enabled. A
     * job already pending is left alone, and the log line records which case happened.
     */
    public static void startRouteDataService(Context context) {
        AppLogger.log("WeCommerceUtil", "startWxpRouteDataService!");

        String log = "...not enabled by userstate";

        if (isWxpEnabled()) {

            JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (!JobUtils.isJobScheduled(js, 999)) {
                ComponentName mServiceComponent = new ComponentName(context, WeExperienceWifiJobService.class);
                final JobInfo.Builder builder = new JobInfo.Builder(999, mServiceComponent);
                builder.setPersisted(true);
                // There is no period, so the job runs once when an unmetered network is available;
                // setPersisted keeps it pending across reboots.
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);

                js.schedule(builder.build());

                log = "...scheduled!";
            } else {
                log = "...already scheduled";
            }
        }

        AppLogger.log("WeCommerceUtil", log);
    }

    /**
     * Removes the same static listener that registerTripListener added.
     */
    public static void unregisterTripListener() {
        VehicleTripTracker.getInstance().removeListener(tripListener);
    }

    /**
     * When online and the hourly job 873 is not yet scheduled, it schedules that job. Otherwise,
     * offline or with the job already scheduled, it fetches offers once with FAR proximity and all
     * defaults.
     */
    private static void fetchRecommendationsOnStart() {
        if (NetworkUtils.isOnline(getAppContext()) && ((!isJobScheduled(getAppContext(), 873)))) {
            AppLogger.log("WeC", "Start RecommendationsService");

            scheduleRecommendationsJob();
        } else {
            AppLogger.log("WeC", "fetch Recommendations onAppActivation");
            // With a null callback the result of this fetch is not handled here.
            fetchOffers(null, null, null, null, AreaProximityType.FAR, null);
        }
    }

    /**
     * Cancels job 999 whether or not it is scheduled; JobScheduler ignores a cancel for an id with
     * no pending job.
     */
    public static void stopRouteDataService(Context context) {
        AppLogger.log("WeCommerceUtil", "stopWxpRouteDataService");
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        js.cancel(999);
    }

    /**
     * The manufacturer and model of the device joined by a single space, sent to the SDK as the
     * device name.
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The build-level feature toggle only; isWxpEnabled checks the user's login, consent and
     * initialization.
     */
    public static boolean isWxpFeatureEnabled() {
        return FeatureToggle.WE_EXPERIENCE.isEnabled();
    }

    /**
     * Progress of the SDK session creation started in initUserAndCheckConsent.
     */
    public enum SessionCreationState {
        SESSION_CREATION_NOT_STARTED,
        SESSION_CREATION_STARTED,
        SESSION_CREATION_FAILED,
        SESSION_CREATED
    }
}
