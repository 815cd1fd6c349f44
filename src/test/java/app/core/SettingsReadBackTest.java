/*
 * Writes settings the way the settings screens do and reads them back. The backup connection type
 * goes through SessionManager, and a per-car notification switch goes through CarData. The switch
 * is read back through the car that a new getSelectedCar call returns, and it is checked after
 * both a false and a true write so neither value can pass by default.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;

/**
 * Settings the settings screens write are read back as written: the backup connection type (an
 * unset one is the standard type) and a car's notification switches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsReadBackTest {

    @Test
    public void backupConnectionTypeReadsBackAndDefaultsToStandard() {
        assertEquals(SessionManager.ConnectionType.STANDARD, SessionManager.getConnectionType());
        SessionManager.getInstance().setConnectionType(SessionManager.ConnectionType.ONLY_WLAN);
        assertEquals(SessionManager.ConnectionType.ONLY_WLAN, SessionManager.getConnectionType());
        // Writing -1 straight into the stored setting gives a value no type has, and the getter
        // then falls back to STANDARD rather than failing.
        AppSettings.INSTANCE.setInt("connection_type", -1);
        assertEquals(SessionManager.ConnectionType.STANDARD, SessionManager.getConnectionType());
    }

    @Test
    public void carNotificationSwitchReadsBackPerCar() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.saveSetting("settings_notifications_tire", false);
        assertFalse(CarProfileManager.getInstance().getSelectedCar().loadSetting("settings_notifications_tire"));
        car.saveSetting("settings_notifications_tire", true);
        assertTrue(CarProfileManager.getInstance().getSelectedCar().loadSetting("settings_notifications_tire"));
    }
}
