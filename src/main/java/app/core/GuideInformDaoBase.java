/*
 * Declares the queries on the guide_inform table for GuideInform rows on top of BaseDao, which
 * gets the table name from getTableName. getInstance returns the DAO held by the AvaCarDatabase
 * singleton.
 */
package app.core;

import de.daldazo.avacar.model.car.GuideInform;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `guide_inform` table; the database's implementation is GuideInformDao.
 */
public abstract class GuideInformDaoBase extends BaseDao<GuideInform> {

    @Override
    protected String getTableName() {
        return "guide_inform";
    }

    /**
     * Each call reads the DAO through AvaCarDatabase.getInstance(), so callers keep no reference
     * of their own.
     */
    public static GuideInformDaoBase getInstance() {
        return AvaCarDatabase.getInstance().getGuideInformDao();
    }

    public abstract long insertIgnore(GuideInform guideInform);

    public abstract GuideInform findById(long id);

    public abstract long[] insertAll(List<? extends GuideInform> guideInforms);

    public abstract long getServerId(long id);
}
