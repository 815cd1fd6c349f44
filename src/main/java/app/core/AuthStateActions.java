/*
 * Static hooks that each take a ProValueCallbacks entity, and one also takes an AppAuth
 * AuthorizationException. Every body is empty, so calling any of them has no effect.
 */
package app.core;

public final class AuthStateActions {
	public static void clearSession(ProValueCallbacks entity) {}
	public static void refreshToken(ProValueCallbacks entity) {}
	public static void persistState(ProValueCallbacks entity) {}
	public static void logout(ProValueCallbacks entity) {}
	public static void cancelSession(ProValueCallbacks entity) {}
	public static void updateState(ProValueCallbacks entity, net.openid.appauth.AuthorizationException response) {}
	public static void restoreState(ProValueCallbacks entity) {}
	public static void validateState(ProValueCallbacks entity) {}
	public static void invalidateState(ProValueCallbacks entity) {}
}
