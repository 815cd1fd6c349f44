/*
 * On each connectivity broadcast, reads the active network from ConnectivityManager and calls
 * exactly one of the listener's two methods. The receiver holds at most one listener at a time.
 */
package de.evnodex.wecommercesdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for connectivity changes: tells its listener whether the device is connected now.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private NetworkStateReceiverListener listener;

    public void setListener(NetworkStateReceiverListener listener) {
        this.listener = listener;
    }

    /** Drops the listener if it is the given one. */
    public void removeListener(NetworkStateReceiverListener listener) {
        // The listener is cleared only when the caller passes the one currently set, so an older
        // owner removing itself cannot drop a newer listener.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the broadcast is ignored, and no system service is queried.
        if (listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // count as unavailable.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
