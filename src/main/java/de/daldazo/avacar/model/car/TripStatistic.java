/*
 * Gathers per-trip driving figures: positive and negative counts for rpm, coolant temperature,
 * acceleration, braking and speed, fuel consumption, one integer result per category and an
 * aggregated result. Most members are plain accessors. getCoolantResult reads the trip's
 * smooth-drive measurements through the database singleton whenever the positive coolant count is
 * 0, so tripId should be set before it is called. Equality and hash code depend on the id alone.
 * The remote-id pair holds no state.
 */
package de.daldazo.avacar.model.car;

import app.core.HasId;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.persistence.IdentifiableEntity;

import java.util.List;

public class TripStatistic implements IdentifiableEntity, HasId {
    /**
     * Sole input to equals and hashCode, so two unsaved instances that both still carry id 0
     * compare equal.
     */
    private long tripStatisticId;
    private long tripId;
    private long rpmPositiveCount;
    private long rpmNegativeCount;
    /**
     * Still stored, settable through the deprecated setter and printed by toString.
     */
    @Deprecated
    private float rpmPercentageSum;
    private long coolantTempPositiveCount;
    private long coolantTempNegativeCount;
    private long accelerationPositiveCount;
    private long accelerationNegativeCount;
    private long brakePositiveCount;
    private long brakeNegativeCount;
    private long speedPositiveCount;
    private long speedNegativeCount;
    private double fuelConsumption;
    /**
     * Every result is stored exactly as set, and no method derives it from the counts. The only
     * exception is that getCoolantResult may return 100 in place of coolantResult.
     */
    private int rpmResult;
    private int accelerationResult;
    private int coolantResult;
    private int aggregatedResult;
    private int brakeResult;
    private int speedResult;

    public void setAccelerationNegativeCount(long accelerationNegativeCount) {
        this.accelerationNegativeCount = accelerationNegativeCount;
    }

    public long getSpeedPositiveCount() {
        return speedPositiveCount;
    }

    public void setSpeedResult(int speedResult) {
        this.speedResult = speedResult;
    }

    public void setBrakePositiveCount(long brakePositiveCount) {
        this.brakePositiveCount = brakePositiveCount;
    }

    public float getRpmPercentageSum() {
        return rpmPercentageSum;
    }

    public long getAccelerationNegativeCount() {
        return accelerationNegativeCount;
    }

    public void setAggregatedResult(int aggregatedResult) {
        this.aggregatedResult = aggregatedResult;
    }

    public long getAccelerationPositiveCount() {
        return accelerationPositiveCount;
    }

    public int getSpeedResult() {
        return speedResult;
    }

    public long getCoolantTempPositiveCount() {
        return coolantTempPositiveCount;
    }

    public long getRpmPositiveCount() {
        return rpmPositiveCount;
    }

    public long getSpeedNegativeCount() {
        return speedNegativeCount;
    }

    @Override
    public String toString() {
        return "TripStatistic{" +
                "id=" + tripStatisticId +
                ", tripId=" + tripId +
                ", rpmPositiveCount=" + rpmPositiveCount +
                ", rpmNegativeCount=" + rpmNegativeCount +
                ", rpmPercentageSum=" + rpmPercentageSum +
                ", coolantTempPositiveCount=" + coolantTempPositiveCount +
                ", coolantTempNegativeCount=" + coolantTempNegativeCount +
                ", accelerationPositiveCount=" + accelerationPositiveCount +
                ", accelerationNegativeCount=" + accelerationNegativeCount +
                ", brakePositiveCount=" + brakePositiveCount +
                ", brakeNegativeCount=" + brakeNegativeCount +
                ", speedPositiveCount=" + speedPositiveCount +
                ", speedNegativeCount=" + speedNegativeCount +
                ", fuelConsumption=" + fuelConsumption +
                ", rpmResult=" + rpmResult +
                ", accelerationResult=" + accelerationResult +
                ", coolantResult=" + coolantResult +
                ", aggregatedResult=" + aggregatedResult +
                ", brakeResult=" + brakeResult +
                ", speedResult=" + speedResult +
                '}';
    }

    public int getAggregatedResult() {
        return aggregatedResult;
    }

    /**
     * Returns 0 whatever was passed to setRemoteId, which discards its argument, so no remote id
     * is kept by this type.
     */
    public long getRemoteId() {
        return 0;
    }

