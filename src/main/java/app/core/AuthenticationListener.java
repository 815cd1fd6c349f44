package app.core;

/**
 * Told whenever the signed-in state changes (sign-in finished, sign-out or a failed sign-in).
 */
public interface AuthenticationListener {
    void onStatusChanged();
}
