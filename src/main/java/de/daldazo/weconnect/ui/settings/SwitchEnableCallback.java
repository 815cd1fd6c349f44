/*
 * Callback for revoking consent: whether the request succeeds or fails, it only re-enables the
 * consent switch that CheckedChangeListener disabled, leaving its checked state as is.
 */
package de.daldazo.weconnect.ui.settings;

import androidx.appcompat.widget.SwitchCompat;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.daldazo.avacar.ViewIds;

public final class SwitchEnableCallback implements WeCommerceCallback {
    final CheckedChangeListener listener;

    SwitchEnableCallback(CheckedChangeListener checkedChangeListener) {
        this.listener = checkedChangeListener;
    }

    /**
     * The boolean result is ignored; the switch is re-enabled either way. A detached fragment
     * yields no view, so nothing happens.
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
    }

    @Override
    public void onSuccess(Object result) {
        // The SDK result must be a Boolean; any other type throws ClassCastException here, and
        // null throws NullPointerException on unboxing.
        handleResult(((Boolean) result).booleanValue());
    }
}
