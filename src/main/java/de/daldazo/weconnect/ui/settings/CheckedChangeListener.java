/*
 * Reacts to the consent switch being toggled: it disables the switch, then asks WeCommerceUtil to
 * give or revoke consent. The request gets a callback that re-enables the switch once it finishes.
 * Turning on uses SwitchRollbackCallback, which on error also unchecks the switch. Turning off
 * uses SwitchEnableCallback and also stores an onboarding timestamp of -3.
 */
package de.daldazo.weconnect.ui.settings;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.ViewIds;

import app.core.WeCommerceUtil;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final WxpSettingsFragment fragment;
    private final CompoundButton.OnCheckedChangeListener thisListener;

    CheckedChangeListener(WxpSettingsFragment wxpSettingsFragment) {
        this.fragment = wxpSettingsFragment;
        // Kept so the callbacks can reattach this same instance after they detach it to reset the
        // switch silently.
        this.thisListener = this;
    }

    public final CompoundButton.OnCheckedChangeListener getThisListener() {
        return this.thisListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SwitchCompat switchCompat = (SwitchCompat) this.fragment.findCachedView(ViewIds.wxp_switch);
        if (switchCompat != null) {
            // Blocks further toggles while the consent request is running; only a callback turns
            // the switch back on.
            switchCompat.setEnabled(false);
        }
        Context context = this.fragment.getContext();
        if (isChecked) {
            WeCommerceUtil.giveConsent(context, new SwitchRollbackCallback(this));
            return;
        }
        WeCommerceUtil.revokeConsent(context, new SwitchEnableCallback(this));
        // Runs right after revokeConsent returns, without waiting for the callback's result.
        WeCommerceManager.getInstance().saveOnboardingTimestamp(this.fragment.getContext(), -3L);
    }
}
