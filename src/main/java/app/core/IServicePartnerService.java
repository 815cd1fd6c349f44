package app.core;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * The service-partner directory of the backend. Both calls answer a JSON array of partners.
 */
public interface IServicePartnerService {
    /**
     * Partners within radius (in distanceUnit) of the position, nearest first, at most limit.
     */
    @GET("servicepartners")
    Call<ResponseBody> getServicePartnerWithLocation(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                                     @Query("radius") int radius, @Query("unit") String distanceUnit,
                                                     @Query("limit") int limit, @HeaderMap Map<String, String> headers);

    /**
     * Partners of the country changed after the timestamp (ms since the epoch); 0 gives all.
     */
    @GET("servicepartners")
    Call<ResponseBody> getServicePartnerUpdatedAfter(@Query("updatedAfter") long timestamp, @Query("country") String countryCode,
                                                     @HeaderMap Map<String, String> headers);
}
