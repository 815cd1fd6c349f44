/*
 * Turns a carport API response into stored data off the main thread, then reports back on the main
 * thread. doInBackground parses the JSON body of the first Response, replaces the vehicle's stored
 * carport row and inserts its option-code details. On failure it records an error string resource
 * instead. onPostExecute then calls onFinished, followed by either onSuccess with the parsed
 * carport or onError with that resource. The vehicle is only read, for its id and for the lookup,
 * once a response has succeeded.
 */
package app.core;

import retrofit2.Response;

import android.os.AsyncTask;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.vehicle_management.MyVolkswagenFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarportLoadTask extends AsyncTask<Response, Void, Boolean> {

    /**
     * Log output is tagged with the MyVolkswagenFragment class name, not with this class's name.
     */
    private static final String TAG = MyVolkswagenFragment.class.getSimpleName();
    private final Callback                    callback;
    private final de.daldazo.avacar.model.car.CarData                vehicle;
    /**
     * Stays -1 until a failure branch sets it. Every path that returns false sets it first, so
     * onError never receives the -1.
     */
    private       int                         errorStringRes = -1;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs on the main
     * thread after doInBackground finishes.
     */
    private       de.daldazo.avacar.model.car.CarportData          carport        = null;

    public CarportLoadTask(Callback callback, de.daldazo.avacar.model.car.CarData vehicle) {
        this.callback = callback;
        this.vehicle = vehicle;
    }

    @Override
    protected Boolean doInBackground(Response... apiResult) {
        if (apiResult != null && apiResult.length != 0) {
            Response response = apiResult[0];
            if (response != null && response.isSuccessful()) {
                // Retrieve body
                String body = ResponseHelper.responseToString(response);
                try {
                    JSONObject carportJson = new JSONObject(body);

                    carport = CarInfoUtils.parseCar(carportJson, vehicle.getId());

                    // delete old carport data
                    de.daldazo.avacar.model.car.CarportData carportFromDb = AvaCarDatabase.getInstance().getCarportDao().findCarport(vehicle);

                    // The stored carport for this vehicle is removed before the new one is
                    // inserted, so the old row is gone before the new data is written.
                    if (carportFromDb != null) {
                        AppLogger.d(TAG, "delete old carport data");
                        AvaCarDatabase.getInstance().getCarportDao().deleteCarport(carportFromDb);
                    }

                    // save carport data in db
                    AvaCarDatabase.getInstance().getCarportDao().insertCarport(carport);

                    // save carport details in db
                    List<de.daldazo.avacar.model.car.CarDetails> details = CarInfoUtils.parseOptionCodes(carportJson, carport);
                    for (de.daldazo.avacar.model.car.CarDetails temp : details) {
                        AvaCarDatabase.getInstance().getPrCodeDao().insertIgnore(temp);
                    }

                    AppLogger.d(TAG, "carportData retrieved ");
                    return true;
                } catch (JSONException e) {
                    // A parse failure falls through to the final return false with this message
                    // set.
                    errorStringRes = R.string.carport_error_parsing;
                    AppLogger.e(TAG, "Exception parsing carport Json: " + e);
                }

            } else {
                errorStringRes = R.string.carport_error_loading_vehicle_data;
                // Without a response, the log shows "no response" instead of an HTTP status code.
                String code = response != null ? "" + response.code() : "no response";
                AppLogger.d(TAG, "Error on loading carport code: " + code);
                return false;
            }
        } else {
            errorStringRes = R.string.carport_error_loading_vehicle_data;
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // onFinished runs before either outcome callback, on success and on error alike.
        callback.onFinished();
        if (success) {
            callback.onSuccess(carport);
        } else {
            callback.onError(errorStringRes);
        }
    }

    public interface Callback {
        /**
         * Called when the carport has been retrieved and stored with success
         */
        void onSuccess(de.daldazo.avacar.model.car.CarportData carport);

        /**
         * Called when an error has occurred
         */
        void onError(int stringRes);

        /**
         * Called when running the task has finished, whether with success or with error
         */
        void onFinished();
    }
}
