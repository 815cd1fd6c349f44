package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * getInstance returns the instance that AvaCarDatabase exposes as getContractMaintenanceDao.
 */
public abstract class CarRecordDao extends AbstractDAO<Setting> {
    public static CarRecordDao getInstance() {
        return AvaCarDatabase.getInstance().getContractMaintenanceDao();
    }

    /**
     * Looks up the vehicle that matches this setting and deletes it.
     */
    private void saveCarRecord(Setting CarRecord) {
        CarData vehicle = VehicleDao.getVehicleDao().findVehicle(CarRecord);
        VehicleDao.getVehicleDao().deleteVehicle(vehicle);
    }

    @Override
    public int delete(Setting dbObject) {
        // The superclass delete runs before the car holding the contract is saved again, and its
        // result is returned unchanged. (An insert saves no car: no car refers to a new contract
        // before the caller stores it on the car.)
        int rc = super.delete(dbObject);
        saveCarRecord(dbObject);
        return rc;
    }

    public int insertAndSave(Setting dbObject) {
        // Calls update, not insert, and then applies the same vehicle deletion.
        int rc = super.update(dbObject);
        saveCarRecord(dbObject);
        return rc;
    }

    public abstract List<Setting> getAll();

    public abstract void deleteAll();

    public abstract Setting findById(long carRecordId);
}
