package de.daldazo.avacar.backend_integration.anonymousdata;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppUsageRecord;
import app.core.AppUsageRecord.Period;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.DeviceInfo;
import app.core.DongleDao;
import app.core.EventHooks;
import app.core.JobUtils;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.VwProfile;

/**
 * Singleton that keeps per-period usage flags in AppSettings under "status_app", "status_dp" and
 * "status_reg" plus the period name. It listens for car and lifecycle events.
 */
public class AnonymousDataManager implements CarProfileManager.CarChangeListener, LifecycleListener {

    private static final String logTag = "c37lQFKZC2";

    /**
     * Eager instance. Loading the class registers both listeners and schedules the daily job once.
     */
    private final static AnonymousDataManager instance = new AnonymousDataManager();
    private AppSettings settings = AppSettings.INSTANCE;

    private AnonymousDataManager() {

        CarProfileManager.getInstance().addCarChangeListener(this);
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        scheduleJob();
    }

    public static AnonymousDataManager getInstance() {
        return instance;
    }

    /**
     * Builds a list of daily AppUsageRecord items from the given system time back to the last
     * synchronization, going back one day per entry.
     * If there was no synchronization yet the list contains a single entry.
     * If both timestamps are still in the same day the list is empty.
     * At most three entries are built; only the first one keeps the app and dp status.
     *
     * @param systemTime         The current system time in ms
     * @param lastSynchronizedAt the timestamp of the last synchronization
     * @return A list of AppUsageRecord entries.
     */
    public static List<AppUsageRecord> buildTrackDataList(long systemTime, long lastSynchronizedAt) {
        List<AppUsageRecord> resultList = new LinkedList<>();

        // Zero or negative means never synchronized. The single entry keeps the timestamp
        // createTrackData gives it, not systemTime.
        if (lastSynchronizedAt <= 0) {
            AppUsageRecord entry = createTrackData(AppUsageRecord.Period.DAY);
            resultList.add(entry);
            return resultList;
        }

        // we are still in the same period
        if (DateUtils.isSamePeriod(systemTime, lastSynchronizedAt, Calendar.DAY_OF_YEAR)) {
            return resultList;
        }

        AppUsageRecord entry;
        long checkTimestamp = systemTime;
        int maxPeriods = 3;

        // Walks back one day per entry, newest first. Example: now on day 10 and last sync on day
        // 7 gives days 10, 9, 8. A last sync on day 2 also stops at those three.
        while (!DateUtils.isSamePeriod(checkTimestamp, lastSynchronizedAt, Calendar.DAY_OF_YEAR)) {
            if (resultList.size() >= maxPeriods) {
                // we reached the max entries we want to have
                break;
            }
            // add new entry
            entry = createTrackData(AppUsageRecord.Period.DAY);
            // Overwrites the current time that createTrackData set.
            entry.setAppDate(checkTimestamp);
            // Only the newest entry keeps the stored app and dp flags. The reg flag is kept on
            // every entry.
            if (!resultList.isEmpty()) {
                // older entries do not repeat the app and dp status
                entry.setAppStatus(false);
                entry.setDpStatus(false);
            }
            resultList.add(entry);

            // calculate new timestamp we have to check
            checkTimestamp -= TimeUnit.DAYS.toMillis(1);
        }
        return resultList;

    }

    /**
     * Builds one record for the given period. The current car's vin is read for every period, even
     * when it is then dropped.
     */
    public static AppUsageRecord createTrackData(AppUsageRecord.Period period) {
        AppSettings settings = AppSettings.INSTANCE;
        String vin = CarProfileManager.getInstance().getSelectedCar().getModelName();

        AppUsageRecord entry = new AppUsageRecord();

        entry.setClientId(DeviceInfo.getDeviceId());
        entry.setPeriod(period);

        // daily data carries no vin
        String trackingVin = (period == Period.DAY) ? "" : vin;
        entry.setVin(trackingVin);

        // periodic events use the stored status flags
        if (period == Period.DAY || period == Period.MONTH || period == Period.WEEK) {
            entry.setAppStatus(settings.getBoolean("status_app" + period.name()));
            entry.setDpStatus(settings.getBoolean("status_dp" + period.name()));
            entry.setRegStatus(settings.getBoolean("status_reg" + period.name()));
        } else {
            // time independent events use the current state
            int carCount = AvaCarDatabase.getInstance().carDao().getCount();
            boolean registered = carCount > 0;
            boolean dongleStatus = DongleDao.getInstance().count() > 0;
            AppLogger.log(logTag, MessageFormat.
                    format("generate AnoTrackData : TimeIndependentEvent({0}) with registered={1}, " +
                            "dongleStatus={2}, sp={3} ", period, registered, dongleStatus,
                            entry.getFavouriteDealerId()

                    ));

            entry.setAppStatus(true);
            entry.setDpStatus(registered);
            entry.setRegStatus(dongleStatus);
        }

        // The car count is set for every period, not only for time independent events.
        int carCount = AvaCarDatabase.getInstance().carDao().getCount();
        entry.setDpCoupled(carCount);

        entry.setAppDate(System.currentTimeMillis());
        return entry;
    }

