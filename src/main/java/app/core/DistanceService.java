package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Retrofit service of the offers server that measures the distance from a point to destinations. */
public interface DistanceService {
    @POST("distance")
    Call<DistanceMatrixResponse> getDistance(@Header("Authorization") String token,
                                             @Body GoogleMapsDistanceRequestData requestData);
}
