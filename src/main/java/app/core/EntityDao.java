/*
 * Binds the DAO base to the `pr_code` table and declares lookups and inserts for CarDetails rows.
 */
package app.core;

import de.daldazo.avacar.model.car.CarDetails;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `pr_code` table; the database's implementation is ProductCodeDao.
 */
public abstract class EntityDao extends BaseDao<CarDetails> {

    @Override
    protected String getTableName() {
        return "pr_code";
    }

    /**
     * Fetches the DAO through the database singleton on each call instead of caching it here.
     */
    public static EntityDao getInstance() {
        return AvaCarDatabase.getInstance().getProductCodeDao();
    }

    public abstract long findServerId(long vehicleId);

    public abstract long insertIgnore(CarDetails carDetails);

    public abstract long[] insertAll(List<? extends CarDetails> carDetails);
}
