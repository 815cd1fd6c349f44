/*
 * Handles background BLE sightings passed on by BleScanCallback. A per-address ScanThrottle drops
 * repeat sightings within five seconds. Unknown dongles seen during an active discovery go back to
 * BleScanCallback. Known dongles, when nothing is connected yet, start the ConnectionGuard
 * foreground service if it is not running and are then fed to its discovery receiver as a classic
 * ACTION_FOUND broadcast.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.DongleDeviceManager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;

import java.util.HashMap;
import java.util.Map;

import app.core.AppLogger;

public class ScanResultHandler {
    private static final String TAG = "de.daldazo.avacar.connectivity.bluetooth.pptaJ6yKTU";

    /**
     * Keyed by MAC address and shared by all calls of handleScanResult.
     */
    private static final Map<String, ScanThrottle> lastSeenByAddress = new HashMap<>();

    public static void handleScanResult(ScanResult result, Intent intent, Context context) {
        BluetoothDevice device = result.getDevice();

        ScanThrottle scanThrottle = new ScanThrottle();
        if(lastSeenByAddress.containsKey(device.getAddress())) {
            scanThrottle = lastSeenByAddress.get(device.getAddress());
            // A sighting within five seconds of the last handled one is dropped and does not
            // refresh the timestamp. Example: handled at t=0, dropped at t=3000, handled again at
            // t=5000.
            if(scanThrottle.isRecent()) {
                return;
            }
        }

        scanThrottle.setTimestamp(System.currentTimeMillis());
        scanThrottle.onDeviceSeen(device);
        lastSeenByAddress.put(device.getAddress(), scanThrottle);
        AvaCarApp.getInstance().noOp();

        if (DongleDeviceManager.isDongleDevice(device) && !DongleDeviceManager.isKnownCar(device)
                && BleScanCallback.getInstance().wantsDevices()) {
            // connectToKnown is false so handleResult does not call back into this method.
            BleScanCallback.getInstance().handleResult(0, result, false);
            return;
        }

        if (BluetoothDongleManager.getInstance().isConnected()) {
            return;
        }

        if (DongleDeviceManager.isDongleDevice(device) && DongleDeviceManager.isKnownCar(device)) {
            AppLogger.debug(TAG, "Beacon device is known dongle: " + device.getName());

            if (!AvaCarApp.getInstance().isServiceRunning(ConnectionGuard.class)) {
                AvaCarNotifier.getInstance().onStateChanged2(ConnectionProgress.ConnectionState.BLUETOOTH_CONNECTION_STARTED);
                Intent trackingIntent = new Intent(context, ConnectionGuard.class);

                trackingIntent.putExtra("NOTIFCIATION", AvaCarNotifier.getInstance().getTripNotification());

                trackingIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                AppLogger.debug(TAG, "Starting ConnectionGuard as ForegroundService");
                context.startForegroundService(trackingIntent);
            }

            // Inject Scan Intent to Connection Guard
            Intent intent1 = new Intent();
            intent1.setAction(BluetoothDevice.ACTION_FOUND);
            intent1.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            ConnectionGuard.instance.getDiscoveryReceiver().onReceive(context, intent1);
        }
    }
}
