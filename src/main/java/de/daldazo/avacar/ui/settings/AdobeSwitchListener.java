/*
 * Stores each switch toggle by passing its new checked state to AdobePrefs.setEnabled.
 */
package de.daldazo.avacar.ui.settings;

import android.widget.CompoundButton;

import app.core.AdobePrefs;

final class AdobeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds no state, so one shared instance serves any switch.
     */
    public static final AdobeSwitchListener INSTANCE = new AdobeSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AdobePrefs.setEnabled(isChecked);
    }
}
