package app.core;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Retrofit service that takes trip and route data and gives back the last trip. */
public interface VehicleService {

    @POST("vehicledata")
    Call<ResponseBody> sendVehicleData(@Header("Authorization") String token, @Body VehicleData vehicleData);

    @GET("vehicledata/lasttrip")
    Call<LastTripData> getLastTrip();
}
