/*
 * Runs the acceptance screen and then the settings screen against the shared WeParkManager
 * singleton. The accept button must turn on both its enabled and activated flags; the settings
 * switch starts checked from that state and must turn both flags off again when unchecked.
 */
package de.daldazo.avacar.ui.wepark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.WeParkManager;
import cz.skodaauto.connectlite.R;

/**
 * Job 6: accepting the parking partner's terms enables it; its settings show it on and switch it off.
 */
@RunWith(RobolectricTestRunner.class)
public class WeParkAcceptanceActivityTest {

    @Test
    public void acceptThenDisableInTheSettings() {
        WeParkAcceptanceActivity acceptance = Robolectric.buildActivity(WeParkAcceptanceActivity.class).setup().get();
        acceptance.findViewById(R.id.we_park_button_accept).performClick();
        assertTrue(WeParkManager.getInstance().isEnabled());
        assertTrue(WeParkManager.getInstance().isActivated());

        WeParkSettingsActivity settings = Robolectric.buildActivity(WeParkSettingsActivity.class).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.settings_switch);
        assertTrue(toggle.isChecked());
        // setChecked calls the switch's change listener at once, so the flags are read without
        // draining the looper.
        toggle.setChecked(false);
        assertFalse(WeParkManager.getInstance().isEnabled());
        assertFalse(WeParkManager.getInstance().isActivated());
    }
}
