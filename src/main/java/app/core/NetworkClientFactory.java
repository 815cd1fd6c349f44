/*
 * Picks a network monitor by permission: with ACCESS_NETWORK_STATE granted it builds a
 * ConnectedNetworkMonitor given the callback, otherwise an OfflineNetworkMonitor that never
 * receives it.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.dG4XlsXYvK;

public class NetworkClientFactory implements ComponentFactory {
    @Override
    public BooleanCallbackHost create(Context context, BooleanCallbackHost.BooleanCallback callback) {
        final boolean hasPermission = dG4XlsXYvK.dG4XlsXYvK(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
        return hasPermission ? new ConnectedNetworkMonitor(context, callback) : new OfflineNetworkMonitor();
    }
}
