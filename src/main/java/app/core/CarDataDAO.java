package app.core;

/**
 * Data access for the PDU library's `carData` table (collected car data per vin).
 */
public abstract class CarDataDAO {

    public abstract void deleteByVin(String vin);

    public abstract void deleteAll();

    public abstract int getCount();
}
