/*
 * Retrofit calls that create, delete and list navigation destinations, each sending the caller's
 * header map.
 */
package app.core;

import de.daldazo.dmplib.model.guide_inform.Destination;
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
 * Destinations sent to the car's navigation.
 */
public interface IGuideInformService {
    /**
     * The Destination goes out as the request body, and the answer is parsed back into a
     * Destination.
     */
    @POST("destinations")
    Call<Destination> createDestination(@Body Destination destination, @HeaderMap Map<String, String> headers);

    @DELETE("destinations/{id}")
    Call<Destination> deleteDestination(@Path("id") String id, @HeaderMap Map<String, String> headers);

    /**
     * The vin goes in the query string rather than the path, and the answer is parsed as a list.
     */
    @GET("destinations")
    Call<List<Destination>> getDestinations(@Query("vin") String vin, @HeaderMap Map<String, String> headers);
}
