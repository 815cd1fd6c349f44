package app.core;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * Sends the given value as the Authorization header, with JSON content and accept headers.
 */
public interface TokenApi {
	
	/**
	 * Fetches the app token.
	 * @param token The authorization header value.
	 * @return The app token.
	 */
	@Headers({ "Content-Type: application/json", "Accept: application/json" })
	@GET("api/token/app")
	Call<WeCommerceSession> fetchAppToken(@Header("Authorization") String token);
	
}
