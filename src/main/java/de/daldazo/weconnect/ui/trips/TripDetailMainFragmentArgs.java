/*
 * Reads the trip handed to the trip detail screen back out of its navigation Bundle. fromBundle is
 * the only way to build an instance, because the constructor is private. It copies the "trip"
 * entry into a private map, and getTrip, equals, hashCode and toString all read from that map.
 * Both a missing key and a stored null make getTrip return null, but equals keeps the two cases
 * apart.
 */
package de.daldazo.weconnect.ui.trips;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import de.daldazo.avacar.model.car.Trip;

import java.io.Serializable;
import java.util.HashMap;

public class TripDetailMainFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TripDetailMainFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TripDetailMainFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TripDetailMainFragmentArgs result = new TripDetailMainFragmentArgs();
    // The class loader is set before any read so the Bundle can resolve the Trip class when it
    // unpacks the entry.
    bundle.setClassLoader(TripDetailMainFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("trip")) {
      // This checks the class, not the value, so a null stored under "trip" is accepted and kept
      // as null.
      if (Parcelable.class.isAssignableFrom(Trip.class) || Serializable.class.isAssignableFrom(Trip.class)) {
        Trip trip = (Trip) bundle.get("trip");
        result.arguments.put("trip", trip);
      } else {
        // Thrown only when Trip is neither Parcelable nor Serializable, even though the key is
        // present.
        throw new UnsupportedOperationException(Trip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public Trip getTrip() {
    return (Trip) arguments.get("trip");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    TripDetailMainFragmentArgs that = (TripDetailMainFragmentArgs) object;

    if (arguments.containsKey("trip") != that.arguments.containsKey("trip")) {
      return false;
    }
    if (getTrip() != null ? !getTrip().equals(that.getTrip()) : that.getTrip() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Without a trip the result is 31*1+0 = 31, the same hash for a missing key and a null value.
    result = 31 * result + (getTrip() != null ? getTrip().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TripDetailMainFragmentArgs{" +
        "trip=" + getTrip() +
        "}";
  }
}
