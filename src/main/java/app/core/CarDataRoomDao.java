/*
 * Stores and reads CarData objects in the carData SQLite table through Room, mapping each object
 * to four columns: id, vin, a JSON string of the item list, and a 0/1 sent flag. The constructor
 * builds the statement adapters once. Each write method then wraps one adapter or shared statement
 * in its own transaction, and each read method runs a pooled query and rebuilds CarData objects
 * from the cursor. One converters instance turns item lists into JSON when binding and parses them
 * back when reading. Every public method first asserts it is not running inside a suspending
 * transaction.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import de.daldazo.pdu.persistence.JsonConverters;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.pdu.model.CarData;

/**
 * Room-backed implementation of {@link CarDataDAO} for the {@code carData} table.
 */
public final class CarDataRoomDao extends CarDataDAO {
    /**
     * The Room database that every adapter and query runs against; it also supplies the
     * transaction calls used by the write methods.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CarData> insertionAdapter;
    /**
     * Matches rows on both id and vin, so an entity whose vin differs from the stored one deletes
     * nothing.
     */
    private final EntityDeletionOrUpdateAdapter<CarData> deletionAdapter;
    /**
     * Rewrites all four columns of the row found by the entity's current id and vin.
     */
    private final EntityDeletionOrUpdateAdapter<CarData> updateAdapter;
    private final JsonConverters converters = new JsonConverters();
    /**
     * Shared statements are compiled once, then acquired and released around each execution.
     */
    private final SharedSQLiteStatement deleteByVinStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public CarDataRoomDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CarData>(roomDatabase) {
            @Override
            public String createQuery() {
                // Under OR REPLACE, a row that collides with an existing one on a primary key or
                // unique constraint makes SQLite delete the old row and insert this one, so insert
                // also works as an overwrite.
                return "INSERT OR REPLACE INTO `carData`(`id`,`vin`,`carDataItemList`,`sentToBackend`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CarData entity) {
                // Placeholder indexes are 1-based and must follow the column order in createQuery:
                // id, vin, carDataItemList, sentToBackend.
                supportSQLiteStatement.bindLong(1, entity.getId());
                if (entity.getVin() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, entity.getVin());
                }
                // The whole item list is stored as one JSON text column; a null result from the
                // converter is written as SQL NULL.
                String serialised = CarDataRoomDao.this.converters.carDataItemsToJson(entity.getCarDataItemList());
                if (serialised == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, serialised);
                }
                // SQLite has no boolean type, so the flag is stored as 1 for sent and 0 for
                // unsent; getAllUnsent filters on that 0.
                supportSQLiteStatement.bindLong(4, (long) (entity.isSentToBackend() ? 1 : 0));
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CarData>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `carData` WHERE `id` = ? AND `vin` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CarData entity) {
                supportSQLiteStatement.bindLong(1, entity.getId());
                if (entity.getVin() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, entity.getVin());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CarData>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement; the exception then
                // leaves update without marking the transaction successful, so it rolls back.
                // Parameters 5 and 6 locate the row, and 1 to 4 are the new values.
                return "UPDATE OR ABORT `carData` SET `id` = ?,`vin` = ?,`carDataItemList` = ?,`sentToBackend` = ? WHERE `id` = ? AND `vin` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CarData entity) {
                // Starts at 1 and drops to 0 only when the entity is unsent; for example,
                // isSentToBackend false binds 0 to parameter 4.
                int sentToBackend = 1;
                supportSQLiteStatement.bindLong(1, entity.getId());
                if (entity.getVin() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, entity.getVin());
                }
                String serialised = CarDataRoomDao.this.converters.carDataItemsToJson(entity.getCarDataItemList());
                if (serialised == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, serialised);
                }
                if (!entity.isSentToBackend()) {
                    sentToBackend = 0;
                }
                supportSQLiteStatement.bindLong(4, (long) sentToBackend);
                // The WHERE values equal the SET values for id and vin, so those columns keep
                // their values and only the item list and flag change in effect.
                supportSQLiteStatement.bindLong(5, entity.getId());
                if (entity.getVin() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, entity.getVin());
                }
            }
        };
        this.deleteByVinStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row for one vin, whatever its id or sent state.
                return "DELETE FROM carData WHERE vin=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM carData";
            }
        };
    }

    @Override
    public List<CarData> getAll() {
        // The argument count of zero matches the query having no placeholders; the pooled query
        // must be released, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carData", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // SELECT *.
            int idIndex = CursorUtils.getColumnIndex(cursor, "id");
            int vinIndex = CursorUtils.getColumnIndex(cursor, "vin");
            int itemListIndex = CursorUtils.getColumnIndex(cursor, "carDataItemList");
            int sentIndex = CursorUtils.getColumnIndex(cursor, "sentToBackend");
            // The list is presized from the cursor's row count; an empty table returns an empty
            // list, never null.
            List<CarData> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CarData carData = new CarData();
                carData.setId(cursor.getInt(idIndex));
                carData.setVin(cursor.getString(vinIndex));
                carData.setCarDataItemList(this.converters.jsonToCarDataItems(cursor.getString(itemListIndex)));
                // Any non-zero value reads as true, matching the 1/0 encoding used when binding.
                carData.setSentToBackend(cursor.getInt(sentIndex) != 0);
                arrayList.add(carData);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when mapping a
            // row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(CarData carData) {
        this.database.assertNotSuspendingTransaction();
        // endTransaction in finally commits only if setTransactionSuccessful was reached; an
        // exception from the insert rolls it back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(carData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CarData> getAllUnsent() {
        // Selects only rows holding the 0 written for unsent entities; the row mapping is the same
        // as in getAll.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carData WHERE sentToBackend=0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int idIndex = CursorUtils.getColumnIndex(cursor, "id");
            int vinIndex = CursorUtils.getColumnIndex(cursor, "vin");
            int itemListIndex = CursorUtils.getColumnIndex(cursor, "carDataItemList");
            int sentIndex = CursorUtils.getColumnIndex(cursor, "sentToBackend");
            List<CarData> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CarData carData = new CarData();
                carData.setId(cursor.getInt(idIndex));
                carData.setVin(cursor.getString(vinIndex));
                carData.setCarDataItemList(this.converters.jsonToCarDataItems(cursor.getString(itemListIndex)));
                carData.setSentToBackend(cursor.getInt(sentIndex) != 0);
                arrayList.add(carData);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void update(CarData carData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If no row matches the entity's id and vin, the update changes nothing and raises no
            // error.
            this.updateAdapter.handle(carData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public CarData getByIdAndVin(int id, String vin) {
        // The argument count of two matches the two placeholders bound below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM carData WHERE id=? AND vin=?", 2);
        query.bindLong(1, id);
        // In SQL a comparison with NULL is never true, so a null vin finds no row and the method
        // returns null.
        if (vin == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, vin);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int idIndex = CursorUtils.getColumnIndex(cursor, "id");
            int vinIndex = CursorUtils.getColumnIndex(cursor, "vin");
            int itemListIndex = CursorUtils.getColumnIndex(cursor, "carDataItemList");
            int sentIndex = CursorUtils.getColumnIndex(cursor, "sentToBackend");
            CarData carData;
            // Only the first matching row is read; with no match the result is null, so callers
            // must check for it.
            if (cursor.moveToFirst()) {
                carData = new CarData();
                carData.setId(cursor.getInt(idIndex));
                carData.setVin(cursor.getString(vinIndex));
                carData.setCarDataItemList(this.converters.jsonToCarDataItems(cursor.getString(itemListIndex)));
                boolean sentToBackend = false;
                if (cursor.getInt(sentIndex) != 0) {
                    sentToBackend = true;
                }
                carData.setSentToBackend(sentToBackend);
            } else {
                carData = null;
            }
            return carData;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it returns to the shared pool even if execution fails.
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
    public void deleteByVin(String vin) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByVinStatement.acquire();
        // A null vin is bound as NULL, and vin=NULL matches no row, so nothing is deleted.
        if (vin == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, vin);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByVinStatement.release(statement);
        }
    }

    @Override
    public void delete(CarData carData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Deletes a row only when both its id and its vin match the entity.
            this.deletionAdapter.handle(carData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM carData", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // COUNT(*) yields a single row; if the cursor is empty anyway, the moveToFirst guard
            // falls back to 0.
            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
