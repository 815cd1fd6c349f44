package app.core;

import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * Data access for the stored service partners (the service_partner table); the database builds
 * the implementation (ServicePartnerDaoImpl). A partner's unique key is its kvps id, which
 * appointments keep as their booking reference and cars keep in their notes.
 */
public abstract class MarkerFactory extends BaseDao<ServicePartner> {

    @Override
    protected String getTableName() {
        return "service_partner";
    }

    /**
     * The service partner access of the app's database.
     */
    public static MarkerFactory getInstance() {
        return AvaCarDatabase.getInstance().getServicePartnerDao();
    }

    public abstract int countPartners();

    public abstract long insertPartner(ServicePartner partner);

    public abstract long getLastUpdateForCountry(String countryCode);

    public abstract ServicePartner getPartnerById(long id);

    public abstract long[] insertPartnersReturningIds(List<? extends ServicePartner> partners);

    public abstract int updatePartner(ServicePartner partner);

    public abstract int deletePartner(ServicePartner partner);

    public abstract long getTireServerId(long tireId);

    public abstract long getLastUpdateTimestamp();

    public abstract void deleteAllPartners();

    public abstract void insertPartners(List<ServicePartner> partner);

    public abstract List<ServicePartner> getAllPartners();

    /**
     * Partners whose name, city, street or zip matches the LIKE pattern.
     */
    abstract List<ServicePartner> searchPartners(String term);

    abstract List<ServicePartner> findPartnersInArea(double latMin, double latMax, double lonMin, double lonMax);

    abstract ServicePartner getPartnerByKvpsId(String kvpsId);

    /**
     * The partner with the given unique key (kvps id), or null when none is stored.
     */
    public ServicePartner findByUniqueKey(String uniqueKey) {
        return getPartnerByKvpsId(uniqueKey);
    }
}
