/*
 * Receives the batched LE scan results that the PendingIntent scan of BluetoothDongleManager
 * delivers on Android 8 and later, and passes each result to ScanResultHandler on the app
 * executor. Results are dropped when Bluetooth is off, when the intent lacks a callback type, when
 * a socket is already connected, or while DongleManager reports that Bluetooth discovery has
 * started.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;

import java.util.ArrayList;

import app.core.DongleManager;
import app.core.AppLogger;

public class PassiveBeaconReceiver extends BroadcastReceiver
{
    private static final String TAG = PassiveBeaconReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Hands the scan results of a received beacon to the scan result handler.

            if(!BluetoothDongleManager.getInstance().isBluetoothEnabled())
            {
                // do not handle beacon
                AppLogger.debug(TAG, "Bluetooth is turned off, do not handle beacon");
            }
            else if(intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1) == -1)
            {
                // The default -1 means the callback type extra is absent, so the intent did not
                // come from a scan delivery and is ignored.
                return;
            }
            else
            {
                AppLogger.debug(TAG, "beacon received");
                if(!BluetoothDongleManager.getInstance().isConnected())
                {
                    if(DongleManager.getInstance()
                            .getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_DISCOVERY_STARTED)
                    {
                        AppLogger.debug(TAG, "ConnectionGuard discovery started - do not handle beacon");
                        return;
                    }
                    // The work moves off the broadcast thread; the intent and context are captured
                    // for the executor task.
                    AvaCarApp.getInstance()
                            .getExecutor()
                            .execute(() -> {
                                // Each listed ScanResult is handled in order, with the whole
                                // intent passed along.
                                ArrayList<ScanResult> list = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                                for(ScanResult scanResult : list)
                                {
                                    ScanResultHandler.handleScanResult(scanResult,
                                            intent,
                                            context);
                                }
                            });
                }
                else
                {
                    // do not handle beacon
                    AppLogger.debug(TAG, "already connected - do not handle beacon");
                }
            }
        }
    }
}
