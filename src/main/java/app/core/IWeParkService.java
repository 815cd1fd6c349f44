/*
 * Retrofit call that sends a position, limit and radius as query parameters with the caller's
 * header map, and parses the answer into a list of WeParkPoi.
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
 * Parking places near a position.
 */
public interface IWeParkService {
    @GET("poi")
    Call<List<WeParkPoi>> getWeParkPoi(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("limit") int limit, @Query("radius") int radius, @HeaderMap Map<String, String> headers);
}
