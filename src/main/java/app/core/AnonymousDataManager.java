/*
 * Sends one-time anonymous usage records for three milestones: data-plug status, a chosen service
 * partner and registration. Each init method is synchronized and checks its own persisted flag
 * first, so after the flag is set later calls return true without sending. Otherwise it requires
 * the chosen country to be in the rollout list, builds a record for its period and checks that
 * milestone's condition on the record. Only then does it set the flag and send.
 */
package app.core;

import retrofit2.Response;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataJobService;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;

import java.io.IOException;

import okhttp3.ResponseBody;

public class AnonymousDataManager {

    public interface Condition {
        boolean check();
    }

    // Logs the message and evaluates the condition on a background thread.
    public static void logAndRun(Condition condition, String tag, String message) {
        log(tag, message);
        // The boolean from check() is discarded and the caller does not wait for the thread.
        new Thread(condition::check).start();
    }

    public static synchronized boolean initDataPlug() {
        // True here means the record was already handled, not that a send just succeeded.
        if (AppSettings.INSTANCE.getBoolean2("anonymous_data_plug", false)) {
            return true;
        }
        if (!isAllowedInCountry()) {
            return false;
        }
        AppUsageRecord createRecord = de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataManager.createTrackData(AppUsageRecord.Period.INIT_DATA_PLUG);
        if (!createRecord.isDpStatus()) {
            return false;
        }
        // The flag is stored before sending, so if sendData returns false these methods will not
        // try again.
        AppSettings.INSTANCE.setFlag("anonymous_data_plug", true);
        return AnonymousDataJobService.sendData(createRecord);
    }

    public static synchronized boolean initServicePartner() {
        if (AppSettings.INSTANCE.getBoolean2("anonymous_initial_service_partner", false)) {
            return true;
        }
        if (!isAllowedInCountry()) {
            return false;
        }
        AppUsageRecord createRecord = de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataManager.createTrackData(AppUsageRecord.Period.INIT_SERVICE_PARTNER);
        if (!createRecord.hasFavouriteDealer()) {
            return false;
        }
        AppSettings.INSTANCE.setFlag("anonymous_initial_service_partner", true);
        return AnonymousDataJobService.sendData(createRecord);
    }

    public static synchronized boolean initRegistered() {
        boolean alreadyRegistered = AppSettings.INSTANCE.getBoolean2("anonymous_registered", false);
        boolean isLoggedIn = AvaCarApp.getInstance().getUserSession().isLoggedIn();
        // A logged-out user and an already-sent record both fall through to return true.
        if (!alreadyRegistered && isLoggedIn) {
            if (!isAllowedInCountry()) {
                return false;
            }
            AppUsageRecord createRecord = de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataManager.createTrackData(AppUsageRecord.Period.INIT_REGISTERED);
            if (!createRecord.isRegStatus()) {
                return false;
            }
            AppSettings.INSTANCE.setFlag("anonymous_registered", true);
            return AnonymousDataJobService.sendData(createRecord);
        }
        return true;
    }

    public static void log(String tag, String message) {
        AppLogger.log(tag, "AnonymousTracking -> " + message);
    }

    public static boolean isAllowedInCountry() {
        Country chosenCountry = AvaCarApp.getChosenCountry();
        // A failed response or a null body is treated as a country that is not allowed.
        Response<?> apiResponse = AvaCarApp.getInstance().getProfileStore().getRolloutMarkets("5769c3f84b914abe165ab3b2cbd98898");
        try {
            if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                // Reading the body can throw IOException, which is logged and also yields false.
                if (AnonymousDataJobService.isCountryInList(chosenCountry, ((ResponseBody) apiResponse.body()).string())) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (IOException e) {
            AppLogger.log(e);
            return false;
        }
    }
}
