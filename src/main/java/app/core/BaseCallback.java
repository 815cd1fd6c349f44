package app.core;

/**
 * A permission callback that only acts when the permission is granted; a refusal does nothing
 * unless a subclass overrides onDenied.
 */
public abstract class BaseCallback implements ActionCallback {

    @Override
    public abstract void onGranted();

    @Override
    public void onDenied() {
    }
}
