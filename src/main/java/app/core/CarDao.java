/*
 * Abstract data-access class for Threshold records, obtained from the shared AvaCarDatabase
 * instance. Deleting a threshold, or writing it through insertWithLog, first runs the base
 * operation and then removes the vehicle that VehicleDao finds for that same threshold.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class CarDao extends AbstractDAO<de.daldazo.avacar.model.car.Threshold> {

    /**
     * Get instance of DAO
     *
     * @return instance
     */
    public static CarDao getInstance() {
        return AvaCarDatabase.getInstance().getContractWarrantyDao();
    }

    public abstract List<de.daldazo.avacar.model.car.Threshold> getAll();

    public abstract de.daldazo.avacar.model.car.Threshold getById(long epoch);

    public abstract void deleteAll();

    /**
     * Looks up the vehicle matching the threshold through VehicleDao and passes the result to
     * deleteVehicle.
     */
    private void insertEntity(final de.daldazo.avacar.model.car.Threshold reminder) {
        final de.daldazo.avacar.model.car.CarData car = VehicleDao.getVehicleDao().findVehicleByModel(reminder);
        VehicleDao.getVehicleDao().deleteVehicle(car);
    }

    /**
     * Returns the count reported by the base update, not any count from the vehicle removal that
     * follows it.
     */
    public int insertWithLog(final de.daldazo.avacar.model.car.Threshold threshold) {
        final int insertedCount = super.update(threshold);
        insertEntity(threshold);
        return insertedCount;
    }

    /**
     * Removes the matching vehicle only after the base delete has run, and returns the base
     * delete's count.
     */
    @Override
    public int delete(final de.daldazo.avacar.model.car.Threshold threshold) {
        final int deletedCount = super.delete(threshold);
        insertEntity(threshold);
        return deletedCount;
    }
}
