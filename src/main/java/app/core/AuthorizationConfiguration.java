package app.core;

/**
 * What the sign-in needs to know about the identity server and the app's client.
 */
public interface AuthorizationConfiguration {
    /** The authorization endpoint, opened in the browser. */
    String getAuthorizeUrl();

    /** The token endpoint (code exchange and refresh). */
    String getTokenUrl();

    /** Where the identity server sends the browser back with the code. */
    String getRedirectUri();

    String getClientId();

    String getTenant();

    String getLanguageCode();

    String getUserAgent();

    String getLocale();
}
