/*
 * Tracks a challenge whose progress is the highest acceleration seen in snapped DriveMeasurement
 * objects, with a goal of 30. updateProgress filters the input and hands it to applyMeasurement,
 * which raises the peak and records the measurement's sequence as the end time once the goal is
 * met. getProgressPercent and scalePercent convert between that value and a percentage of 30.
 */
package app.core;

import de.daldazo.avacar.model.car.DriveMeasurement;

public class FuelLevelChecker extends Challenge {

    @Override
    public boolean updateProgress(Object source) {
        if (!(source instanceof DriveMeasurement)) {
            return false;
        }
        DriveMeasurement driveMeasurement = (DriveMeasurement) source;
        if (!driveMeasurement.isSnapped()) {
            return false;
        }
        return applyMeasurement(driveMeasurement);
    }

    protected boolean applyMeasurement(DriveMeasurement driveMeasurement) {
        boolean peakRaised = false;
        // The peak only rises, e.g. a peak of 12 and an acceleration of 18 give 18, which is 60
        // percent.
        if (getProgressValue() < driveMeasurement.getAcceleration()) {
            setProgressValue(driveMeasurement.getAcceleration());
            peakRaised = true;
        }
        // Once the peak reaches 30, every later call returns true and overwrites the end time with
        // the newer sequence.
        if (getProgressValue() >= 30.0d) {
            setEndTime(driveMeasurement.getSequence());
            return true;
        }
        return peakRaised;
    }

    @Override
    public double getProgressPercent(Object source) {
        if (isEnded()) {
            return 100.0d;
        }
        if (isOngoing()) {
            return (getProgressValue() / 30.0d) * 100.0d;
        }
        return 0.0d;
    }

    @Override
    public double scalePercent(double percent) {
        return (percent / 100.0d) * 30.0d;
    }
}
