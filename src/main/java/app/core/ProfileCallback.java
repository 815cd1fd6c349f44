package app.core;

/**
 * Told of points the user was given outside a challenge; the vehicle screens show them in the
 * points dialog.
 */
public interface ProfileCallback {
    void onFailed(int points);
}
