/*
 * Uploads the locally stored service settings of each vehicle and stores the backend's reply.
 * sendPendingSettings does the work and is also called directly by ConnectivitySettingsReceiver.
 * When run as a job, onStartJob runs it on a low-priority thread, but only if the user is logged
 * in and settings exist. Before that, on Android O and later, onCreate shows an ongoing progress
 * notification.
 */
package de.daldazo.avacar.backend_integration;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

import app.core.AppLogger;
import app.core.LogSettings;

public class BackendSettingsSendService extends JobService {
    private static final String TAG = BackendSettingsSendService.class.getSimpleName();

    /**
     * Send the pending service settings to the backend
     */
    public static boolean sendPendingSettings() {
        List<CarData> cars = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles();
        for (CarData carData : cars) {
            // A vehicle is skipped without a backend call when its model name is null, empty or
            // not exactly 17 characters, such as a 16-character name, or when it has no stored
            // settings.
            if (carData.getModelName() == null || carData.getModelName().isEmpty()) {
                continue;
            }
            if (carData.getModelName().length() != 17) {
                continue;
            }
            List<LogSettings> settings = AvaCarDatabase.getInstance().getLogSettingsDao().findByCarId(carData.getId());
            if (settings.isEmpty()) {
                continue;
            }
            String json = BackendJsonBuilder.settingsToJson(settings);

            AppLogger.log(TAG, "AutomaticServiceLead BackupSettings sending json: " + json);
            // The backend reply replaces json; when it is null nothing is written, so the local
            // settings stay as they were.
            json = AvaCarApp.getInstance().getProfileStore().createOrUpdateSettingsSync(carData.getModelName(), json);
            AppLogger.log(TAG, "AutomaticServiceLead BackupSettings json received: " + json);

            if (json != null) {
                // Each setting parsed from the reply is stored for this vehicle with the current
                // time and marked as sent; a reply that fails to parse yields no rows.
                for (LogSettings setting : BackendSettingsParser.parseSettings(json)) {
                    setting.setVehicleId(carData.getId());
                    setting.setTimestamp(System.currentTimeMillis());
                    setting.setWasSendToBackend(true);
                    AvaCarDatabase.getInstance().getLogSettingsDao().insertOrUpdate(setting);
                    AppLogger.log(TAG, "AutomaticServiceLead settings sent to backend");
                }
            }
        }
        // This is always true, whatever happened for each vehicle, so onStartJob never asks for a
        // reschedule.
        return true;
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //noinspection ConstantConditions,AndroidLintDeprecation
            NotificationManager notificationManager = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                Notification notification = new Notification.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_mapping_table)
                        .setChannelId(AvaCarNotifier.getInstance().getForegroundChannelId())
                        .setContentTitle(getString(R.string.backup_progress_message))
                        .setProgress(1, 0, true)
                        .build();
                // The same number is the job id that scheduleOrSend uses when scheduling this
                // service, and here it also serves as the notification id.
                startForeground(6410135, notification);
                notificationManager.notify(6410135, notification);
            }
        }
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // The work runs off the main thread; returning true tells the scheduler the job continues
        // until jobFinished is called, which each branch does.
        Thread thread = new Thread(() -> {
            if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                List<LogSettings> serviceSettings = AvaCarDatabase.getInstance().getLogSettingsDao().findAll();
                if (serviceSettings.isEmpty()) {
                    jobFinished(jobParameters, false);
                } else {
                    jobFinished(jobParameters, !sendPendingSettings());
                }
            } else {
                jobFinished(jobParameters, false);
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returning true below asks the scheduler to reschedule the stopped job.
            stopForeground(true);
        }
        return true;
    }
}
