/*
 * Receives Bluetooth LE scan callbacks through one shared instance and routes them. On API 26 and
 * up each result from onScanResult first goes to ScanResultHandler for throttled background
 * handling. Then, if a BluetoothDiscoveryReceiver is set as listener, an accepted dongle is
 * reported to it, the scan is stopped through BluetoothDongleManager and the listener connects.
 * Scan failures are logged and, in most cases, clear the manager's scanning flag.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Build;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.DongleDeviceManager;

import java.util.List;

import app.core.AppLogger;

public class BleScanCallback extends ScanCallback {
    private static final String TAG = BleScanCallback.class.getSimpleName();

    /**
     * Null means no discovery is listening; handleResult still forwards results to
     * ScanResultHandler in that case.
     */
    private BluetoothDiscoveryReceiver listener;
    private static BleScanCallback instance;

    public static BleScanCallback getInstance() {
        if (instance == null) {
            instance = new BleScanCallback();
        }
        return instance;
    }

    /**
     * True only when a listener is set and it accepts unknown devices; ScanResultHandler uses this
     * to decide whether an unknown dongle belongs to an active discovery.
     */
    public boolean wantsDevices() {
        return hasListener() && listener.acceptsAnyDevice();
    }

    public void handleResult(int callbackType, ScanResult result, boolean connectToKnown) {
        if (result == null) {
            return;
        }


        BluetoothDevice device = result.getDevice();
        if (device == null) {
            return;
        }

        // connectToKnown is false when ScanResultHandler itself calls back in here, which keeps
        // the two from recursing; the version check matches ScanResultHandler's use of
        // startForegroundService, which exists from API 26.
        if (connectToKnown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScanResultHandler.handleScanResult(result, new Intent(), AvaCarApp.getInstance());
        }

        if (listener == null) {
            return;
        }

        AppLogger.debug(TAG, "BLE device detected, mac: " + device.getAddress() + ", name: " + device.getName());

        // A dongle is taken when it is a known car or the listener accepts any device; an unknown
        // dongle whose listener does not accept any device falls through both branches and is
        // ignored.
        if (DongleDeviceManager.isDongleDevice(device) && (DongleDeviceManager.isKnownCar(device) || listener.acceptsAnyDevice())) {

            AppLogger.debug(TAG, "BLE device " + device.getName() + " identified as Dongle.");
            listener.onDeviceFound(device);
            AppLogger.debug(TAG, "Cancelling scan.");
            BluetoothDongleManager.getInstance().stopScan();
            listener.connect();


        } else if (listener.acceptsAnyDevice()) {
            listener.onCandidateDevice(device);
        }

        AvaCarApp.getInstance().noOp();
    }

    public void setListener(BluetoothDiscoveryReceiver listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        AppLogger.debug(TAG,"Bluetooth LE Scan finished. Found "+ results.size()+" devices.");
    }

    @Override
    public void onScanFailed(int errorCode) {
        String message;
        switch(errorCode) {
            case SCAN_FAILED_ALREADY_STARTED:
                message = "Bluetooth LE Scan failed "+" because it was already started.";
                break;
            case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                message = "Bluetooth LE Scan failed "+" because the application registration failed.";
                break;
            case SCAN_FAILED_FEATURE_UNSUPPORTED:
                message = "Bluetooth LE Scan failed "+ " because the feature is unsupported.";
                break;
            case SCAN_FAILED_INTERNAL_ERROR:
                message = "Bluetooth LE Scan failed "+" due to an internalt error.";
                break;
            default:
                message = "Bluetooth LE Scan failed "+" due to an unknown error.";
                break;
        }
        // The raw code is appended so the default case still shows which error occurred.
        message += " ( ErrorCode: "+errorCode+")";

        // a scan that is already running keeps its scanning state
        if (errorCode != SCAN_FAILED_ALREADY_STARTED) {
            BluetoothDongleManager.getInstance().setScanning(false);
        }
        AppLogger.error(TAG, message);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        AppLogger.verbose(TAG, "device found!");
        handleResult(callbackType, result, true);
    }
}
