package app.core;

import static org.junit.Assert.assertEquals;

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
        dongle.setDbVersion(5);
        int updates = dongle.getUpdateCount();
        StandInSession.pairDongle("WVWZZZ1JZ3W386752");
        assertEquals(ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK, DongleManager.getInstance().getConnectionState());
        assertEquals(updates + 1, dongle.getUpdateCount());
        assertEquals("6", AppSettings.INSTANCE.getString("settings_dongle_db", "-1"));
    }
}