    /**
     * Sets the reg flags for all three periods but never clears them. Only the reset methods clear
     * flags.
     */
    private void markAllRegistered() {
        if (DongleDao.getInstance().count() == 0) {
            // only mark as registered once the dongle is activated
            return;
        }

        settings.setFlag("status_reg" + Period.DAY.name(), true);
        settings.setFlag("status_reg" + Period.WEEK.name(), true);
        settings.setFlag("status_reg" + Period.MONTH.name(), true);
    }

    private void scheduleJob() {
        Context context = AvaCarApp.getInstance().getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler)
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        // The same id is passed to the builder below. Scheduling it again would replace the
        // pending job, so an existing one is kept.
        if (JobUtils.isJobScheduled(jobScheduler,
                373923)) {
            // job already exists
            return;
        }

        ComponentName serviceName = new ComponentName(context,
                AnonymousDataJobService.class);

        JobInfo.Builder builder = new JobInfo.Builder(373923,
                serviceName);

        // run once a day
        builder.setPeriodic(TimeUnit.DAYS.toMillis(1));

        // we need the job to survive the reboot.
        builder.setPersisted(true);

        // any network will do
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        jobScheduler.schedule(builder.build());

        AppLogger.debug(logTag, "sheduled");
    }

    /**
     * Sets the app flag for every period, so each period reports activity until its own reset
     * clears it.
     */
    public void markAppActive() {
        settings.setFlag("status_app" + Period.DAY.name(), true);
        settings.setFlag("status_app" + Period.WEEK.name(), true);
        settings.setFlag("status_app" + Period.MONTH.name(), true);

        settings.setLong("user_active_time", System.currentTimeMillis());
        // send update
        AnonymousDataJobService.startSendIfAllowed(AvaCarApp.getInstance().getApplicationContext());
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> vwProfileResponse) {
        EventHooks.onStart(this, vwProfileResponse);
    }

    /**
     * Clears only the DAY flags. Week and month flags stay until their own reset runs.
     */
    void resetDailyStatus() {
        settings.setFlag("status_app" + Period.DAY.name(), false);
        settings.setFlag("status_dp" + Period.DAY.name(), false);
        settings.setFlag("status_reg" + Period.DAY.name(), false);
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> apiResponse) {
        // Failed responses leave the flags unchanged, and markAllRegistered also needs an
        // activated dongle.
        if (apiResponse.isSuccessful()) {
            markAllRegistered();
        }

    }

    @Override
    public void onCarCleared() {
        // nothing to do
    }

    @Override
    public void onCarChanged(CarData carData) {
        // A car change counts as dp activity for every period and, like markAppActive, triggers an
        // update.
        settings.setFlag("status_dp" + Period.DAY.name(), true);
        settings.setFlag("status_dp" + Period.WEEK.name(), true);
        settings.setFlag("status_dp" + Period.MONTH.name(), true);

        settings.setLong("user_active_time", System.currentTimeMillis());
        // send update
        AnonymousDataJobService.startSendIfAllowed(AvaCarApp.getInstance().getApplicationContext());
    }

    @Override
    public void onTokenNotAccepted(Response apiResponse) {
        EventHooks.onPause(this, apiResponse);
    }

    void resetMonthlyStatus() {
        settings.setFlag("status_app" + Period.MONTH.name(), false);
        settings.setFlag("status_dp" + Period.MONTH.name(), false);
        settings.setFlag("status_reg" + Period.MONTH.name(), false);
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> apiResponse) {
        EventHooks.onResume(this, apiResponse);
    }

    void resetWeeklyStatus() {
        settings.setFlag("status_app" + Period.WEEK.name(), false);
        settings.setFlag("status_dp" + Period.WEEK.name(), false);
        settings.setFlag("status_reg" + Period.WEEK.name(), false);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> apiResponse) {
        EventHooks.onCreate(this, apiResponse);
    }
}
