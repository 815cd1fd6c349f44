/*
 * Base data-access class for smooth-drive measurements stored in the "smooth_drive" table;
 * subclasses supply the abstract per-trip queries. Besides inserting a measurement only when its
 * trip exists, it runs a trip "snap" step that can be resumed. The id of the trip being snapped is
 * saved in AppSettings under "snapping_trip" before the work and reset to -1 after it. If the run
 * is cut short, snapPendingTrip() finds the saved id later and runs the step again.
 */
package app.core;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.List;

public abstract class SmoothDriveSnapper extends BaseDao<SmoothDriveMeasurement>
{
    public void snapPendingTrip()
    {
        // -1 is the sentinel for "no snap in progress"; any other value is the id of a trip whose
        // snap did not finish.
        final long pendingTripId = AppSettings.INSTANCE.getLong("snapping_trip", -1L);
        if (-1L != pendingTripId) {
            final Trip findById = AvaCarDatabase.getInstance().getTripDao().getById(pendingTripId);
            // A trip deleted since the id was saved is skipped, and the stale id stays in
            // settings.
            if (findById != null) {
                this.snapTrip(findById);
            }
        }
    }
    
    public static SmoothDriveSnapper getInstance() {
        // The concrete DAO instance always comes from the database singleton.
        return AvaCarDatabase.getInstance().getSmoothDriveDao();
    }
    
    public abstract double getRpmAverage(final Trip trip);
    
    public abstract void clearTripSnap(final Trip trip);
    
    public long insertMeasurement(final SmoothDriveMeasurement measurement) {
        // A measurement whose track id matches no trip is not stored, and -1 is returned.
        if (AvaCarDatabase.getInstance().getTripDao().getById(measurement.getTrackId()) == null) {
            return -1L;
        }
        return super.insertReportingFailure(measurement);
    }
    
    public abstract double getAccelerationScore(final Trip trip);
    
    public abstract double getAverageSpeed(final Trip trip);
    
    public abstract double getBrakeIntensity(final Trip trip);
    
    public abstract double getBrakingScore(final Trip trip);
    
    public abstract double getCorneringScore(final Trip trip);
    
    public abstract double getIdleTime(final Trip trip);
    
    public abstract double getHarshEventRatio(final Trip trip);
    
    public abstract double getEnergyUsed(final Trip trip);
    
    public abstract double getEcoScore(final Trip trip);
    
    public abstract double getFuelUsed(final Trip trip);
    
    public abstract double getPeakSpeed(final Trip trip);
    
    public abstract double getHeadingChange(final Trip trip);
    
    public abstract double getSpeedVariance(final Trip trip);
    
    public abstract double getDrivingScore(final Trip trip);
    
    public abstract double getThrottleRatio(final Trip trip);
    
    public abstract double getTripLength(final Trip trip);
    
    public abstract SmoothDriveMeasurement getEndPoint(final Trip trip);
    
    public abstract double getSnapError(final Trip trip);
    
    public abstract long normalizeTripId(final long tripId);
    
    public abstract List<SmoothDriveMeasurement> findPointsNear(final Trip trip, final double threshold);
    
    public abstract SmoothDriveMeasurement getSnappedPoint(final Trip trip);
    
    public abstract List<SmoothDriveMeasurement> getPoints(final Trip trip);
    
    public abstract List<SmoothDriveMeasurement> sampleCandidates(final Trip trip, final double threshold);
    
    public abstract List<SmoothDriveMeasurement> selectCandidates(final Trip trip, final double threshold);
    
    public abstract List<SmoothDriveMeasurement> filterCandidates(final Trip trip, final double threshold);
    
    public abstract long[] toIdArray(final List<SmoothDriveMeasurement> measurements);
    
    public abstract void removePoint(final SmoothDriveMeasurement measurement);
    
    public abstract List<SmoothDriveMeasurement> loadPointsForTrip(final long tripId);
    
    @Override
    protected String getTableName() {
        return "smooth_drive";
    }
    
    public abstract double getIdleRatio(final Trip trip);
    
    // The trip id is stored while snapping so that an interrupted run is picked up again by snapPendingTrip()
    private void snapTrip(final Trip trip) {
        // Writing the id before any change is what lets an interrupted run be detected; resetting
        // it only after update() means a failure anywhere between leaves the marker set.
        AppSettings.INSTANCE.setLong("snapping_trip", trip.getId());
        this.clearTripSnap(trip);
        // The trip is flagged as edited and saved after its snap data is cleared.
        trip.setEdited(true);
        AvaCarDatabase.getInstance().getTripDao().update(trip);
        AppSettings.INSTANCE.setLong("snapping_trip", -1L);
    }
}
