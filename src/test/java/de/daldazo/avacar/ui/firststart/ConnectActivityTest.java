/*
 * Checks that submitting a PIN on the connection screen, opened with the GET_PIN extra, finishes
 * that screen. It also checks that a ConnectionGuard service started afterwards moves
 * DongleManager into Bluetooth discovery. Location and Bluetooth permissions are granted and the
 * shadow adapter is enabled first. The guard works off the main thread, so the shared connection
 * state is polled in real time.
 */
package de.daldazo.avacar.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.core.DongleManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.ConnectionProgress;

/** The dongle connection screen stops the connection guard while it is open. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    @Test
    public void afterThePinIsEnteredTheRestartedGuardLooksForTheDongle() throws Exception {
        shadowOf(AvaCarApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the main screen asks for the dongle's PIN
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class,
                new Intent(AvaCarApp.getInstance(), ConnectActivity.class).putExtra("GET_PIN", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.dongle_pin_edittext)).setText("12345678");
        // A click on fake_view_for_listening_to_buttonclick submits the eight-digit PIN, after
        // which the screen must be finishing.
        activity.findViewById(R.id.fake_view_for_listening_to_buttonclick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // with the PIN back, the main screen starts the guard again
        ServiceController<ConnectionGuard> guard = Robolectric.buildService(ConnectionGuard.class, new Intent()).create().startCommand(0, 1);
        // Up to 40 polls of 50 ms, about two seconds, stopping as soon as discovery has started.
        for (int i = 0; i < 40 && DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_DISCOVERY_STARTED; i++) {
            Thread.sleep(50);
        }
        // The service is destroyed before the assertion, so it ends even when the state check
        // fails.
        guard.destroy();
        assertEquals(ConnectionProgress.ConnectionState.BLUETOOTH_DISCOVERY_STARTED, DongleManager.getInstance().getConnectionState());
    }
}
