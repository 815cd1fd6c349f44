package app.core;

/**
 * Result of the enrollment the user does in the browser.
 */
public abstract class AGuideAndInformEnrollmentCallback {
    public abstract void onSuccess();

    public abstract void onFailure();
}
