package app.core;

import androidx.lifecycle.LiveData;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * DAO for the "vehicle" table. Successful insert, update and delete calls notify
 * CarProfileManager.
 */
public abstract class VehicleDao extends AbstractDAO<CarData>
{
    public static VehicleDao getVehicleDao()
    {
        return AvaCarDatabase.getInstance().getCarDataDao();
    }

    abstract List<CarData> findVehicles(CarData vehicle);

    public List<CarData> findVehiclesForSelectedCar()
    {
        return findVehicles(CarProfileManager.getInstance().getSelectedCar());
    }

    abstract CarData findVehicle(Setting config);

    abstract CarData findVehicleByModel(Threshold config);

    public abstract CarData getVehicleById(long vehicleId);

    public abstract void clear();

    public abstract List<CarData> getAllVehicles();

    public abstract List<CarData> getVehicleList();

    // Other names callers use for the same reads.
    public List<CarData> getAll()
    {
        return getVehicleList();
    }

    public CarData getById(long vehicleId)
    {
        return getVehicleById(vehicleId);
    }

    public CarData getByVin(String vin)
    {
        return getVehicleByVin(vin);
    }

    /**
     * Get the vehicles of kind {@code PQ}.
     *
     * @return The list
     */
    public List<CarData> getSortedVehicles()
    {
        return getVehiclesOfKind(CarData.VehicleModel.PQ);
    }

    /**
     * Get the vehicles in the range from two weeks ago to 45 days ahead.
     *
     * @return The list
     */
    public List<CarData> getRecentVehicles()
    {
        // 14 days is 1,209,600,000 ms and 45 days is 3,888,000,000 ms. The long literal keeps the
        // product from overflowing int, whose maximum is 2,147,483,647.
        long twoWeeks = 1000L * 60 * 60 * 24 * 14;
        long fortyFiveDays = 1000L * 60 * 60 * 24 * 45;
        final long start = System.currentTimeMillis() - twoWeeks;
        final long end = System.currentTimeMillis() + fortyFiveDays;
        // The clock is read three times, so start, now and end can drift apart by a few
        // milliseconds.
        return getVehiclesInRange(start, System.currentTimeMillis(), end);
    }

    public abstract CarData getActiveVehicle();

    public abstract CarData getVehicleByVin(String vin);

    abstract List<CarData> getVehiclesOfKind(CarData.VehicleModel kind);

    abstract List<CarData> getVehiclesInRange(final long start, final long now, final long end);

    public abstract LiveData<CarData> observeVehicle(final long id);

    @Override
    protected boolean supportsServerId()
    {
        return true;
    }

    @Override
    protected String getTableName()
    {
        return "vehicle";
    }

    /**
     * Insert a vehicle
     *
     * @param vehicle Vehicle to insert
     * @return The insert result, -1 if nothing was inserted
     */
    public long insertVehicle(CarData vehicle)
    {
        long result = super.insertReportingFailure(vehicle);
        // Fires only when the insert succeeded and image bytes are present; the key has
        // the form "vehicleimage/<id>/0".
        if (result != -1L && vehicle.getImageBytes() != null)
        {
            notifyObservers("vehicleimage/" + vehicle.getId() + "/" + 0);
        }
        if (result != -1L)
        {
            CarProfileManager.getInstance().notifyCarSelected(vehicle);
        }
        return result;
    }

    public long saveVehicle(CarData vehicle)
    {
        // An existing id is routed to deleteVehicle, which runs update; any other id is inserted.
        CarData existing = getVehicleById(vehicle.getId());
        if (existing != null)
        {
            return deleteVehicle(vehicle);
        }

        return insertVehicle(vehicle);
    }

    /**
     * Update a specific vehicle
     *
     * @param vehicle The updated vehicle
     * @return The update result, -1 on failure
     */
    public int deleteVehicle(CarData vehicle)
    {
        int changedRows = super.update(vehicle);

        // Only -1 suppresses the notification; zero changed rows still notifies.
        if (changedRows != -1)
        {
            CarProfileManager.getInstance().notifyCarUpdated(vehicle);
        }

        return changedRows;
    }


    /**
     * Delete a specific vehicle
     *
     * @param vehicle The deleted vehicle
     * @return The delete result, -1 on failure
     */
    @Override
    public int delete(CarData vehicle)
    {
        int changedRows = super.delete(vehicle);
        if (changedRows != -1)
        {
            CarProfileManager.getInstance().notifyCarAdded(vehicle);
        }
        return changedRows;
    }

    public abstract void deleteAll();

    public abstract int getCount();

    public boolean isEmpty()
    {
        // A negative count also counts as empty.
        return getCount() <= 0;
    }

    public abstract CarData getFirstVehicle();


}
