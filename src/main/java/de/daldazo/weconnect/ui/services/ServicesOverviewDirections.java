/*
 * Builds the navigation request from the services overview to the tutorial screen. A request
 * starts with no arguments, and setFeatureOrdinal adds one. getArguments copies only the keys that
 * are present into the Bundle, which the navigation controller passes on together with the action
 * id. FROM_EYECATCHER has no setter here, and its getter reads false when the key is absent.
 */
package de.daldazo.weconnect.ui.services;

import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;
public class ServicesOverviewDirections {
  public static ActionServicesOverviewToTutorialFragment actionServicesOverviewToTutorialFragment(
      ) {
    return new ActionServicesOverviewToTutorialFragment();
  }

  public static class ActionServicesOverviewToTutorialFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionServicesOverviewToTutorialFragment() {
    }

    public ActionServicesOverviewToTutorialFragment setFeatureOrdinal(int value) {
      // The int is boxed into the map and unboxed again by the casts in getArguments and
      // getFeatureOrdinal.
      this.arguments.put("FEATURE_ORDINAL", value);
      return this;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("FEATURE_ORDINAL")) {
        int featureOrdinal = (int) arguments.get("FEATURE_ORDINAL");
        __result.putInt("FEATURE_ORDINAL", featureOrdinal);
      }
      if (arguments.containsKey("FROM_EYECATCHER")) {
        boolean FROMEYECATCHER = (boolean) arguments.get("FROM_EYECATCHER");
        __result.putBoolean("FROM_EYECATCHER", FROMEYECATCHER);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_overview_to_tutorialFragment;
    }

    @SuppressWarnings("unchecked")
    public int getFeatureOrdinal() {
      return (int) arguments.get("FEATURE_ORDINAL");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromEyecatcher() {
      // Returns false when the key is absent or holds null, so callers see a default instead of a
      // cast failure.
      return arguments.get("FROM_EYECATCHER") != null && (boolean) arguments.get("FROM_EYECATCHER");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionServicesOverviewToTutorialFragment that = (ActionServicesOverviewToTutorialFragment) object;
      // Presence is compared before the value for each key, so an unset flag differs from one
      // explicitly set to false.
      if (arguments.containsKey("FEATURE_ORDINAL") != that.arguments.containsKey("FEATURE_ORDINAL")) {
          return false;
      }
      if (getFeatureOrdinal() != that.getFeatureOrdinal()) {
          return false;
      }
      if (arguments.containsKey("FROM_EYECATCHER") != that.arguments.containsKey("FROM_EYECATCHER")) {
          return false;
      }
      if (getFromEyecatcher() != that.getFromEyecatcher()) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getFeatureOrdinal();
      // The flag adds 1 only when true; both absent and false add 0.
      result = 31 * result + (getFromEyecatcher() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionServicesOverviewToTutorialFragment(actionId=" + getActionId() + "){"
          + "FEATUREORDINAL=" + getFeatureOrdinal()
          + ", FROMEYECATCHER=" + getFromEyecatcher()
          + "}";
    }
  }
}
