package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/**
 * A dongle with an older mapping table (version 5) gets the bundled one (SOP-Model_V6) when it
 * connects, and the connection then finishes with the new version stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MappingUpdateManagerTest {

    @Test
    public void anOlderDongleGetsTheBundledMappingTableOnConnection() throws Exception {
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        dongle.close();
        de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager.getInstance().disconnect();
        dongle.setVin("WVWZZZ1JZ3W386752");
        dongle.setDbVersion(5);
        int updates = dongle.getUpdateCount();
        DongleManager.getInstance().connectWithPin(null, "12345678");
        for (int i = 0; i < 200 && DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK, DongleManager.getInstance().getConnectionState());
        assertEquals(updates + 1, dongle.getUpdateCount());
        assertEquals("6", AppSettings.INSTANCE.getString("settings_dongle_db", "-1"));
    }
}
