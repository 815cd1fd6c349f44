/*
 * Builds navigation actions that leave the settings screen, with one static factory per action.
 * Each action is a NavDirections object whose arguments live in a HashMap keyed by argument name.
 * Required values go in through the constructor and optional ones through chained setters.
 * getArguments copies only the keys that are present into a Bundle. equals and hashCode compare
 * key presence as well as values, so two actions match only when they hold the same keys with
 * equal values and share an action id.
 */
package de.daldazo.weconnect.ui.more.settings;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.model.car.Warning;

import androidx.navigation.NavDirections;
import java.io.Serializable;
import java.util.HashMap;

public class SettingsFragmentDirections {
  /**
   * Returns the shared global action from GlobalActions, so its action id and arguments are
   * defined there.
   */
  public static GlobalActions.ActionWeidSettings defaultDirections() {
    return GlobalActions.actionWeidSettings();
  }

  public static ActionToVehicleSettings toVehicleSettings(long vehicleId) {
    return new ActionToVehicleSettings(vehicleId);
  }

  /**
   * Both required arguments are stored even when null. Setters on the returned object add the
   * optional ones.
   */
  public static ActionToServicepartnerSettings toServicepartnerSettings(
      String spContactWarningName, Warning warningSpReminder) {
    return new ActionToServicepartnerSettings(
        spContactWarningName, warningSpReminder);
  }

  public static class ActionToVehicleSettings implements NavDirections {
    /**
     * The constructor stores the boxed Long under VehicleID, the same key that getArguments writes
     * into the Bundle.
     */
    private final HashMap arguments = new HashMap<>();

