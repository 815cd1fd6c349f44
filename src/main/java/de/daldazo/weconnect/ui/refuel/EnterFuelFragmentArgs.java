/*
 * Holds the fuel entry screen's one optional argument, a long refuelStopId. Values come either
 * from a Bundle through fromBundle or from Builder.setRefuelStopId followed by build. toBundle
 * writes the same key back, so when the id is set, fromBundle(args.toBundle()) gives an equal
 * instance.
 */
package de.daldazo.weconnect.ui.refuel;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class EnterFuelFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  private EnterFuelFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EnterFuelFragmentArgs(HashMap argumentsMap) {
    // putAll copies the builder's entries into this instance's own map, so later setter calls on
    // the same Builder do not change an instance already built.
    this.values.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EnterFuelFragmentArgs fromBundle(Bundle bundle) {
    EnterFuelFragmentArgs __result = new EnterFuelFragmentArgs();
    // Sets the class loader before any key is read so unparceling can load this app's classes; the
    // only value read here is a long.
    bundle.setClassLoader(EnterFuelFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("refuelStopId")) {
      long refuelStopId;
      refuelStopId = bundle.getLong("refuelStopId");
      __result.values.put("refuelStopId", refuelStopId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getRefuelStopId() {
    // The map holds a boxed Long, and the cast unboxes it to a primitive.
    return (long) values.get("refuelStopId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("refuelStopId")) {
      long refuelStopId = (long) values.get("refuelStopId");
      __result.putLong("refuelStopId", refuelStopId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EnterFuelFragmentArgs that = (EnterFuelFragmentArgs) object;
    if (values.containsKey("refuelStopId") != that.values.containsKey("refuelStopId")) {
      return false;
    }
    if (getRefuelStopId() != that.getRefuelStopId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XOR of its upper and lower halves, as Long.hashCode does:
    // id 5 gives 31 + 5 = 36, and id 4294967296 (2^32) folds to 1 and gives 32.
    result = 31 * result + (int) (getRefuelStopId() ^ (getRefuelStopId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "EnterFuelFragmentArgs{"
        + "refuelStopId=" + getRefuelStopId()
        + "}";
  }

  public static class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap values = new HashMap();

    public Builder() {
    }

    public EnterFuelFragmentArgs build() {
      EnterFuelFragmentArgs result = new EnterFuelFragmentArgs(values);
      return result;
    }

    public Builder setRefuelStopId(long refuelStopId) {
      // Boxes the id into the map; calling the setter again replaces the earlier value.
      this.values.put("refuelStopId", refuelStopId);
      return this;
    }
  }
}
