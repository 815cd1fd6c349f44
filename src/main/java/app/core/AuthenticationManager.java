/*
 * Declares the sign-in contract only; the single method with a body is the default isLoggedIn,
 * which forwards to isAuthenticated. Implementations are set up through init with an
 * AuthorizationConfiguration and an SSLContext. Callers observe them through StateListener and
 * AuthenticationListener registrations, each pair returning a boolean. Token work is handed in as
 * a TokenTask callback rather than returned directly.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.Metadata;
import android.app.Activity;
import android.content.Intent;

import javax.net.ssl.SSLContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The sign-in session: OpenID Connect sign-in through a browser, fresh tokens for requests, consent
 * and sign-out.
 */
public interface AuthenticationManager {
    boolean isAuthenticated();

    /** Same as isAuthenticated: whether a signed-in session exists. */
    default boolean isLoggedIn() {
        return isAuthenticated();
    }

    boolean isConsentGiven(String consent);

    void requestConsent(Activity invocationContext, Intent completeIntent, Intent cancelIntent, int requestCode, String consent);

    String getIdToken();

    JWTToken getSession();

    /**
     * The task receives both tokens and an Exception in one call, so implementations report
     * failure through that third argument instead of throwing.
     */
    void performActionWithFreshTokens(TokenTask task);

    void init(AuthorizationConfiguration configuration, SSLContext sslContext);

    /**
     * Takes a Kotlin Function0 returning Unit, so Kotlin callers can pass a plain lambda as the
     * completion callback.
     */
    void refreshToken(Function0<Unit> onFinishListener);

    boolean registerStateListener(StateListener listener);

    boolean unregisterStateListener(StateListener listener);

    boolean registerListener(AuthenticationListener listener);

    boolean unregisterListener(AuthenticationListener listener);

    /**
     * Takes the exception from a failed operation and answers with a boolean whether a soft logout
     * was carried out.
     */
    boolean performSoftLogoutIfNeeded(Exception e);

    void startAuthentication(Activity invocationContext, Intent intent, int requestCode);

    void resumeAuthentication(Intent intent);

    void deauthenticate();

    interface TokenTask {
        void onFinish(String accessToken, String idToken, Exception exception);
    }

    /**
     * Phase names for the session lifecycle; soft deauthentication is kept apart from full
     * deauthentication, and a separate phase marks the moment just before it.
     */
    enum AuthPhase {
        AUTHENTICATION_STARTED,
        AUTHENTICATION,
        JUST_BEFORE_DEAUTHENTICATION,
        DEAUTHENTICATION,
        SOFT_DEAUTHENTICATION,
        CONSENT
    }
}
