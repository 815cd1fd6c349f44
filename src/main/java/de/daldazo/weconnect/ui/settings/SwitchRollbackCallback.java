/*
 * Callback for giving consent. On success it only re-enables the switch. On error it also flips
 * the switch back to unchecked, so the switch does not claim a consent that failed. It relies on
 * CheckedChangeListener.getThisListener to restore the listener it removes.
 */
package de.daldazo.weconnect.ui.settings;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.daldazo.avacar.ViewIds;

public final class SwitchRollbackCallback implements WeCommerceCallback {
    final CheckedChangeListener listener;

    SwitchRollbackCallback(CheckedChangeListener checkedChangeListener) {
        this.listener = checkedChangeListener;
    }

    /**
     * The result value is unused; success just unlocks the switch again.
     */
    public void handleResult(boolean result) {
        SwitchCompat switchCompat = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (switchCompat != null) {
            switchCompat.setEnabled(true);
        }
    }

    @Override
    public void onError(WeCommerceException weCommerceException) {
        SwitchCompat switchCompat = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (switchCompat != null) {
            switchCompat.setEnabled(true);
        }
        // Reset the switch without triggering the listener again
        SwitchCompat detachedSwitch = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (detachedSwitch != null) {
            // Without detaching first, setChecked(false) would call onCheckedChanged with false
            // and start a revokeConsent request plus the timestamp write.
            detachedSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        }
        // Each step looks the switch up again; if the fragment's view is gone, every step is
        // skipped and nothing is reset.
        SwitchCompat uncheckedSwitch = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (uncheckedSwitch != null) {
            uncheckedSwitch.setChecked(false);
        }
        SwitchCompat reattachedSwitch = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (reattachedSwitch != null) {
            // Reattaching the same listener instance keeps later user toggles working as before
            // the rollback.
            reattachedSwitch.setOnCheckedChangeListener(this.listener.getThisListener());
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult(((Boolean) result).booleanValue());
    }
}
