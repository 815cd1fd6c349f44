package de.daldazo.avacar.settings;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver;
import de.daldazo.avacar.connectivity.MaintenanceReminders;
import de.daldazo.avacar.data_processing.CarNotificationListener;
import de.daldazo.avacar.data_processing.NotificationReceiver;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import app.core.AuthStateActions;
import app.core.CarProfileManager;
import app.core.LogSettings;
import app.core.ConfirmDialog;
import app.core.EventHooks;
import app.core.FeatureToggle;
import app.core.IndicatorElement;
import app.core.IntervalMonitor;
import app.core.JobSchedulerUtils;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.NetworkUtils;
import app.core.PhoneUtils;
import app.core.StateListener;
import app.core.ServiceStatusMonitor;
import app.core.VwProfile;
import app.core.WarningFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that decides when the automatic service lead popups may show, tries to contact the
 * service provider when inspection or oil service is due, and forwards lifecycle and auth
 * callbacks to AuthStateActions and EventHooks.
 */
public class AutoServiceLeadPrompt implements IntervalMonitor.Listener,
        ServiceStatusMonitor.Listener, LifecycleListener, StateListener {

    private static final String TAG = "krMvCO7v8h";

    //manages pending checks
    private List<PendingCheck> pendingChecks = new ArrayList<>();

    //singleton instance
    private static AutoServiceLeadPrompt instance;

    //currently selected car state
    private CarData currentCar;

    /**
     * Enum definition for different time period of showing Auto Service Lead Dialog.
     */
    public enum IntervalPeriod {
        /**
         * Ids 0 to 3 are the stages scheduleNextShow and shouldShowDataRemovedPopup step through,
         * one stage per shown popup.
         */
        ONE_DAY(0, 24 * 60 * 60 * 1000),          //1 Day
        ONE_WEEK(1, 24 * 60 * 60 * 1000 * 7),     //1 Week
        /**
         * The long literal is required here: 30 days is 2,592,000,000 ms, above the int maximum of
         * 2,147,483,647, so int arithmetic would overflow. The day and week values (86,400,000 and
         * 604,800,000) still fit in an int.
         */
        ONE_MONTH(2, 24L * 60 * 60 * 1000 * 30),   //1 Month
        THREE_MONTHS(3, 24L * 60 * 60 * 1000 * 90);   //3 Months

        int mId;
        long mValue;

        IntervalPeriod(int id, long value) {
            mId = id;
            mValue = value;
        }

        /**
         * Any id other than 0, 1 or 2, including negative ones and ids past 3, maps to
         * THREE_MONTHS.
         */
        public static IntervalPeriod fromId(int id) {
            switch (id) {
                case 0:
                    return ONE_DAY;
                case 1:
                    return ONE_WEEK;
                case 2:
                    return ONE_MONTH;
                default:
                    return THREE_MONTHS;
            }
        }

        public long getValue() {
            return mValue;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * Set stop show to disable popup automatically in the app.
     */
    public static void disableAutoPopup() {
        AppSettings.INSTANCE.setFlag("autoSp_stop_show", true);
    }

    /**
     * Increase next popup show timestamp after each successful display of popup.
     * Disable if the timeout period exceed than the defined period. i.e, 3 months.
     */
    public static void scheduleNextShow() {
        //increase the timeout period and calculate next show time.
        int timeout = AppSettings.INSTANCE.getInt("autoSp_shown_timeout", -1) + 1;
        // The stored stage defaults to -1, so successive calls give 0, 1, 2, 3, with next shows
        // after 1 day, 1 week, 30 days and 90 days. The fifth call gives 4, which sets the stop
        // flag.
        if (timeout >= AutoServiceLeadPrompt.IntervalPeriod.values().length) {
            AutoServiceLeadPrompt.disableAutoPopup();
        }
        AppSettings.INSTANCE.setInt("autoSp_shown_timeout", timeout);

        // fromId maps stage 4 and above to THREE_MONTHS, so a timestamp is still written after the
        // stop flag is set.
        AppSettings.INSTANCE.setLong("autoSp_next_show_Timestamp", System.currentTimeMillis()
                + AutoServiceLeadPrompt.IntervalPeriod.fromId(timeout).getValue());

    }

    /**
     * Created lazily on the first call.
     */
    public static AutoServiceLeadPrompt getInstance() {
        if (instance == null) {
            instance = new AutoServiceLeadPrompt();
        }
        return instance;
    }

    /**
     * Check is pop up should be displayed or not based on timeout.
     *
     * @return true if pop up should be displayed on home page.
     */
    public static boolean shouldShowPopup() {
        // The stop flag and the feature flag are checked before any setting is written, so these
        // cases leave logged_in_before unchanged.
        if (AppSettings.INSTANCE.isEnabled("autoSp_stop_show")) {
            return false;
        }

        if (!FeatureToggle.SLI.isEnabled()) {
            return false;
        }

        // Read before the writes below, so this holds the login state from the previous check. If
        // nothing is stored yet, the current login state is used.
        boolean loggedInBefore = AppSettings.INSTANCE.getBoolean2("logged_in_before", AvaCarApp.getInstance().getUserSession().isLoggedIn());

        //Logged In Check
        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            AppSettings.INSTANCE.setFlag("logged_in_before", false);
            return false;
        } else {
            AppSettings.INSTANCE.setFlag("logged_in_before", true);
        }

        // -1 counts as unset. The first logged-in check only schedules the first show 3 days ahead
        // and returns false.
        if (AppSettings.INSTANCE.getLong("autoSp_next_show_Timestamp") == -1L) {
            initNextShowTimestamp();
            return false;
        }

        // Check if next show timestamp is during previous sessions, popup is shown immediately.
        long nextShowTimestamp = AppSettings.INSTANCE.getLong("autoSp_next_show_Timestamp");
        // An expired timestamp shows the popup only if the user was already logged in at the
        // previous check.
        if (nextShowTimestamp < System.currentTimeMillis() && loggedInBefore) {
            return true;
        } else {
            //It means user has logged out and on starting its logged in again.
            if (nextShowTimestamp < System.currentTimeMillis() && !loggedInBefore) {
                // After a fresh login with an expired timestamp, the popup is postponed by 3 days
                // (259,200,000 ms, which fits in an int).
                AppSettings.INSTANCE.setLong("autoSp_next_show_Timestamp", System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
                return false;
            }
        }

        return false;
    }

    /**
     * Set default data removed popup values for the car.
     *
     * @param car object of car Data
     */
    public static void resetCarTimers(CarData car) {
        // The keys are built from getModelName, so cars with the same model name share these
        // timers. -2 lies in the past but is not the disabled value -1, so the next check advances
        // the stage at once.
        AppSettings.INSTANCE.setInt(String.format("autoSp_data_removed_shown_timeout_vin_%s",car.getModelName()), 0);
        AppSettings.INSTANCE.setLong(String.format("autoSp_next_data_removed_show_Timestamp_vin_%s",car.getModelName()), -2L);
    }

    /**
     * Set the warning flag on the car, store the car and refresh the selected car.
     *
     * @param warning object of warning instance
     */
    private void applyWarningState(CarData carData, Warning warning, boolean locked) {
        // The Service warning sets the locked flag and other warnings set the tracked flag.
        // tryContactServiceProvider reads the same flags to skip a provider that was already
        // contacted.
        if (warning.getName().equals("Service")) {
            carData.setLocked(locked);
        } else {
            carData.setTracked(locked);
        }

        // This saves currentCar, not carData, so callers must set currentCar to the same car
        // first.
        AvaCarDatabase.getInstance().getCarDataDao().update(currentCar);
        CarProfileManager.getInstance().refreshSelectedCar();
    }

    /**
     * if data removed show time stamp is expired,
     * show pop up and increase the timeout and next show time stamp.
     *
     * @param carData object of CarData instance.
     */
    public static boolean shouldShowDataRemovedPopup(CarData carData) {
        long nextTimeStamp = AppSettings.INSTANCE.getLong(String.format(
                "autoSp_next_data_removed_show_Timestamp_vin_%s",carData.getModelName()));

        // -1 means disabled, as set by disableDataRemovedPopup or by the rollover below.
        if (nextTimeStamp == -1) {
            return false;
        }

        // After resetCarTimers, successive expiries give stage 1 (next in 1 week, returns false),
        // 2 (30 days, true), 3 (90 days, true), then 4. Stage 4 rolls over to 0 with -1, which
        // returns false and stays disabled until a reset.
        if (nextTimeStamp < System.currentTimeMillis()) {
            int timeout = AppSettings.INSTANCE.getInt(String.format("autoSp_data_removed_shown_timeout_vin_%s", carData.getModelName()), 0) + 1;
            // Computed before the rollover check. For stage 4 this value is replaced by -1.
            long timeValue = System.currentTimeMillis() + AutoServiceLeadPrompt.IntervalPeriod.fromId(timeout).getValue();
            if (timeout >= AutoServiceLeadPrompt.IntervalPeriod.values().length) {
                timeout = 0;
                timeValue = -1L;
            }

            //update required values
            AppSettings.INSTANCE.setInt(String.format(
                    "autoSp_data_removed_shown_timeout_vin_%s", carData.getModelName()), timeout);
            AppSettings.INSTANCE.setLong(String.format(
                    "autoSp_next_data_removed_show_Timestamp_vin_%s",carData.getModelName()), timeValue);

            // The popup shows only from the ONE_MONTH stage (id 2) onward.
            return timeout >= AutoServiceLeadPrompt.IntervalPeriod.ONE_MONTH.getId();

        }

        return false;
    }

    /**
     * Initialise the next show timestamp of the auto service prompt if it is not set.
     */
    private static void initNextShowTimestamp() {
        // This guard keeps an existing schedule, so onReset and repeated calls never push a
        // pending show further out.
        if (AppSettings.INSTANCE.getLong("autoSp_next_show_Timestamp") == -1L) {
            AppSettings.INSTANCE.setLong("autoSp_next_show_Timestamp", System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
        }
    }

    /**
     * Disable the data removed popup for the car.
     */
    public static void disableDataRemovedPopup(CarData carData) {
        AppSettings.INSTANCE.setInt(String.format(
                "autoSp_data_removed_shown_timeout_vin_%s",carData.getModelName()), 0);
        AppSettings.INSTANCE.setLong(String.format(
                "autoSp_next_data_removed_show_Timestamp_vin_%s",carData.getModelName()), -1L);
    }

    @Override
    public void onReset() {
        initNextShowTimestamp();
    }

    @Override
    public void onSelect() {
        AuthStateActions.restoreState(this);
    }

    @Override
    public void onIntervalStateUpdated(CarData car) {

        // Inspection is handled first, then oil. If either provider contact succeeds, the method
        // returns before cancelling alarms or posting reminder notifications.
        AppLogger.log(TAG,"onIntervalStateUpdated");

        //true if a service provider was contacted
        boolean isResultSuccessful = false;

        //to clear the alarm
        boolean isPendingLockCleared = false;

        //check for the inspection pending
        if (MaintenanceReminders.isInspectionDueByDays(car) || MaintenanceReminders.isInspectionDueByMileage(car)) {
            //get the service provider notification result from the result.
            isResultSuccessful = tryContactServiceProvider("Service", car);
        } else {
            // Inspection is no longer due, so its stored warning state is reset and pending
            // service alarms are marked for cancelling.
            AutomaticServiceLead carWarning = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(car, "Service");
            if (carWarning != null) {
                carWarning.reset();
                AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(carWarning);
                isPendingLockCleared = true;
            }
        }

        //check for oil intervals.
        if (MaintenanceReminders.isOilDueByDays(car) || MaintenanceReminders.isOilDueByMileage(car)) {
            //get the service provider notification result from the result.
            boolean success = tryContactServiceProvider("OilService", car);

            if (isResultSuccessful || success) {
                isResultSuccessful = true;
            }

            //service provider contacted, nothing left to do
            if (isResultSuccessful) {
                // This early return also skips the alarm cancel, even if the inspection warning
                // was reset above.
                return;
            }

        } else {
            // The oil warning is reset only when no inspection contact succeeded.
            if (!isResultSuccessful) {
                //if oil warning not required then reset it to not notified.
                AutomaticServiceLead carWarning = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(car, "OilService");
                if (carWarning != null) {
                    carWarning.reset();
                    AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(carWarning);
                    isPendingLockCleared = true;
                }
            }
        }

        //clear the previous state in the notification queue
        if (isPendingLockCleared) {
            // Alarms are cancelled only when a stored warning was actually reset.
            NotificationReceiver.cancelServiceAlarms(AvaCarApp.getInstance().getApplicationContext(), car.getId());
        }

        //show reminder notifications if no service provider was contacted.
        if (!isResultSuccessful) {
            AppLogger.log(TAG, "Checking for Notification");
            CarNotificationListener.getInstance().notifyMaintenance(car);
        }

    }

    @Override
    public void onCarChanged(CarData car) {
        // NOOP.
    }

    /**
     * addPendingCheck prevents duplicates, so at most one equal entry is removed.
     */
    public void removePendingCheck(PendingCheck check) {
        if (pendingChecks.contains(check)) {
            pendingChecks.remove(check);
        }
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> apiResponse) {
        EventHooks.onStart(this, apiResponse);
    }

    /**
     * Every check is queried, with no short-circuit. An empty list gives false.
     */
    public boolean hasPendingChecks() {
        boolean result = false;
        for (PendingCheck pendingCheck : pendingChecks) {
            result |= pendingCheck.hasPending();
        }
        return result;
    }

    public interface PendingCheck {
        boolean hasPending();
    }

    @Override
    public void onRefresh() {
        AuthStateActions.logout(this);
    }

    @Override
    public void onResult(net.openid.appauth.AuthorizationException authResponse) {
        AuthStateActions.updateState(this, authResponse);
    }

    @Override
    public void onTokenNotAccepted(Response<?> apiResponse) {
        EventHooks.onResume(this, apiResponse);
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> apiResponse) {
        EventHooks.onPause(this, apiResponse);
    }

    @Override
    public void onStart2() {
        AuthStateActions.persistState(this);
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> apiResponse) {
        EventHooks.onStop(this, apiResponse);
    }

    @Override
    public void onCancel() {
        AuthStateActions.refreshToken(this);
    }

    @Override
    public void onClose() {
        AuthStateActions.invalidateState(this);
    }

    @Override
    public void onOpen() {
        AuthStateActions.clearSession(this);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> apiResponse) {
        EventHooks.onCreate(this, apiResponse);
    }

    /**
     * Register this instance with the monitors, the profile store and the user session.
     */
    public void registerListeners() {
        IntervalMonitor.getInstance().addListener(this);
        ServiceStatusMonitor.getInstance().addListener(this);
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getUserSession().registerStateListener(this);
    }

    /**
     * Show Dialog to show notification of service provider calling related to service lead sending results
     *
     * @param activity activity that shows the dialogs
     */
    public void showContactSPPendingDialog(final AppCompatActivity activity) {

        AppLogger.log(TAG, "showContactSPPendingDialog");

        // Shows one dialog per stored warning of every car that is due, has a non-empty name and
        // has getLastSyncTime other than -1. That value is used as the car id for the title
        // lookup.
        List<CarData> allCars = AvaCarDatabase.getInstance().getCarDataDao().getVehicleList();

        //iterate over each car
        for (int index = 0; index < allCars.size(); index++) {

            CarData currentCarData = allCars.get(index);

            //Read the warnings related to this car.
            List<AutomaticServiceLead> carWarnings = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadsForVehicle(currentCarData);

            for (int count = 0; count < carWarnings.size(); count++) {

                AutomaticServiceLead carWarning = carWarnings.get(count);
                final String type = carWarning.getName();
                final long billingAccountId = carWarning.getLastSyncTime();

                //show only if dialog is not yet shown
                if (carWarning.isDialogDue() && !TextUtils.isEmpty(type) && billingAccountId != -1L) {

                    // The dialog is built later on the UI thread, while the warning is marked as
                    // shown below right away on the calling thread.
                    activity.runOnUiThread(() -> {
                        ConfirmDialog dialog = new ConfirmDialog(activity);
                        String currentText = activity.getString("Service".equals(type) ?
                                R.string.service_inspection : R.string.service_oil);

                        dialog.setTitle(currentText + " " + AvaCarDatabase.getInstance().getCarDataDao().
                                getVehicleById(billingAccountId).getDisplayNameOrDefault());

                        dialog.setMessage(String.format(activity.getResources().getString(R.string.popup_auto_service_lead_success), currentText));
                        dialog.setCancelable(false);
                        dialog.setPositiveButton(R.string.OK, null);
                        dialog.show();
                    });

                    //mark the dialog as shown
                    carWarning.setAlreadyShownDialog(true);
                    AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(carWarning);

                    //reset values once call is done
                    AppSettings.INSTANCE.setString("autoSp_failure", "");
                    AppSettings.INSTANCE.setString("autoSp_success_type", "");

                }
            }

        }

    }

    /**
     * Add a pending check if it is not yet added.
     *
     * @param pendingCheck pending check object.
     */
    public void addPendingCheck(PendingCheck pendingCheck) {
        if (!pendingChecks.contains(pendingCheck)) {
            pendingChecks.add(pendingCheck);
        }
    }

    /**
     * Schedule the job that sends the automatic service lead.
     *
     * @param serviceType type of the service lead
     */
    public void scheduleServiceLeadJob(String serviceType) {
        // The id depends only on the type, so each type has at most one job at a time and
        // isJobScheduled skips duplicates. The int sum may wrap, which Java allows.
        int jobId = serviceType.hashCode() + 1231451542;

        Context context = AvaCarApp.getInstance().getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        if (!JobSchedulerUtils.isJobScheduled(jobScheduler, jobId)) {

            ComponentName component = new ComponentName(context, AutoServiceLeadSendService.class);
            JobInfo.Builder builder = new JobInfo.Builder(jobId, component);
            // The job runs only on an unmetered network.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            PersistableBundle bundle = new PersistableBundle();
            // The send service reads the service type from this extra.
            bundle.putString("AUTOMATIC_SERVICE_LEAD_TYPE", serviceType);
            builder.setExtras(bundle);
            jobScheduler.schedule(builder.build());
            AppLogger.log(TAG, "scheduled");
        }
    }

    /**
     * Returns false when any precondition fails, checked in this order. Returns true once the
     * lead job is scheduled, and false when the profile is incomplete and no job is scheduled.
     */
    public boolean tryContactServiceProvider(String type, CarData carData) {

        //proceed only if car and service type are set
        if (carData == null || type == null) {
            return false;
        }

        //proceed only if a service partner is set and services are active
        if (carData.getNotes().isEmpty()) {
            AppLogger.log(TAG, "Empty SP");
            return false;
        } else if (!carData.isReady()) {
            AppLogger.log(TAG, "Deactivated services");
            return false;
        }

        //login check
        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            AppLogger.log(TAG, "Login fail");
            return false;
        }

        // "Service" depends on isRunning. Every other type depends on isEnabled.
        if ("Service".equals(type) ? !carData.isRunning() : !carData.isEnabled()) {
            AppLogger.log(TAG, "Setting OFF");
            return false;
        }

        if ("OilService".equals(type) ? carData.isTracked() : carData.isLocked()) {
            AppLogger.log(TAG, "SP already contacted");
            return false;
        }

        if (!NetworkUtils.isOnline(AvaCarApp.getInstance())) {
            // Only the offline case records a failure in settings.
            AppSettings.INSTANCE.setString("autoSp_failure", "true");
            AppLogger.log(TAG, "No Network");
            return false;
        }

        //get the list of settings from the settings receiver
        List<LogSettings> carSettings = ConnectivitySettingsReceiver.getInstance().loadSettings(carData);

        for (LogSettings setting : carSettings) {
            // A matching setting whose value is not "true" blocks the contact. If no setting
            // matches, the contact proceeds.
            if (setting.getKey().equals(type) && !setting.getValue().equals(String.valueOf(true))) {
                return false;
            }
        }

        IndicatorElement element = null;

        if ("Service".equals(type)) {
            AppLogger.log(TAG, "Generating Service Warning Object");
            element = new IndicatorElement("", "Service", 1.0, 1, 0, "Service");
        } else {
            AppLogger.log(TAG, "Generating Oil Warning Object");
            element = new IndicatorElement("", "OilService", 1.0, 1, 0, "OilService");
        }

        Warning warning = WarningFactory.createWarning(element);
        // Must come before applyWarningState, which saves currentCar.
        currentCar = carData;
        applyWarningState(carData, warning, true);

        //validate profile completeness
        VwProfile profile = AvaCarApp.getInstance().getProfileStore().getProfileSync().body();

        AppLogger.log(TAG, "onGetProfileReady" + profile);

        if (profile != null && PhoneUtils.hasProfileData(profile)) {
            scheduleServiceLeadJob(type);
            return true;
        } else {
            applyWarningState(carData, warning, false);
        }

        AppLogger.log(TAG, "Checking for notifications");
        return false;

    }

}
