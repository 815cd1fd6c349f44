/*
 * Describes a navigation action to the dashboard warning help screen. A required warning and
 * optional boolean flags are kept in a string-keyed map, and getArguments turns them into a Bundle
 * under the same keys. Setters return the same object so calls can be chained. The getters,
 * equals, hashCode and toString all read back from that map. The warning is set in the
 * constructor, while each flag is present only once it has been put.
 */
package de.daldazo.avacar.ui.assistance;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class DashboardWarningDirections {
  @NonNull
  public static ActionServicesHelpDashboard actionServicesHelpDashboard(
      @NonNull Warning diWarning) {
    return new ActionServicesHelpDashboard(diWarning);
  }

  @SuppressWarnings("unused")
  public static class ActionServicesHelpDashboard implements NavDirections {
    /**
     * Holds only the arguments that were given; a missing key is what lets getArguments leave a
     * flag out of the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionServicesHelpDashboard(@NonNull Warning diWarning) {
      // Rejects null at run time as well, since the annotation alone does not stop a null
      // argument.
      if (diWarning == null) {
        throw new IllegalArgumentException("Argument \"DI_WARNING\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("DI_WARNING", diWarning);
    }

    @NonNull
    public ActionServicesHelpDashboard setStateOfDiWarningCriticality(
        boolean stateOfDiWarningCriticality) {
      this.arguments.put("STATE_OF_DI_WARNING_CRITICALITY", stateOfDiWarningCriticality);
      return this;
    }

    @NonNull
    public ActionServicesHelpDashboard setHideContactButton(boolean hideContactButton) {
      this.arguments.put("HIDE_CONTACT_BUTTON", hideContactButton);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map reach the Bundle, so a receiver sees an unset flag as missing
      // rather than false.
      if (arguments.containsKey("CHANGE_TIRE")) {
        __result.putBoolean("CHANGE_TIRE", (boolean) arguments.get("CHANGE_TIRE"));
      }
      if (arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY")) {
        __result.putBoolean("STATE_OF_DI_WARNING_CRITICALITY", (boolean) arguments.get("STATE_OF_DI_WARNING_CRITICALITY"));
      }
      if (arguments.containsKey("HIDE_CONTACT_BUTTON")) {
        __result.putBoolean("HIDE_CONTACT_BUTTON", (boolean) arguments.get("HIDE_CONTACT_BUTTON"));
      }
      if (arguments.containsKey("DI_WARNING")) {
        Warning diWarning = (Warning) arguments.get("DI_WARNING");
        // The branch is picked from the Warning class, not the instance. If the class implements
        // Parcelable the value is stored as a parcelable, otherwise as serializable, and a class
        // with neither makes this call throw.
        if (Parcelable.class.isAssignableFrom(Warning.class) || diWarning == null) {
          __result.putParcelable("DI_WARNING", (Parcelable) Parcelable.class.cast(diWarning));
        } else if (Serializable.class.isAssignableFrom(Warning.class)) {
          __result.putSerializable("DI_WARNING", (Serializable) Serializable.class.cast(diWarning));
        } else {
          throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_help_dashboard;
    }

    @SuppressWarnings("unchecked")
    public boolean getChangeTire() {
      // Unboxes the stored value, so calling this before the flag is in the map throws
      // NullPointerException; the two boolean getters below behave the same way.
      return (boolean) arguments.get("CHANGE_TIRE");
    }

    @SuppressWarnings("unchecked")
    public boolean getStateOfDiWarningCriticality() {
      return (boolean) arguments.get("STATE_OF_DI_WARNING_CRITICALITY");
    }

    @SuppressWarnings("unchecked")
    public boolean getHideContactButton() {
      return (boolean) arguments.get("HIDE_CONTACT_BUTTON");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Warning getDiWarning() {
      return (Warning) arguments.get("DI_WARNING");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionServicesHelpDashboard that = (ActionServicesHelpDashboard) object;
      // Each flag must be present in both or in neither, and equal if present; the warning is then
      // compared with equals, and finally the action id.
      if (arguments.containsKey("CHANGE_TIRE") != that.arguments.containsKey("CHANGE_TIRE")) {
        return false;
      }
      if (arguments.containsKey("CHANGE_TIRE") && getChangeTire() != that.getChangeTire()) {
        return false;
      }
      if (arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY") != that.arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY")) {
        return false;
      }
      if (arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY") && getStateOfDiWarningCriticality() != that.getStateOfDiWarningCriticality()) {
        return false;
      }
      if (arguments.containsKey("HIDE_CONTACT_BUTTON") != that.arguments.containsKey("HIDE_CONTACT_BUTTON")) {
        return false;
      }
      if (arguments.containsKey("HIDE_CONTACT_BUTTON") && getHideContactButton() != that.getHideContactButton()) {
        return false;
      }
      if (arguments.containsKey("DI_WARNING") != that.arguments.containsKey("DI_WARNING")) {
        return false;
      }
      if (getDiWarning() != null ? !getDiWarning().equals(that.getDiWarning()) : that.getDiWarning() != null) {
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
      // An absent flag and a false flag both add 0, so equal objects get equal hashes. With no
      // flags the steps give 31, 961 and 29791, then 923521 plus the warning hash w, and finally
      // 31 times that plus the action id.
      result = 31 * result + (arguments.containsKey("CHANGE_TIRE") && getChangeTire() ? 1 : 0);
      result = 31 * result + (arguments.containsKey("STATE_OF_DI_WARNING_CRITICALITY") && getStateOfDiWarningCriticality() ? 1 : 0);
      result = 31 * result + (arguments.containsKey("HIDE_CONTACT_BUTTON") && getHideContactButton() ? 1 : 0);
      result = 31 * result + (getDiWarning() != null ? getDiWarning().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Absent flags print as null because the map lookup is not unboxed here.
      return "ActionServicesHelpDashboard(actionId=" + getActionId() + "){"
          + "CHANGETIRE=" + arguments.get("CHANGE_TIRE")
          + ", " + "STATEOFDIWARNINGCRITICALITY=" + arguments.get("STATE_OF_DI_WARNING_CRITICALITY")
          + ", " + "HIDECONTACTBUTTON=" + arguments.get("HIDE_CONTACT_BUTTON")
          + ", " + "DIWARNING=" + getDiWarning()
          + "}";
    }
  }
}
