/*
 * Passes trip, refuel and car-profile events on to scoring and challenge evaluation. After
 * register() subscribes the one lazily created instance to the trip tracker, the refuel detector
 * and the profile manager, a finished trip becomes a scored usage entry and then triggers both
 * challenge passes. Detected or created refuels and a car change trigger only the challenge
 * passes, and every other callback does nothing.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.UUID;

public class CarDataSyncListener implements TripListener, RefuelDetector.RefuelStopListener, CarProfileManager.CarChangeListener {
    private static CarDataSyncListener instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CarDataSyncListener getInstance() {
        if (instance == null) {
            instance = new CarDataSyncListener();
        }
        return instance;
    }

    /**
     * Without this call no events reach the listener, because it subscribes to all three event
     * sources here.
     */
    public void register() {
        VehicleTripTracker.getInstance().addListener(this);
        RefuelDetector.getInstance().addRefuelStopListener(this);
        CarProfileManager.getInstance().addCarChangeListener(this);
    }

    @Override
    public void onTripStarted(Trip trip) {
    }

    @Override
    public void onTripSaved(Trip trip) {
    }

    // Records the finished trip as a usage entry and reevaluates the challenges.
    @Override
    public void onTripFinished(Trip trip) {
        if (trip != null) {
            TripUsage tripUsage = new TripUsage();
            // The trip's end time is used as the usage id.
            tripUsage.setUsageId(trip.getEndTime());
            tripUsage.setTripId(trip.getId());
            tripUsage.setStartTime(trip.getStartTime());
            // The fixed challenge id -1 is stored instead of the id of a real challenge.
            tripUsage.setChallengeId(-1L);
            tripUsage.setAmount(trip.computeScore());
            // A random UUID gives each usage entry its own label.
            tripUsage.setLabel(UUID.randomUUID().toString());
            // The trip statistic's aggregated result is turned into text by concatenating it with
            // a string.
            tripUsage.setSourceName(AvaCarDatabase.getInstance().getTripStatisticDao().getStatistic(trip).getAggregatedResult() + "");
            // The score is added before the challenges are evaluated, so those passes run after
            // the new usage has been recorded.
            ScoreManager.getInstance().addScore(tripUsage);
            ChallengeManager.getInstance().processActiveChallenges(trip);
            ChallengeManager.getInstance().processChallengesFor(trip);
        }
    }

    @Override
    public void onTripPaused(Trip trip) {
    }

    @Override
    public void onTripResumed(Trip trip) {
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {
    }

    @Override
    public void onRefuelDetected(AutowrittenItem measurement) {
        if (measurement != null) {
            ChallengeManager.getInstance().processActiveChallenges(measurement);
            ChallengeManager.getInstance().processChallengesFor(measurement);
        }
    }

    @Override
    public void onRefuelCreated(AutowrittenItem refuel) {
        if (refuel != null) {
            ChallengeManager.getInstance().processActiveChallenges(refuel);
            ChallengeManager.getInstance().processChallengesFor(refuel);
        }
    }

    @Override
    public void onRefuelModified(AutowrittenItem refuel) {
    }

    @Override
    public void onRefuelDeleted(AutowrittenItem refuel) {
    }

    @Override
    public void onCarChanged(CarData carData) {
        // Null is passed because a car change has no trip or refuel to pass on, and the cast to
        // Object selects the Object overload.
        ChallengeManager.getInstance().processActiveChallenges((Object) null);
        ChallengeManager.getInstance().processChallengesFor((Object) null);
    }

    @Override
    public void onCarCleared() {
    }
}
