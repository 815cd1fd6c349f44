package de.daldazo.avacar.ui.trips;

/**
 * Callback listener for trip updates.
 */
public interface TripUpdateListener {
  void onTripUpdated();
}
