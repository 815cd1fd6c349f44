/*
 * Builds the navigation request for the action that opens the service partner list, with all of
 * its arguments held in one shared map. A caller gets an instance from
 * actionServiceLeadPartnerList with the two constructor values and may chain setters for optional
 * flags. The navigation controller then reads getActionId and getArguments. getArguments copies
 * into the Bundle only the keys present in the map, so an unset key stays absent on the receiving
 * side. equals, hashCode and toString read the same map, so two requests are equal only when they
 * hold the same keys with the same values and the same action id.
 */
package de.daldazo.weconnect.ui.service_partners;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
public class ServicePartnersDirections {
  /**
   * Both values go into the map even when null, so the Bundle built from this request always holds
   * these two keys.
   */
  public static ActionServiceLeadPartnerList actionServiceLeadPartnerList(
      String spContactWarningName, Warning warningSpReminder) {
    return new ActionServiceLeadPartnerList(spContactWarningName, warningSpReminder);
  }

  public static class ActionServiceLeadPartnerList implements NavDirections {
    /**
     * Untyped map keyed by argument name; values come back out through casts in the getters and in
     * getArguments, so each key may only ever hold the type its getter casts to.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionServiceLeadPartnerList(String spContactWarningName,
        Warning warningSpReminder) {
      this.arguments.put("spContactWarningName", spContactWarningName);
      this.arguments.put("warningSpReminder", warningSpReminder);
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this, so calls can be
     * chained.
     */
    public ActionServiceLeadPartnerList setSpContactActive(boolean value) {
      this.arguments.put("spContactActive", value);
      return this;
    }

    public ActionServiceLeadPartnerList setSpContactWarningName(String value) {
      this.arguments.put("spContactWarningName", value);
      return this;
    }

    public ActionServiceLeadPartnerList setSpHideServiceAppointment(boolean value) {
      this.arguments.put("spHideServiceAppointment", value);
      return this;
    }

    @Override
    public Bundle getArguments() {
      // Each block copies a key only if the map contains it, using the Bundle put method that
      // matches the type that key's getter casts to.
      Bundle __result = new Bundle();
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
        __result.putString("spContactWarningName", spContactWarningName);
      }
      if (arguments.containsKey("spHideServiceAppointment")) {
        boolean spHideServiceAppointment = (boolean) arguments.get("spHideServiceAppointment");
        __result.putBoolean("spHideServiceAppointment", spHideServiceAppointment);
      }
      if (arguments.containsKey("warningSpReminder")) {
        Warning warningSpReminder = (Warning) arguments.get("warningSpReminder");
        // A null Warning also takes this branch because casting null succeeds, so the key is
        // written with a null value instead of reaching the exception.
        if (Parcelable.class.isAssignableFrom(Warning.class) || warningSpReminder == null) {
          __result.putParcelable("warningSpReminder", (Parcelable) Parcelable.class.cast(warningSpReminder));
        } else if (Serializable.class.isAssignableFrom(Warning.class)) {
          __result.putSerializable("warningSpReminder", (Serializable) Serializable.class.cast(warningSpReminder));
        } else {
          // Reached only for a non-null value whose class is neither Parcelable nor Serializable.
          throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_service_lead_partnerList;
    }

    @SuppressWarnings("unchecked")
    public long getVehicleId() {
      return (long) arguments.get("vehicleId");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromServiceLead() {
      return (boolean) arguments.get("fromServiceLead");
    }

    @SuppressWarnings("unchecked")
    public boolean getSpContactActive() {
      return (boolean) arguments.get("spContactActive");
    }

    @SuppressWarnings("unchecked")
    public String getSpContactWarningName() {
      return (String) arguments.get("spContactWarningName");
    }

    @SuppressWarnings("unchecked")
    public boolean getSpHideServiceAppointment() {
      return (boolean) arguments.get("spHideServiceAppointment");
    }

    @SuppressWarnings("unchecked")
    public Warning getWarningSpReminder() {
      return (Warning) arguments.get("warningSpReminder");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionServiceLeadPartnerList that = (ActionServiceLeadPartnerList) object;
      // For each key, presence is compared before the value, so an absent flag and one set to
      // false count as different.
      if (arguments.containsKey("vehicleId") != that.arguments.containsKey("vehicleId")) {
          return false;
      }
      if (arguments.containsKey("vehicleId") && getVehicleId() != that.getVehicleId()) {
          return false;
      }
      if (arguments.containsKey("fromServiceLead") != that.arguments.containsKey("fromServiceLead")) {
          return false;
      }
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
      // Nullable values are compared null-safely; whether the key is present was already checked
      // on the line above.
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
      if (getWarningSpReminder() != null ? !getWarningSpReminder().equals(that.getWarningSpReminder()) : that.getWarningSpReminder() != null) {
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
      // Folds the 64-bit id into an int by xoring its high and low halves, e.g. 0x100000002 gives
      // 1 ^ 2 = 3.
      result = 31 * result + (arguments.containsKey("vehicleId") ? (int)(getVehicleId() ^ (getVehicleId() >>> 32)) : 0);
      // A flag adds 1 only when it is present and true, so absent and false hash alike; equals
      // still tells them apart, which hashing permits.
      result = 31 * result + (arguments.containsKey("fromServiceLead") && getFromServiceLead() ? 1 : 0);
      result = 31 * result + (arguments.containsKey("spContactActive") && getSpContactActive() ? 1 : 0);
      result = 31 * result + (getSpContactWarningName() != null ? getSpContactWarningName().hashCode() : 0);
      result = 31 * result + (arguments.containsKey("spHideServiceAppointment") && getSpHideServiceAppointment() ? 1 : 0);
      result = 31 * result + (getWarningSpReminder() != null ? getWarningSpReminder().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Flags are read straight from the map, so an unset key prints as null rather than as a
      // default.
      return "ActionServiceLeadPartnerList(actionId=" + getActionId() + "){"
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
