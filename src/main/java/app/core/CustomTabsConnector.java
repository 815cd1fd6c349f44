/*
 * Holds a connection to the Chrome Custom Tabs service and hands out one reusable session that
 * reports navigation through a shared logging callback. bindCustomTabsService starts the
 * connection. When the service connects, the client is stored and a session is created at once; a
 * disconnect clears both. warmUp and getSession need the client to be set, and getSession rebuilds
 * the session on demand when it is null.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

public class CustomTabsConnector extends CustomTabsServiceConnection {
    private static final String TAG = CustomTabsConnector.class.getSimpleName();

    /**
     * Static, so every connector instance and session shares this one callback; it only logs each
     * navigation event code as text, and unknown codes get a generic message.
     */
    private static final CustomTabsCallback callback = new CustomTabsCallback() {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            super.onNavigationEvent(navigationEvent, extras);
            String message;
            switch (navigationEvent) {
                case CustomTabsCallback.TAB_SHOWN:
                    message = "Tab shown";
                    break;
                case CustomTabsCallback.TAB_HIDDEN:
                    message = "Tab hidden";
                    break;
                case CustomTabsCallback.NAVIGATION_STARTED:
                    message = "Navigator started";
                    break;
                case CustomTabsCallback.NAVIGATION_FINISHED:
                    message = "Navigator finished";
                    break;
                case CustomTabsCallback.NAVIGATION_FAILED:
                    message = "Navigator Failed";
                    break;
                case CustomTabsCallback.NAVIGATION_ABORTED:
                    message = "Navigator Aborted";
                    break;
                default:
                    message = "Unknown NavigationEvent";
            }
            AppLogger.info(TAG, message);
        }

        @Override
        public void onMessageChannelReady(Bundle extras) {
            super.onMessageChannelReady(extras);
        }

        @Override
        public void extraCallback(String eventName, Bundle extras) {
            super.extraCallback(eventName, extras);
        }
    };

    /**
     * Both stay null until the service connects and become null again on disconnect.
     */
    private CustomTabsClient client;
    private CustomTabsSession session;

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        AppLogger.info(TAG, "onCustomTabsServiceConnected() called");
        this.client = client;
        // Created eagerly, so later getSession calls reuse this session instead of making another.
        session = client.newSession(callback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppLogger.info(TAG, "onServiceDisconnected() called");
        // Clearing both makes warmUp and getSession report "not connected" until the next
        // connect.
        client = null;
        session = null;
    }

    /**
     * Binds to the Chrome package only. The result says whether binding started; the connect
     * callback comes later, so client can still be null right after this returns.
     */
    public boolean bindCustomTabsService(Context context) {
        AppLogger.info(TAG, "bindCustomTabsService() called");
        return CustomTabsClient
                .bindCustomTabsService(context, "com.android.chrome", this);
    }

    public void unbindCustomTabsService(Context context) {
        AppLogger.info(TAG, "unbindCustomTabsService() called");
        context.unbindService(this);
    }

    public boolean warmUp(Uri url) {
        AppLogger.info(TAG, "Called warmUp()");
        if (client == null) {
            AppLogger.error(TAG, "Failed to warmUp. CustomTabsService not connected yet.");
            return false;
        }

        // The argument is the reserved flags value. A false result returns before any session is
        // requested.
        if (!client.warmup(0L)) {
            AppLogger.error(TAG, "Failed to warmUp. ");
            return false;
        }

        // client is set here, so getSession tries to create a session if none exists yet; the
        // service may still refuse, leaving it null.
        CustomTabsSession currentSession = getSession();
        // The short-circuit keeps mayLaunchUrl from being called on a null session; a null session
        // and a refused hint both give false.
        boolean launched = currentSession != null && currentSession.mayLaunchUrl(url, null, null);
        if (!launched) {
            AppLogger.error(TAG, "Failed to call mayLaunchUrl.");
        } else {
            AppLogger.info(TAG, "WarmUp successful");
        }
        return launched;
    }

    /**
     * Returns the cached session, making a new one only when it is null and a client is connected;
     * before the first connect or after a disconnect it returns null.
     */
    public CustomTabsSession getSession() {
        if (session == null) {
            if (client == null) {
                AppLogger.error(TAG, "Failed to get Session. CustomTabsService not connected yet.");
                return null;
            }

            session = client.newSession(callback);
            AppLogger.info(TAG, "Created CustomTabsSession successfully");
        }
        return session;
    }
}
