/*
 * Retrofit service interface for two vehicle endpoints, one that fetches a configuration and one
 * that posts state-of-charge data, each sending the caller's token in the Authorization header.
 * Each method returns a Call that does nothing until the caller executes or enqueues it.
 */
package app.core;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IDMPService {
   final boolean initialized = initialize();

   // Touches the companion so that it is initialized together with the interface.
   static boolean initialize() {
      Companion companion = Companion.INSTANCE;
      return true;
   }

   @GET("vehicle/egolf/configuration")
   Call<ConfigurationEntity> fetchConfig(@Header("Authorization") String token);

   @POST("vehicle/egolf/state-of-charge")
   Call<ResponseBody> sendStateOfChargeData(@Header("Authorization") String token, @Body StateofChargeDataContainer body);

   final class Companion {
      static final Companion INSTANCE = new Companion();

      private Companion() {
      }
   }
}
