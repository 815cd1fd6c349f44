package de.daldazo.avacar.ui.settings;

import de.daldazo.avacar.settings.AppSettings;

import app.core.BaseCallback;

/**
 * A refused permission stores -1 and a granted one 0 through setCompatibilityChecked. Only the
 * grant also sets the stored compatibility flag.
 */
class HandsFreeSettingsCallback extends BaseCallback {
    final HandsFreeSettingsActivity activity;

    HandsFreeSettingsCallback(HandsFreeSettingsActivity handsFreeSettingsActivity) {
        this.activity = handsFreeSettingsActivity;
    }

    @Override
    public void onDenied() {
        this.activity.setCompatibilityChecked(-1);
    }

    @Override
    public void onGranted() {
        this.activity.setCompatibilityChecked(0);
        AppSettings.INSTANCE.setFlag("settings_hands_free_compatiblity", true);
    }
}
