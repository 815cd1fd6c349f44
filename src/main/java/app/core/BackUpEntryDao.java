/*
 * Declares the data-access operations for backup entries, which live in the back_up table. The
 * static accessor returns the DAO instance held by the app's database object.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class BackUpEntryDao extends AbstractDAO<BackUpEntity> {
    public abstract void deleteAll();

    public abstract List<BackUpEntity> findAllByUserId(String userId);

    public abstract BackUpEntity findByKeyAndTime(String key, long time);

    public abstract List<BackUpEntity> getAll();

    public abstract long getCount();

    public abstract long getTotalSize();

    public static BackUpEntryDao getInstance() {
        return AvaCarDatabase.getInstance().getBackUpDao();
    }

    @Override
    protected String getTableName() {
        return "back_up";
    }
}
