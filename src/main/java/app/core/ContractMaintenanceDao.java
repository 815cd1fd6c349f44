/*
 * Room data access object that stores Setting entities in the contract_maintenance table. It maps
 * id, remoteId, value, priority and version onto the _id, appliedfor, monthlyfee, contractperiod
 * and milageyear columns, in that order. The constructor builds the adapters and a shared
 * statement once over the same database, and each call reuses them. Every write opens a
 * transaction, marks it successful only after the statement ran and ends it in finally, so a
 * thrown exception rolls the write back. Reads acquire a pooled query and always close the cursor
 * and release the query afterwards.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.Setting;

import java.util.ArrayList;
import java.util.List;

public final class ContractMaintenanceDao extends CarRecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityInsertionAdapter insertOrIgnoreAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ContractMaintenanceDao(RoomDatabase database) {
        this.database = database;
        // Used by insertAll; OR ABORT makes a conflicting row fail the statement, so the whole
        // batch transaction rolls back.
        this.insertAdapter = new EntityInsertionAdapter<Setting>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Setting setting) {
                sqlStatement.bindLong(1, setting.getId());
                sqlStatement.bindLong(2, setting.getRemoteId());
                // A null value is bound as SQL NULL; the other four fields are always bound with
                // bindLong.
                if (setting.getValue() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, setting.getValue());
                }
                sqlStatement.bindLong(4, setting.getPriority());
                sqlStatement.bindLong(5, setting.getVersion());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never saved does
                // not insert a literal 0 as its _id.
                return "INSERT OR ABORT INTO `contract_maintenance`(`_id`,`appliedfor`,`monthlyfee`,`contractperiod`,`milageyear`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        // Used by insert; OR IGNORE skips a conflicting row instead of failing.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<Setting>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Setting setting) {
                sqlStatement.bindLong(1, setting.getId());
                sqlStatement.bindLong(2, setting.getRemoteId());
                if (setting.getValue() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, setting.getValue());
                }
                sqlStatement.bindLong(4, setting.getPriority());
                sqlStatement.bindLong(5, setting.getVersion());
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `contract_maintenance`(`_id`,`appliedfor`,`monthlyfee`,`contractperiod`,`milageyear`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        // Matches rows by _id alone, so the entity's other fields play no part in a delete.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Setting>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Setting setting) {
                sqlStatement.bindLong(1, setting.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `contract_maintenance` WHERE `_id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Setting>(database) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Setting setting) {
                sqlStatement.bindLong(1, setting.getId());
                sqlStatement.bindLong(2, setting.getRemoteId());
                if (setting.getValue() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, setting.getValue());
                }
                sqlStatement.bindLong(4, setting.getPriority());
                sqlStatement.bindLong(5, setting.getVersion());
                // The sixth placeholder is the WHERE _id; it gets the same id as the SET, so this
                // adapter never changes a row's key.
                sqlStatement.bindLong(6, setting.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `contract_maintenance` SET `_id` = ?,`appliedfor` = ?,`monthlyfee` = ?,`contractperiod` = ?,`milageyear` = ? WHERE `_id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contract_maintenance";
            }
        };
    }

    @Override
    public int updateRaw(Setting entity) {
        this.database.beginTransaction();
        try {
            // handle reports the number of rows changed, so 0 means no row has this entity's id.
            int handle = 0 + this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Setting findById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contract_maintenance WHERE _id = ? ", 1);
        query.bindLong(1, id);
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are resolved by name once, before any row is read; a missing column
            // throws at this point.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int appliedForIndex = cursor.getColumnIndexOrThrow("appliedfor");
            int monthlyFeeIndex = cursor.getColumnIndexOrThrow("monthlyfee");
            int contractPeriodIndex = cursor.getColumnIndexOrThrow("contractperiod");
            int milageYearIndex = cursor.getColumnIndexOrThrow("milageyear");
            // Stays null when the cursor is empty, which is how a missing id is reported.
            Setting setting = null;
            if (cursor.moveToFirst()) {
                Setting foundSetting = new Setting();
                foundSetting.setId(cursor.getLong(idIndex));
                foundSetting.setRemoteId(cursor.getLong(appliedForIndex));
                foundSetting.setValue(cursor.getString(monthlyFeeIndex));
                foundSetting.setPriority(cursor.getInt(contractPeriodIndex));
                foundSetting.setVersion(cursor.getInt(milageYearIndex));
                setting = foundSetting;
            }
            return setting;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public long[] insertAll(List<? extends Setting> data) {
        this.database.beginTransaction();
        try {
            // The returned ids follow the order of data.
            long[] ids = this.insertAdapter.insertAndReturnIdsArray(data);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks the row up by its local _id and returns that same _id when it exists, or 0 when it
     * does not, so the result only tells whether the row is present.
     */
    public long getServerId(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _id FROM contract_maintenance WHERE _id = ?", 1);
        query.bindLong(1, id);
        Cursor cursor = this.database.query(query);
        try {
            // Index 0 is the only selected column.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int deleteWithoutNotify(Setting entity) {
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted, 0 if no row has this id.
            int handle = 0 + this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public long insert(Setting entity) {
        this.database.beginTransaction();
        try {
            // SQLite reports -1 as the row id when OR IGNORE skipped the row because of a
            // conflict.
            long insertId = this.insertOrIgnoreAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return insertId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Setting> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contract_maintenance", 0);
        Cursor cursor = this.database.query(query);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int appliedForIndex = cursor.getColumnIndexOrThrow("appliedfor");
            int monthlyFeeIndex = cursor.getColumnIndexOrThrow("monthlyfee");
            int contractPeriodIndex = cursor.getColumnIndexOrThrow("contractperiod");
            int milageYearIndex = cursor.getColumnIndexOrThrow("milageyear");
            // The cursor's row count sizes the list up front; an empty table yields an empty list,
            // never null.
            List<Setting> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Setting setting = new Setting();
                setting.setId(cursor.getLong(idIndex));
                setting.setRemoteId(cursor.getLong(appliedForIndex));
                setting.setValue(cursor.getString(monthlyFeeIndex));
                setting.setPriority(cursor.getInt(contractPeriodIndex));
                setting.setVersion(cursor.getInt(milageYearIndex));
                arrayList.add(setting);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

  @Override
  public long insertRaw(Setting instance) {
    // Single raw inserts take the OR IGNORE path while batch raw inserts take OR ABORT, so a
    // conflict is skipped here but fails the whole batch in insertAllRaw.
    return insert(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends Setting> instances) {
    return insertAll(instances);
  }

  // contract_maintenance rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends Setting> instances) {
    this.database.beginTransaction();
    try {
      // Returns the total of rows deleted over all instances; all the deletes commit or roll back
      // together.
      int handle = this.deleteAdapter.handleMultiple(instances);
      this.database.setTransactionSuccessful();
      return handle;
    } finally {
      this.database.endTransaction();
    }
  }
}
