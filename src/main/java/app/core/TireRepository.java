/*
 * Tire data access object backed by the "tires" table with server ids enabled. Its shared instance
 * is the one the database singleton hands out, and its lookups for the current car all start from
 * the car profile manager's selected car.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class TireRepository extends BaseDao<Tire> {
    @Override
    protected boolean supportsServerId() {
        return true;
    }

    /**
     * The singleton comes from the database's getTireDao(), not from a constructor here.
     */
    public static TireRepository getInstance() {
        return AvaCarDatabase.getInstance().getTireDao();
    }

    /**
     * Returns the first tire of the selected car whose tire type equals the car's getListener()
     * value, or null when none matches or the car has no tires.
     */
    public Tire findCurrentTire() {
        CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
        for (Tire tire : getTiresForCar(selectedCar)) {
            if (tire.getTireType() == selectedCar.getListener()) {
                return tire;
            }
        }
        return null;
    }

    public abstract Tire findTireById(long id);

    public abstract List<Tire> getAllTires();

    public abstract List<Tire> getTiresForCar(CarData listener);

    public abstract void save();

    public abstract void refresh();

    public void appendTireKeys(CarData carData) {
        for (Tire tire : getTiresForCar(carData)) {
            // Example: a tire with id 5 and remote id 42 sends "tires/5/42" to the observers.
            notifyObservers(getTableName() + "/" + tire.getId() + "/" + tire.getRemoteId());
        }
    }

    @Override
    protected String getTableName() {
        return "tires";
    }

    public List<Tire> getCurrentTires() {
        return getTiresForCar(CarProfileManager.getInstance().getSelectedCar());
    }
}
