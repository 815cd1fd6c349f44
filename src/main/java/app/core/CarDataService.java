package app.core;

import com.google.gson.GsonBuilder;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.pdu.model.CarData;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Sends collected car data to the backend's ingestor (synchronously, as JSON). */
public final class CarDataService {
    private CarDataService() {
    }

    public static Response<ResponseBody> sendCarData(CarData carData) {
        String json = new GsonBuilder().create().toJson(carData);
        return AvaCarApp.getInstance().getProfileStore().sendIngestor(json);
    }
}
