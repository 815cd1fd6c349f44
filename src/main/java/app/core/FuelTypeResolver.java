package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarportData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;
import java.util.Locale;

/**
 * The fuel type of a car by its VIN, from the carport data fetched for it. UNKNOWN when there is
 * none or when its fuel type names no known type.
 */
public final class FuelTypeResolver {
    private FuelTypeResolver() {
    }

    public static CarData.FuelType resolve(String vin) {
        List<CarportData> carports = AvaCarDatabase.getInstance().getCarportDao().getAllCars();
        if (vin == null || carports == null) {
            return CarData.FuelType.UNKNOWN;
        }
        for (CarportData carport : carports) {
            if (vin.equals(carport.getVin()) && carport.getFuelType() != null) {
                try {
                    return CarData.FuelType.valueOf(carport.getFuelType().trim().toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    return CarData.FuelType.UNKNOWN;
                }
            }
        }
        return CarData.FuelType.UNKNOWN;
    }
}
