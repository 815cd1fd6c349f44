/*
 * Retrofit calls that create and remove a vehicle consent, each returning the raw ResponseBody and
 * sending the caller's header map.
 */
package app.core;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Consents the user gives for one vehicle.
 */
public interface IConsentService {
    /**
     * userId and vin fill the path and clientId goes in the query string; no body is sent.
     */
    @POST("users/{userId}/vehicles/{vin}/consents")
    Call<ResponseBody> createVehicleSpecificConsent(@Path("userId") String userId, @Path("vin") String vin, @Query("clientId") String clientId, @HeaderMap Map<String, String> headers);

    /**
     * Removal is addressed by vin alone, with no userId segment in the path.
     */
    @DELETE("vehicles/{vin}/consents")
    Call<ResponseBody> deleteVehicleSpecificConsent(@Path("vin") String vin, @HeaderMap Map<String, String> headers);
}
