/*
 * Handles the reply to a consent grant by logging it, re-enabling the switch and, on failure,
 * turning the switch back off.
 */
package de.daldazo.avacar.ui.settings;

import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.AppLogger;

class
WeExperienceSettingsActivity$ToggleListener$EnableCallback
        implements WeCommerceCallback<Boolean> {
    final WeExperienceSettingsActivity$ToggleListener toggleListener;

    WeExperienceSettingsActivity$ToggleListener$EnableCallback(
            WeExperienceSettingsActivity$ToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        AppLogger.log("WeC", "Onboarding Result : " + result);
        // On success the switch stays on, as the user set it.
        toggleListener.compat.setEnabled(true);
        if (result) {
        }
    }

    @Override
    public void onError(WeCommerceException exception) {
        // Only the error type's name is logged, not the exception message.
        AppLogger.log("WeC", "Onboarding Error : " + exception.getErrorType().name());
        toggleListener.compat.setEnabled(true);
        // Reset the switch without triggering the listener, then re-attach it
        toggleListener.compat.setOnCheckedChangeListener(null);
        toggleListener.compat.setChecked(false);
        // The stored listener field refers to the ToggleListener itself, so the same handler is
        // put back after the silent reset.
        toggleListener.compat.setOnCheckedChangeListener(
                toggleListener.listener);
    }
}
