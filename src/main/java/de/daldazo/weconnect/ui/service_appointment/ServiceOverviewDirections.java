/*
 * Builds the navigation actions that leave the service overview screen, each carrying its
 * arguments and a fixed action id. The two static factories create the actions; the navigation
 * library asks getArguments for a Bundle and getActionId for the destination. The Bundle keys
 * "ServiceAppointment" and "Warning" are the same strings HistoryFragmentArgs and
 * InquiryFragmentArgs look up, so renaming a key on one side alone makes the receiving fromBundle
 * throw. The history action rejects a null appointment up front, while the create-appointment
 * action accepts nulls for both values.
 */
package de.daldazo.weconnect.ui.service_appointment;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
public class ServiceOverviewDirections {
  /**
   * Both arguments may be null; nothing checks them here or in the constructor.
   */
  public static OverviewToCreateAppointmentAction actionToCreateAppointment(
      ServiceAppointment ServiceAppointment, Warning warning) {
    return new OverviewToCreateAppointmentAction(ServiceAppointment, warning);
  }

  /**
   * Throws IllegalArgumentException at once if the appointment is null, rather than when the
   * history screen reads it.
   */
  public static OverviewToHistoryAction actionToHistory(
      ServiceAppointment ServiceAppointment) {
    return new OverviewToHistoryAction(ServiceAppointment);
  }

  public static class OverviewToCreateAppointmentAction implements NavDirections {
    /**
     * Holds both keys from construction on, since the constructor puts them unconditionally, even
     * for null values.
     */
    private final HashMap arguments = new HashMap();

    private OverviewToCreateAppointmentAction(ServiceAppointment ServiceAppointment, Warning warning) {
      this.arguments.put("ServiceAppointment", ServiceAppointment);
      this.arguments.put("Warning", warning);
    }

    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      // True for every instance, because actionToCreateAppointment is the only caller of the
      // private constructor, so both keys reach the Bundle.
      if (this.arguments.containsKey("ServiceAppointment")) {
        ServiceAppointment ServiceAppointment = (ServiceAppointment) this.arguments
            .get("ServiceAppointment");
        // A null value takes the putParcelable branch, because Parcelable.class.cast(null) returns
        // null without throwing. The key is then written with a null value, and
        // InquiryFragmentArgs later reads it back as null. The Serializable branch is reached only
        // when the class is not Parcelable and the value is non-null.
        if (Parcelable.class.isAssignableFrom(ServiceAppointment.class) || ServiceAppointment == null) {
          bundle.putParcelable("ServiceAppointment", (Parcelable) Parcelable.class.cast(ServiceAppointment));
        } else if (Serializable.class.isAssignableFrom(ServiceAppointment.class)) {
          bundle.putSerializable("ServiceAppointment", (Serializable) Serializable.class.cast(ServiceAppointment));
        } else {
          throw new UnsupportedOperationException(ServiceAppointment.class.getName() +
              " must implement Parcelable or Serializable or must be an Enum.");
        }
      }

      if (this.arguments.containsKey("Warning")) {
        Warning warning = (Warning) this.arguments.get("Warning");
        if (Parcelable.class.isAssignableFrom(Warning.class) || warning == null) {
          bundle.putParcelable("Warning", (Parcelable) Parcelable.class
              .cast(warning));
        } else if (Serializable.class.isAssignableFrom(Warning.class)) {
          bundle.putSerializable("Warning", (Serializable) Serializable
              .class.cast(warning));
        } else {
          throw new UnsupportedOperationException(Warning.class.getName()
              + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }

      return bundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_nav_sad_overview_to_services_nav_sad_create_appointment;
    }

    public ServiceAppointment getServiceAppointment() {
      return (ServiceAppointment) arguments.get("ServiceAppointment");
    }

    public Warning getWarning() {
      return (Warning) arguments.get("Warning");
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }

      if (other != null && OverviewToCreateAppointmentAction.class == other.getClass()) {
        OverviewToCreateAppointmentAction that = (OverviewToCreateAppointmentAction) other;
        if (this.arguments.containsKey("ServiceAppointment") != that.arguments.containsKey("ServiceAppointment")) {
          return false;
        }

        // Values are compared only after key presence matches; null on both sides counts as equal.
        if (getServiceAppointment() == null ? that.getServiceAppointment() != null : !getServiceAppointment().equals(that.getServiceAppointment())) {
          return false;
        }

        if (this.arguments.containsKey("Warning") != that.arguments.containsKey("Warning")) {
          return false;
        }

        if (getWarning() == null ? that.getWarning() != null : !getWarning().equals(that.getWarning())) {
          return false;
        }
        // The action id is compared last; it is the same for every instance of this class, so
        // equality in practice rests on the two arguments.
        return getActionId() == that.getActionId();
      }

      return false;
    }

