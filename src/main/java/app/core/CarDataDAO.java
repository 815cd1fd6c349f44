package app.core;

import java.util.List;

import de.daldazo.pdu.model.CarData;

/**
 * Data access for the PDU library's `carData` table (collected car data per vin).
 */
public abstract class CarDataDAO {

    public abstract void deleteByVin(String vin);

    public abstract void deleteAll();

    public abstract int getCount();

    public abstract List<CarData> getAll();

    public abstract void insert(CarData carData);

    /** The records not yet sent to the backend. */
    public abstract List<CarData> getAllUnsent();

    public abstract void update(CarData carData);

    /** The record with this id for this car, null when there is none. */
    public abstract CarData getByIdAndVin(int id, String vin);

    public abstract void delete(CarData carData);
}
