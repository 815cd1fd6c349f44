/*
 * saveSetting stores a setting, registers for connectivity broadcasts and queues a delayed start
 * of ScheduleTask; onReceive starts the same task when ConnectivityUtils reports the device
 * online. The task calls scheduleOrSend(true), which, when logged in with settings stored,
 * schedules BackendSettingsSendService as a job and unregisters the receiver. start registers the
 * receiver only if settings are already stored and adds this shared instance as a session state
 * listener, whose onReset refills the local settings of every vehicle.
 */
package de.daldazo.avacar.backend_integration;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AuthStateActions;
import app.core.ConnectivityUtils;
import app.core.JobUtils;
import app.core.LogSettingsDao;
import app.core.AppLogger;
import app.core.StateListener;
import app.core.LogSettings;
import app.core.VehicleDao;

/**
 * Watches connectivity changes and synchronizes the automatic service lead settings with the backend.
 */
public class ConnectivitySettingsReceiver extends BroadcastReceiver implements StateListener {
    private static final String TAG = ConnectivitySettingsReceiver.class.getSimpleName();

    /**
     * It is created eagerly in the static block; with the private constructor this is the only
     * instance, reached through getInstance.
     */
    private static ConnectivitySettingsReceiver INSTANCE;

    static {
        INSTANCE = new ConnectivitySettingsReceiver();
    }

    /**
     * Holds the last task started; startScheduleTask keeps it while it has not finished.
     */
    private ScheduleTask scheduleTask;

    /**
     * A java.util.Timer runs all queued delayed starts in order on its one background thread.
     */
    private final Timer saveTimer = new Timer();

    private ConnectivitySettingsReceiver() {
    }

    public static ConnectivitySettingsReceiver getInstance() {
        return INSTANCE;
    }

    /**
     * Registers for connectivity-change broadcasts on the application context; both start and
     * every saveSetting call this.
     */
    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AvaCarApp.getInstance().getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReset() {
        // Reloads the settings of every vehicle from the backend and stores them
        for (CarData car : VehicleDao.getVehicleDao().getVehicleList()) {
            List<LogSettings> settings = loadSettings(car);
            // A vehicle with an invalid model name or no backend reply contributes an empty array.
            LogSettingsDao.getInstance().insertOrUpdateAll(settings.toArray(new LogSettings[settings.size()]));
        }
    }

    @Override
    public void onSelect() {
        // Reset the PDU consent popup flag
        AppSettings.INSTANCE.setFlag("PDU_CONSENT_POPUP_SHOWN", false);
    }

    /**
     * Start a background task that schedules the settings job.
     */
    public void startScheduleTask() {
        // A new task starts only when none exists or the previous one has finished, so a start
        // that arrives while a task is still pending or running is dropped.
        if (scheduleTask == null || scheduleTask.getStatus() == AsyncTask.Status.FINISHED) {
            scheduleTask = new ScheduleTask();
            scheduleTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
        }
    }

    @Override
    public void onRefresh() {
        AuthStateActions.logout(this);
    }

    /**
     * Load all settings from the backend server
     */
    public List<LogSettings> loadSettings(CarData carData) {
        List<LogSettings> settings = new ArrayList<>();
        // Returns an empty list without contacting the backend when the model name is null, empty
        // or not 17 characters, such as a 3-character name.
        if (carData.getModelName() == null || carData.getModelName().isEmpty()) {
            return settings;
        }
        if (carData.getModelName().length() != 17) {
            return settings;
        }
        String json = AvaCarApp.getInstance().getProfileStore().getSettingsSync(carData.getModelName());
        AppLogger.log(TAG, "AutomaticServiceLead LoadSettings json received: " + json);
        // A null or empty reply also yields an empty list; a reply that is not valid settings JSON
        // yields whatever the parser salvaged.
        if (json != null && !json.isEmpty()) {
            settings = BackendSettingsParser.parseSettings(json);
            AppLogger.log(TAG, "AutomaticServiceLead settings received from backend");
        }
        return settings;
    }

    /**
     * Start receiving the settings
     */
    public void start() {
        List<LogSettings> serviceSettings = AvaCarDatabase.getInstance().getLogSettingsDao().findAll();
        // With nothing stored there is nothing to send, so connectivity changes are not watched
        // until saveSetting registers the receiver.
        if (!serviceSettings.isEmpty()) {
            // Register receiver for sending
            registerReceiver2();
        }
        AvaCarApp.getInstance().getUserSession().registerStateListener(this);
    }

    @Override
    public void onResult(net.openid.appauth.AuthorizationException authResult) {
        AuthStateActions.updateState(this, authResult);
    }

    /**
     * Save a setting and start the schedule task after 30 seconds
     */
    public void saveSetting(LogSettings setting) {
        AvaCarDatabase.getInstance().getLogSettingsDao().insertOrUpdate(setting);
        registerReceiver2();
        // Each call queues its own delayed start on the shared Timer, so repeated saves queue repeated
        // delayed starts. Those that overlap a running task are dropped by startScheduleTask.
        saveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startScheduleTask();
            }
        }, 30000); // 30 seconds
    }

    /**
     * Schedule the settings or send them
     */
    public void scheduleOrSend(boolean schedule) {
        // Nothing happens when logged out or when no settings are stored; the receiver then stays
        // registered and retries on the next connectivity change.
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            List<LogSettings> serviceSettings = AvaCarDatabase.getInstance().getLogSettingsDao().findAll();
            if (!serviceSettings.isEmpty()) {
                if (schedule) {
                    Context context = AvaCarApp.getInstance().getApplicationContext();
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    // When JobUtils reports a job with this id already scheduled, no new job is
                    // submitted.
                    boolean isJobScheduled = JobUtils.isJobScheduled(jobScheduler, 6410135);
                    if (!isJobScheduled) {
                        ComponentName componentName = new ComponentName(context, BackendSettingsSendService.class);
                        JobInfo.Builder builder = new JobInfo.Builder(6410135, componentName);
                        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                        jobScheduler.schedule(builder.build());
                        AppLogger.log(TAG, "scheduled");
                    }
                } else {
                    // With schedule false the upload runs on the calling thread instead of as a
                    // job.
                    BackendSettingsSendService.sendPendingSettings();
                }

                // After scheduling or sending, the receiver is unregistered; the exception from
                // unregistering a receiver that is not registered is swallowed.
                try {
                    AvaCarApp.getInstance().getApplicationContext().unregisterReceiver(this);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onStart2() {
        AuthStateActions.persistState(this);
    }

    @Override
    public void onClose() {
        AuthStateActions.invalidateState(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only when ConnectivityUtils reports the device online does a broadcast start the task;
        // others are ignored.
        boolean isOnline = ConnectivityUtils.isOnline(context);
        if (isOnline) {
            startScheduleTask();
        }
    }

    @Override
    public void onOpen() {
        AuthStateActions.clearSession(this);
    }

    @Override
    public void onCancel() {
        AuthStateActions.refreshToken(this);
    }

    private class ScheduleTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            scheduleOrSend(true);
            return null;
        }
    }
}
