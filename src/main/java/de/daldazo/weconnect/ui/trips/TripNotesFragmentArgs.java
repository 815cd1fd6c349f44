/*
 * Copies the trip for the notes screen from a navigation Bundle. getTripForNotes returns null when
 * "trip_for_notes" was absent. The Parcelable/Serializable check looks only at Trip's declared
 * type, so it gives the same answer on every call whatever the bundle holds. If Trip is neither,
 * any bundle with the key throws.
 */
package de.daldazo.weconnect.ui.trips;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import de.daldazo.avacar.model.car.Trip;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the trip notes screen: the trip whose notes and photos are shown
 * ("trip_for_notes", as TripDirections.TripToNotesAction puts it).
 */
public class TripNotesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TripNotesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TripNotesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TripNotesFragmentArgs result = new TripNotesFragmentArgs();
    bundle.setClassLoader(TripNotesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("trip_for_notes")) {
      if (Parcelable.class.isAssignableFrom(Trip.class) || Serializable.class.isAssignableFrom(Trip.class)) {
        // The cast throws ClassCastException if another type was stored under this key.
        Trip tripForNotes = (Trip) bundle.get("trip_for_notes");
        result.arguments.put("trip_for_notes", tripForNotes);
      } else {
        throw new UnsupportedOperationException(Trip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return result;
  }

  public Trip getTripForNotes() {
    return (Trip) arguments.get("trip_for_notes");
  }
}
