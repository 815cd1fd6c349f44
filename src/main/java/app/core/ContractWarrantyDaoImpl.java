/*
 * Maps Threshold objects to rows of the contract_warranty table using Room adapters and statements
 * that the constructor builds once. Each write method opens a transaction on the shared database
 * and runs one adapter or shared statement. It then marks the transaction successful and ends it
 * in a finally block, so an exception rolls the write back. Reads acquire a pooled query, copy
 * cursor columns into new Threshold objects, and release the cursor and query in finally.
 * toLocalId reads the server_id column of the tires table instead.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.Threshold;

import java.util.ArrayList;
import java.util.List;

public final class ContractWarrantyDaoImpl extends CarDao {
    /**
     * Shared by every adapter below; all transactions and queries in this class run on it.
     */
    private final RoomDatabase database;

    /**
     * Insert with ABORT on conflict, used by insertAllRaw, so a conflicting row throws instead of
     * being skipped.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Insert with IGNORE on conflict, used by insertRaw, so a conflicting row is skipped instead
     * of raising an error.
     */
    private final EntityInsertionAdapter insertIgnoreAdapter;

    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Reusable statement that empties the table; each deleteAll call acquires and releases it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public ContractWarrantyDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<Threshold>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL rather than 0, so a Threshold whose id
                // was never set is not stored under key 0.
                return "INSERT OR ABORT INTO `contract_warranty`(`_id`,`insurancebeginn`,`contractbegin`,`contractperiod`,`milagetotal`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Threshold threshold) {
                statement.bindLong(1, threshold.getId());
                statement.bindLong(2, threshold.getMinimum());
                statement.bindLong(3, threshold.getMaximum());
                statement.bindLong(4, threshold.getLevel());
                statement.bindLong(5, threshold.getVersion());
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<Threshold>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `contract_warranty`(`_id`,`insurancebeginn`,`contractbegin`,`contractperiod`,`milagetotal`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Threshold threshold) {
                statement.bindLong(1, threshold.getId());
                statement.bindLong(2, threshold.getMinimum());
                statement.bindLong(3, threshold.getMaximum());
                statement.bindLong(4, threshold.getLevel());
                statement.bindLong(5, threshold.getVersion());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Threshold>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `contract_warranty` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Threshold threshold) {
                // Only the id is bound, so the object's other fields play no part in which row is
                // deleted.
                statement.bindLong(1, threshold.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Threshold>(roomDatabase) {
            @Override
            public String createQuery() {
                // The row is found by its current _id, and _id is also set to that same value, so
                // the key does not change.
                return "UPDATE OR ABORT `contract_warranty` SET `_id` = ?,`insurancebeginn` = ?,`contractbegin` = ?,`contractperiod` = ?,`milagetotal` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Threshold threshold) {
                statement.bindLong(1, threshold.getId());
                statement.bindLong(2, threshold.getMinimum());
                statement.bindLong(3, threshold.getMaximum());
                statement.bindLong(4, threshold.getLevel());
                statement.bindLong(5, threshold.getVersion());
                // The sixth parameter fills the WHERE clause, so an update can only reach the row
                // whose id the object already holds.
                statement.bindLong(6, threshold.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM contract_warranty";
            }
        };
    }

    @Override
    public long insertRaw(Threshold threshold) {
        // Even a single insert runs inside a transaction, so if binding or execution throws before
        // setTransactionSuccessful, the endTransaction in finally rolls it back.
        this.database.beginTransaction();
        try {
            // Under IGNORE, a conflicting row is not inserted and SQLite's insert call reports -1
            // instead of a new row id.
            long id = this.insertIgnoreAdapter.insertAndReturnId(threshold);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long[] insertAllRaw(List<? extends Threshold> list) {
        this.database.beginTransaction();
        try {
            // All rows share one transaction, so an ABORT conflict on any element throws before
            // setTransactionSuccessful and rolls back every earlier row; the ids come back in list
            // order.
            long[] ids = this.insertAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateRaw(Threshold threshold) {
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 0 when no row has the object's
            // id.
            int count = this.updateAdapter.handle(threshold) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteWithoutNotify(Threshold threshold) {
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 when no row matched the id.
            int count = this.deleteAdapter.handle(threshold) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts and released in finally only
        // after endTransaction, so it stays held until the transaction has finished.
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
    public Threshold getById(long id) {
        Threshold threshold;
        // Pooled query with one bind slot; it is released in finally, after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contract_warranty WHERE _id = ? ", 1);
        query.bindLong(1, id);
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are looked up once before any row is read; getColumnIndexOrThrow
            // throws if the result lacks any of the five columns.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("insurancebeginn");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("contractbegin");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("contractperiod");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("milagetotal");
            // Only the first row is read; when no row has this id, the method returns null rather
            // than throwing.
            if (cursor.moveToFirst()) {
                threshold = new Threshold();
                threshold.setId(cursor.getLong(columnIndexOrThrow));
                threshold.setMinimum(cursor.getLong(columnIndexOrThrow2));
                threshold.setMaximum(cursor.getLong(columnIndexOrThrow3));
                // contractperiod and milagetotal are read with getInt, while the first three
                // columns are read with getLong.
                threshold.setLevel(cursor.getInt(columnIndexOrThrow4));
                threshold.setVersion(cursor.getInt(columnIndexOrThrow5));
            } else {
                threshold = null;
            }
            return threshold;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Threshold> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contract_warranty", 0);
        Cursor cursor = this.database.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("insurancebeginn");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("contractbegin");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("contractperiod");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("milagetotal");
            // The list is presized to the cursor's row count; an empty table yields an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                Threshold threshold = new Threshold();
                threshold.setId(cursor.getLong(columnIndexOrThrow));
                threshold.setMinimum(cursor.getLong(columnIndexOrThrow2));
                threshold.setMaximum(cursor.getLong(columnIndexOrThrow3));
                threshold.setLevel(cursor.getInt(columnIndexOrThrow4));
                threshold.setVersion(cursor.getInt(columnIndexOrThrow5));
                arrayList.add(threshold);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long toLocalId(long id) {
        // Reads server_id from the tires table, not contract_warranty, for the row whose _id
        // equals the argument.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT server_id FROM tires WHERE _id = ?", 1);
        query.bindLong(1, id);
        Cursor cursor = this.database.query(query);
        try {
            // Column 0 is server_id, the only selected column; 0 is returned when no row matches.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

  @Override
  public int deleteAllWithoutNotify(List<? extends Threshold> instances) {
    // All deletions share one transaction, so a failure partway through rolls back the ones
    // already done.
    database.beginTransaction();
    try {
      // handleMultiple runs the delete for each element and sums the affected counts; for example,
      // three objects of which two exist give 2.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
