/*
 * Estimates the fuel cost of a trip from refuel stops and earlier trips stored in AvaCarDatabase.
 * calculateTripCost first requires a usable last refuel before the trip ends. It takes the average
 * consumption of up to ten earlier inactive trips, and falls back to consumption derived from
 * consecutive refuel stops when that gives 0. It then scales the result by that last refuel's
 * price per liter. Every method queries the database singleton directly, so results depend on its
 * current contents.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.Date;
import java.util.List;

public class TripCostCalculator {

    private static final String TAG = "JaNDflo5H";

    public static double calculateAverageConsumption(Trip trip) {
        double consumption = 0;
        // -1 marks that no qualifying stop has been seen yet; afterwards it holds the fuel state
        // of the previous qualifying stop, in the order getAll returns stops.
        double savedAltitude = -1;
        int count = 0;
        for (AutowrittenItem driveMeasurement : AvaCarDatabase.getInstance().getRefuelStopDao().getAll()) {
            if (trip.getCarId() == driveMeasurement.getVehicleId() && !new Date(driveMeasurement.getTimestamp()).after(new Date(trip.getEndTime()))) {
                if (driveMeasurement.getKilometer() > 0 && driveMeasurement.getFuelState() > 0 && driveMeasurement.getAddedLiter() > 0) {
                    if (savedAltitude != -1) {
                        count++;
                        // Fuel used since the previous stop is the previous fuel state plus liters
                        // added minus the current fuel state, per 100 kilometer units. Example: 20
                        // + 40 - 50 = 10 over 500 gives 2.
                        consumption += (savedAltitude + driveMeasurement.getAddedLiter() - driveMeasurement.getFuelState()) / driveMeasurement.getKilometer() * 100;
                        savedAltitude = driveMeasurement.getFuelState();
                    } else {
                        savedAltitude = driveMeasurement.getFuelState();
                    }
                }
            }
        }

        if (count == 0) {
            return 0;
        } else {
            consumption /= count;
            return consumption;
        }
    }

    public static double calculateTripCost(Trip trip) {
        double costPerTrip = 0.0d;

        // isValidRefuelStop requires positive liters and payment on the same stop fetched again
        // below, which keeps the price-per-liter division from dividing by zero.
        if (hasValidRefuelForTrip(trip)) {
            costPerTrip = averageRecentValues(trip);

            if (costPerTrip == 0 && hasValidPreviousRefuel(trip)) {
                costPerTrip = calculateAverageConsumption(trip);
            }

            if (costPerTrip > 0) {
                CarData carData = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(trip.getCarId());

                AutowrittenItem driveMeasurement = AvaCarDatabase.getInstance().getRefuelStopDao().findLastBefore(carData, trip.getEndTime());
                // Price per liter times consumption times ensureStartOdometer() / 100. Example: 60
                // paid for 40 liters gives 1.5; consumption 6 and a value of 200 give 6 * 2 * 1.5
                // = 18.
                costPerTrip = (driveMeasurement.getPayment() / driveMeasurement.getAddedLiter()) * (costPerTrip * (trip.ensureStartOdometer() / 100.0));
            }
        }

        return costPerTrip;
    }

    public static double averageRecentValues(Trip trip) {
        List<Trip> trips = AvaCarDatabase.getInstance().getTripDao().getInactiveTrips(
                AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(trip.getCarId()), trip.getStartTime());
        double sum = 0;
        int numberOfValues = 0;
        try {
            // Looks at no more than the first ten trips of the list; negative energy values are
            // skipped and do not count.
            for (int i = 0; i < 10; i++) {
                double energyUsed = trips.get(i).getEnergyUsed();
                if (energyUsed >= 0) {
                    numberOfValues++;
                    sum += energyUsed;
                }
            }
        } catch (IndexOutOfBoundsException ignored) {
            // fewer than ten trips: average what is there
        }
        // A zero sum returns 0, which makes calculateTripCost try the refuel-based fallback.
        if (sum == 0 || numberOfValues == 0) {
            return 0;
        }
        return sum / numberOfValues;
    }

    public static boolean isValidRefuelStop(AutowrittenItem refuelStop) {
        boolean refuelStopIsValid = false;

        if (refuelStop == null) {
            AppLogger.log(TAG, "Refuel stop was null, cant calculate trip costs.");
        } else {
            AppLogger.log(TAG, "Added Liter: " + refuelStop.getAddedLiter() + ", Payment: " + refuelStop.getPayment());
            if (refuelStop.getAddedLiter() > 0 && refuelStop.getPayment() > 0) {
                refuelStopIsValid = true;
            }
        }

        return refuelStopIsValid;
    }

    public static boolean isValidRefuelPair(AutowrittenItem previousRefuel, AutowrittenItem refuelStop) {
        boolean previousAndCurrentRefuelIsValid = false;

        // Requires both stops, positive liters and payment on the previous one, and positive
        // liters, kilometer, fuel state and payment on the current one.
        if (previousRefuel != null && refuelStop != null) {
            if (previousRefuel.getAddedLiter() > 0 && previousRefuel.getPayment() > 0) {
                if (refuelStop.getAddedLiter() > 0 && refuelStop.getKilometer() > 0) {
                    if (refuelStop.getFuelState() > 0 && refuelStop.getPayment() > 0) {
                        previousAndCurrentRefuelIsValid = true;
                    }
                }
            }
        }

        return previousAndCurrentRefuelIsValid;
    }

    private static boolean hasValidPreviousRefuel(Trip trip) {
        CarData carData = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(trip.getCarId());
        AutowrittenItem refuelStop = AvaCarDatabase.getInstance().getRefuelStopDao().findLastBefore(carData, trip.getEndTime());
        AutowrittenItem previousRefuelStop;

        boolean fuelStopsAreValid = false;

        if (refuelStop != null) {
            // The earlier stop is looked up with the found stop's timestamp, giving the refuel
            // before it.
            previousRefuelStop = AvaCarDatabase.getInstance().getRefuelStopDao().findLastBefore(carData, refuelStop.getTimestamp());

            if (previousRefuelStop != null) {
                fuelStopsAreValid = isValidRefuelPair(previousRefuelStop, refuelStop);
            }
        }
        return fuelStopsAreValid;
    }

    public static boolean hasValidRefuelForTrip(Trip trip) {
        CarData carData = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(trip.getCarId());
        AutowrittenItem refuelStop = AvaCarDatabase.getInstance().getRefuelStopDao().findLastBefore(carData, trip.getEndTime());

        return isValidRefuelStop(refuelStop);
    }
}
