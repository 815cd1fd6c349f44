package app.core;

import java.util.List;

/**
 * Data access for the PDU library's `warning_lights` table.
 */
public abstract class WarningLightDAO {

    public abstract void deleteByVin(String vin);

    public abstract void deleteAll();

    /** Every stored warning light. */
    public abstract List<WarningLight> getAll();

    public abstract void insert(WarningLight[] warningLights);
}
