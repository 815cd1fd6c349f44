/*
 * Re-enables the consent switch once the revoke request finishes, whether it succeeds or fails.
 */
package de.daldazo.avacar.ui.settings;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

class WeExperienceSettingsActivity$ToggleListener$DisableCallback
        implements WeCommerceCallback<Boolean> {
    final WeExperienceSettingsActivity$ToggleListener toggleListener;

    WeExperienceSettingsActivity$ToggleListener$DisableCallback(
            WeExperienceSettingsActivity$ToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        // The result is ignored; the switch stays in the off position the user chose.
        toggleListener.compat.setEnabled(true);
    }

    @Override
    public void onError(WeCommerceException exception) {
        // Unlike the enable path, an error here does not flip the switch back.
        toggleListener.compat.setEnabled(true);
    }
}
