package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * The vehicle a row belongs to is stored as the vehicle's row id.
 */
public final class VehicleIdConverter {

    private VehicleIdConverter() {
    }

    public static long toVehicleId(CarData vehicle) {
        return vehicle.getId();
    }

    public static long toId(CarData vehicle) {
        return vehicle.getId();
    }

    public static long toValue(CarData vehicle) {
        return vehicle.getId();
    }

    public static long toDatabaseValue(CarData vehicle) {
        return vehicle.getId();
    }

    /** The stored vehicle with that row id, null when there is none. */
    public static CarData toCarData(long vehicleId) {
        return AvaCarDatabase.getInstance().getCarSettingsDao().getVehicleById(vehicleId);
    }
}
