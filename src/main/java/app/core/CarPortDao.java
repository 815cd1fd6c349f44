package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarportData;

import java.util.List;

/**
 * Data access for the `carport_data` table: the vehicle data fetched from the backend, one row per
 * vehicle.
 */
public abstract class CarPortDao extends BaseDao<CarportData> {

    @Override
    protected String getTableName() {
        return "carport_data";
    }

    public abstract CarportData findCarport(CarData vehicle);

    public CarportData getCarportForCar(CarData vehicle) {
        return findCarport(vehicle);
    }

    public CarportData findByCar(CarData vehicle) {
        return findCarport(vehicle);
    }

    public abstract List<CarportData> getAllCars();

    public abstract long insertCarport(CarportData carport);

    public abstract int deleteCarport(CarportData carport);
}
