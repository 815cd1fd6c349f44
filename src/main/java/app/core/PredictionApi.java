/*
 * Retrofit declaration of three prediction endpoints. They fetch predictions by VIN and language
 * code, and post prediction data or onboarding requests as bodies. Every call takes a
 * caller-supplied header map.
 */
package app.core;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.Map;

public interface PredictionApi {
    @GET("predictions/{vin}")
    Call<Prediction> getPredictions(@Path("vin") String vin, @Query("language_code") String languageCode, @HeaderMap() Map<String, String> headers);

    @POST("predictions/data")
    Call<ResponseBody> postPredictionData(@Body PredictionRequest requestBody, @HeaderMap() Map<String, String> headers);

    /**
     * Only this call also fixes a JSON Content-Type header statically; the map headers are sent
     * alongside it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("predictions/onboarding")
    Call<ResponseBody>postOnboardingPredictions(@Body OnboardingRequest requestBody, @HeaderMap() Map<String, String> headers);
}
