/*
 * Extends BaseDao for the trip_statistic table with abstract queries and two helpers built on
 * them. getStatistic returns the stored statistic for a trip, or else creates, inserts and merges
 * a new one. computeStatistic runs six range queries for a car between startTime and deadline and
 * packs their int results into a fresh TripStatistic. The implementation of the abstract methods
 * is the object that AvaCarDatabase returns through getInstance.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class TripStatisticDao extends BaseDao<TripStatistic> {
    @Override
    protected String getTableName() {
        return "trip_statistic";
    }

    public static TripStatisticDao getInstance() {
        // The instance comes from the database's getTripStatisticDao().
        return AvaCarDatabase.getInstance().getTripStatisticDao();
    }

    public abstract TripStatistic findByTrip(Trip trip);

    abstract int countStops(CarData car, long startTime, long deadline);

    abstract int sumDistance(CarData car, long startTime, long deadline);

    abstract int sumTripTime(CarData car, long startTime, long deadline);

    abstract int sumFuel(CarData car, long startTime, long deadline);

    abstract int sumAverageSpeed(CarData car, long startTime, long deadline);

    abstract int sumEnergy(CarData car, long startTime, long deadline);

    public abstract List<TripStatistic> listForCar(CarData car, long startTime, long deadline);

    public abstract List<TripStatistic> getAll();

    public TripStatistic getStatistic(Trip trip) {
        TripStatistic stats = findByTrip(trip);
        // An existing row is returned as found, without going through mergeTripStatistics.
        if (stats != null) {
            return stats;
        }
        final TripStatistic statistic = new TripStatistic();
        statistic.setTripId(trip.getId());
        try {
            // Any exception from the insert is swallowed, so the merged statistic is returned
            // whether or not the row was saved.
            insertReportingFailure(statistic);
        } catch (Exception e) {
        }
        return SmoothDriveUtil.mergeTripStatistics(trip, statistic);
    }

    public TripStatistic computeStatistic(CarData car, long startTime, long deadline) {
        final TripStatistic tripStatistic = new TripStatistic();

        // Each query result goes to a setter by position, not by name: stop count to brake result,
        // trip time to speed result, fuel to acceleration, average speed to coolant, energy to rpm
        // and distance to aggregated result.
        int count = countStops(car, startTime, deadline);
        tripStatistic.setBrakeResult(count);

        count = sumTripTime(car, startTime, deadline);
        tripStatistic.setSpeedResult(count);

        count = sumFuel(car, startTime, deadline);
        tripStatistic.setAccelerationResult(count);

        count = sumAverageSpeed(car, startTime, deadline);
        tripStatistic.setCoolantResult(count);

        count = sumEnergy(car, startTime, deadline);
        tripStatistic.setRpmResult(count);

        count = sumDistance(car, startTime, deadline);
        tripStatistic.setAggregatedResult(count);
        return tripStatistic;
    }
}
