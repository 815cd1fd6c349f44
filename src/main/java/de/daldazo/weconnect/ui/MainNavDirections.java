/*
 * Static factories for navigation directions: one wraps a fixed action id with no arguments, and
 * the other hands off to GlobalActions for the map overview.
 */
package de.daldazo.weconnect.ui;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MainNavDirections {
   public static NavDirections actionToDestinationsOverview() {
      return new ActionOnlyNavDirections(R.id.action_main_nav_home_to_destinations_overview);
   }

   public static GlobalActions.ActionGlobalMapOverview actionGlobalMapOverview() {
      return GlobalActions.actionMapOverview();
   }
}
