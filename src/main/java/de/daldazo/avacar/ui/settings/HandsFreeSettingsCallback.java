package de.daldazo.avacar.ui.settings;

import de.daldazo.avacar.settings.AppSettings;

import app.core.BaseCallback;

/**
 * An error stores -1 and success stores 0 through setCompatibilityChecked. Only success also sets
 * the stored compatibility flag.
 */
class HandsFreeSettingsCallback extends BaseCallback {
    final HandsFreeSettingsActivity activity;

    HandsFreeSettingsCallback(HandsFreeSettingsActivity handsFreeSettingsActivity) {
        this.activity = handsFreeSettingsActivity;
    }

    @Override
    public void onError() {
        this.activity.setCompatibilityChecked(-1);
    }

    @Override
    public void onSuccess() {
        this.activity.setCompatibilityChecked(0);
        AppSettings.INSTANCE.setFlag("settings_hands_free_compatiblity", true);
    }
}
