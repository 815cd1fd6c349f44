/*
 * Reads the refuel detail screen's arguments, a stop id and four flags, from a navigation Bundle
 * into a map. fromBundle is the only way to build an instance, since the constructor is private.
 * Each key is copied only when the Bundle has it, except isRefuelStopNew, which is always stored.
 * The getters, equals and hashCode then read that map, and equals and hashCode check that a key is
 * present before calling its getter.
 */
package de.daldazo.weconnect.ui.refuel;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class RefuelDetailFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  private RefuelDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static RefuelDetailFragmentArgs fromBundle(Bundle bundle) {
    RefuelDetailFragmentArgs __result = new RefuelDetailFragmentArgs();
    // Sets the class loader so the Bundle can unparcel with this app's classes before any key is
    // read; every value read after this is a primitive.
    bundle.setClassLoader(RefuelDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("refuelStopId")) {
      long refuelStopId;
      refuelStopId = bundle.getLong("refuelStopId");
      __result.values.put("refuelStopId", refuelStopId);
    }
    // The detected and manual flags are stored only when present, like the id and isEditMode, so
    // an instance can lack any of them.
    if (bundle.containsKey("isRefuelStopDetected")) {
      boolean isRefuelStopDetected;
      isRefuelStopDetected = bundle.getBoolean("isRefuelStopDetected");
      __result.values.put("isRefuelStopDetected", isRefuelStopDetected);
    }
    if (bundle.containsKey("isRefuelStopManual")) {
      boolean isRefuelStopManual;
      isRefuelStopManual = bundle.getBoolean("isRefuelStopManual");
      __result.values.put("isRefuelStopManual", isRefuelStopManual);
    }
    if (bundle.containsKey("isRefuelStopNew")) {
      boolean isRefuelStopNew;
      isRefuelStopNew = bundle.getBoolean("isRefuelStopNew");
      __result.values.put("isRefuelStopNew", isRefuelStopNew);
    } else {
      // This default applies when the key is absent, so after fromBundle isRefuelStopNew is always
      // in the map and its presence checks in equals and hashCode always pass.
      __result.values.put("isRefuelStopNew", false);
    }
    if (bundle.containsKey("isEditMode")) {
      boolean isEditMode;
      isEditMode = bundle.getBoolean("isEditMode");
      __result.values.put("isEditMode", isEditMode);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getRefuelStopId() {
    // If the key was absent, get returns null and unboxing it throws NullPointerException. The
    // same holds for every getter here but isRefuelStopNew, which defaults to false.
    return (long) values.get("refuelStopId");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopDetected() {
    return (boolean) values.get("isRefuelStopDetected");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopManual() {
    return (boolean) values.get("isRefuelStopManual");
  }

  @SuppressWarnings("unchecked")
  public boolean isRefuelStopNew() {
    // The key is always present on an instance from fromBundle, so this getter does not hit a null
    // unboxing.
    return (boolean) values.get("isRefuelStopNew");
  }

  @SuppressWarnings("unchecked")
  public boolean isEditMode() {
    return (boolean) values.get("isEditMode");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RefuelDetailFragmentArgs that = (RefuelDetailFragmentArgs) object;
    // An instance that has the id and one that lacks it are unequal before any values are
    // compared.
    if (values.containsKey("refuelStopId") != that.values.containsKey("refuelStopId")) {
      return false;
    }
    // This is reached only when both instances hold the key or neither does. The getter is called
    // only when both do.
    if (values.containsKey("refuelStopId") && getRefuelStopId() != that.getRefuelStopId()) {
      return false;
    }
    if (values.containsKey("isRefuelStopDetected") != that.values.containsKey("isRefuelStopDetected")) {
      return false;
    }
    // A flag is compared only when this side holds its key, and after the presence test above that
    // means both sides hold it.
    if (values.containsKey("isRefuelStopDetected") && isRefuelStopDetected() != that.isRefuelStopDetected()) {
      return false;
    }
    if (values.containsKey("isRefuelStopManual") != that.values.containsKey("isRefuelStopManual")) {
      return false;
    }
    if (values.containsKey("isRefuelStopManual") && isRefuelStopManual() != that.isRefuelStopManual()) {
      return false;
    }
    if (values.containsKey("isRefuelStopNew") != that.values.containsKey("isRefuelStopNew")) {
      return false;
    }
    if (values.containsKey("isRefuelStopNew") && isRefuelStopNew() != that.isRefuelStopNew()) {
      return false;
    }
    // isEditMode follows the same rule, so a Bundle without it and one with it set to false
    // produce unequal instances.
    if (values.containsKey("isEditMode") != that.values.containsKey("isEditMode")) {
      return false;
    }
    if (values.containsKey("isEditMode") && isEditMode() != that.isEditMode()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The id adds its 64-bit fold, or 0 when absent, so an absent id and an id of 0 add the same
    // amount.
    result = 31 * result + (values.containsKey("refuelStopId") ? (int) (getRefuelStopId() ^ (getRefuelStopId() >>> 32)) : 0);
    // hashCode calls a getter only for keys that are present; toString prints null for absent ones.
    result = 31 * result + (values.containsKey("isRefuelStopDetected") && isRefuelStopDetected() ? 1 : 0);
    // An absent flag and a false flag both add 0, so hashCode cannot tell them apart, though
    // equals can; with every key absent and isRefuelStopNew false, the result is 1 multiplied by
    // 31 five times, which is 28629151.
    result = 31 * result + (values.containsKey("isRefuelStopManual") && isRefuelStopManual() ? 1 : 0);
    result = 31 * result + (values.containsKey("isRefuelStopNew") && isRefuelStopNew() ? 1 : 0);
    result = 31 * result + (values.containsKey("isEditMode") && isEditMode() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RefuelDetailFragmentArgs{"
        + "refuelStopId=" + values.get("refuelStopId")
        + ", isRefuelStopDetected=" + values.get("isRefuelStopDetected")
        + ", isRefuelStopManual=" + values.get("isRefuelStopManual")
        + ", isRefuelStopNew=" + values.get("isRefuelStopNew")
        + ", isEditMode=" + values.get("isEditMode")
        + "}";
  }
}
