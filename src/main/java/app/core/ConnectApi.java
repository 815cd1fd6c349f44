/*
 * Declares the HTTP endpoints as a Retrofit interface that Retrofit implements at runtime. Each
 * method returns an unexecuted Call<ResponseBody>, and the caller must execute or enqueue it and
 * read the raw body itself. Relative paths resolve against the base URL set on the Retrofit
 * instance, and every method takes its headers per call as a map.
 */
package app.core;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

public interface ConnectApi {
    @GET("client/compatibility")
    Call<ResponseBody> getCompatibility(@HeaderMap Map<String, String> queryHeaders);

    @GET("client/countries")
    Call<ResponseBody> getCountries(@HeaderMap Map<String, String> queryHeaders);

    @POST("app-environment")
    Call<ResponseBody> getAppEnvironment(@Body AppEnvironment body, @HeaderMap Map<String, String> queryHeaders);

    @POST("app-environment/brand")
    Call<ResponseBody> getBrandEnvironment(@Body AppVersionEnvironment body, @HeaderMap Map<String, String> queryHeaders);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @POST("ingestor-data/v3")
    Call<ResponseBody> postIngestorData(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * The four values are sent as query parameters, with the ints written in decimal.
     */
    @GET("dmplogin")
    Call<ResponseBody> login(@Query("tenantId") String tenantId, @Query("languageId") String languageId, @Query("tenantVersion") int tenantVersion, @Query("appVersion") int appVersion, @HeaderMap Map<String, String> headers);

    @GET("userconsent")
    Call<ResponseBody> getUserConsent(@HeaderMap Map<String, String> queryHeaders);

    @POST("snapToRoads")
    Call<ResponseBody> getSnapToRoads(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST("track/v2")
    Call<ResponseBody> postTrack(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST("support/sendRequest")
    Call<ResponseBody> sendSupportRequest(@Body RequestBody body, @HeaderMap Map<String, String> headers);
}
