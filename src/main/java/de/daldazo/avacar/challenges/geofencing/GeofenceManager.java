/*
 * Singleton that registers platform geofences for challenges and vehicle parkings and routes their
 * transitions. Creating it subscribes it to challenge and trip events: trips starting or resuming
 * register all challenges, challenge changes register the 50 nearest, and saved parkings register
 * two circles per parked vehicle. Each request id is a prefix plus a numeric id, which
 * findGeofenceTarget parses back when GeofencingService forwards a transition. All registrations
 * share one cached pending intent, so removeGeofences clears them together.
 */
package de.daldazo.avacar.challenges.geofencing;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.core.Challenge;
import app.core.ChallengeListener;
import app.core.ChallengeManager;
import app.core.LocationUtils;
import app.core.AppLogger;
import app.core.ParkingRepository;
import app.core.PermissionChecker;
import app.core.TripListener;
import app.core.VehicleDao;
import app.core.VehicleTripTracker;

public class GeofenceManager implements ChallengeListener, TripListener {
    public static final String TAG = "de.daldazo.avacar.challenges.geofencing." + "c37lQFKZC2";
    /**
     * Created eagerly when the class loads, so the application instance and the challenge and trip
     * singletons the constructor calls must already be available.
     */
    private static final GeofenceManager INSTANCE = new GeofenceManager();

    /**
     * Each entry is called for every triggering geofence after the built-in handling, including
     * when no target was resolved.
     */
    private final List<GeofenceListener> listeners = Collections.synchronizedList(new LinkedList<>());
    private PendingIntent pendingIntent;
    private GeofencingClient geofencingClient;


    private GeofenceManager() {
        geofencingClient = LocationServices.getGeofencingClient(AvaCarApp.getInstance());

        ChallengeManager.getInstance().addListener(this);
        VehicleTripTracker.getInstance().addListener(this);
    }

    /**
     * Registers near and far geofences for every active parking; parkings that fail
     * buildGeofence's checks add none.
     */
    private void addParkingGeofences() {
        List<Geofence> geofences = buildParkingGeofences(ParkingRepository.getInstance().getActiveParkings());

        // Add the geofences to be monitored by geofencing service.
        registerGeofences(geofences);
    }

