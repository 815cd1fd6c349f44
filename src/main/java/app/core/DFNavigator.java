/*
 * Chooses where the feature's flow starts, either as an activity class or as a navigation action.
 * The activity choice depends on a stored onboarding flag. The navigation choice depends on
 * whether the stored credentials hold a user name; settings or overview is offered only once a
 * user name exists.
 */
package app.core;
import androidx.navigation.NavDirections;

import androidx.navigation.NavDirections;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.dfreeeze.DFOverviewActivity;
import de.daldazo.avacar.ui.dfreeeze.onboarding.DFOnboardingActivity;

/**
 * Utility class for retrieving appropriate activities to start (e.g., onboarding or content selection)
 */
public class DFNavigator {

    public static Class getEntryActivity() {
        // The flag defaults to true, so onboarding is shown until the setting has been stored as
        // false.
        if (AppSettings.INSTANCE.getBoolean2("DFREEEZE_SHOW_ONBOARDING", true)) {
            return DFOnboardingActivity.class;
        } else {
            return DFOverviewActivity.class;
        }
    }

    public static NavDirections getEntryPanel(boolean showSettings) {
        // An empty user name leads to onboarding whatever showSettings is.
        if (CredentialStore.getInstance().getCredentials().getUserName().isEmpty()) {
            return GlobalActions.actionDfreezeOnboarding();
        } else if (showSettings) {
            return GlobalActions.actionDfreezeSettings();
        } else {
            return GlobalActions.actionDfreezeOverview();
        }
    }
}
