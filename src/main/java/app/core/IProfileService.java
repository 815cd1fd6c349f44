/*
 * Retrofit calls that read and replace the user's profile for one tenant, each sending the
 * caller's header map.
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
 * The user's profile on the mobility platform, per tenant.
 */
public interface IProfileService {
    /**
     * The token travels as the id_token query parameter, separate from the header map.
     */
    @GET("profile/{tenant}")
    Call<VwProfile> getProfile(@Path("tenant") String tenant, @Query("id_token") String token, @HeaderMap Map<String, String> headers);

    /**
     * The replacement is a PUT of the whole VwProfile as the body.
     */
    @PUT("profile/{tenant}")
    Call<ResponseBody> changeProfile(@Body VwProfile profile, @Path("tenant") String tenant, @HeaderMap Map<String, String> headers);
}