    @SuppressLint("MissingPermission")
    private void registerGeofences(List<Geofence> geofences) {

        // An empty list builds and sends no request.
        if (geofences.isEmpty()) {
            return;
        }
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter at once for regions the device is already inside,
        // so a nearby challenge is noticed without moving.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofences);
        GeofencingRequest geofencingRequest = builder.build();

        // Without location permission nothing is registered; success and failure are only logged,
        // asynchronously.
        if (PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION)) {
            geofencingClient
                    .addGeofences(geofencingRequest, getPendingIntent())
                    .addOnSuccessListener(aVoid -> {
                        AppLogger.verbose(TAG, "geofencing started for " + geofences.size() + " geofences");
                        for (Geofence geofence : geofences) {
                            AppLogger.verbose(TAG, "geofenceID: " + geofence.getRequestId());
                        }
                    })
                    .addOnFailureListener(e -> {
                        AppLogger.log(TAG, "challenge geofencing failed: " + e.getMessage());
                        AppLogger.logException(e);
                    });
        }
    }

    /**
     * Built lazily and cached so adding and removing use the same PendingIntent, which
     * removeGeofences relies on. The target GeofencingService is a broadcast receiver, hence
     * getBroadcast.
     */
    private PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }

        Intent intent = new Intent(AvaCarApp.getInstance(), GeofencingService.class);
        pendingIntent = PendingIntent.getBroadcast(AvaCarApp.getInstance(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private Geofence buildGeofence(CarLocation location, float radius, String idPrefix) {
        if (location == null) {
            return null;
        }
        // Unset coordinates (both zero) give no geofence; negative values in other hemispheres
        // pass.
        if (location.getLongitude() == 0 && location.getLatitude() == 0) {
            return null;
        }

        // Negative ids and vehicles missing from the database give no geofence. The vehicle id
        // ends the request id, e.g. vehicle 7 with the far prefix becomes Parking_far_7.
        if (location.getVehicleId() < 0 || VehicleDao.getVehicleDao().getVehicleById(location.getVehicleId()) == null) {
            return null;
        }
        return new Geofence.Builder()
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setRequestId(idPrefix + location.getVehicleId())
                .setCircularRegion(location.getLatitude(), location.getLongitude(), radius)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    /**
     * Reverses the request id scheme by stripping the prefix and parsing the rest, e.g.
     * Challenge_42 looks up challenge 42. Both parking prefixes resolve to the same parking for
     * the vehicle. Unknown prefixes or vanished vehicles return null, and a non-integer suffix
     * makes parseInt throw NumberFormatException.
     */
    private Object findGeofenceTarget(Geofence geofence) {
        if (geofence.getRequestId().startsWith("Challenge_")) {
            int id = Integer.parseInt(geofence.getRequestId().replace("Challenge_", ""));
            return ChallengeManager.getInstance().getChallengeById(id);
        }

        if (geofence.getRequestId().startsWith("Parking_neaeby_")) {
            int id = Integer.parseInt(geofence.getRequestId().replace("Parking_neaeby_", ""));
            if (VehicleDao.getVehicleDao().getVehicleById(id) != null) {
                return ParkingRepository.getInstance().resolveParking(VehicleDao.getVehicleDao().getVehicleById(id));
            }
        }

        if (geofence.getRequestId().startsWith("Parking_far_")) {
            int id = Integer.parseInt(geofence.getRequestId().replace("Parking_far_", ""));
            if (VehicleDao.getVehicleDao().getVehicleById(id) != null) {
                return ParkingRepository.getInstance().resolveParking(VehicleDao.getVehicleDao().getVehicleById(id));
            }
        }

        return null;
    }

    /**
     * Parking transitions are only logged here; other reactions are left to the listeners.
     */
    private void handleParkingGeofence(CarLocation carLocation, int geofenceTransition) {
        AppLogger.verbose(TAG, "handle geofence for parking of vehicle: " + VehicleDao.getVehicleDao().getVehicleById(carLocation.getVehicleId()).getModelName());
    }

    private void handleChallengeGeofence(Challenge challenge, int geofenceTransition) {
        AppLogger.verbose(TAG, "handle geofence for challenge: " + challenge.getNameText());
        // An enter notifies about a nearby checkpoint only for an ongoing, not ended, not recently
        // active challenge, then records the time and resets it through the manager. Any exit
        // cancels the challenge notification whatever its state.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                && !challenge.isRecentlyActive()
                && !challenge.isEnded()
                && challenge.isOngoing()) {

            AvaCarNotifier.getInstance().showNearCheckpoint(challenge);
            challenge.setLastSeen(System.currentTimeMillis());
            ChallengeManager.getInstance().resetChallenge(challenge);
        }

        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            AvaCarNotifier.getInstance().cancelChallengeNotification(challenge);
        }
    }

    public static GeofenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Removes every geofence registered with the shared pending intent, both challenges and
     * parkings.
     */
    private void removeGeofences() {
        geofencingClient.removeGeofences(getPendingIntent());
    }

    private void registerChallengeGeofences(List<Challenge> challenges) {

        List<Geofence> geofences = buildChallengeGeofences(challenges);
        registerGeofences(geofences);
    }

    /**
     * Challenges are sorted by distance from the best known location and capped at the 50 nearest,
     * e.g. 80 challenges register only the first 50. An empty list registers nothing.
     */
    public void registerNearbyChallenges() {
        Location location = LocationUtils.getBestLocation(AvaCarApp.getInstance());
        List<Challenge> challenges = ChallengeManager.getInstance().getChallengesSortedByDistance(location);
        if (challenges.isEmpty()) {
            return;
        }
        int limit = challenges.size();
        if (limit > 50) {
            limit = 50;
        }

        registerChallengeGeofences(challenges.subList(0, limit));
    }

    @Override
    public void onChallengesAdded(List<Challenge> challenges) {

    }

    @Override
    public void onTripStarted(Trip trip) {
        // Registers every challenge, not only the nearest 50; buildChallengeGeofences drops ended,
        // not ongoing or unlocated ones.
        registerChallengeGeofences(ChallengeManager.getInstance().getAllChallenges());
    }

    @Override
    public void onTripResumed(Trip trip) {
        registerChallengeGeofences(ChallengeManager.getInstance().getAllChallenges());
    }

    @Override
    public void onTripFinished(Trip trip) {

    }

    @Override
    public void onTripSaved(Trip trip) {

    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation previousParking) {
        // Re-adds geofences for all active parkings, not only the one tied to this trip.
        addParkingGeofences();
    }

    @Override
    public void onTripPaused(Trip trip) {

    }

    @Override
    public void onChallengesChanged(List<Challenge> challenges) {
        // Registers the nearest set again without removing geofences that are already registered.
        registerNearbyChallenges();
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {

    }

    @Override
    public void onChallengeFinished(Challenge challenge) {
    }

    @Override
    public void onChallengeCompleted(Challenge challenge) {
    }

    @Override
    public void onChallengeUpdated(Challenge challenge) {

    }

    /**
     * Receives the geofence, its transition type and the resolved target: a challenge, the parking
     * lookup result, or null.
     */
    public static interface GeofenceListener {
        void onGeofenceEvent(Geofence geofence, int type, Object target);
    }

    /**
     * Called by GeofencingService for each broadcast. Each triggering geofence is resolved,
     * handled by target type and then passed to every listener.
     */
    public void onGeofenceTransition(List<Geofence> triggeringGeofences, int geofenceTransition) {
        for (Geofence geofence : triggeringGeofences) {
            AppLogger.verbose(TAG, "geofence received: " + geofence.getRequestId());
            Object target = findGeofenceTarget(geofence);

            if (target instanceof Challenge) {
                handleChallengeGeofence((Challenge) target, geofenceTransition);
            }

            if (target instanceof CarLocation) {
                handleParkingGeofence((CarLocation) target, geofenceTransition);
            }

            for (GeofenceListener listener : listeners) {
                listener.onGeofenceEvent(geofence, geofenceTransition, target);
            }
        }
    }

    /**
     * Two circles per parking: 25 m with the nearby prefix and 1000 m with the far prefix, each
     * reporting enter and exit.
     */
    public List<Geofence> buildParkingGeofences(List<CarLocation> parkings) {
        List<Geofence> geofences = new LinkedList<>();

        for (CarLocation parking : parkings) {
            Geofence nearGeofence = buildGeofence(parking, 25F, "Parking_neaeby_");
            if (nearGeofence != null) {
                geofences.add(nearGeofence);
            }

            Geofence geofence = buildGeofence(parking, 1000F, "Parking_far_"); // 1KM
            if (geofence != null) {
                geofences.add(geofence);
            }
        }
        return geofences;
    }

    public List<Geofence> buildChallengeGeofences(List<Challenge> challenges) {
        List<Geofence> geofences = new LinkedList<>();

        for (Challenge chellenge : challenges) {
            Geofence geofence = buildChallengeGeofence(chellenge);
            if (geofence != null) {
                geofences.add(geofence);
            }
        }

        return geofences;
    }

    /**
     * Only located, ongoing, not ended challenges get a never-expiring 15,000 m circle, with id
     * Challenge_ plus the challenge id.
     */
    public Geofence buildChallengeGeofence(Challenge challenge) {
        if (challenge == null) {
            return null;
        }
        if (!challenge.hasLocation() || challenge.isEnded() || !challenge.isOngoing()) {
            return null;
        }

        return new Geofence.Builder()
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setRequestId("Challenge_" + challenge.getId())
                .setCircularRegion(challenge.getLatitude(), challenge.getLongitude(), 15000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    /**
     * Removal runs first so the re-added sets replace the old ones; nearby challenges are
     * registered before parkings.
     */
    public void refreshGeofences() {
        removeGeofences();
        registerNearbyChallenges();
        addParkingGeofences();
    }
}
