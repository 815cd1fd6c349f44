package app.core;

/**
 * What the Application answers and hears for the rest of the app: the signed-in user's session
 * token and name, whether a feature is enabled by the user's consent, the running state of the
 * background sync.
 */
public interface AppEventListener {

    String getSessionToken();

    String getUserName();

    boolean isEnabledFeature(String permission);

    void onRunningChanged(boolean running);
}
