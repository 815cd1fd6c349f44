/*
 * Keeps the local service partner table in step with the backend and records when each country was
 * last synced. The static methods decide whether an update is due, seed the table through a
 * partner sync, and run the delta update. That update fetches partners changed after a timestamp,
 * upserts or deletes each one, may notify about cars without a matching partner, and then stamps
 * the sync time. As a JobService it runs that update on a worker thread for all countries, shown
 * as a foreground notification on Android O and later.
 */
package de.daldazo.avacar.backend_integration.servicepartner;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.AdditionalUrlException;
import app.core.AppLogger;
import app.core.MapUtils;
import app.core.NetworkUtils;
import app.core.PartnerSync;
import app.core.ServicePartnerLoader;

public class ServicePartnerUpdateService extends JobService {

    private final static String TAG = ServicePartnerUpdateService.class.getSimpleName();

    /**
     * Due once more than four days have passed: a stored time T is due when now exceeds T +
     * 345,600,000 ms. A country with no stored time falls back to the database's per-country
     * update time.
     */
    public static boolean isUpdateDue() {
        Country country = AvaCarApp.getChosenCountry();
        return getLastUpdateTime(country.getIso3Code()) + TimeUnit.DAYS.toMillis(4) < System.currentTimeMillis();

    }

    /**
     * Skips only when the loaded flag is set and partners already exist, so an empty table reloads
     * even with the flag set. On AdditionalUrlException the table is wiped and the flag cleared,
     * so the next call tries again.
     */
    public static void loadFromJsonIfNeeded() {
        boolean needToLoad = AvaCarDatabase.getInstance().getServicePartnerDao().countPartners() == 0;

        if (AppSettings.INSTANCE.getBoolean("SERVICE_PARTNER_FROM_JSON_LOADED11", false) && !needToLoad) {
            return;
        }

        try {
            PartnerSync.syncPartners();
            AppSettings.INSTANCE.setFlag("SERVICE_PARTNER_FROM_JSON_LOADED11", true);
        } catch (AdditionalUrlException ignored) {
            AvaCarDatabase.getInstance().getServicePartnerDao().deleteAllPartners();
            AppSettings.INSTANCE.setFlag("SERVICE_PARTNER_FROM_JSON_LOADED11", false);
        }
    }

    /**
     * Global sync time; when no value is stored, the partner table's last update timestamp is used
     * instead.
     */
    public static long getLastUpdateTime() {
        return AppSettings.INSTANCE.getLong("SERVICE_PARTNER_UPDATE_TIMESTAMP", AvaCarDatabase.getInstance().getServicePartnerDao().getLastUpdateTimestamp());
    }

    /**
     * The per-country key is the global key with the ISO code appended, the same key
     * updateServicePartners writes.
     */
    public static long getLastUpdateTime(String untranslatedCountryIsoCode) {
        return AppSettings.INSTANCE.getLong("SERVICE_PARTNER_UPDATE_TIMESTAMP" + untranslatedCountryIsoCode,
                AvaCarDatabase.getInstance().getServicePartnerDao().getLastUpdateForCountry(untranslatedCountryIsoCode));
    }

