/*
 * Provides the home screen's outgoing navigation targets as NavDirections objects. Most factory
 * methods only return an action built by GlobalActions and pass their arguments along.
 * actionToMainNavGi instead creates the nested action, whose optional vin and
 * showActivationEyecatcher arguments are set by chained calls before navigation reads getArguments
 * and getActionId.
 */
package de.daldazo.avacar.ui.home;

import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Warning;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class HomeScreenFragmentDirections {
  public static ActionMainNavHomeToMainNavGi actionToMainNavGi() {
    return new ActionMainNavHomeToMainNavGi();
  }

  public static GlobalActions.ActionGlobalMoreFragment toNavigationBuilder() {
    return GlobalActions.actionMoreFragment();
  }

  /**
   * Declared as plain NavDirections rather than a GlobalActions type, so callers reach only the
   * action id and arguments through that interface.
   */
  public static NavDirections toNavigationAction() {
    return GlobalActions.actionMoreSettingsPdu();
  }

  public static GlobalActions.ActionGlobalServiceDateInquiry toServiceWarning(
      ServiceAppointment serviceAppointment, Warning warning) {
    return GlobalActions.actionServiceDateInquiry(serviceAppointment, warning);
  }

  public static GlobalActions.ActionGlobalMainHomescreen toOfferAction() {
    return GlobalActions.actionMainHomescreen();
  }

  public static GlobalActions.ActionGlobalMoreLegal toContactAction(String title,
      String listName) {
    return GlobalActions.actionMoreLegal(title, listName);
  }

  public static GlobalActions.ActionGlobalTrophyWallViewpager toSettingsAction() {
    return GlobalActions.actionTrophyWallViewpager();
  }

  public static GlobalActions.ActionGlobalTutorialFragment toDetailsAction() {
    return GlobalActions.actionTutorialFragment();
  }

  public static class ActionMainNavHomeToMainNavGi implements NavDirections {
    /**
     * Holds only the arguments whose setters were called.
     */
    private final HashMap values = new HashMap();

    private ActionMainNavHomeToMainNavGi() {
    }

    /**
     * Returns this so setVin and setShowActivationEyecatcher can be chained on the object from
     * actionToMainNavGi. A null vin is stored and later written to the Bundle as a null string.
     */
    public ActionMainNavHomeToMainNavGi setVin(String vin) {
      this.values.put("vin", vin);
      return this;
    }

    public ActionMainNavHomeToMainNavGi setShowActivationEyecatcher(
        boolean showActivationEyecatcher) {
      this.values.put("showActivationEyecatcher", showActivationEyecatcher);
      return this;
    }

    /**
     * Builds a new Bundle on each call from the keys set at that moment; an unset argument is left
     * out rather than written with a default.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("vin")) {
        String vin = (String) values.get("vin");
        __result.putString("vin", vin);
      }
      if (values.containsKey("showActivationEyecatcher")) {
        boolean showActivationEyecatcher = (boolean) values.get("showActivationEyecatcher");
        __result.putBoolean("showActivationEyecatcher", showActivationEyecatcher);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Every instance returns the same resource id, so the id term in equals and hashCode never
      // tells two of these actions apart; only their arguments do.
      return R.id.action_main_nav_home_to_main_nav_gi;
    }

    @SuppressWarnings("unchecked")
    public String getVin() {
      return (String) values.get("vin");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowActivationEyecatcher() {
      // Reads false if setShowActivationEyecatcher was never called, so equals, hashCode and
      // toString also work on actions without the flag.
      return Boolean.TRUE.equals(values.get("showActivationEyecatcher"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || ActionMainNavHomeToMainNavGi.class != object.getClass()) {
        return false;
      }
      ActionMainNavHomeToMainNavGi that = (ActionMainNavHomeToMainNavGi) object;
      if (values.containsKey("vin") != that.values.containsKey("vin")) {
        return false;
      }
      if (getVin() != null ? !getVin().equals(that.getVin()) : that.getVin() != null) {
        return false;
      }
      // A flag set to false and a flag never set read the same through the getter, so this
      // presence check is what keeps them unequal.
      if (values.containsKey("showActivationEyecatcher") != that.values.containsKey("showActivationEyecatcher")) {
        return false;
      }
      if (getShowActivationEyecatcher() != that.getShowActivationEyecatcher()) {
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
      // Key presence is not hashed, so an unset flag and a false flag share a hash while equals
      // still separates them, which keeps equal objects on equal hashes.
      result = 31 * result + (getVin() != null ? getVin().hashCode() : 0);
      result = 31 * result + (getShowActivationEyecatcher() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainNavHomeToMainNavGi(actionId=" + getActionId() + "){"
          + "vin=" + getVin()
          + ", showActivationEyecatcher=" + getShowActivationEyecatcher()
          + "}";
    }
  }
}
