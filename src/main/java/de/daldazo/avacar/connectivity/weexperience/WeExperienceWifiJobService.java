/*
 * Uploads stored trips to the commerce SDK as route data, one trip per run, as a scheduled job
 * with a foreground notification. When the feature is enabled, onStartJob moves sendTripData onto
 * a new thread. sendTripData takes the selected car's oldest unsent trip, checks that it can be
 * queued and has a positive normalized id, then sends its payload. Each run ends in jobFinished
 * and asks for a reschedule whenever trips may remain, so repeated runs work through the backlog.
 * stopService is called on each exit path of sendTripData.
 */
package de.daldazo.avacar.connectivity.weexperience;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import java.util.HashMap;

import app.core.CarProfileManager;

import app.core.AppLogger;

import app.core.SessionManager;

import app.core.SmoothDriveSnapper;

import app.core.AddressDao;

import app.core.WeCommerceUtil;


public class WeExperienceWifiJobService extends JobService {
    /**
     * Used as the log tag.
     */
    private static final String SERVICE_NAME = "WeCommerce";

    /**
     * On O and later, stopForeground(true) drops the foreground state and removes its
     * notification; below O there is no foreground state, so the service stops itself instead.
     */
    private void stopService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
    }

    private void sendTripData(final JobParameters jobParameters) {
        AppLogger.log(SERVICE_NAME, "Send RouteData...");
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Taking the oldest trip first makes uploads follow trip age across runs.
        final Trip trip = AddressDao.getInstance().getOldestUnsentTrip(car);

        // No unsent trip left: the job finishes without a reschedule, which ends the run chain.
        if (trip == null) {
            AppLogger.log(SERVICE_NAME, "No more unsent trips -> stop Service!");
            stopService();
            jobFinished(jobParameters, false);
        } else {
            // A false result means the trip is not fully restored; the reschedule lets a later run
            // try the same trip again, since it stays the oldest unsent one.
            if (SessionManager.getInstance().queueTrip(trip)) {
                // A normalized id of 0 or less means, as the log says, the trip has no
                // measurements, so it is marked sent without any request.
                if (SmoothDriveSnapper.getInstance().normalizeTripId(trip.getId()) > 0) {
                    AppLogger.log(SERVICE_NAME, "Sending Trip with id: " + trip.getId());
                    HashMap paramMap = WeCommerceUtil.buildTripPayload(trip);
                    AppLogger.log(SERVICE_NAME, "RouteData: " + paramMap);

                    // The request is asynchronous, and the job stays open until one of the
                    // callbacks calls jobFinished.
                    WeCommerceManager.getInstance().sendRouteDataRequest(AvaCarApp.getInstance().getSessionToken(),
                            String.valueOf(trip.getVehicleId()), paramMap, new WeCommerceCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean pResponse) {
                                    AppLogger.log(SERVICE_NAME, "SendTrip onSuccess: " + pResponse);
                                    // Only a true response marks the trip uploaded. On false it
                                    // stays unsent, and the reschedule below makes the next run
                                    // pick it up again.
                                    if (pResponse) {
                                        trip.setUploaded(true);
                                        AddressDao.getInstance().update(trip);
                                    }
                                    stopService();
                                    // The reschedule follows success too, so the next run moves on
                                    // to the next oldest trip.
                                    jobFinished(jobParameters, true);
                                }

                                @Override
                                public void onError(WeCommerceException pWeCommerceException) {
                                    AppLogger.log(SERVICE_NAME, "SendTrip onError: " + pWeCommerceException + "\n -> Cancel the Service!");
                                    stopService();
                                    // On an error no reschedule is requested; the trip stays
                                    // unsent and this chain of runs stops here.
                                    jobFinished(jobParameters, false);
                                }
                            });
                } else {
                    AppLogger.log(SERVICE_NAME, "trip does not have any measurements, mark as sent and reschedule!");
                    stopService();
                    // Marking the trip before finishing stops the next run from picking the same
                    // empty trip again and again.
                    trip.setUploaded(true);
                    AddressDao.getInstance().update(trip);
                    jobFinished(jobParameters, true);
                }
            } else {
                AppLogger.log(SERVICE_NAME, "trip not completely restored! Wait & reschedule!");
                stopService();
                jobFinished(jobParameters, true);
            }
        }
    }

    /**
     * Same pattern as the recommendation service, with its own texts and its own notification id,
     * so notify here does not replace that service's notification.
     */
    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Context context = AvaCarApp.getInstance();
            NotificationManager mNotifyManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != mNotifyManager) {
                final Notification.Builder builder = new Notification.Builder(getApplicationContext())
                        .setStyle(new Notification.BigTextStyle())
                        .setLargeIcon(BitmapFactory.decodeResource(AvaCarApp.getInstance().getResources(),
                                R.mipmap.ic_launcher))
                        .setSmallIcon(R.drawable.wex_dialogue)
                        .setChannelId(AvaCarNotifier.getInstance().getForegroundChannelId())
                        .setContentTitle(getString(R.string.wxp_optimizing_offers))
                        .setContentText(getString(R.string.wxp_smart_wex))
                        .setProgress(1, 0, true);

                final Notification notify = builder.build();
                notify.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                startForeground(91054, notify);
                mNotifyManager.notify(91054, notify);
            }
        }
    }

    @Override
    public void onCreate() {
        showForegroundNotification();
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters pJobParameters) {
        if (WeCommerceUtil.isWxpEnabled()) {
            showForegroundNotification();
            // Work moves off the thread that called onStartJob, which for JobService is the main
            // thread, because the trip lookup and payload building run synchronously.
            new Thread(() -> sendTripData(pJobParameters)).start();
            return true;
        }
        // With the feature disabled, the foreground state raised in onCreate is dropped before the
        // job reports it is done.
        stopService();
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters pJobParameters) {
        AppLogger.log(SERVICE_NAME, "onStopJob");
        stopService();
        // Returning true asks the scheduler to run the interrupted job again.
        return true;
    }
}
