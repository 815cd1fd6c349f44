/*
 * Collects the navigation actions that leave the main Guide and Inform screen: to the disclaimer,
 * the explanation, the activated screen and the where-to-find-the-VIN help. Each returns an
 * argument-free action identified only by its resource id.
 */
package de.daldazo.weconnect.ui.guide_inform;

import cz.skodaauto.connectlite.R;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

public class GuideAndInformDirections {
    public static NavDirections toCarnetDisclaimer() {
        return new ActionOnlyNavDirections(R.id.action_main_nav_guide_inform_to_guide_inform_carnet_disclaimer);
    }

    public static NavDirections toExplanation() {
        return new ActionOnlyNavDirections(R.id.action_main_nav_guide_inform_to_guide_inform_explanation);
    }

    public static NavDirections toActivated() {
        return new ActionOnlyNavDirections(R.id.action_main_nav_guide_inform_to_guide_inform_activated);
    }

    public static NavDirections toWhereToFindVin() {
        return new ActionOnlyNavDirections(R.id.action_main_nav_guide_inform_to_guide_inform_where_to_find_vin);
    }
}
