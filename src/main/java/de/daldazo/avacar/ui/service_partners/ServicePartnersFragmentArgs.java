/*
 * Holds the navigation arguments of the service-partners screen, read once from a Bundle by
 * fromBundle and stored in a private map keyed by argument name. The getters cast and unbox those
 * map entries back to their types. Three boolean flags default to false when absent.
 * spContactWarningName and warningSpReminder are required and fail fast. vehicleId is optional
 * with no default. equals, hashCode and toString all read through the getters, so they share the
 * getters' preconditions.
 */
package de.daldazo.avacar.ui.service_partners;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;
import de.daldazo.avacar.model.car.Warning;

import java.io.Serializable;
import java.util.HashMap;

public class ServicePartnersFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value; only fromBundle writes to it, so it never changes
   * after construction.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so fromBundle is the only way shown here to build an instance.
   */
  private ServicePartnersFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ServicePartnersFragmentArgs fromBundle(Bundle bundle) {
    ServicePartnersFragmentArgs __result = new ServicePartnersFragmentArgs();
    // Sets the class loader before any read, so Bundle can unmarshal the Warning value using this
    // app's classes.
    bundle.setClassLoader(ServicePartnersFragmentArgs.class.getClassLoader());
    // Optional and given no default, so the key may stay absent; getVehicleId then unboxes null
    // and throws NullPointerException, and so do hashCode and toString.
    if (bundle.containsKey("vehicleId")) {
      long vehicleId;
      vehicleId = bundle.getLong("vehicleId");
      __result.arguments.put("vehicleId", vehicleId);
    }
    if (bundle.containsKey("fromServiceLead")) {
      boolean fromServiceLead;
      fromServiceLead = bundle.getBoolean("fromServiceLead");
      __result.arguments.put("fromServiceLead", fromServiceLead);
    } else {
      // A missing flag is stored as false, so the boolean getters can unbox this key safely.
      __result.arguments.put("fromServiceLead", false);
    }
    if (bundle.containsKey("spContactActive")) {
      boolean spContactActive;
      spContactActive = bundle.getBoolean("spContactActive");
      __result.arguments.put("spContactActive", spContactActive);
    } else {
      __result.arguments.put("spContactActive", false);
    }
    // Required: a missing key throws below, but a key mapped to null passes and stores null.
    if (bundle.containsKey("spContactWarningName")) {
      String spContactWarningName;
      spContactWarningName = bundle.getString("spContactWarningName");
      __result.arguments.put("spContactWarningName", spContactWarningName);
    } else {
      throw new IllegalArgumentException("Required argument \"spContactWarningName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("spHideServiceAppointment")) {
      boolean spHideServiceAppointment;
      spHideServiceAppointment = bundle.getBoolean("spHideServiceAppointment");
      __result.arguments.put("spHideServiceAppointment", spHideServiceAppointment);
    } else {
      __result.arguments.put("spHideServiceAppointment", false);
    }
    if (bundle.containsKey("warningSpReminder")) {
      Warning warningSpReminder;
      // Tests the Warning class itself, not the stored value, so the result is the same on every
      // call.
      if (Parcelable.class.isAssignableFrom(Warning.class) || Serializable.class.isAssignableFrom(Warning.class)) {
        // Casts whatever the key holds; a value of another type throws ClassCastException here.
        warningSpReminder = (Warning) bundle.get("warningSpReminder");
      } else {
        throw new UnsupportedOperationException(Warning.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("warningSpReminder", warningSpReminder);
    } else {
      throw new IllegalArgumentException("Required argument \"warningSpReminder\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Warning getWarningSpReminder() {
    return (Warning) arguments.get("warningSpReminder");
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
  public boolean getFromServiceLead() {
    return (boolean) arguments.get("fromServiceLead");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ServicePartnersFragmentArgs that = (ServicePartnersFragmentArgs) object;
    // Each argument is compared first by presence and then by value, in the order fromBundle reads
    // them.
    if (arguments.containsKey("vehicleId") != that.arguments.containsKey("vehicleId")) {
      return false;
    }
    if (getVehicleId() != that.getVehicleId()) {
      return false;
    }
    if (arguments.containsKey("fromServiceLead") != that.arguments.containsKey("fromServiceLead")) {
      return false;
    }
    if (getFromServiceLead() != that.getFromServiceLead()) {
      return false;
    }
    if (arguments.containsKey("spContactActive") != that.arguments.containsKey("spContactActive")) {
      return false;
    }
    if (getSpContactActive() != that.getSpContactActive()) {
      return false;
    }
    if (arguments.containsKey("spContactWarningName") != that.arguments.containsKey("spContactWarningName")) {
      return false;
    }
    // Null-safe comparison: two null names count as equal, and a null name never equals a non-null
    // one.
    if (getSpContactWarningName() != null ? !getSpContactWarningName().equals(that.getSpContactWarningName()) : that.getSpContactWarningName() != null) {
      return false;
    }
    if (arguments.containsKey("spHideServiceAppointment") != that.arguments.containsKey("spHideServiceAppointment")) {
      return false;
    }
    if (getSpHideServiceAppointment() != that.getSpHideServiceAppointment()) {
      return false;
    }
    if (arguments.containsKey("warningSpReminder") != that.arguments.containsKey("warningSpReminder")) {
      return false;
    }
    if (getWarningSpReminder() != null ? !getWarningSpReminder().equals(that.getWarningSpReminder()) : that.getWarningSpReminder() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the long into an int by XOR of its high and low halves, e.g. vehicleId 4294967298
    // (high 1, low 2) gives 3, so result becomes 31 + 3 = 34.
    result = 31 * result + (int)(getVehicleId() ^ (getVehicleId() >>> 32));
    result = 31 * result + (getFromServiceLead() ? 1 : 0);
    result = 31 * result + (getSpContactActive() ? 1 : 0);
    // A null name or warning contributes 0, which matches how equals treats two nulls as equal.
    result = 31 * result + (getSpContactWarningName() != null ? getSpContactWarningName().hashCode() : 0);
    result = 31 * result + (getSpHideServiceAppointment() ? 1 : 0);
    result = 31 * result + (getWarningSpReminder() != null ? getWarningSpReminder().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  public boolean getSpHideServiceAppointment() {
    return (boolean) arguments.get("spHideServiceAppointment");
  }

  @SuppressWarnings("unchecked")
  public long getVehicleId() {
    // Unboxing cast: it throws NullPointerException when fromBundle found no vehicleId key.
    return (long) arguments.get("vehicleId");
  }

  @Override
  public String toString() {
    // Calls every getter, so it carries getVehicleId's precondition; null name or warning prints
    // as "null".
    return "ServicePartnersFragmentArgs{"
        + "vehicleId=" + getVehicleId()
        + ", fromServiceLead=" + getFromServiceLead()
        + ", spContactActive=" + getSpContactActive()
        + ", spContactWarningName=" + getSpContactWarningName()
        + ", spHideServiceAppointment=" + getSpHideServiceAppointment()
        + ", warningSpReminder=" + getWarningSpReminder()
        + "}";
  }
}
