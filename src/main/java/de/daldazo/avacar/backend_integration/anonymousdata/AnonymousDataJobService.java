/*
 * Uploads anonymous app-usage records to a backend, either as a scheduled job through onStartJob
 * or as a foreground service started by startSendImmediately. Both paths run sendPendingData on a
 * new thread. It first retries records kept in AnonymousDataStore and deletes those that upload,
 * then seeds the week and month timestamps, then sends daily, weekly and monthly data when each is
 * due. Every upload goes through sendData, which fills in the dealer id from the selected car,
 * blocks on uploadUserData, and stores failed non-daily records for a later retry. The shared
 * state is the AppSettings timestamps and counters and the AnonymousDataStore table.
 */
package de.daldazo.avacar.backend_integration.anonymousdata;

import app.core.ResponseHelper;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.AnonymousDataStore;
import retrofit2.Response;
import okhttp3.ResponseBody;
import app.core.AppUsageRecord;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.AppLogger;
import app.core.TrackingPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnonymousDataJobService extends JobService {

    /**
     * Passed to both startForeground and notify, so stopForeground(true) removes this same
     * notification.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 373923;
    /**
     * Intent extra key; onStartCommand starts sending only when this extra is true.
     */
    private static final String FLAG_SEND_IMMEDIATELY = "FLAG_SEND_IMMEDIATELY";
    private static final String LOG_TAG = AnonymousDataJobService.class.getSimpleName();

    /**
     * On API 26 and above the service is started with startForegroundService, so it must call
     * startForeground soon after; onCreate does this through showForegroundNotification.
     */
    public static void startSendImmediately(Context context) {
        Intent intent = new Intent(context, AnonymousDataJobService.class);
        intent.putExtra(FLAG_SEND_IMMEDIATELY, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startSendIfAllowed(Context context) {
        // Sending starts only when at least one of the daily, weekly or monthly tracking periods
        // is enabled; otherwise the call does nothing.
        boolean enabled = TrackingPolicy.isDailyTrackingEnabled() || TrackingPolicy.isMonthlyTrackingEnabled() || TrackingPolicy.isWeeklyTrackingEnabled();
        if (enabled) {
            startSendImmediately(context);
        }
    }

    /**
     * Inserts only when no record with the same id is stored, so a record that keeps failing is
     * never stored twice.
     */
    public static void storeData(AppUsageRecord eventPeriod) {
        AppUsageRecord checkEventPeriod = AnonymousDataStore.getInstance().findById(eventPeriod.getId());
        if (checkEventPeriod == null) {
            app.core.AnonymousDataManager.log(LOG_TAG, MessageFormat.format("Inserting Data (eventPeriod={0}) into Database ->", eventPeriod.getPeriod()));
            AnonymousDataStore.getInstance().insert(eventPeriod);
        }
    }

    /**
     * validActiveCountries is a JSON array of ISO codes. For example, ["de","AT"] matches a
     * country whose code is "DE", because the comparison ignores case. Malformed JSON is logged
     * and gives false, and so does an empty array.
     */
    public static boolean isCountryInList(Country chosenCountry, String validActiveCountries) {
        try {
            JSONArray jsonArray = new JSONArray(validActiveCountries);
            for (int index = 0; index < jsonArray.length(); index++) {
                String isoCode = jsonArray.getString(index);
                if (chosenCountry.getIsoCode().equalsIgnoreCase(isoCode)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            AppLogger.logError(e);
        }
        return false;
    }

    // Blocks until the upload has finished or 30 seconds have passed.
    @SuppressLint("StaticFieldLeak")
    public static boolean uploadUserData(String userData) {
        // A one-element array lets the anonymous task write its result back, because captured
        // locals must be effectively final.
        boolean[] versionCheckSuccess = new boolean[]{false};
        // Released by the task once the response has been handled on either branch.
        CountDownLatch asyncLatch = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                app.core.AnonymousDataManager.log(LOG_TAG, "Sending anonymous UserData.");
                Response<?> response = AvaCarApp.getInstance().getProfileStore().sendAnonymousUserData("YOUR_USER_DATA_API_KEY", userData);
                // Only a successful response whose body is a ResponseBody is parsed; any other
                // response is logged with its status code, and the result stays false.
                if (response.isSuccessful() && response.body() instanceof ResponseBody) {
                    try {
                        String responseBody = ResponseHelper.responseToString(response);
                        if (responseBody == null || responseBody.isEmpty()) {
                            app.core.AnonymousDataManager.log(LOG_TAG, "Sending anonymous UserData failed. Response body is empty.");
                        } else {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // The result is true only when the JSON holds "success": true. A
                            // missing key throws JSONException, which is logged, and the result
                            // stays false.
                            versionCheckSuccess[0] = jsonObject.getBoolean("success");
                        }
                    } catch (JSONException e) {
                        AppLogger.logError(e);
                    }
                } else {
                    app.core.AnonymousDataManager.log(LOG_TAG, "Sending anonymous UserData failed. StatusCode: " + response.code());
                }
                asyncLatch.countDown();
                return null;
            }
        }.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
        try {
            // The return value of await is ignored. After a 30 second timeout the method returns
            // whatever the flag holds at that moment, which is false unless the task has already
            // set it.
            asyncLatch.await(30000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            AppLogger.logError(e);
            // Restores the interrupt status so the calling thread can still see it.
            Thread.currentThread().interrupt();
        }
        return versionCheckSuccess[0];
    }

    public static boolean sendData(AppUsageRecord eventCountRecord) {
        boolean success = false;

        //retrieve serviceprtnerId if necessary
        if (!eventCountRecord.hasFavouriteDealer()) {
            CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
            eventCountRecord.setFavouriteDealerId(selectedCar.getNotes());
        }

        // If the record still has no dealer id, nothing is uploaded and success stays false, so
        // the record falls to the failure branch below.
        if (eventCountRecord.hasFavouriteDealer()) {
            String jsonString = eventCountRecord.toJson();
            app.core.AnonymousDataManager.log(LOG_TAG, "sending of " + eventCountRecord.getPeriod().name() + " started");
            success = uploadUserData(jsonString);
            app.core.AnonymousDataManager.log(LOG_TAG, "sending of " + eventCountRecord.getPeriod().name() + " finished. Succeeded: " + success);
        }

        if (success) {
            // On success, a per-period send counter and the last send time are saved under keys
            // suffixed with the period name. For example, "ANON_TRACKING_DEBUG_PREFIX_COUNTWEEK"
            // goes from 0 to 1 on the first weekly success.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            String dateStr = dateFormat.format(new Date());
            String keyForDataCount = "ANON_TRACKING_DEBUG_PREFIX_COUNT" + eventCountRecord.getPeriod().name();
            String keyForLastDataSend = "ANON_TRACKING_DEBUG_PREFIX_LAST" + eventCountRecord.getPeriod().name();
            int count = AppSettings.INSTANCE.getInt(keyForDataCount, 0);
            AppSettings.INSTANCE.setInt(keyForDataCount, count + 1);
            AppSettings.INSTANCE.setString(keyForLastDataSend, dateStr);
        } else {
            // Failed DAY records are dropped. Other periods are stored so that sendPendingData can
            // retry them on a later run.
            if (eventCountRecord.getPeriod() != AppUsageRecord.Period.DAY) {
                storeData(eventCountRecord);
            }
        }
        return success;
    }

    @Override
    public void onCreate() {
        // Enters the foreground state as soon as the service is created, which a service started
        // through startForegroundService requires.
        showForegroundNotification();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not restarted after being killed, so a null intent only means nothing is sent.
        boolean isFlagSendImmediatelyEnabled = (intent != null) && intent.getBooleanExtra(FLAG_SEND_IMMEDIATELY, false);
        if (isFlagSendImmediatelyEnabled) {
            showForegroundNotification();
            // The work runs on its own thread because onStartCommand runs on the main thread and
            // each upload can block for up to 30 seconds. The service stops itself once sending
            // ends.
            new Thread(() -> {
                sendPendingData();
                stopForegroundNotification();
                stopSelf();
            }).start();
        }
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means a killed service is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        app.core.AnonymousDataManager.log(LOG_TAG, "onStartJob:" + jobParameters.getJobId());
        // Returning true keeps the job alive until jobFinished is called. A reschedule is
        // requested whenever sendPendingData reports any failure.
        new Thread(() -> {
            boolean jobNeedsReschedule = !sendPendingData();
            jobFinished(jobParameters, jobNeedsReschedule);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to reschedule the job; the worker thread started in
        // onStartJob is not interrupted.
        stopForegroundNotification();
        return true;
    }

    /**
     * Returns false without sending anything when no country is chosen, when the selected car has
     * no dealer id, or when the country is not allowed.
     */
    public boolean sendPendingData() {
        CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
        String serviceIdFavouriteDealer = selectedCar.getNotes();
        Country country = AvaCarApp.getChosenCountry();
        if (country == Country.Empty || serviceIdFavouriteDealer.isEmpty()) {
            return false;
        }

        boolean isAllowed = app.core.AnonymousDataManager.isAllowedInCountry();
        if (!isAllowed) {
            return false;
        }

        List<AppUsageRecord> eventCountRecords = AnonymousDataStore.getInstance().getAll();
        app.core.AnonymousDataManager.log(LOG_TAG, MessageFormat.format("sendAllRequiredPackages - send notSendData.count = {0}", eventCountRecords.size()));

        // ANDed over all stored records, so an empty store leaves it true.
        boolean success = true;
        for (AppUsageRecord eventCountRecord : eventCountRecords) {
            boolean isSent = sendData(eventCountRecord);
            if (isSent) {
                app.core.AnonymousDataManager.log(LOG_TAG, MessageFormat.format("delete notSendData after (eventPeriod={0}) success sending", eventCountRecord.getPeriod()));
                AnonymousDataStore.getInstance().delete(eventCountRecord);
            } else {
                app.core.AnonymousDataManager.log(LOG_TAG, MessageFormat.format("notSendData could not send again (eventPeriod={0})", eventCountRecord.getPeriod()));
            }
            success = success && isSent;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Seeding the timestamps before the due checks means a never-sent week or month is
        // measured from a real time rather than from zero.
        updateTimestamps(currentTimeMillis);

        // Non-short-circuit & makes all three senders and the policy check run even after an
        // earlier failure. The result is false if any of them returns false.
        return sendDailyData() & success & sendWeeklyData() & sendMonthlyData() & isSendingAllowed();
    }

    /**
     * With no period enabled this returns true, so disabled tracking does not count as a failed
     * run. Otherwise the tracking policy decides.
     */
    private boolean isSendingAllowed() {
        boolean weeklyEnabled = TrackingPolicy.isWeeklyTrackingEnabled();
        boolean dailyEnabled = TrackingPolicy.isDailyTrackingEnabled();
        boolean monthlyEnabled = TrackingPolicy.isMonthlyTrackingEnabled();
        if (weeklyEnabled || dailyEnabled || monthlyEnabled) {
            return TrackingPolicy.isTrackingAllowed(getBaseContext());
        } else {
            return true;
        }
    }

    /**
     * If a daily send happened before, missing week or month timestamps copy it. For example,
     * day=1000, week=0 and month=500 make week 1000 and leave month at 500. If no daily send ever
     * happened, both are set to the current time whatever they held.
     */
    public void updateTimestamps(long currentTimeMillis) {
        long lastMonthDataSend = AppSettings.INSTANCE.getLong("LAST_MONTH_DATA_TIMESTAMP", 0);
        long lastWeekDataSend = AppSettings.INSTANCE.getLong("LAST_WEEK_DATA_TIMESTAMP", 0);
        long lastDayDataSend = AppSettings.INSTANCE.getLong("LAST_DAY_DATA_TIMESTAMP", 0);
        if (lastDayDataSend > 0 && lastWeekDataSend == 0) {
            AppSettings.INSTANCE.setLong("LAST_WEEK_DATA_TIMESTAMP", lastDayDataSend);
        }
        if (lastDayDataSend > 0 && lastMonthDataSend == 0) {
            AppSettings.INSTANCE.setLong("LAST_MONTH_DATA_TIMESTAMP", lastDayDataSend);
        }
        if (lastDayDataSend == 0) {
            AppSettings.INSTANCE.setLong("LAST_WEEK_DATA_TIMESTAMP", currentTimeMillis);
            AppSettings.INSTANCE.setLong("LAST_MONTH_DATA_TIMESTAMP", currentTimeMillis);
        }
    }

    /**
     * Builds records for the span from the last daily send, or 0 if there was none, up to now, and
     * sends all of them even after a failure. The timestamp advances only when every record
     * succeeds, so a failed run reuses the same start next time. An empty list counts as success.
     * The daily status is reset either way.
     */
    public boolean sendDailyData() {
        boolean isSuccess = true;
        if (isDayDue()) {
            long currentTimeMillis = System.currentTimeMillis();
            long startingTimeMillis = AppSettings.INSTANCE.getLong("LAST_DAY_DATA_TIMESTAMP", 0);
            List<AppUsageRecord> trackedDataList = AnonymousDataManager.buildTrackDataList(currentTimeMillis, startingTimeMillis);
            for (AppUsageRecord usageRecord : trackedDataList) {
                isSuccess = isSuccess & sendData(usageRecord);
            }
            if (isSuccess) {
                AppSettings.INSTANCE.setLong("LAST_DAY_DATA_TIMESTAMP", System.currentTimeMillis());
            }
            AnonymousDataManager.getInstance().resetDailyStatus();
        }
        return isSuccess;
    }

    public boolean isDayDue() {
        return isDayDue(System.currentTimeMillis());
    }

    /**
     * Due whenever DateUtils.getMonthsBetween with argument 6 returns false; the weekly check
     * passes 3 and the monthly check passes 2.
     */
    public boolean isDayDue(long currentTimeMillis) {
        long lastDayDataSend = AppSettings.INSTANCE.getLong("LAST_DAY_DATA_TIMESTAMP", 0);
        return !DateUtils.getMonthsBetween(currentTimeMillis, lastDayDataSend, 6);
    }

    public boolean isWeekDue() {
        return isWeekDue(System.currentTimeMillis());
    }

    public boolean isWeekDue(long currentTimeMillis) {
        long lastEventStringDB = AppSettings.INSTANCE.getLong("LAST_WEEK_DATA_TIMESTAMP", 0);
        return !DateUtils.getMonthsBetween(currentTimeMillis, lastEventStringDB, 3);
    }

    public boolean sendWeeklyData() {
        boolean isWeekSent = true;
        if (isWeekDue()) {
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp is set before sending, so a failed weekly record is not rebuilt on the
            // next run; sendData stores it for retry instead.
            AppSettings.INSTANCE.setLong("LAST_WEEK_DATA_TIMESTAMP", currentTimeMillis);
            AppUsageRecord eventCountRecord = AnonymousDataManager.createTrackData(AppUsageRecord.Period.WEEK);
            isWeekSent = sendData(eventCountRecord);
            AnonymousDataManager.getInstance().resetWeeklyStatus();
        }
        return isWeekSent;
    }

    public boolean isMonthDue() {
        return isMonthDue(System.currentTimeMillis());
    }

    public boolean isMonthDue(long currentTimeMillis) {
        long lastEventStringDB = AppSettings.INSTANCE.getLong("LAST_MONTH_DATA_TIMESTAMP", 0);
        return !DateUtils.getMonthsBetween(currentTimeMillis, lastEventStringDB, 2);
    }

    public boolean sendMonthlyData() {

        boolean isMonthSent = true;
        if (isMonthDue()) {
            long currentTimeMillis = System.currentTimeMillis();
            // As with the weekly send, the timestamp moves before the upload, and a failed monthly
            // record is only retried from the store.
            AppSettings.INSTANCE.setLong("LAST_MONTH_DATA_TIMESTAMP", currentTimeMillis);
            AppUsageRecord eventCountRecord = AnonymousDataManager.createTrackData(AppUsageRecord.Period.MONTH);
            isMonthSent = sendData(eventCountRecord);
            AnonymousDataManager.getInstance().resetMonthlyStatus();
        }
        return isMonthSent;
    }

    private void showForegroundNotification() {
        // Below API 26, or when the NotificationManager is null, no notification is shown and
        // startForeground is not called. The notification shows the title string and an
        // indeterminate progress bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String notificationTitle = getString(R.string.load_servicepartner_progress_message);
                Notification builder = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_mapping_table)
                        .setChannelId(AvaCarNotifier.getInstance().getForegroundChannelId()).setContentTitle(notificationTitle).setProgress(1, 0, true)
                        .build();
                startForeground(FOREGROUND_NOTIFICATION_ID, builder);
                notificationManager.notify(FOREGROUND_NOTIFICATION_ID, builder);
            }
        }
    }

    private void stopForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // true also removes the notification that showForegroundNotification posted.
            stopForeground(true);
        }
    }
}
