package app.core;

import java.util.List;

/**
 * Data access for the PDU library's `ecuConfigurations` table.
 */
public abstract class EcuConfigurationDAO {

    public abstract void delete(String vin);

    public abstract void deleteAll();

    public abstract void insertAll(List<ScheduleItem> items);

    public abstract List<ScheduleItem> getAll();
}
