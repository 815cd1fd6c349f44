package app.core;

import net.openid.appauth.AuthorizationException;

/**
 * Listener of the sign-in phases that OpenIdAuthenticationManager reports; the same callbacks as
 * ProValueCallbacks, so a listener can be handed to AuthStateActions.
 */
public interface StateListener extends ProValueCallbacks {
    /** The authorization request has been started. */
    void onStart2();

    /** Sign-in finished and the session is authorized. */
    void onReset();

    /** Sign-in failed or was cancelled. */
    void onCancel();

    /** The session has been cleared (sign-out). */
    void onSelect();

    /** The session was ended because the token could not be refreshed. */
    void onResult(AuthorizationException exception);

    /** A requested consent was given. */
    void onOpen();

    /** A requested consent was not given. */
    void onClose();

    /** The session is about to be cleared; the old state is still readable. */
    void onRefresh();
}
