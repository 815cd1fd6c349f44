/*
 * Stores when a device was last handled and reports whether that was under five seconds ago.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.bluetooth.BluetoothDevice;

public class ScanThrottle {
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void onDeviceSeen(BluetoothDevice device) {
    }

    public boolean isRecent() {
        return timestamp + 5_000 > System.currentTimeMillis();
    }
}
