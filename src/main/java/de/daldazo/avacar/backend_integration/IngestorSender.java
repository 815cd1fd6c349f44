/*
 * Sends a device-info payload for the selected car to the ingestor backend whenever a tracked trip
 * is paused. After register() adds the singleton as a trip listener, onTripPaused calls
 * performUpdate(0). performUpdate returns at once when the device is offline; otherwise it runs a
 * SendIngestorTask on the app executor, which calls sendIngestorData off the main thread.
 * sendIngestorData needs a logged-in session, builds JSON through BackendJsonBuilder, posts it
 * through the profile store and folds the HTTP outcome into its boolean result.
 */
package de.daldazo.avacar.backend_integration;

import android.os.AsyncTask;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;

import okhttp3.ResponseBody;
import retrofit2.Response;
import app.core.CarProfileManager;
import app.core.AppLogger;
import app.core.NetworkUtils;
import app.core.TripListener;
import app.core.VehicleTripTracker;

import org.json.JSONException;

public class IngestorSender implements TripListener {

    private static final String logTag = "grFIzsPQby";
    private static IngestorSender instance = null;

    private IngestorSender() {
    }

    public static IngestorSender getInstance() {
        if (instance == null) {
            instance = new IngestorSender();
        }

        return instance;
    }

    /**
     * Returns true for any successful HTTP status, even when the body is empty; the body length
     * only chooses which log line is written. The try/catch keeps a failing log call, as on a null
     * response, from escaping to the caller.
     */
    private boolean logIngestorResult(Response<ResponseBody> response, String input) {

        boolean success = response != null && response.isSuccessful();

        if (success && response.body() != null && response.body().contentLength() > 0) {
            AppLogger.log(logTag, "Ingestor Data successfully send. ");
        } else {
            try {
                AppLogger.log(logTag, "Ingestor Data not send successfully. Response: " + response.code() + " | " + response.body());
            } catch (Exception ex) {
                AppLogger.log(ex);
            }
        }

        return success;
    }

    /**
     * Result is false when no user is logged in or the JSON cannot be built, and otherwise comes
     * from logIngestorResult. A JSON failure leaves input null, so nothing is sent and false is
     * returned; an empty payload is also not sent, but the result then stays true.
     */
    public boolean sendIngestorData(int runtime) {
        boolean success = AvaCarApp.getInstance().getUserSession().isLoggedIn();
        if (success) {
            String input = null;
            try {
                input = BackendJsonBuilder.getInstance().buildDeviceInfoJson(CarProfileManager.getInstance().getSelectedCar(), runtime);
                success = true;
            } catch (JSONException e) {
                AppLogger.log(e);
                success = false;
            }

            if (input != null && !input.isEmpty()) {
                AppLogger.log(logTag, "Ingestor Input:  " + input);
                // The call returns the Response directly, so this method waits for the request to
                // complete, which is why it is run from SendIngestorTask rather than the main
                // thread.
                Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().sendIngestor(input);
                success &= logIngestorResult(response, input);
            }
        }
        return success;
    }

    public void register() {
        VehicleTripTracker.getInstance().addListener(this);
    }

    public void performUpdate(int runtime) {
        AppLogger.log(logTag, "performUpdate invoked");
        // When offline the send is skipped entirely; nothing is queued for a later retry.
        if (!NetworkUtils.isOnline(AvaCarApp.getInstance())) {
            return;
        }
        SendIngestorTask sendIngestorTask = new SendIngestorTask(runtime);
        sendIngestorTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
    }

    @Override
    public void onTripStarted(Trip trip) {
    }

    @Override
    public void onTripFinished(Trip trip) {
    }

    @Override
    public void onTripPaused(Trip trip) {
        // Only the pause event triggers a send, always with runtime 0; every other trip event is
        // ignored.
        performUpdate(0);
    }

    @Override
    public void onTripResumed(Trip trip) {
    }

    @Override
    public void onTripSaved(Trip trip) {
    }

    @Override
    public void onParkingSaved(Trip lastTrip, CarLocation carLocation) {

    }

    /**
     * Carries the runtime into the background send and only logs the outcome; nothing is reported
     * back to the UI or the caller.
     */
    private class SendIngestorTask extends AsyncTask<Void, Void, Void> {
        int runtime;

        SendIngestorTask(int runtime) {
            this.runtime = runtime;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            boolean success = sendIngestorData(runtime);
            AppLogger.log(logTag, "sendIngestorData: " + (success ? "Succcess" : "failure"));
            return null;
        }
    }
}
