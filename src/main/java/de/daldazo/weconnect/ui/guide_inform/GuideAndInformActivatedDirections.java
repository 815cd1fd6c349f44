/*
 * Provides the single navigation action from the activated Guide and Inform screen to the
 * disclaimer screen, carrying no arguments.
 */
package de.daldazo.weconnect.ui.guide_inform;

import cz.skodaauto.connectlite.R;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

public class GuideAndInformActivatedDirections {
    public static NavDirections toCarnetDisclaimer() {
        return new ActionOnlyNavDirections(R.id.action_main_nav_guide_inform_activated_to_guide_inform_carnet_disclaimer);
    }
}
