package app.core;

/**
 * Data access for the PDU library's `ecuConfigurations` table.
 */
public abstract class EcuConfigurationDAO {

    public abstract void delete(String vin);

    public abstract void deleteAll();
}
