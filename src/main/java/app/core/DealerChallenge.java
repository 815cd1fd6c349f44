/*
 * Runs a challenge that is completed by reaching a dealer. The dealer is looked up through the
 * selected car's notes, and its coordinates and key are copied into the challenge state.
 * matchesRoute then checks trip positions against that point and radius. On the first hit it sets
 * progress to 100 and records the end time. The dealer field is shared state filled from several
 * paths: loadDealer, onStop through the stored info key, or a random cached dealer in
 * getStatsText. Which dealer is current therefore depends on call order.
 */
package app.core;

import android.location.Location;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public class DealerChallenge extends Challenge {

    private static final String LOG_TAG = DealerChallenge.class.getSimpleName();

    // dealer the challenge is for
    private ServicePartner dealer = null;

    public static void refreshActive() {
        // Looks up the challenge with id 19; the cast assumes that id belongs to a
        // DealerChallenge. The dealer is reloaded before the DAO update so the saved row carries
        // the new coordinates and info key.
        DealerChallenge challenge = (DealerChallenge) ChallengeManager.getInstance().findChallenge(19L);
        if (challenge != null) {
            challenge.loadDealer();
            ChallengeDao.getInstance().update(challenge);
            ChallengeManager.getInstance().forceReload();
        }
    }

    // pick a random dealer among the first 30 cached ones
    private ServicePartner pickRandomDealer() {
        List<ServicePartner> nearby = null;
        
        // When the cache isn't loaded yet this returns null, and the dealer stays null until a
        // later call. subList is a view of the first 30 entries, so 45 cached dealers give indexes
        // 0 to 29.
        if (ChallengeRegistry.getDealerCache().isLoaded()) {
            nearby = ChallengeRegistry.getDealerCache().getDealers();

            if (nearby.size() > 30) {
                nearby = nearby.subList(0, 30);
            }
        }

        if (nearby == null) {
            return null;
        }

        // Math.random() lies in [0,1), so the product truncates to an index from 0 to size-1; with
        // 30 entries, 0.999 gives 29.
        int index = (int) (Math.random() * nearby.size());
        return nearby.get(index);
    }

    // load current active dealer
    private void loadDealer() {
        // The car's notes field serves as the dealer's unique key. With no selected car or no
        // match, the dealer and the stored coordinates keep their previous values.
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (car != null) {
            ServicePartner servicePartner = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(car.getNotes());
            if (servicePartner != null) {
                dealer = servicePartner;
                setLatitude(dealer.getLatitude());
                setLongitude(dealer.getLongitude());
                // onStop later reads this key back to find the same dealer in the database.
                setInfoKey("" + dealer.getUniqueKey());
            }
        }
    }

    @Override
    public String getStatsText() {
        String stats = "";

        // Output is an HTML fragment where each section starts with a line break and a bold label.
        // A count of Integer.MIN_VALUE leaves the trips section out.
        if (getNoOfTrips() != Integer.MIN_VALUE) {
            stats += "<br>";
            stats += "<b>";
            stats += AvaCarApp.getInstance().getString(R.string.no_of_trips_subtitle);
            stats += "</b>";
            stats += getNoOfTrips();
        }

        // While the challenge runs, the dealer is refreshed from the selected car each time the
        // text is built; an ended challenge keeps the dealer it had.
        if (!isEnded()) {
            loadDealer();
        }

        // A dealer picked here is kept in the field without copying its coordinates or key.
        // refreshCompleted later copies them from whatever dealer the field then holds.
        if (dealer == null) {
            dealer = pickRandomDealer();
        }

        if (dealer != null) {
            stats += "<br>";
            stats += "<b>";
            stats += AvaCarApp.getInstance().getString(R.string.cardealer);
            stats += ":</b> ";
            stats += dealer.getName();
        }

        return stats;
    }

    @Override
    public void onStart() {
        if (dealer != null) {
            setInfoKey(String.valueOf(dealer.getUniqueKey()));
        }
    }

    @Override
    public double getProgressPercent(Object source) {
        if (isEnded()) {
            return 100.0;
        }
        else {
            return 0.0;
        }
    }

    @Override
    public boolean refreshCompleted() {
        // fail if we have no active dealer
        if (dealer == null) {
            // The failure text becomes the badge key and super is not called, so activation stops
            // without a dealer.
            setBadgeKey(AvaCarApp.getInstance().getString(R.string.challenge_activation_failed_dealership));
            return false;
        }

        AppLogger.debug(LOG_TAG, "Challenge activated.");

        // Coordinates and key are copied from the current dealer, which may be the random pick
        // from getStatsText, before the base class finishes activation.
        setLatitude(dealer.getLatitude());
        setLongitude(dealer.getLongitude());
        setInfoKey("" + dealer.getUniqueKey());
        return super.refreshCompleted();
    }

    @Override
    public void onStop() {
        String dealerKey = getInfoKey();
        // reload the stored dealer while the challenge is running or finished
        if (!TextUtils.isEmpty(dealerKey) && (isOngoing() || isEnded())) {
            // The key comes from setInfoKey in loadDealer, refreshCompleted or onStart. A key with
            // no database match sets dealer back to null.
            dealer = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(dealerKey);
        }

        if (dealer == null) {
            // Without a dealer, a nearby search fills the cache so pickRandomDealer has entries
            // later. The search runs only when a car is selected, using the best known location
            // and an empty second argument.
            Location location = LocationUtils.getBestLocation(AvaCarApp.getInstance());
            if (CarProfileManager.getInstance().getSelectedCar() != null) {
                ChallengeRegistry.getDealerCache().loadNearby(location, "");
            }
        }
    }

    @Override
    public boolean updateProgress(Object source) {
        // Only Trip sources can complete the challenge; any other source returns false and leaves
        // progress unchanged.
        if (source instanceof Trip) {
            return matchesRoute((Trip)source);
        }
        return false;
    }

    @Override
    protected boolean matchesRoute(Trip trip) {

        AppLogger.debug(LOG_TAG, "progressByLocation");

        // Refreshes the challenge coordinates from the selected car's dealer; if none is found,
        // the previously stored latitude and longitude are used.
        loadDealer();

        if (dealer != null) {
            AppLogger.debug(LOG_TAG, "ServiceParter" + dealer.getName());
        }

        double lat = getLatitude();
        double lon = getLongitude();
        // A point counts only when it is strictly closer than this radius, so a distance exactly
        // equal to it misses.
        double radius = getRadius();

        // check first trip position
        double dist = LocationUtils.distanceBetween(lon, lat, trip.getOdometerOffset(), trip.getAverageSpeed());

        // The first position passes getOdometerOffset and getAverageSpeed in the longitude,
        // latitude slots. A hit uses the trip's end as the end time.
        if (dist < radius) {

            // set progress and trip details
            setProgressValue(100.0);
            setEndTime(trip.getEndTime());
            setTripStartTime(trip.getVehicleId());
            return true;
        }

        // check second trip position
        dist = LocationUtils.distanceBetween(lon, lat, trip.getDistance(), trip.getConsumption());

        if (dist < radius) {

            // set progress and trip details
            setProgressValue(100.0);
            setEndTime(trip.getEndTime());
            setTripStartTime(trip.getVehicleId());
            return true;
        }

        // try the positions of the trip's measurements
        List<SmoothDriveMeasurement> meas = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip);

        // Measurements are scanned in the order the DAO returns them, and the first stationary one
        // inside the radius wins. Its timestamp, not the trip end, becomes the end time, and an
        // empty list falls through to false.
        for (SmoothDriveMeasurement m : meas) {
            // check location
            dist = LocationUtils.distanceBetween(lon, lat, m.getLongitude2(), m.getLatitude());
            
            if (dist < radius) {

                // only stops count
                if (m.getSpeed() == 0) {
                    // set progress and trip details
                    setProgressValue(100.0);
                    setEndTime(m.getTimestamp());
                    setTripStartTime(trip.getVehicleId());
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public double scalePercent(double percent) {
        // Percent passes through unchanged, so the 0 or 100 from getProgressPercent is used as is.
        return percent;
    }
}
