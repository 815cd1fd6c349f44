package app.core;

/**
 * Data access for the PDU library's `dmp_configurations` table.
 */
public abstract class DMPConfigurationDAO {

    public abstract void deleteByVin(String vin);

    public abstract void deleteAll();

    public abstract ConfigurationEntity findByVin(String vin);

    public abstract void insert(ConfigurationEntity configuration);
}
