package app.core;

import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;

/**
 * Listener of the trip recording (VehicleTripTracker): a trip starts with the first speed above
 * zero, pauses when the car stops and disconnects, resumes when data comes back within the pause
 * time, and is finished when the pause timer runs out. A trip the user changed is saved again.
 */
public interface TripListener {
    void onTripStarted(Trip trip);

    void onTripPaused(Trip trip);

    void onTripResumed(Trip trip);

    void onTripFinished(Trip trip);

    void onTripSaved(Trip trip);

    void onParkingSaved(Trip trip, CarLocation location);
}
