/*
 * Builds navigation directions out of the protection landing screen: one action toward insurance
 * history and one toward the service appointments inquiry, which carries a service appointment and
 * a warning. The inquiry action keeps both objects in a map filled once by its private
 * constructor. getArguments turns that map into a Bundle under the same keys that the getters,
 * equals, hashCode and toString read.
 */
package de.daldazo.weconnect.ui.protection;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

import app.core.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ProtectionLandingDirections {

  /**
   * Wraps the insurance history action id in an ActionOnlyNavDirections; this method passes it no
   * arguments.
   */
  public static NavDirections toInsuranceHistory() {
    return new ActionOnlyNavDirections(R.id.action_services_protection_landing_to_insurance_history);
  }

  /**
   * The only way to get an inquiry action, since its constructor is private; either argument may
   * be null and is stored as given.
   */
  public static ToServiceAppointmentsInquiryAction toServiceAppointmentsInquiry(
      de.daldazo.avacar.model.car.ServiceAppointment ServiceAppointment,
      Warning Warning) {
    return new ToServiceAppointmentsInquiryAction(ServiceAppointment, Warning);
  }

  @SuppressWarnings("unchecked")
  public static class ToServiceAppointmentsInquiryAction implements NavDirections {
    /**
     * Maps argument name to value; the same string keys become the Bundle keys, so the receiving
     * side must read "ServiceAppointment" and "Warning" with exactly this spelling and case.
     */
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private ToServiceAppointmentsInquiryAction(
        de.daldazo.avacar.model.car.ServiceAppointment ServiceAppointment,
        Warning Warning) {
      // Both keys are put even when a value is null, so every instance holds both keys and the
      // containsKey checks in getArguments and equals always find them.
      values.put("ServiceAppointment", ServiceAppointment);
      values.put("Warning", Warning);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("ServiceAppointment")) {
        de.daldazo.avacar.model.car.ServiceAppointment ServiceAppointment = (de.daldazo.avacar.model.car.ServiceAppointment) values.get("ServiceAppointment");
        // The type test is on the declared class, not on the object, so every non-null value takes
        // the same branch; a null value goes to putParcelable, where Class.cast returns null and
        // the Bundle stores null under the key.
        if (Parcelable.class.isAssignableFrom(de.daldazo.avacar.model.car.ServiceAppointment.class) || ServiceAppointment == null) {
          __result.putParcelable("ServiceAppointment", Parcelable.class.cast(ServiceAppointment));
        } else if (Serializable.class.isAssignableFrom(de.daldazo.avacar.model.car.ServiceAppointment.class)) {
          __result.putSerializable("ServiceAppointment", Serializable.class.cast(ServiceAppointment));
        } else {
          // Reached only when the declared class is neither Parcelable nor Serializable and the
          // value is non-null, so the failure surfaces when getArguments runs, not when the action
          // is built.
          throw new UnsupportedOperationException(de.daldazo.avacar.model.car.ServiceAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (values.containsKey("Warning")) {
        Warning Warning = (Warning) values.get("Warning");
        // The warning is handled in the same order as the appointment: Parcelable or null first,
        // then Serializable, then failure.
        if (Parcelable.class.isAssignableFrom(Warning.class) || Warning == null) {
          __result.putParcelable("Warning", Parcelable.class.cast(Warning));
        } else if (Serializable.class.isAssignableFrom(Warning.class)) {
          __result.putSerializable("Warning", Serializable.class.cast(Warning));
        } else {
          throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_protection_landing_to_services_service_appointments_inquiry;
    }

    @SuppressWarnings("unchecked")
    public de.daldazo.avacar.model.car.ServiceAppointment getServiceAppointment() {
      return (de.daldazo.avacar.model.car.ServiceAppointment) values.get("ServiceAppointment");
    }

    @SuppressWarnings("unchecked")
    public Warning getWarning() {
      return (Warning) values.get("Warning");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToServiceAppointmentsInquiryAction that = (ToServiceAppointmentsInquiryAction) object;
      // Key presence is compared before the values, so an absent key and a key holding null would
      // count as different.
      if (values.containsKey("ServiceAppointment") != that.values.containsKey("ServiceAppointment")) {
        return false;
      }
      if (getServiceAppointment() != null ? !getServiceAppointment().equals(that.getServiceAppointment()) : that.getServiceAppointment() != null) {
        return false;
      }
      if (values.containsKey("Warning") != that.values.containsKey("Warning")) {
        return false;
      }
      if (getWarning() != null ? !getWarning().equals(that.getWarning()) : that.getWarning() != null) {
        return false;
      }
      // getActionId returns a constant, so for two instances of this class this test always passes
      // and equality rests on the two arguments.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With both arguments null this gives 31*31*31 + actionId, which is 29791 + actionId.
      result = 31 * result + (getServiceAppointment() != null ? getServiceAppointment().hashCode() : 0);
      result = 31 * result + (getWarning() != null ? getWarning().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionServicesProtectionLandingToServicesServiceAppointmentsInquiry(actionId=" + getActionId() + "){"
          + "ServiceAppointment=" + getServiceAppointment()
          + ", Warning=" + getWarning()
          + "}";
    }
  }
}
