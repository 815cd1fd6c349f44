package app.core;

import java.util.Map;

public interface PredictionApi {
    /**
     * The path is filled with the vin; headers are supplied on each call.
     */
    @GET("predictions/{vin}")
    Call3<PredictionResponse> getPredictions(@Path("vin") String vin, @Query("language_code") String languageCode, @HeaderMap() Map<String, String> headers);

    @POST("predictions/data")
    Call3<ApiResponse> postPredictionData(@Body PredictionRequest requestBody, @HeaderMap() Map<String, String> headers);

    /**
     * Only onboarding declares the JSON content type explicitly.
     */
    @Headers({"Content-Type: application/json"})
    @POST("predictions/onboarding")
    Call3<ApiResponse>postOnboardingPredictions(@Body OnboardingRequest requestBody, @HeaderMap() Map<String, String> headers);
}