    public void setRemoteId(long remoteId) {

    }

    public int getRpmResult() {
        return rpmResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a TripStatistic, even with the same id.
        if (o == null || TripStatistic.class != o.getClass()) return false;
        TripStatistic that = (TripStatistic) o;
        return getId() == that.getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same scheme
        // Long.hashCode uses. For example, id 5 gives 5. It agrees with equals because both read
        // only getId.
        return (int) (getId() ^ (getId() >>> 32));
    }

    @Override
    public long getId() {
        return tripStatisticId;
    }

    public long getTripId() {
        return tripId;
    }

    public void setFuelConsumption(double fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

    public long getCoolantTempNegativeCount() {
        return coolantTempNegativeCount;
    }

    public void setCoolantResult(int coolantResult) {
        this.coolantResult = coolantResult;
    }

    public long getRpmNegativeCount() {
        return rpmNegativeCount;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public long getBrakeNegativeCount() {
        return brakeNegativeCount;
    }

    public void setAccelerationPositiveCount(long accelerationPositiveCount) {
        this.accelerationPositiveCount = accelerationPositiveCount;
    }

    public void setBrakeResult(int brakeResult) {
        this.brakeResult = brakeResult;
    }

    public void setCoolantTempPositiveCount(long coolantTempPositiveCount) {
        this.coolantTempPositiveCount = coolantTempPositiveCount;
    }

    public void setCoolantTempNegativeCount(long coolantTempNegativeCount) {
        this.coolantTempNegativeCount = coolantTempNegativeCount;
    }

    @Deprecated
    public void setRpmPercentageSum(float rpmPercentageSum) {
        this.rpmPercentageSum = rpmPercentageSum;
    }

    public void setRpmPositiveCount(long rpmPositiveCount) {
        this.rpmPositiveCount = rpmPositiveCount;
    }

    public void setRpmResult(int rpmResult) {
        this.rpmResult = rpmResult;
    }

    public void setAccelerationResult(int accelerationResult) {
        this.accelerationResult = accelerationResult;
    }

    public void setSpeedNegativeCount(long speedNegativeCount) {
        this.speedNegativeCount = speedNegativeCount;
    }

    @Override
    public void setId(long id) {
        this.tripStatisticId = id;
    }

    public long getBrakePositiveCount() {
        return brakePositiveCount;
    }

    public void setBrakeNegativeCount(long brakeNegativeCount) {
        this.brakeNegativeCount = brakeNegativeCount;
    }

    public void setRpmNegativeCount(long rpmNegativeCount) {
        this.rpmNegativeCount = rpmNegativeCount;
    }

    public void setSpeedPositiveCount(long speedPositiveCount) {
        this.speedPositiveCount = speedPositiveCount;
    }

    public int getAccelerationResult() {
        return accelerationResult;
    }

    public double getFuelConsumption() {
        return fuelConsumption;
    }

    public int getBrakeResult() {
        return brakeResult;
    }

    /**
     * Without positive coolant counts, a trip whose measurements all stay within (-1, 1) counts as 100.
     */
    public int getCoolantResult() {
        // The stored result is returned directly unless no positive coolant count was recorded.
        // Only in that case are the measurements examined.
        if (coolantTempPositiveCount == 0) {
            // Queries the database on every call, so this getter performs I/O each time it runs.
            // Avoid calling it repeatedly in tight loops.
            List<SmoothDriveMeasurement> measurements = AvaCarDatabase.getInstance().getSmoothDriveDao().loadPointsForTrip(tripId);
            boolean invalidMeasurement = false;
            for (SmoothDriveMeasurement measurement : measurements) {
                // A value of 1 or more, or of -1 or less, falls outside the open band (-1, 1) and
                // ends the scan at once. For example, 0.5 and -0.9 pass, while 1.0 fails.
                if (measurement.getCoolant() >= 1 || measurement.getCoolant() <= -1) {
                    invalidMeasurement = true;
                    break;
                }
            }
            // An empty list never yields 100. With no measurements, the stored coolantResult is
            // returned even though the positive count is 0.
            if (measurements.size() > 0 && !invalidMeasurement) {
                return 100;
            }
        }
        return coolantResult;
    }

}
