/*
 * Navigation directions for three actions, each identified by an R.id action id. toTripsManagement
 * carries no arguments. The two nested NavDirections classes hold an optional Trip in a private
 * HashMap, filled through a fluent setter and converted to a Bundle by getArguments. In both
 * nested classes, equality and hash code depend on the stored trip and the action id. Instances
 * are created only through the static factory methods because the nested constructors are private.
 */
package de.daldazo.avacar.ui.trips;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;

import java.io.Serializable;
import java.util.HashMap;

import app.core.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class TripDirections {

  /**
   * Wraps a fixed action id in ActionOnlyNavDirections, so this navigation passes no arguments.
   */
  public static NavDirections toTripsManagement() {
    return new ActionOnlyNavDirections(R.id.action_services_trips_to_trips_management);
  }

  public static TripToNotesAction toTripsNotes() {
    return new TripToNotesAction();
  }

  public static TripToDetailMainAction toTripsDetailMain() {
    return new TripToDetailMainAction();
  }

  public static class TripToNotesAction implements NavDirections {
    /**
     * Raw map keyed by argument name. The trip_for_notes key is present only after setTripForNotes
     * was called, even if it was called with a null trip.
     */
    private final HashMap arguments = new HashMap();

    private TripToNotesAction() {
    }

    public de.daldazo.avacar.ui.trips.TripDirections.TripToNotesAction setTripForNotes(Trip tripForNotes) {
      this.arguments.put("trip_for_notes", tripForNotes);
      return this;
    }

    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (this.arguments.containsKey("trip_for_notes")) {
        Trip tripForNotes = (Trip)this.arguments.get("trip_for_notes");
        // Trip is written as a Parcelable when its class implements Parcelable, and a null trip is
        // always written with putParcelable so the key still appears in the Bundle. Otherwise the
        // code falls back to putSerializable, and it throws UnsupportedOperationException if Trip
        // is neither. When setTripForNotes was never called, the returned Bundle is empty.
        if (Parcelable.class.isAssignableFrom(Trip.class) || tripForNotes == null) {
          result.putParcelable("trip_for_notes", (Parcelable)Parcelable.class.cast(tripForNotes));
        } else {
          if (!Serializable.class.isAssignableFrom(Trip.class)) {
            throw new UnsupportedOperationException(Trip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          result.putSerializable("trip_for_notes", (Serializable)Serializable.class.cast(tripForNotes));
        }
      }

      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_trips_to_trips_notes;
    }

    public Trip getTripForNotes() {
      return (Trip)this.arguments.get("trip_for_notes");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (object != null && TripToNotesAction.class == object.getClass()) {
        de.daldazo.avacar.ui.trips.TripDirections.TripToNotesAction that = (de.daldazo.avacar.ui.trips.TripDirections.TripToNotesAction)object;
        // An instance whose key was set, even to null, never equals one where it was not set.
        // Otherwise trips are compared with Trip.equals, with two null trips counting as equal,
        // and finally the action ids must match.
        if (this.arguments.containsKey("trip_for_notes") != that.arguments.containsKey("trip_for_notes")) {
          return false;
        } else if (this.getTripForNotes() != null) {
          if (!this.getTripForNotes().equals(that.getTripForNotes())) {
            return false;
          }
        } else if (that.getTripForNotes() != null) {
          return false;
        }

        return this.getActionId() != that.getActionId() ? false : true;
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      // With a null trip the result is 31 * (31 * 1 + 0) + actionId, that is 961 + actionId.
      int result = 1;
      result = 31 * result + (this.getTripForNotes() != null ? this.getTripForNotes().hashCode() : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionServicesTripsToTripsNotes(actionId=" + this.getActionId() + "){tripForNotes=" + this.getTripForNotes() + "}";
    }
  }

  public static class TripToDetailMainAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private TripToDetailMainAction() {
    }

    /**
     * Same fluent pattern as setTripForNotes, storing the trip under the trip key read by getTrip
     * and getArguments.
     */
    public de.daldazo.avacar.ui.trips.TripDirections.TripToDetailMainAction setTrip(Trip trip) {
      this.arguments.put("trip", trip);
      return this;
    }

    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (this.arguments.containsKey("trip")) {
        Trip trip = (Trip)this.arguments.get("trip");
        // Same Parcelable, null and Serializable choice as in TripToNotesAction, here under the
        // trip key.
        if (Parcelable.class.isAssignableFrom(Trip.class) || trip == null) {
          result.putParcelable("trip", (Parcelable)Parcelable.class.cast(trip));
        } else {
          if (!Serializable.class.isAssignableFrom(Trip.class)) {
            throw new UnsupportedOperationException(Trip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          result.putSerializable("trip", (Serializable)Serializable.class.cast(trip));
        }
      }

      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_services_trips_to_trips_detail_main;
    }

    public Trip getTrip() {
      return (Trip)this.arguments.get("trip");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (object != null && TripToDetailMainAction.class == object.getClass()) {
        de.daldazo.avacar.ui.trips.TripDirections.TripToDetailMainAction that = (de.daldazo.avacar.ui.trips.TripDirections.TripToDetailMainAction)object;
        // Equality rules match TripToNotesAction: key presence first, then Trip.equals with nulls
        // matching, then the action id.
        if (this.arguments.containsKey("trip") != that.arguments.containsKey("trip")) {
          return false;
        } else if (this.getTrip() != null) {
          if (!this.getTrip().equals(that.getTrip())) {
            return false;
          }
        } else if (that.getTrip() != null) {
          return false;
        }

        return this.getActionId() != that.getActionId() ? false : true;
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (this.getTrip() != null ? this.getTrip().hashCode() : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionServicesTripsToTripsDetailMain(actionId=" + this.getActionId() + "){trip=" + this.getTrip() + "}";
    }
  }
}
