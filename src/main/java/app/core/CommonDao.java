/*
 * Declares the queries on the score table, whose rows are TripUsage objects: inserting one or
 * many, reading by id, by timestamp or those not yet synced, summing points, and clearing rows or
 * server ids. The concrete queries come from the database, which getInstance hands out.
 */
package app.core;

import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `score` table; the database's implementation is ScoreDao.
 */
public abstract class CommonDao extends BaseDao<TripUsage> {

    @Override
    protected String getTableName() {
        return "score";
    }

    /**
     * Looks the DAO up on the AvaCarDatabase singleton on each call, so nothing is cached here.
     */
    public static CommonDao getInstance() {
        return AvaCarDatabase.getInstance().getScoreDao();
    }

    public abstract List<TripUsage> getUnsynced();

    public abstract long insert(TripUsage point);

    public abstract TripUsage getById(long id);

    public abstract long[] insertAll(List<? extends TripUsage> points);

    public abstract int sumPointsUntil(long timestamp);

    public abstract int getTotalScore();

    public abstract long getServerId(long id);

    public abstract void deleteAll();

    public abstract List<TripUsage> getAllByTimestamp();

    public abstract void resetServerIds();
}
