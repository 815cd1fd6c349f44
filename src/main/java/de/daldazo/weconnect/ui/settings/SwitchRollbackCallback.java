package de.daldazo.weconnect.ui.settings;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.daldazo.avacar.ViewIds;

/**
 * Used after giving consent. Re-enables the switch, and if the request fails, turns it back off.
 */
public final class SwitchRollbackCallback implements WeCommerceCallback {
    final CheckedChangeListener listener;

    SwitchRollbackCallback(CheckedChangeListener checkedChangeListener) {
        this.listener = checkedChangeListener;
    }

    /**
     * The result value is ignored, so success leaves the switch on.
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
        SwitchCompat switchCompat2 = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        }
        SwitchCompat switchCompat3 = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (switchCompat3 != null) {
            switchCompat3.setChecked(false);
        }
        SwitchCompat switchCompat4 = (SwitchCompat) this.listener.fragment.findCachedView(ViewIds.wxp_switch);
        if (switchCompat4 != null) {
            // Reattaches the same listener instance the fragment registered.
            switchCompat4.setOnCheckedChangeListener(this.listener.getThisListener());
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult(((Boolean) result).booleanValue());
    }
}
