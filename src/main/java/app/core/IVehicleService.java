/*
 * Retrofit calls on vehicle data that all return a raw ResponseBody for the caller to parse, and
 * all send the caller's header map.
 */
package app.core;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.Map;

public interface IVehicleService {
    /**
     * The level string becomes the last path segment exactly as given.
     */
    @GET("rwp/{level}")
    Call<ResponseBody> getRwpStatus(@Path("level") String level, @HeaderMap Map<String, String> headers);

    /**
     * tenantId travels as a query parameter alongside the vin path segment.
     */
    @GET("vehicle/{vin}/carport")
    Call<ResponseBody> getCarport(@Path("vin") String vin, @Query("tenantId") String tenantId, @HeaderMap Map<String, String> headers);

    @GET("vehicle/{vin}/vehicle_app_services")
    Call<ResponseBody> getVehicleAppServices(@Path("vin") String vin, @HeaderMap Map<String, String> headers);

    /**
     * This shares its path with the GET above; the body is a prebuilt okhttp RequestBody, so
     * Retrofit sends it without any converter.
     */
    @POST("vehicle/{vin}/vehicle_app_services")
    Call<ResponseBody> postVehicleAppServices(@Path("vin") String vin, @Body RequestBody bodyRequest, @HeaderMap Map<String, String> headers);

    /**
     * Sends a Payload body through RequestWithBody and takes no vin path segment.
     */
    @POST("vehicle/alerts")
    Call<ResponseBody> getVehicleAlerts(@Body RequestBody userRequest, @HeaderMap Map<String, String> headers);
}
