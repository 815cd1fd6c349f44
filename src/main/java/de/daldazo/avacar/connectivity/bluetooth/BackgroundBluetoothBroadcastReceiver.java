/*
 * Reacts to Bluetooth broadcasts in the background, only below Android O and only once the app is
 * initialized. When the adapter reports STATE_ON it starts the ConnectionGuard service; any other
 * reported state stops that service and calls the notifier's cancelIfDisconnected. Each broadcast
 * that passes those checks then goes to the base discovery receiver, whose hooks here log
 * discovery start, ignore connect and bond changes, and show a rate-limited toast for a candidate
 * device.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.settings.AppSettings;

import app.core.DialogHelper;
import app.core.AppLogger;

public class BackgroundBluetoothBroadcastReceiver extends BluetoothDiscoveryReceiver {

    @Override
    protected void onDiscoveryStarted() {
        AppLogger.log("BackgroundBluetoothBroadcastReceiver", "" + "onDiscoveryStarted");
    }

    /**
     * Adapter state changes are handled in onReceive itself, so these base hooks stay empty.
     */
    @Override
    protected void onBluetoothDisabled() {

    }

    @Override
    protected void onBluetoothEnabled() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // On Android O and later every broadcast is ignored, including the base receiver's
        // handling.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            return;
        // Broadcasts that arrive before the app is initialized are logged and dropped, not
        // retried.
        if (AvaCarApp.getInstance() == null || !AvaCarApp.getInstance().isInitialized()) {
            AppLogger.log("BackgroundBluetoothBroadcastReceiver", "" + "Wait for App Initialization");
            return;
        }
        final String action = intent.getAction();
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra yields ERROR, which is not STATE_ON and so stops the service.
                final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (bluetoothState == BluetoothAdapter.STATE_ON) {
                    final Intent connectionGuard = new Intent(context, ConnectionGuard.class);
                    context.startService(connectionGuard);
                    AppLogger.log("BackgroundBluetoothBroadcastReceiver", "" + "STARTING SERVICE");
                } else {
                    // Every state other than STATE_ON, such as turning on or turning off, stops
                    // the guard and calls the notifier.
                    final Intent connectionGuard = new Intent(context, ConnectionGuard.class);
                    context.stopService(connectionGuard);
                    AvaCarNotifier.getInstance().cancelIfDisconnected();
                    AppLogger.log("BackgroundBluetoothBroadcastReceiver", "" + "STOPPING SERVICE");
                }
                break;
        }
        // Runs after the state handling, for every action that passed the two checks above.
        super.onReceive(context, intent);
    }

    @Override
    protected void connect() {
        //no operation
    }

    @Override
    protected void onBondStateChanged(BluetoothDevice device) {
        //no operation
    }

    @Override
    public void onCandidateDevice(final BluetoothDevice device) {
        final long currentTime = System.currentTimeMillis();
        final long lastToastOccurrence = AppSettings.INSTANCE.getLong("unsupported_dataplug_message_shown_timestamp");
        // 10 * 60 * 1000 = 600,000 ms; a toast shown at time t blocks further toasts until a
        // candidate arrives after t + 600,000.
        final long threeDays = 10 * 60 * 1000;
        if ((currentTime - lastToastOccurrence) > threeDays) {
            // The timestamp is stored in settings before the toast is shown, so the limit holds
            // across later broadcasts.
            AppSettings.INSTANCE.setLong("unsupported_dataplug_message_shown_timestamp", currentTime);
            DialogHelper.showToast(R.string.dongle_connection_problem_message_dp_1_0);
        }
    }
}
