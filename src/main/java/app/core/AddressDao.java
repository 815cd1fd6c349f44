package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import androidx.core.util.Pair;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for the `trip` table; the database's implementation is TripDaoImpl.
 */
public abstract class AddressDao extends BaseDao<Trip> {

    @Override
    protected String getTableName() {
        return "trip";
    }

    public static AddressDao getInstance() {
        return AvaCarDatabase.getInstance().getTripDao();
    }

    /**
     * Called when the main screen goes away. The trip table's statements belong to the database,
     * which stays open for the services that keep recording without the screen, so the DAO has
     * nothing of its own to release.
     */
    public void close() {
    }

    public abstract void deleteAllTrips();

    abstract long getTotalDuration(CarData vehicle, long start, long end);

    public abstract Trip getLatestTrip(CarData vehicle);

    public abstract Trip getById(long id);

    public abstract Trip getFirstEndedAfter(CarData carData, long time);

    abstract List<Trip> findTripsByTypeBetween(long startFrom, long startTo, long vehicleId, Trip.TripType tripType);

    public abstract List<Trip> findInactiveTripsByVehicle(CarData car);

    public abstract long[] insertTrips(List<? extends Trip> list);

    public abstract void runTripUpdate();

    public abstract long insertTrip(Trip trip);

    abstract double getTotalDistance(long startTimestamp, long endTimestamp);

    public abstract Trip getTripBefore(CarData vehicle, long timestamp);

    public abstract List<Trip> getVehicleTrips(CarData vehicle);

    public abstract List<Trip> getInactiveTripsBetween(CarData vehicle, long begin, long end);

    public abstract long getServerId(long tripId);

    public abstract long countInactiveTrips(CarData vehicle, long startTime, long endTime);

    public abstract Trip findLastInactiveTrip(long vehicleId, long value);

    public abstract Trip findActiveTrip(CarData vehicle);

    abstract Integer countTrips(CarData vehicle, long timeFrom, long timeTo, Trip.TripType type);

    abstract List<Trip> getInactiveTrips(long from, long to, long vehicleId);

    public abstract List<Trip> getLatestInactiveTrips(CarData vehicle, int limit);

    public abstract List<Trip> getInactiveTrips(CarData carUnit, long till);

    abstract void updateTrip(long id, String title, String label, long serverId);

    public abstract Trip getOldestUnsentTrip(CarData carUnit);

    public abstract List<Trip> getUnsyncedTrips();

    public abstract int updateTrip(Trip trip);

    abstract long getTotalDurationBetween(long startDateInSeconds, long currentTimeInSeconds);

    public abstract long countTripsByVehicle(CarData car);

    public abstract List<Trip> getAllTrips();

    public List<Trip> getAll() {
        return getAllTrips();
    }

    abstract double getDistanceSum(CarData carData, long fromTime, long toTime);

    public abstract Trip getLastTrip(CarData carData);

    public abstract List<Trip> getActiveTrips();

    public abstract List<Trip> getTripsBetween(long startTime, long endTime);

    /**
     * The car's finished trips starting in the range, of the given type; a null type means all
     * types.
     */
    public List<Trip> getTripsBetween(long startFrom, long startTo, long vehicleId, Trip.TripType tripType) {
        return tripType == null ? getInactiveTrips(startFrom, startTo, vehicleId)
                : findTripsByTypeBetween(startFrom, startTo, vehicleId, tripType);
    }

    public abstract long getTripCount();

    /**
     * Trips of the vehicle per type, for trips starting in [timeFrom, timeTo]; types without a
     * trip are left out of the map.
     */
    public Map<Trip.TripType, Integer> countTripsByType(CarData vehicle, long timeFrom, long timeTo) {
        Map<Trip.TripType, Integer> result = new HashMap<>();
        for (Trip.TripType type : Trip.TripType.values()) {
            Integer count = countTrips(vehicle, timeFrom, timeTo, type);
            if (count != null && count > 0) {
                result.put(type, count);
            }
        }
        return result;
    }

    /**
     * Driven distance (first) and duration (second) of the vehicle's ended trips starting in
     * [start, end].
     */
    public Pair<Double, Long> getDistanceAndDuration(CarData vehicle, long start, long end) {
        return new Pair<>(getDistanceSum(vehicle, start, end), getTotalDuration(vehicle, start, end));
    }
}
