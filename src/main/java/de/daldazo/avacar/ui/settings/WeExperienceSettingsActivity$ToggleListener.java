/*
 * Turns switch taps into consent requests. It disables the switch while a request is pending and
 * passes itself to the callback classes, which re-enable the switch and can reset it.
 */
package de.daldazo.avacar.ui.settings;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import de.evnodex.wecommercesdk.WeCommerceManager;

import app.core.WeCommerceUtil;

class WeExperienceSettingsActivity$ToggleListener
        implements CompoundButton.OnCheckedChangeListener {
    final SwitchCompat compat;
    final WeExperienceSettingsActivity activity;
    final CompoundButton.OnCheckedChangeListener listener;

    WeExperienceSettingsActivity$ToggleListener(WeExperienceSettingsActivity settingsActivity,
                                                SwitchCompat compat) {
        activity = settingsActivity;
        this.compat = compat;
        // Keeps a self-reference that the callbacks use to reattach this listener after changing
        // the switch silently.
        listener = this;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
        // Blocks further taps until one of the callbacks calls setEnabled(true).
        compat.setEnabled(false);
        if (b) {
            WeCommerceUtil.giveConsent(compoundButton.getContext(),
                    new WeExperienceSettingsActivity$ToggleListener$EnableCallback(this));
        } else {
            WeCommerceUtil.revokeConsent(activity,
                    new WeExperienceSettingsActivity$ToggleListener$DisableCallback(this));
            // Runs right after the revoke request is sent, without waiting for DisableCallback to
            // report the outcome.
            WeCommerceManager.getInstance().saveOnboardingAndDisable(activity, -3L);
        }
    }
}
