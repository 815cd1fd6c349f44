package app.core;

import java.util.Map;

/**
 * Every call takes a header map supplied by the caller; paths are relative to the client's base
 * URL.
 */
public interface ConnectApi {
    @GET("client/compatibility")
    Call3<ApiResponse> getCompatibility(@HeaderMap Map<String, String> queryHeaders);

    @GET("client/countries")
    Call3<ApiResponse> getCountries(@HeaderMap Map<String, String> queryHeaders);

    @POST("app-environment")
    Call3<ApiResponse> getAppEnvironment(@Body AppVersionEnvironment2 body, @HeaderMap Map<String, String> queryHeaders);

    @POST("app-environment/brand")
    Call3<ApiResponse> getBrandEnvironment(@Body AppVersionEnvironment body, @HeaderMap Map<String, String> queryHeaders);

    @GET
    Call3<ApiResponse> fetchUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @POST("ingestor-data/v3")
    Call3<ApiResponse> postIngestorData(@Body ApiRequest body, @HeaderMap Map<String, String> headers);

    /**
     * All login inputs go in the query string; tenantVersion and appVersion are sent as integers.
     */
    @GET("dmplogin")
    Call3<ApiResponse> login(@Query("tenantId") String tenantId, @Query("languageId") String languageId, @Query("tenantVersion") int tenantVersion, @Query("appVersion") int appVersion, @HeaderMap Map<String, String> headers);

    @GET("userconsent")
    Call3<ApiResponse> getUserConsent(@HeaderMap Map<String, String> queryHeaders);

    @POST("snapToRoads")
    Call3<ApiResponse> getSnapToRoads(@Body ApiRequest body, @HeaderMap Map<String, String> headers);

    @POST("track/v2")
    Call3<ApiResponse> postTrack(@Body ApiRequest body, @HeaderMap Map<String, String> headers);

    @POST("support/sendRequest")
    Call3<ApiResponse> sendSupportRequest(@Body ApiRequest body, @HeaderMap Map<String, String> headers);
}
