package de.daldazo.weconnect.ui.map.guide_inform;

import cz.skodaauto.connectlite.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Navigation from the destinations overview to the page explaining destinations.
 */
public class DestinationInformationDirections {

    public static NavDirections actionToDestinationInformation() {
        return new ActionOnlyNavDirections(R.id.action_destinations_overview_to_destinations_information);
    }
}
