/*
 * Reads the vehicle detail screen's arguments out of a Bundle. fromBundle is the only way to get
 * an instance, since the constructor is private, and it fails unless the "VehicleID" key is
 * present, so every instance holds that long. equals, hashCode and toString then depend on that
 * single value.
 */
package de.daldazo.weconnect.ui.vehicle_management;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class VehicleProfileDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleProfileDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static VehicleProfileDetailFragmentArgs fromBundle(Bundle bundle) {
    VehicleProfileDetailFragmentArgs __result = new VehicleProfileDetailFragmentArgs();
    // Sets the class loader before any value is read from the Bundle.
    bundle.setClassLoader(VehicleProfileDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("VehicleID")) {
      long VehicleID;
      VehicleID = bundle.getLong("VehicleID");
      __result.arguments.put("VehicleID", VehicleID);
    } else {
      throw new IllegalArgumentException("Required argument \"VehicleID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getVehicleId() {
    return (long) arguments.get("VehicleID");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    VehicleProfileDetailFragmentArgs that = (VehicleProfileDetailFragmentArgs) object;
    if (arguments.containsKey("VehicleID") != that.arguments.containsKey("VehicleID")) {
      return false;
    }
    if (getVehicleId() != that.getVehicleId()) {
      return false;
    }
    return true;
  }

  /**
   * Folds the 64-bit id into 32 bits by XOR of its two halves: for id 0x100000002 the term is 2 ^
   * 1 = 3, so the result is 31 + 3 = 34.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (int)(getVehicleId() ^ (getVehicleId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "VehicleProfileDetailFragmentArgs{"
        + "VehicleID=" + getVehicleId()
        + "}";
  }
}
