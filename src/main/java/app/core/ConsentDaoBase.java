/*
 * Declares the queries on the `consent` table, whose rows are CarportRecord objects. getInstance
 * hands out the implementation that AvaCarDatabase builds, so callers reach the table only through
 * these abstract methods.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `consent` table; the database's implementation is ConsentDao.
 */
public abstract class ConsentDaoBase extends BaseDao<CarportRecord> {

    @Override
    protected String getTableName() {
        return "consent";
    }

    /**
     * Goes through AvaCarDatabase.getInstance() on each call and keeps no instance of its own.
     */
    public static ConsentDaoBase getInstance() {
        return AvaCarDatabase.getInstance().getConsentDao();
    }

    public abstract void resetServerIds();

    public abstract long insert(CarportRecord record);

    public abstract CarportRecord getById(long id);

    public abstract CarportRecord getByType(String type);

    public abstract long[] insertAll(List<? extends CarportRecord> carportRecord);

    public abstract long getServerId(long id);

    public abstract CarportRecord getByTypeAndVin(String type, String vin);

    public abstract void deleteAll();

    public abstract List<CarportRecord> getUnsynced();
}
