package app.core;

/**
 * Sends the given value as the Authorization header, with JSON content and accept headers.
 */
public interface TokenApi {
	
	/**
	 * Fetches the app token.
	 * @param token The authorization header value.
	 * @return The app token.
	 */
	@RequestHeaders({ "Content-Type: application/json", "Accept: application/json" })
	@RequestPath("api/token/app")
	ApiCall<WeCommerceSession> fetchAppToken(@HeaderParam("Authorization") String token);
	
}
