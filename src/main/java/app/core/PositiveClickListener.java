/*
 * Handles the positive button. It clears the pending flag and stamps the dialog time, then opens
 * the MEV settings screen with a freshly fetched agreement. It uses navigation when the redesign
 * toggle is on and otherwise starts the activity.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.settings.MEVSettingsActivity;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final Context context;

    PositiveClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.INSTANCE.setFlag("MEV_SHOW_DIALOG_KEY", false);
        AppSettings.INSTANCE.setLong("APP_DIALOG_SHOWN_TIME", System.currentTimeMillis());
        // The navigation path uses the app's running activity rather than the stored context. The
        // stored context is used only by the activity path.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            AvaCarApp instance = AvaCarApp.getInstance();
            NavigationHelper.findNavController(instance.getRunningActivity(), R.id.main_bottom_nav_host_fragment)
                    .navigate(GlobalActions.actionMevSettings(MEVUtil.Companion.getAgreement()));
        } else {
            MEVSettingsActivity.Companion.start(this.context, MEVUtil.Companion.getAgreement());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
