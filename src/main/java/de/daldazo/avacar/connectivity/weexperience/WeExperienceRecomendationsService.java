/*
 * Runs a scheduled job that, while the WeExperience feature is enabled, puts up an ongoing
 * foreground notification and asks the commerce SDK for an offer. onStartJob checks the feature
 * flag, raises the notification and starts the fetch. The fetch's callback, or its no-network
 * branch, calls jobFinished, which is why onStartJob returns true. An offer becomes a user
 * notification only when no activity is running, and no path asks the scheduler to retry.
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

import de.evnodex.wecommercesdk.FetchOffersResult;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;

import app.core.AppLogger;

import app.core.NetworkUtils;

import app.core.WeCommerceUtil;


public class WeExperienceRecomendationsService extends JobService {

    /**
     * Log tag taken from the simple class name.
     */
    final private static String TAG = WeExperienceRecomendationsService.class.getSimpleName();

    /**
     * Every branch ends in jobFinished with reschedule set to false. A failed fetch, an empty
     * result or a missing network therefore waits for the next scheduled run instead of being
     * retried.
     */
    private void fetchRecommendations(final JobParameters pJobParameters) {
        AppLogger.log(TAG, "fetch Recommendations by WeExp-RecommendationService...");
        Context appContext = AvaCarApp.getInstance().getApplicationContext();
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            // All five arguments are null. The result comes back through the callback, which can
            // run after onStartJob has already returned; the job ends there.
            WeCommerceUtil.fetchOffers(null, null, null, null, null,
                    new WeCommerceCallback() {
                        @Override
                        public void onSuccess(final Object pResponse) {
                            AppLogger.log(TAG, "fetch Recommendations. On Success : " + pResponse);

                            // The cast relies on the SDK handing a FetchOffersResult to this
                            // untyped callback; a null result or a null offer skips the
                            // notification but still finishes the job.
                            final FetchOffersResult result = (FetchOffersResult) pResponse;
                            if (null != result && result.getOffer() != null) {
                                // The offer is notified only while no activity is running; with
                                // the app on screen the fetched offer is not shown by this
                                // service.
                                if (null == AvaCarApp.getInstance().getRunningActivity()) {
                                    WeCommerceUtil.notifyOffer(appContext, result.getOffer());
                                }
                            }
                            jobFinished(pJobParameters, false);
                        }

                        @Override
                        public void onError(final WeCommerceException pWeCommerceException) {
                            AppLogger.log(TAG, "fetch Recommendations. On Error : " + pWeCommerceException);
                            jobFinished(pJobParameters, false);
                        }
                    });
        } else {
            AppLogger.log(TAG, "No internet to fetch Recommendations...");
            jobFinished(pJobParameters, false);
        }
    }

    /**
     * Only Android O and later get the foreground notification; on older versions the job runs
     * without one. The same id goes to startForeground and to notify, so both refer to one
     * notification.
     */
    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Context context = AvaCarApp.getInstance();
            NotificationManager mNotifyManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != mNotifyManager) {
                // setProgress(1, 0, true) shows an indeterminate progress bar, since the fetch
                // reports no progress.
                final Notification.Builder builder = new Notification.Builder(getApplicationContext())
                        .setStyle(new Notification.BigTextStyle())
                        .setLargeIcon(BitmapFactory.decodeResource(AvaCarApp.getInstance().getResources(),
                                R.mipmap.ic_launcher))
                        .setSmallIcon(R.drawable.wex_dialogue)
                        .setChannelId(AvaCarNotifier.getInstance().getForegroundChannelId())
                        .setContentTitle(getString(R.string.wxp_searching_offers))
                        .setContentText(getString(R.string.wxp_active_wex))
                        .setProgress(1, 0, true);

                final Notification notify = builder.build();
                // These flags keep the notification ongoing and stop the user from clearing it
                // while the job runs.
                notify.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                startForeground(873, notify);
                mNotifyManager.notify(873, notify);
            }
        }
    }

    @Override
    public void onCreate() {
        // Raising it here as well puts the service in the foreground as soon as it is created,
        // before any job has started.
        showForegroundNotification();
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters pJobParameters) {
        if (WeCommerceUtil.isWxpEnabled()) {
            showForegroundNotification();
            fetchRecommendations(pJobParameters);
            // true holds the job open until the fetch calls jobFinished.
            return true;
        }
        // false tells the scheduler the job is already done.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters pJobParameters) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }


}