    @Override
    public int hashCode() {
      // Same 31-multiplier chain with the action id added last: with both values null the result
      // is (31 * 31) * 31 + actionId, that is 29791 plus the id.
      return ((((31 + (getServiceAppointment() != null ? getServiceAppointment().hashCode() : 0)) * 31) + (getWarning() != null ? getWarning().hashCode() : 0)) * 31) + getActionId();
    }

    @Override
    public String toString() {
      return "ActionServicesNavSadOverviewToServicesNavSadCreateAppointment(actionId=" + getActionId() + "){ServiceAppointment=" + getServiceAppointment() + ", Warning=" + getWarning() + "}";
    }
  }

  public static class OverviewToHistoryAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so actionToHistory is the only way in; this null check is what lets
     * HistoryFragmentArgs insist on a non-null value.
     */
    private OverviewToHistoryAction(ServiceAppointment ServiceAppointment) {
      if (ServiceAppointment == null) {
        throw new IllegalArgumentException("Argument \"ServiceAppointment\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("ServiceAppointment", ServiceAppointment);
      }
    }

    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if (this.arguments.containsKey("ServiceAppointment")) {
        ServiceAppointment ServiceAppointment = (ServiceAppointment) this.arguments.get("ServiceAppointment");
        // The null part of the condition is never true here, since the constructor rejects null. A
        // Parcelable appointment is written with putParcelable; otherwise the class must be
        // Serializable.
        if (Parcelable.class.isAssignableFrom(ServiceAppointment.class) || ServiceAppointment == null) {
          bundle.putParcelable("ServiceAppointment", (Parcelable) Parcelable.class.cast(ServiceAppointment));
        } else if (Serializable.class.isAssignableFrom(ServiceAppointment.class)) {
          bundle.putSerializable("ServiceAppointment", (Serializable) Serializable.class.cast(ServiceAppointment));
        } else {
          throw new UnsupportedOperationException(ServiceAppointment.class.getName() +
              " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return bundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_nav_sad_overview_to_services_nav_sad_history;
    }

    public ServiceAppointment getServiceAppointment() {
      return (ServiceAppointment) arguments.get("ServiceAppointment");
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }

      if (other != null && OverviewToHistoryAction.class == other.getClass()) {
        OverviewToHistoryAction that = (OverviewToHistoryAction) other;
        if (this.arguments.containsKey("ServiceAppointment") != that.arguments.containsKey("ServiceAppointment")) {
          return false;
        }
        if (getServiceAppointment() == null ? that.getServiceAppointment() != null : !getServiceAppointment().equals(that.getServiceAppointment())) {
          return false;
        }
        return getActionId() == that.getActionId();
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With the appointment's hash h, this is (31 + h) * 31 + actionId.
      return (((31 + (getServiceAppointment() != null ? getServiceAppointment().hashCode() : 0)) * 31) + getActionId());
    }

    @Override
    public String toString() {
      return "ActionServicesNavSadOverviewToServicesNavSadHistory(actionId=" + getActionId() + "){ServiceAppointment=" + getServiceAppointment() + "}";
    }
  }

}
