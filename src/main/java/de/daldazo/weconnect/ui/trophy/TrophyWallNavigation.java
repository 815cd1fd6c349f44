package de.daldazo.weconnect.ui.trophy;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;

import androidx.navigation.NavDirections;
import app.core.ActionOnlyNavDirections;

/**
 * Navigation directions for the trophy wall.
 */
public class TrophyWallNavigation {
    /**
     * Returns the directions from the trophy wall to the services challenges overview.
     */
    public static NavDirections toServicesChallengesOverview() {
        // Holds only the action id, so this navigation passes no arguments to the destination.
        return new ActionOnlyNavDirections(R.id.action_trophy_wall_viewpager_to_services_challenges_overview);
    }
    /**
     * Returns the global action leading to the trophy wall.
     */
    public static GlobalActions.ActionGlobalTrophyWallViewpager defaultArgs() {
        return GlobalActions.actionTrophyWallViewpager();
    }
}
