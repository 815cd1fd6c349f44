/*
 * Holds one Bluetooth device with its last connect and disconnect times in milliseconds, where -1
 * means not set; two records are equal when their device addresses match.
 */
package de.daldazo.avacar.connectivity;

import android.bluetooth.BluetoothDevice;

public class ConnectionRecord {

    private long connectTime = -1;

    /**
     * Reset to -1 on each connect, so a negative value marks a connection that is still open.
     */
    private long disconnectTime = -1;

    private BluetoothDevice device;

    public ConnectionRecord(BluetoothDevice device) {
        this.device = device;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public long getDisconnectTime() {
        return disconnectTime;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConnectionRecord) {
            return ((ConnectionRecord) obj).getDevice().getAddress().equals(device.getAddress());
        }
        return false;
    }
}
