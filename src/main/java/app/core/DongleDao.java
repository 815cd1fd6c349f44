/*
 * Abstract DAO for CarPreferences rows in the "dongle" table, reached through the AvaCarDatabase
 * singleton. Subclasses supply the queries; upsert uses one of them to update an existing row in
 * place or insert a new one.
 */
package app.core;

import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class DongleDao extends BaseDao<CarPreferences> {
    @Override
    protected String getTableName() {
        return "dongle";
    }

    public static DongleDao getInstance() {
        return AvaCarDatabase.getInstance().getDongleDao();
    }

    public abstract long count();

    public long getCount() {
        return count();
    }

    public abstract CarPreferences findByVin(String vin);

    public abstract CarPreferences getLatest();

    public abstract int size();

    public abstract List<CarPreferences> getAll();

    /**
     * Returns the new row id from the insert, or the id of the existing row it updated.
     */
    public long upsert(CarPreferences pref) {
        CarPreferences existingPref = findByVin(pref.getDisplayName());
        if (existingPref == null) {
            return insertReportingFailure(pref);
        }
        // Only theme and refresh interval are copied; every other field of pref is dropped when a
        // row already exists.
        existingPref.setTheme(pref.getTheme());
        existingPref.setRefreshInterval(pref.getRefreshInterval());
        update(existingPref);
        return existingPref.getId();
    }
}
