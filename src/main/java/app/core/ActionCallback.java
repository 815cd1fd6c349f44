package app.core;

/**
 * Outcome of a permission request: onGranted once the permission is held, onDenied when the
 * user refused it.
 */
public interface ActionCallback {

    void onGranted();

    void onDenied();
}