    private ActionToVehicleSettings(long vehicleId) {
      this.arguments.put("VehicleID", vehicleId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // This is always true here because the constructor stores the key, so the Bundle always
      // carries VehicleID as a long.
      if (arguments.containsKey("VehicleID")) {
        long vehicleId = (long) arguments.get("VehicleID");
        __result.putLong("VehicleID", vehicleId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_autoServiceLead_to_vehicle_settings;
    }

    public long getVehicleId() {
      return (long) this.arguments.get("VehicleID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || ActionToVehicleSettings.class != object.getClass()) {
        return false;
      }
      ActionToVehicleSettings that = (ActionToVehicleSettings) object;
      if (arguments.containsKey("VehicleID") != that.arguments.containsKey("VehicleID")) {
        return false;
      }
      // The ids are compared as primitive longs, so equal ids match whatever the identity of the
      // boxed objects.
      if (getVehicleId() != that.getVehicleId()) {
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
      // Folds the 64-bit id into an int by XORing its halves. Id 5 gives 5. Id 4294967297 (2^32 +
      // 1) gives (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
      result = 31 * result + (int) (getVehicleId() ^ (getVehicleId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAutoServiceLeadToVehicleSettings(actionId=" + getActionId() + "){"
          + "VehicleID=" + getVehicleId()
          + "}";
    }
  }

  public static class ActionToServicepartnerSettings implements NavDirections {
    /**
     * Holds any subset of the six argument keys. Only spContactWarningName and warningSpReminder
     * are sure to be present, because the constructor stores them.
     */
    private final HashMap arguments = new HashMap<>();

    private ActionToServicepartnerSettings(String spContactWarningName,
        Warning warningSpReminder) {
      this.arguments.put("spContactWarningName", spContactWarningName);
      this.arguments.put("warningSpReminder", warningSpReminder);
    }

    public boolean getSpHideServiceAppointment() {
      // This getter unboxes the stored Boolean, so the key must have been set by
      // setSpHideServiceAppointment. equals and hashCode check containsKey before calling it.
      return (boolean) arguments.get("spHideServiceAppointment");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each optional key is copied only when its setter was called. Unset arguments are absent
      // from the Bundle rather than written as 0 or false.
      if (arguments.containsKey("vehicleId")) {
        long vehicleId = (long) arguments.get("vehicleId");
        __result.putLong("vehicleId", vehicleId);
      }
      if (arguments.containsKey("fromServiceLead")) {
        boolean fromServiceLead = (boolean) arguments.get("fromServiceLead");
        __result.putBoolean("fromServiceLead", fromServiceLead);
      }
      if (arguments.containsKey("spContactActive")) {
        boolean spContactActive = (boolean) arguments.get("spContactActive");
        __result.putBoolean("spContactActive", spContactActive);
      }
      if (arguments.containsKey("spContactWarningName")) {
        String spContactWarningName = (String) arguments.get("spContactWarningName");
        // The constructor always stores this key, so a null name is written as a null string
        // entry.
        __result.putString("spContactWarningName", spContactWarningName);
      }
      if (arguments.containsKey("spHideServiceAppointment")) {
        boolean spHideServiceAppointment = (boolean) arguments.get("spHideServiceAppointment");
        __result.putBoolean("spHideServiceAppointment", spHideServiceAppointment);
      }
      if (arguments.containsKey("warningSpReminder")) {
        Warning warningSpReminder = (Warning) arguments.get("warningSpReminder");
        // Warning.class is fixed, so the same branch is taken for every non-null value. A null
        // value always takes the Parcelable branch, because Class.cast(null) returns null for any
        // type.
        if (Parcelable.class.isAssignableFrom(Warning.class) || warningSpReminder == null) {
          __result.putParcelable("warningSpReminder", (Parcelable) Parcelable.class.cast(warningSpReminder));
        } else if (Serializable.class.isAssignableFrom(Warning.class)) {
          __result.putSerializable("warningSpReminder", (Serializable) Serializable.class.cast(warningSpReminder));
        } else {
          // This is reached only when Warning implements neither Parcelable nor Serializable and
          // the value is non-null.
          throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_autoServiceLead_to_servicepartner_settings;
    }

    /**
     * Each setter returns this, so calls chain, for example toServicepartnerSettings(name,
     * warning).setVehicleId(7).setFromServiceLead(true). Setting a key again keeps the last value.
     */
    public ActionToServicepartnerSettings setVehicleId(long vehicleId) {
      this.arguments.put("vehicleId", vehicleId);
      return this;
    }

    public ActionToServicepartnerSettings setFromServiceLead(boolean fromServiceLead) {
      this.arguments.put("fromServiceLead", fromServiceLead);
      return this;
    }

    public ActionToServicepartnerSettings setSpContactActive(boolean spContactActive) {
      this.arguments.put("spContactActive", spContactActive);
      return this;
    }

    public ActionToServicepartnerSettings setSpHideServiceAppointment(boolean spHideServiceAppointment) {
      this.arguments.put("spHideServiceAppointment", spHideServiceAppointment);
      return this;
    }

    public boolean getFromServiceLead() {
      return (boolean) this.arguments.get("fromServiceLead");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || ActionToServicepartnerSettings.class != object.getClass()) {
        return false;
      }
      ActionToServicepartnerSettings that = (ActionToServicepartnerSettings) object;
      // Presence is compared before value, so an action that never set vehicleId differs from one
      // that set it, even to 0.
      if (arguments.containsKey("vehicleId") != that.arguments.containsKey("vehicleId")) {
        return false;
      }
      // The containsKey guard stops getVehicleId from unboxing a missing entry. The check above
      // already ensured both sides agree on presence.
      if (arguments.containsKey("vehicleId") && getVehicleId() != that.getVehicleId()) {
        return false;
      }
      if (arguments.containsKey("fromServiceLead") != that.arguments.containsKey("fromServiceLead")) {
        return false;
      }
      // As with vehicleId, the value is read only once both sides are known to hold the key.
      if (arguments.containsKey("fromServiceLead") && getFromServiceLead() != that.getFromServiceLead()) {
        return false;
      }
      if (arguments.containsKey("spContactActive") != that.arguments.containsKey("spContactActive")) {
        return false;
      }
      if (arguments.containsKey("spContactActive") && getSpContactActive() != that.getSpContactActive()) {
        return false;
      }
      if (arguments.containsKey("spContactWarningName") != that.arguments.containsKey("spContactWarningName")) {
        return false;
      }
      // No presence guard is needed here, because a String getter returns null for a missing key
      // instead of unboxing it.
      if (getSpContactWarningName() != null ? !getSpContactWarningName().equals(that.getSpContactWarningName()) : that.getSpContactWarningName() != null) {
        return false;
      }
      if (arguments.containsKey("spHideServiceAppointment") != that.arguments.containsKey("spHideServiceAppointment")) {
        return false;
      }
      if (arguments.containsKey("spHideServiceAppointment") && getSpHideServiceAppointment() != that.getSpHideServiceAppointment()) {
        return false;
      }
      if (arguments.containsKey("warningSpReminder") != that.arguments.containsKey("warningSpReminder")) {
        return false;
      }
      // Uses Warning.equals, with both-null counting as equal. Presence was already compared just
      // above.
      if (getWarningSpReminder() != null ? !getWarningSpReminder().equals(that.getWarningSpReminder()) : that.getWarningSpReminder() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    public long getVehicleId() {
      return (long) this.arguments.get("vehicleId");
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each optional primitive adds 0 when it is unset, so unset and 0 or false hash alike, while
      // equals still tells them apart through containsKey. For example, vehicleId 5 adds 5 here,
      // giving 31 * 1 + 5 = 36 before the next step.
      result = 31 * result + (arguments.containsKey("vehicleId") ? (int) (getVehicleId() ^ (getVehicleId() >>> 32)) : 0);
      result = 31 * result + (arguments.containsKey("fromServiceLead") && getFromServiceLead() ? 1 : 0);
      result = 31 * result + (arguments.containsKey("spContactActive") && getSpContactActive() ? 1 : 0);
      result = 31 * result + (getSpContactWarningName() != null ? getSpContactWarningName().hashCode() : 0);
      // Like the other booleans, an unset key adds 0 and true adds 1, so result becomes 31 *
      // previous + 1 when the value is true.
      result = 31 * result + (arguments.containsKey("spHideServiceAppointment") && getSpHideServiceAppointment() ? 1 : 0);
      result = 31 * result + (getWarningSpReminder() != null ? getWarningSpReminder().hashCode() : 0);
      // Mixing in the action id keeps actions with identical arguments but different destinations
      // from hashing alike.
      result = 31 * result + getActionId();
      return result;
    }

    public boolean getSpContactActive() {
      return (boolean) this.arguments.get("spContactActive");
    }

    @SuppressWarnings("unchecked")
    public String getSpContactWarningName() {
      return (String) this.arguments.get("spContactWarningName");
    }

    @SuppressWarnings("unchecked")
    public Warning getWarningSpReminder() {
      return (Warning) this.arguments.get("warningSpReminder");
    }

    @Override
    public String toString() {
      // Optional keys are printed from the raw map values rather than through the unboxing
      // getters, so unset keys print as null.
      return "ActionAutoServiceLeadToServicepartnerSettings(actionId=" + getActionId() + "){"
          + "vehicleId=" + arguments.get("vehicleId")
          + ", fromServiceLead=" + arguments.get("fromServiceLead")
          + ", spContactActive=" + arguments.get("spContactActive")
          + ", spContactWarningName=" + getSpContactWarningName()
          + ", spHideServiceAppointment=" + arguments.get("spHideServiceAppointment")
          + ", warningSpReminder=" + getWarningSpReminder()
          + "}";
    }
  }
}
