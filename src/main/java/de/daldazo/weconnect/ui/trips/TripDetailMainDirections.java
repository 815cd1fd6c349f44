/*
 * Builds the two navigation actions that leave the trip detail screen. One goes to trip parameters
 * and takes no arguments. The other goes to trip notes and can carry a Trip, which a chained
 * setter collects in a map. The navigation library then reads that action back through getActionId
 * and through getArguments, which turns the map into a Bundle. equals and hashCode cover the
 * action id and the stored trip, so two notes actions holding equal trips compare equal.
 */
package de.daldazo.weconnect.ui.trips;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;

import java.io.Serializable;
import java.util.HashMap;

public class TripDetailMainDirections {
  @NonNull
  public static ActionTripsDetailMainToTripsNotes actionTripsDetailMainToTripsNotes() {
    // The action starts with no trip set; if setTripForNotes is not chained on before navigating,
    // getArguments returns an empty Bundle.
    return new ActionTripsDetailMainToTripsNotes();
  }

  @NonNull
  public static NavDirections actionToTripParameters() {
    // No argument travels with this action, so an id-only directions object is enough.
    return new ActionOnlyNavDirections(R.id.action_trips_detail_main_to_trip_parameters);
  }

  public static class ActionTripsDetailMainToTripsNotes implements NavDirections {
    /**
     * Keyed by argument name; a key stored with a null value counts as present, unlike a missing
     * key, and both getArguments and equals keep that difference.
     */
    private final HashMap arguments = new HashMap();

    private ActionTripsDetailMainToTripsNotes() {
    }

    @NonNull
    public ActionTripsDetailMainToTripsNotes setTripForNotes(Trip tripForNotes) {
      // Null is stored too, which marks the argument as present and makes getArguments write a
      // null Parcelable entry.
      this.arguments.put("trip_for_notes", tripForNotes);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (this.arguments.containsKey("trip_for_notes")) {
        Trip tripForNotes = (Trip) this.arguments.get("trip_for_notes");
        // Casting null succeeds for any type, so a null trip always takes the Parcelable branch; a
        // non-null trip uses Serializable only when Trip is not Parcelable.
        if (Parcelable.class.isAssignableFrom(Trip.class) || tripForNotes == null) {
          result.putParcelable("trip_for_notes", Parcelable.class.cast(tripForNotes));
        } else if (Serializable.class.isAssignableFrom(Trip.class)) {
          result.putSerializable("trip_for_notes", Serializable.class.cast(tripForNotes));
        } else {
          // Reached only when a non-null trip is set and Trip supports neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(Trip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_trips_detail_main_to_trips_notes;
    }

    @SuppressWarnings("unchecked")
    public Trip getTripForNotes() {
      return (Trip) arguments.get("trip_for_notes");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionTripsDetailMainToTripsNotes that = (ActionTripsDetailMainToTripsNotes) object;

      // Tells "set to null" apart from "never set", which the value comparison below would treat
      // as equal.
      if (arguments.containsKey("trip_for_notes") != that.arguments.containsKey("trip_for_notes")) {
        return false;
      }
      if (getTripForNotes() != null ? !getTripForNotes().equals(that.getTripForNotes()) : that.getTripForNotes() != null) {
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
      // A null trip adds 0, so a notes action without a trip hashes to 31*(31*1+0)+actionId, that
      // is 961 plus the action id.
      result = 31 * result + (getTripForNotes() != null ? getTripForNotes().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTripsDetailMainToTripsNotes(actionId=" + getActionId() + "){" +
          "tripForNotes=" + getTripForNotes() +
          "}";
    }
  }
}
