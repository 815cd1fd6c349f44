/*
 * Prompts the user to finish their profile when the app's profile manager reports it incomplete.
 * showIfNecessary reads that state from the application singleton and skips the prompt while the
 * registration popup is active or the profile or overview screen is current. Otherwise it shows a
 * confirm dialog whose OK button opens the profile screen through PhoneUtils.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

public final class EnterProfileDataDialog {

    private final Activity activity;

    public final Activity getActivity() {
        return this.activity;
    }

    public EnterProfileDataDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Safe to call repeatedly; each call rechecks the profile state and the current screen before
     * building a new dialog.
     */
    public final void showIfNecessary() {

        AvaCarApp avaCarApp = AvaCarApp.getInstance();
        if (avaCarApp.getProfileManager().isProfileIncomplete()) {
            RegistrationPopupManager freemiumManager = RegistrationPopupManager.getInstance();
            // Not shown while the profile or overview screen is already open
            if (!freemiumManager.isActive()
                    && !ProfileFieldChecks.isCurrentScreen(this.activity, R.id.more_settings_weid_profile)
                    && !ProfileFieldChecks.isCurrentScreen(this.activity, R.id.more_overview)) {

                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setMessage(R.string.not_all_fields_filled_for_sp_contact);
                confirmDialog.setTitle(R.string.not_all_fields_filled_for_sp_contact_title);
                // The listener reaches the activity through the outer instance's getActivity, so
                // the dialog keeps this helper reachable while it is shown.
                confirmDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        PhoneUtils.openProfile(EnterProfileDataDialog.this.getActivity(), null, null, 0);
                    }
                });
                // Made non-cancelable so the user must press OK, which leads to the profile
                // screen.
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }
        }
    }
}