    public static boolean updateServicePartners(long deltaLoad, String isoCountryCode) {
        AppLogger.debug(TAG, "ServicePartnerUpdate invoked.");
        long startTime = System.currentTimeMillis();

        String response = AvaCarApp.getInstance().getProfileStore().getServicePartnerUpdatedAfter(deltaLoad, isoCountryCode);

        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are logged as minutes, e.g. 90,000 ms logs 1.5.
        AppLogger.debug(TAG, "ServicePartnerUpdate response after " + (((double) (endTime - startTime)) / 1000 / 60) + " min.");

        Map<ServicePartner, Boolean> updatesMap = ServicePartnerLoader.parsePartnerMap(response);
        // Success means a non-empty response, not a parsed partner count, so a response that
        // parses to no entries still moves the sync time forward.
        boolean receivedPartners = !TextUtils.isEmpty(response);

        for (ServicePartner servicePartner : updatesMap.keySet()) {
            ServicePartner partner = AvaCarDatabase.getInstance()
                    .getServicePartnerDao()
                    .findByUniqueKey(servicePartner.getUniqueKey());
            // The map value flags removal: true deletes the stored partner, while false or missing
            // inserts or updates. Copying the stored id onto the parsed partner makes update hit
            // the existing row instead of inserting a duplicate.
            if (!MapUtils.getValueOrDefault(updatesMap, servicePartner, false)) {
                if (partner != null) {
                    servicePartner.setId(partner.getId());
                    AvaCarDatabase.getInstance().getServicePartnerDao().update(servicePartner);
                } else {
                    AvaCarDatabase.getInstance().getServicePartnerDao().insert(servicePartner);
                }
            } else {
                if (partner != null) {
                    AvaCarDatabase.getInstance().getServicePartnerDao().delete(partner);
                }
            }
        }

        // A car counts as eligible when its notes match no partner's unique key. The notification
        // goes out only if such a car exists and no trip is stored, and it names the first such
        // car.
        if (AvaCarApp.isServicePartnerChosen()) {
            List<CarData> eligibleCars = new ArrayList<>();
            for (CarData car : AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles()) {
                ServicePartner partner = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(car.getNotes());
                if (partner == null) {
                    eligibleCars.add(car);
                }
            }

            if (eligibleCars.size() > 0 && AvaCarDatabase.getInstance().getTripDao().getAll().size() <= 0) {
                AvaCarNotifier.getInstance().showServicePartnerNotification(eligibleCars.get(0).getId());
            }
        }

        AppLogger.debug(TAG, "ServicePartnerUpdate terminated with " + updatesMap.size());
        if (receivedPartners) {
            // A null code is treated like the empty one: an all-country sync that stamps every
            // available country and the global key with one shared time, so per-country checks in
            // isUpdateDue see it too.
            if (isoCountryCode == null) {
                isoCountryCode = "";
            }

            if (isoCountryCode.isEmpty()) {
                long currentTime = System.currentTimeMillis();

                // while updating the partners for all countries, update the lastUpdateTime for all the countries
                for (Country country : Country.getAvailableCountries()) {
                    AppSettings.INSTANCE.setLong("SERVICE_PARTNER_UPDATE_TIMESTAMP" + country.getIso3Code(), currentTime);
                }

                AppSettings.INSTANCE.setLong("SERVICE_PARTNER_UPDATE_TIMESTAMP", currentTime);
            } else {
                AppSettings.INSTANCE.setLong("SERVICE_PARTNER_UPDATE_TIMESTAMP" + isoCountryCode, System.currentTimeMillis());
            }
        }

        return receivedPartners;
    }

    /**
     * Checks stop at the first false, so login and network are queried only when an update is due.
     */
    public static boolean canUpdate() {
        return isUpdateDue()
                && AvaCarApp.getInstance().getUserSession().isLoggedIn()
                && NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance());
    }

    @Override
    public void onCreate() {
        // From Android O the job shows a foreground notification with an indeterminate progress
        // bar while partners load. notify reuses the startForeground id, so it updates that
        // notification and does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                Notification notification;
                final int foregroundId = 8413694;

                notification = new Notification.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_mapping_table)
                        .setChannelId(AvaCarNotifier.getInstance().getForegroundChannelId())
                        .setContentTitle(getString(R.string.load_servicepartner_progress_message))
                        .setProgress(1, 0, true)
                        .build();

                startForeground(foregroundId, notification);
                mNotificationManager.notify(foregroundId, notification);

            }
        }
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        // JobService callbacks run on the main thread, so the fetch and database work move to a
        // new thread. Returning true tells the scheduler the job is still running until
        // jobFinished, which passes false so the job is not rescheduled.
        new Thread(() -> {
            // The delta point comes from the database, not the settings key, and the null country
            // selects the all-country stamping path.
            long lastUpdateTime = AvaCarDatabase.getInstance().getServicePartnerDao().getLastUpdateTimestamp();

            updateServicePartners(lastUpdateTime, null);

            jobFinished(jobParameters, false);
        }).start();

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to reschedule the stopped job; on O and later the
        // foreground notification is removed as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        return true;
    }
}
