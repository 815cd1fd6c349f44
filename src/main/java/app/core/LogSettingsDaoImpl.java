/*
 * Stores and reads LogSettings rows in the log_settings table through Room, mapping the columns
 * _id, name, value, timestamp, was_send_to_backend and vehicle_id to and from entity fields. The
 * constructor builds adapters and shared statements once, all tied to the same RoomDatabase. Each
 * write method wraps one adapter call in beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception skips the success mark and the work is rolled back. Each read
 * method acquires a pooled RoomSQLiteQuery, binds its arguments, reads columns by name, and closes
 * the cursor and releases the query in finally. Rows with was_send_to_backend = 0 are the ones the
 * list queries treat as unsent.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LogSettingsDaoImpl extends LogSettingsDao {
    /**
     * Every adapter and statement below runs on this database, so a transaction begun here covers
     * them.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LogSettings> insertAdapter;
    private final EntityInsertionAdapter<LogSettings> insertIgnoreAdapter;
    private final EntityDeletionOrUpdateAdapter<LogSettings> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<LogSettings> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public LogSettingsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<LogSettings>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict such as a duplicate _id makes the insert
                // throw, and inside insertAllRaw the whole batch is rolled back. nullif(?, 0)
                // binds NULL for _id when the entity id is 0: id 0 gives NULL, while id 7 gives 7.
                return "INSERT OR ABORT INTO `log_settings`(`_id`,`name`,`value`,`timestamp`,`was_send_to_backend`,`vehicle_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogSettings entity) {
                // Binding indexes must follow the column order of the query text, from _id at 1 to
                // vehicle_id at 6.
                statement.bindLong(1, entity.getId());
                // The branch sends a null name as SQL NULL with bindNull, because SQLite
                // statements reject a null argument to bindString.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getValue());
                }
                statement.bindLong(4, entity.getTimestamp());
                // The boolean is stored as 1 or 0, and the read methods turn it back with a
                // non-zero test.
                statement.bindLong(5, entity.isWasSendToBackend() ? 1 : 0);
                statement.bindLong(6, entity.getVehicleId());
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<LogSettings>(roomDatabase) {
            @Override
            public String createQuery() {
                // Same columns and binding as the ABORT adapter, but on a conflict SQLite skips
                // the row instead of failing. On Android, insertAndReturnId then gives -1 rather
                // than a row id.
                return "INSERT OR IGNORE INTO `log_settings`(`_id`,`name`,`value`,`timestamp`,`was_send_to_backend`,`vehicle_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogSettings entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getValue());
                }
                statement.bindLong(4, entity.getTimestamp());
                statement.bindLong(5, entity.isWasSendToBackend() ? 1 : 0);
                statement.bindLong(6, entity.getVehicleId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LogSettings>(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches only on the primary key, so the entity's other fields have no effect on
                // which row is removed.
                return "DELETE FROM `log_settings` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogSettings entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LogSettings>(roomDatabase) {
            @Override
            public String createQuery() {
                // _id is bound both in SET and in WHERE from the same getId(), so the key stays
                // the same and every other column is overwritten. If no row has that id, the
                // statement changes nothing and reports 0.
                return "UPDATE OR ABORT `log_settings` SET `_id` = ?,`name` = ?,`value` = ?,`timestamp` = ?,`was_send_to_backend` = ?,`vehicle_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogSettings entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getValue());
                }
                statement.bindLong(4, entity.getTimestamp());
                statement.bindLong(5, entity.isWasSendToBackend() ? 1 : 0);
                statement.bindLong(6, entity.getVehicleId());
                // The seventh parameter is the WHERE key and repeats the value bound at index 1.
                statement.bindLong(7, entity.getId());
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM log_settings WHERE name = ?";
            }
        };
        // A shared statement is compiled once and reused: callers acquire it and must release it
        // after each run.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM log_settings";
            }
        };
    }

    @Override
    public long[] insertAllRaw(List<? extends LogSettings> list) {
        // Returns one id per list element, in list order; an empty list gives an empty array and
        // commits nothing.
        this.database.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.insertAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertRaw(LogSettings logSetting) {
        this.database.beginTransaction();
        try {
            // A conflicting row does not throw here. The caller has to check for -1 to see that
            // nothing was inserted.
            long insertAndReturnId = this.insertIgnoreAdapter.insertAndReturnId(logSetting);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateRaw(LogSettings logSetting) {
        this.database.beginTransaction();
        try {
            // handle returns how many rows the UPDATE changed: 1 when the id exists and 0 when it
            // does not.
            int handle = this.updateAdapter.handle(logSetting) + 0;
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteWithoutNotify(LogSettings logSetting) {
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted, 0 if the id is no longer in the table.
            int handle = this.deleteAdapter.handle(logSetting) + 0;
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<LogSettings> findAll() {
        // No placeholders, so the query is acquired with 0 arguments.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM log_settings WHERE was_send_to_backend = 0", 0);
        Cursor cursorQuery = this.database.query(roomSQLiteQueryAcquire);
        try {
            // Columns are looked up by name, which makes the mapping independent of the column
            // order that SELECT * returns. A missing column throws.
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("value");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("was_send_to_backend");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("vehicle_id");
            // Presized to the cursor's row count; no unsent rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                LogSettings logSetting = new LogSettings();
                logSetting.setId(cursorQuery.getLong(columnIndexOrThrow));
                logSetting.setName(cursorQuery.getString(columnIndexOrThrow2));
                logSetting.setValue(cursorQuery.getString(columnIndexOrThrow3));
                logSetting.setTimestamp(cursorQuery.getLong(columnIndexOrThrow4));
                // Any non-zero integer reads as true. A stored 1 gives true and 0 gives false.
                logSetting.setWasSendToBackend(cursorQuery.getInt(columnIndexOrThrow5) != 0);
                logSetting.setVehicleId(cursorQuery.getLong(columnIndexOrThrow6));
                arrayList.add(logSetting);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public LogSettings findByNameAndId(String str, long j) {
        // Starts true and is cleared below when the stored flag is 0. This mirrors the != 0 test
        // used in the other read methods.
        boolean z = true;
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM log_settings WHERE name = ? AND vehicle_id = ?", 2);
        // A null name is bound as NULL. Since name = NULL is never true in SQL, such a lookup
        // returns no row and the method returns null.
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        roomSQLiteQueryAcquire.bindLong(2, j);
        Cursor cursorQuery = this.database.query(roomSQLiteQueryAcquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("value");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("was_send_to_backend");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("vehicle_id");
            LogSettings logSetting = null;
            // Only the first matching row is mapped; any further rows for the same name and
            // vehicle are ignored.
            if (cursorQuery.moveToFirst()) {
                LogSettings logSetting2 = new LogSettings();
                logSetting2.setId(cursorQuery.getLong(columnIndexOrThrow));
                logSetting2.setName(cursorQuery.getString(columnIndexOrThrow2));
                logSetting2.setValue(cursorQuery.getString(columnIndexOrThrow3));
                logSetting2.setTimestamp(cursorQuery.getLong(columnIndexOrThrow4));
                if (cursorQuery.getInt(columnIndexOrThrow5) == 0) {
                    z = false;
                }
                logSetting2.setWasSendToBackend(z);
                logSetting2.setVehicleId(cursorQuery.getLong(columnIndexOrThrow6));
                logSetting = logSetting2;
            }
            // null when no row matches the name and vehicle id.
            return logSetting;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public List<LogSettings> findByCarId(long j) {
        // Same mapping as findAll, narrowed to one vehicle: for example j = 5 returns the unsent
        // rows whose vehicle_id is 5.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM log_settings WHERE was_send_to_backend = 0 AND vehicle_id = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        Cursor cursorQuery = this.database.query(roomSQLiteQueryAcquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("value");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("was_send_to_backend");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("vehicle_id");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                LogSettings logSetting = new LogSettings();
                logSetting.setId(cursorQuery.getLong(columnIndexOrThrow));
                logSetting.setName(cursorQuery.getString(columnIndexOrThrow2));
                logSetting.setValue(cursorQuery.getString(columnIndexOrThrow3));
                logSetting.setTimestamp(cursorQuery.getLong(columnIndexOrThrow4));
                logSetting.setWasSendToBackend(cursorQuery.getInt(columnIndexOrThrow5) != 0);
                logSetting.setVehicleId(cursorQuery.getLong(columnIndexOrThrow6));
                arrayList.add(logSetting);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public long toLocalId(long id) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT server_id FROM tires WHERE _id = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        Cursor cursorQuery = this.database.query(roomSQLiteQueryAcquire);
        try {
            // Reads column 0 of the first row, or returns 0 when no row has that _id.
            return cursorQuery.moveToFirst() ? cursorQuery.getLong(0) : 0L;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction. It is released in finally after
        // endTransaction, so the shared statement goes back to Room even if the delete throws.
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
  public int deleteAllWithoutNotify(List<? extends LogSettings> instances) {
    database.beginTransaction();
    try {
      // handleMultiple runs the key-based delete for each element and adds up the affected rows.
      // For example, three entities where one was already removed give 2.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
