/*
 * Looks up a car's stored parking location and, unless the dongle connection is fully up, rebuilds
 * it from the car's last trip. resolveParking checks the connection state. updateParkingAddress
 * picks a trip end point through three lookups, compares it with the stored row via
 * matchesMeasurement, and on any difference overwrites position and time, blanks address and
 * pictures, then inserts or updates the row. The abstract queries are implemented by the DAO that
 * getInstance obtains from the database.
 */
package app.core;

import android.graphics.Bitmap;

import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * Database access object for the table of parkings.
 */
public abstract class ParkingRepository
        extends BaseDao<CarLocation> {

    private final String logTag = ParkingRepository.class.getSimpleName();

    public static ParkingRepository getInstance() {
        return AvaCarDatabase.getInstance().getParkingDao();
    }

    public abstract List<CarLocation> getParkings();

    public abstract CarLocation getParkingById(long parkingId);

    abstract CarLocation getParkingForMeasurement(CarData measurement);

    public CarLocation resolveParking(CarData carData) {
        CarLocation stored = getParkingForMeasurement(carData);

        DongleManager manager = DongleManager.getInstance();
        boolean hasFreshData = manager.getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK;
        // The stored row is returned untouched only in the BLUETOOTH_OK_DONGLE_OK state; every
        // other state reconciles it with the last trip.
        return hasFreshData ? stored : updateParkingAddress(carData, stored);
    }


    private CarLocation updateParkingAddress(CarData carData, CarLocation stored) {
        // createNew records whether a database row existed, which decides insert versus update and
        // the null returns below.
        boolean createNew = stored == null;
        if (stored == null)
            stored = new CarLocation();

        Trip trip = AvaCarDatabase.getInstance().getTripDao().getLastTrip(carData);
        // With no trip there is nothing to derive a position from: a fresh placeholder yields
        // null, an existing row comes back unchanged.
        if (trip == null)
            return (createNew) ? null : stored;

        SmoothDriveMeasurement smoothDriveMeasurement;

        smoothDriveMeasurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(trip);

        // fall back to a second lookup, then to the trip's own end position
        if (smoothDriveMeasurement == null)
            smoothDriveMeasurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getSnappedPoint(trip);

        // The last fallback builds a measurement from the trip's end latitude, longitude and time,
        // so the comparison below always has a value.
        if (smoothDriveMeasurement == null) {
            smoothDriveMeasurement = new SmoothDriveMeasurement();
            smoothDriveMeasurement.setLatitude(trip.getEndLatitude());
            smoothDriveMeasurement.setLongitude(trip.getEndLongitude());
            smoothDriveMeasurement.setTimestamp(trip.getEndTime());
        }

        boolean match = matchesMeasurement(stored, smoothDriveMeasurement, carData);

        if (!match) {
            AppLogger.debug(logTag, "Update parking address because smoothDriveMeasurement position is newer");
            // set basic data
            stored.setVehicleId(carData.getId());
            stored.setTimestamp(smoothDriveMeasurement.getTimestamp());
            stored.setLatitude(smoothDriveMeasurement.getLatitude());
            stored.setLongitude(smoothDriveMeasurement.getLongitude2());

            // prepare address lines
            stored.setStreet("");
            // Address and pictures described the previous position, so they are blanked whenever
            // the position changes.
            stored.setPostalCode("");
            stored.setCity("");

            // prepare pictures
            stored.setPhoto((Bitmap) null);
            stored.setThumbnail((Bitmap) null);

            if (createNew) {
                insert(stored);
            } else {
                update(stored);
            }
        }

        // A new placeholder is returned only if it was inserted; if it matched, nothing was saved
        // and null is returned.
        return (createNew && match) ? null : stored;
    }


    private boolean matchesMeasurement(CarLocation stored, SmoothDriveMeasurement measurement, CarData carData) {
        // The non-short-circuit & evaluates all four comparisons, and every one must be exactly
        // equal for a match.
        return stored.getVehicleId() == carData.getId()
                & stored.getLatitude() == measurement.getLatitude()
                & stored.getLongitude() == measurement.getLongitude2()
                & stored.getTimestamp() == measurement.getTimestamp();
    }

    public abstract List<CarLocation> getActiveParkings();

    @Override
    protected String getTableName() {
        return "parking";
    }

    @Override
    protected boolean supportsServerId() {
        return true;
    }

    public abstract void refreshAll();

    public abstract void clearAll();

}
