/*
 * Scores how smoothly a trip was driven. mergeTripStatistics rebuilds positive and negative
 * counters per criterion from the trip's stored measurements through SignalValueMapper, marks each
 * measurement smooth or not, and saves both the measurements and the new statistic. evaluateTrip
 * turns those counters into per-criterion percentages and a weighted aggregate, written back into
 * the same TripStatistic. It reads only counters, so scores reflect the measurements only after
 * merging has run. fillTripMetrics separately copies ten SmoothDriveSnapper values into the trip
 * and saves it.
 */
package app.core;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public class SmoothDriveUtil {

    /**
     * Chooses the three-criterion formula only when both lookups succeed and isElectric is true. A
     * missing trip or vehicle, or any exception, leaves isCustom false, so the five-criterion
     * formula is used.
     */
    public static TripStatistic evaluateTrip(TripStatistic stats) {
        boolean isCustom = false;
        try {
            Trip trip = AddressDao.getInstance().getById(stats.getTripId());
            // Vehicles flagged valid get the reduced score without RPM and coolant
            if (VehicleDao.getVehicleDao().getVehicleById(trip.getVehicleId()).isElectric()) {
                calculateAggregateScore(stats);
                isCustom = true;
            }
        } catch (Exception e) {
            // The exception is only logged, so evaluation still produces a score through the full
            // formula below.
            AppLogger.error(e);
        }

        if (!isCustom) {
            // Weights sum to 1.0, so the total stays within 0 to 100. Example: rpm 80,
            // acceleration 50, brake 100, coolant 100, speed 60 gives 24 + 10 + 20 + 10 + 12 = 76.
            double total = calculateRpmScore(stats) * 0.3 + calculateAccelerationScore(stats) * 0.2
                    + calculateBrakeScore(stats) * 0.2 + calculateCoolantScore(stats) * 0.1
                    + calculateSpeedScore(stats) * 0.2;
            stats.setAggregatedResult((int) Math.round(total));
            AppLogger.debug("SmoothDriveUtil", "Aggregated Result: " + total + "%");
        }

        return stats;
    }

    /**
     * Percentage of positive brake samples among all brake samples, also stored rounded as the
     * brake result. With no samples the divisor becomes 1, so the score is 0 instead of a division
     * by zero. Example: 3 positive and 1 negative give 75.0.
     */
    public static double calculateBrakeScore(TripStatistic stats) {
        long count = stats.getBrakePositiveCount() + stats.getBrakeNegativeCount();
        if (count == 0) {
            count = 1;
        }
        // Multiplying by 100.0 forces floating-point division, so 1 of 3 gives 33.33… rather than
        // 0.
        double pct = (stats.getBrakePositiveCount() * 100.0) / count;
        stats.setBrakeResult((int) Math.round(pct));
        AppLogger.debug("SmoothDriveUtil", "Brake Result: " + pct + "%");
        return pct;
    }

    /**
     * Same pattern as the brake score, applied to the coolant temperature counters.
     */
    public static double calculateCoolantScore(TripStatistic stats) {
        long count = stats.getCoolantTempPositiveCount() + stats.getCoolantTempNegativeCount();
        if (count == 0) {
            count = 1;
        }
        double pct = (stats.getCoolantTempPositiveCount() * 100.0) / count;
        stats.setCoolantResult((int) Math.round(pct));
        AppLogger.debug("SmoothDriveUtil", "Coolant Result: " + pct + "%");
        return pct;
    }

    /**
     * Same pattern as the brake score, applied to the acceleration counters.
     */
    public static double calculateAccelerationScore(TripStatistic stats) {
        long count = stats.getAccelerationPositiveCount() + stats.getAccelerationNegativeCount();
        if (count == 0) {
            count = 1;
        }
        double pct = (stats.getAccelerationPositiveCount() * 100.0) / count;
        stats.setAccelerationResult((int) Math.round(pct));
        AppLogger.debug("SmoothDriveUtil", "Acceleration Result: " + pct + "%");
        return pct;
    }

    /**
     * Starts from a fresh statistic that keeps only oldStat's id and tripId, so counters are
     * rebuilt from scratch rather than added to the old ones. Result percentages stay unset until
     * the statistic is evaluated.
     */
    public static TripStatistic mergeTripStatistics(final Trip trip, TripStatistic oldStat) {
        List<SmoothDriveMeasurement> measurements =
                AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip);

        AppLogger.debug("SmoothDriveUtil", "Old Trip Statistic: " + oldStat);
        TripStatistic newStat = new TripStatistic();

        newStat.setId(oldStat.getId());
        newStat.setTripId(oldStat.getTripId());

        for (SmoothDriveMeasurement measurement : measurements) {
            double coolant = measurement.getCoolant();
            double acceleration = measurement.getAcceleration();
            double speed = measurement.getSpeed();
            double rpm = measurement.getRpm();
            // A positive mapped score adds its magnitude to the positive counter and a negative
            // score adds to the negative counter, so a score of -2 adds 2 negatives; zero adds
            // nothing.
            int score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.RPM, rpm);
            if (score > 0) {
                newStat.setRpmPositiveCount(newStat.getRpmPositiveCount() + Math.abs(score));
            } else if (score < 0) {
                newStat.setRpmNegativeCount(newStat.getRpmNegativeCount() + Math.abs(score));
            }

            // The sign of the acceleration picks the criterion: positive values are rated as
            // acceleration, negative as braking, and exactly zero counts toward neither.
            if (acceleration > 0) {
                score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.ACCELERATION,
                        acceleration);
                if (score > 0) {
                    newStat.setAccelerationPositiveCount(
                            newStat.getAccelerationPositiveCount() + Math.abs(score));
                } else if (score < 0) {
                    newStat.setAccelerationNegativeCount(
                            newStat.getAccelerationNegativeCount() + Math.abs(score));
                }
            } else if (acceleration < 0) {
                score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.BRAKE, acceleration);
                if (score > 0) {
                    newStat.setBrakePositiveCount(newStat.getBrakePositiveCount() + Math.abs(score));
                } else if (score < 0) {
                    newStat.setBrakeNegativeCount(newStat.getBrakeNegativeCount() + Math.abs(score));
                }
            }

            score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.SPEED, speed);
            if (score > 0) {
                newStat.setSpeedPositiveCount(newStat.getSpeedPositiveCount() + Math.abs(score));
            } else if (score < 0) {
                newStat.setSpeedNegativeCount(newStat.getSpeedNegativeCount() + Math.abs(score));
            }

            score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.COOLANT, coolant);
            if (score > 0) {
                newStat.setCoolantTempPositiveCount(
                        newStat.getCoolantTempPositiveCount() + Math.abs(score));
            } else if (score < 0) {
                newStat.setCoolantTempNegativeCount(
                        newStat.getCoolantTempNegativeCount() + Math.abs(score));
            }

            // Unlike the counting above, recordDirection rates a zero acceleration as braking.
            recordDirection(acceleration, measurement);

            // Each measurement is written back so its new smooth flag is kept.
            AvaCarDatabase.getInstance().getSmoothDriveDao().update(measurement);
        }

        AppLogger.debug("SmoothDriveUtil", "New Trip Statistic: " + newStat);
        // The rebuilt statistic replaces the stored one and is then returned to the caller.
        AvaCarDatabase.getInstance().getTripStatisticDao().update(newStat);
        return newStat;
    }

    /**
     * A measurement is marked smooth only when its mapped score is strictly positive.
     */
    private static void recordDirection(double rate, SmoothDriveMeasurement measurement) {
        int score;
        if (rate > 0.0) {
            score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.ACCELERATION, rate);
        } else {
            score = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.BRAKE, rate);
        }

        measurement.setSmooth(score > 0);
    }

    /**
     * Computes the derived metrics of the trip and saves it.
     */
    public static void fillTripMetrics(Trip trip) {

        // Each of the ten snapper values goes into one of the trip's latitude or longitude fields,
        // two at a time, and the trip is saved only after all ten are set.
        trip.setStartLatitude(SmoothDriveSnapper.getInstance().getIdleTime(trip));

        trip.setStartLongitude(SmoothDriveSnapper.getInstance().getHeadingChange(trip));

        trip.setEndLatitude(SmoothDriveSnapper.getInstance().getThrottleRatio(trip));

        trip.setEndLongitude(SmoothDriveSnapper.getInstance().getIdleRatio(trip));

        trip.setMaxLatitude(SmoothDriveSnapper.getInstance().getBrakeIntensity(trip));

        trip.setMaxLongitude(SmoothDriveSnapper.getInstance().getFuelUsed(trip));

        trip.setMinLatitude(SmoothDriveSnapper.getInstance().getEcoScore(trip));

        trip.setMinLongitude(SmoothDriveSnapper.getInstance().getBrakingScore(trip));

        trip.setCenterLatitude(SmoothDriveSnapper.getInstance().getSnapError(trip));

        trip.setCenterLongitude(SmoothDriveSnapper.getInstance().getEnergyUsed(trip));

        AddressDao.getInstance().update(trip);
    }

    /**
     * Sets the acceleration, brake and speed results as side effects and leaves the rpm and
     * coolant results untouched. Example: acceleration 50, brake 100, speed 60 gives 20 + 30 + 18
     * = 68.
     */
    public static TripStatistic calculateAggregateScore(TripStatistic stats) {
        double total = calculateAccelerationScore(stats) * 0.4 +
                calculateBrakeScore(stats) * 0.3 +
                calculateSpeedScore(stats) * 0.3;
        stats.setAggregatedResult((int) Math.round(total));
        AppLogger.debug("SmoothDriveUtil", "Aggregated Result: " + total + "%");
        return stats;
    }

    /**
     * Same pattern as the brake score, applied to the rpm counters.
     */
    public static double calculateRpmScore(TripStatistic stats) {
        long count = stats.getRpmPositiveCount() + stats.getRpmNegativeCount();
        if (count == 0) {
            count = 1;
        }
        double pct = (stats.getRpmPositiveCount() * 100.0) / count;
        stats.setRpmResult((int) Math.round(pct));
        AppLogger.debug("SmoothDriveUtil", "RPM Result: " + pct + "%");
        return pct;
    }

    /**
     * Same pattern as the brake score, applied to the speed counters.
     */
    public static double calculateSpeedScore(TripStatistic stats) {
        long count = stats.getSpeedPositiveCount() + stats.getSpeedNegativeCount();
        if (count == 0) {
            count = 1;
        }
        double pct = (stats.getSpeedPositiveCount() * 100.0) / count;
        stats.setSpeedResult((int) Math.round(pct));
        AppLogger.debug("SmoothDriveUtil", "Speed Result: " + pct + "%");
        return pct;
    }
}
