/*
 * Abstract data access for automatic service leads. getInstance returns the implementation held by
 * AvaCarDatabase, and getTableName names the table for BaseDao.
 */
package app.core;

import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `automatic_service_lead` table; the database's implementation is AutomaticServiceLeadDao.
 */
public abstract class ServiceLeadDao extends BaseDao<AutomaticServiceLead> {

    @Override
    protected String getTableName() {
        return "automatic_service_lead";
    }

    /**
     * Nothing is cached here; each call asks AvaCarDatabase's singleton for its DAO, so callers
     * may fetch it whenever needed.
     */
    public static ServiceLeadDao getInstance() {
        return AvaCarDatabase.getInstance().getAutomaticServiceLeadDao();
    }

    public abstract long insertOrIgnore(AutomaticServiceLead serviceLead);

    public abstract List<AutomaticServiceLead> getContactedLeads(CarData carData);

    public abstract long[] insertAll(List<? extends AutomaticServiceLead> serviceLeads);

    public abstract long getServerId(long serviceLeadId);

    public abstract AutomaticServiceLead getLeadByVehicleAndName(CarData carData, String name);

    public abstract List<AutomaticServiceLead> getLeadsForVehicle(CarData carData);

    public abstract void deleteAll();
}
