/*
 * Stores, reads and deletes ProValue rows in the pro_values table through Room, with one prepared
 * adapter or shared statement per write built in the constructor and per-call queries for reads.
 * Every row read maps the same seven columns onto a new ProValue, with value_order becoming order
 * and new_counter becoming rank. The type column holds a name written by EnumParsers.toName and
 * read back by EnumParsers.parseOdometerMode, and unlocked holds 1 or 0. Each write runs in its
 * own transaction on the shared RoomDatabase, and each cursor and pooled query is released in a
 * finally block.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO whose methods all go through the one database passed to the constructor; the Raw
 * and WithoutNotify variants reuse the same adapters as the plain methods.
 */
public final class ProValuesDaoImpl extends ProValuesDao {

    /**
     * Shared by every method for transactions and queries; all adapters and statements below are
     * bound to this same instance.
     */
    private final RoomDatabase database;

    /**
     * Insert that aborts on a constraint conflict; used only by insertAll, so one bad row fails
     * the whole list.
     */
    private final EntityInsertionAdapter<ProValue> insertAdapter;

    /**
     * Insert that skips a conflicting row instead of failing; used by insertValue and so by
     * insertRaw.
     */
    private final EntityInsertionAdapter<ProValue> insertOrIgnoreAdapter;

    /**
     * Deletes by primary key only, so only the id of the passed ProValue matters.
     */
    private final EntityDeletionOrUpdateAdapter<ProValue> deleteAdapter;

    /**
     * Rewrites all seven columns of the row whose _id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<ProValue> updateAdapter;


    /**
     * Compiled once and reused through acquire and release; it takes no arguments.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Marks every row as unsynced by setting server_id to -1, the value that getUnsyncedValues
     * selects on.
     */
    private final SharedSQLiteStatement resetServerIdStatement;

    /**
     * Takes the vehicle id as its single argument.
     */
    private final SharedSQLiteStatement deleteByVehicleStatement;

    /**
     * Only builds adapters and statements; the SQL strings are compiled lazily when each one is
     * first acquired.
     */
    public ProValuesDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ProValue>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted
                // without an explicit key of 0; any other id is stored as given.
                return "INSERT OR ABORT INTO `pro_values`(`_id`,`vehicle`,`type`,`unlocked`,`value_order`,`new_counter`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProValue value) {
                // Bind order must follow the column list in the query: id, vehicle, type,
                // unlocked, order, rank, server id.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getVehicleId());
                // A type that EnumParsers.toName maps to null is written as SQL NULL, not as a
                // string.
                String _tmp;
                _tmp = EnumParsers.toName(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final int _tmp_1;
                // unlocked is stored as 1 or 0, which the unlocked = 1 and unlocked = 0 filters in
                // the read queries depend on.
                _tmp_1 = value.isUnlocked() ? 1 : 0;
                BooleanConverter.validate(_tmp_1 != 0);
                statement.bindLong(4, _tmp_1);
                // The entity's order goes to value_order and its rank to new_counter, matching the
                // mapping used when rows are read.
                statement.bindLong(5, value.getOrder());
                statement.bindLong(6, value.getRank());
                statement.bindLong(7, value.getServerId());
            }
        };
        // Same binding as insertAdapter; only the conflict clause differs, which changes what
        // happens on a duplicate key.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ProValue>(database) {
            @Override
            public String createQuery() {
                // On a conflict SQLite skips the row, and the insert reports -1 as the new row id
                // instead of throwing.
                return "INSERT OR IGNORE INTO `pro_values`(`_id`,`vehicle`,`type`,`unlocked`,`value_order`,`new_counter`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProValue value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getVehicleId());
                String _tmp;
                _tmp = EnumParsers.toName(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.isUnlocked() ? 1 : 0;
                BooleanConverter.validate(_tmp_1 != 0);
                statement.bindLong(4, _tmp_1);
                statement.bindLong(5, value.getOrder());
                statement.bindLong(6, value.getRank());
                statement.bindLong(7, value.getServerId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ProValue>(database) {
            @Override
            public String createQuery() {
                // Matches at most one row, since _id is the key; an id with no row deletes nothing
                // and counts 0.
                return "DELETE FROM `pro_values` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProValue value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProValue>(database) {
            @Override
            public String createQuery() {
                // _id is set to itself, so the key does not change; the eighth placeholder selects
                // the row by the same id.
                return "UPDATE OR ABORT `pro_values` SET `_id` = ?,`vehicle` = ?,`type` = ?,`unlocked` = ?,`value_order` = ?,`new_counter` = ?,`server_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProValue value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getVehicleId());
                String _tmp;
                _tmp = EnumParsers.toName(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.isUnlocked() ? 1 : 0;
                BooleanConverter.validate(_tmp_1 != 0);
                statement.bindLong(4, _tmp_1);
                statement.bindLong(5, value.getOrder());
                statement.bindLong(6, value.getRank());
                statement.bindLong(7, value.getServerId());
                // The old id for the WHERE clause is the same value as placeholder 1, so an update
                // cannot move a row to a new key.
                statement.bindLong(8, value.getId());
            }
        };
        // Used by deleteAll.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM pro_values";
                return _query;
            }
        };
        this.resetServerIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "UPDATE pro_values SET server_id = -1";
                return _query;
            }
        };
        this.deleteByVehicleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM pro_values where vehicle = ?";
                return _query;
            }
        };
    }

    /**
     * Removes every row in one transaction; an exception before setTransactionSuccessful rolls the
     * delete back.
     */
    @Override
    public void deleteAll() {
        // Acquire hands out the shared compiled statement; it must be released afterward so later
        // calls can reuse it.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release so the statement is returned only once the
            // transaction is closed, whether or not the delete succeeded.
            this.database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Deletes all rows of the given vehicle; a vehicle with no rows simply deletes nothing.
     */
    @Override
    public void deleteByVehicle(final long vehicle) {
        final SupportSQLiteStatement _stmt = deleteByVehicleStatement.acquire();
        this.database.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, vehicle);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteByVehicleStatement.release(_stmt);
        }
    }

    /**
     * Returns every row of one vehicle in whatever order SQLite yields; an unknown vehicle gives
     * an empty list, never null.
     */
    @Override
    public List<ProValue> getValuesByVehicle(final long vehicle) {
        final String _sql = "Select * from pro_values where vehicle = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            // getColumnIndexOrThrow fails with an exception if the result lacks a column, so the
            // query and the mapping must stay in step.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUnlocked = _cursor.getColumnIndexOrThrow("unlocked");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("value_order");
            final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("new_counter");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            // getCount sizes the list up front; the loop then creates a fresh ProValue per row.
            final List<ProValue> _result = new ArrayList<ProValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProValue _item;
                _item = new ProValue();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _item.setVehicleId(_tmpVehicleId);
                final TripValue _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                // The stored name is turned back into a TripValue; a NULL type column passes null
                // to the parser.
                _tmpType = EnumParsers.parseOdometerMode(_tmp);
                _item.setType(_tmpType);
                final boolean _tmpUnlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUnlocked);
                // The 1 or 0 read from unlocked becomes the entity's boolean through the
                // converter.
                _tmpUnlocked = BooleanConverter.toBoolean(_tmp_1);
                _item.setUnlocked(_tmpUnlocked);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _item.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item.setRank(_tmpRank);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _item.setServerId(_tmpServerId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the types of one vehicle by ascending value_order, skipping rows whose order is
     * negative; for orders 2, -1 and 0 it returns the type at 0, then the one at 2.
     */
    @Override
    public List<TripValue> getOrderedTypes(final long vehicle) {
        final String _sql = "Select type from pro_values where vehicle = ? and value_order >= 0 order by value_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<TripValue> _result = new ArrayList<TripValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripValue _item;
                final String _tmp;
                // Only the type column is selected, so it is always index 0.
                _tmp = _cursor.getString(0);
                _item = EnumParsers.parseOdometerMode(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists types whose unlocked column is exactly 1, in no set order.
     */
    @Override
    public List<TripValue> getUnlockedTypes(final long vehicle) {
        final String _sql = "Select type from pro_values where vehicle = ? and unlocked = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<TripValue> _result = new ArrayList<TripValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripValue _item;
                final String _tmp;
                _tmp = _cursor.getString(0);
                _item = EnumParsers.parseOdometerMode(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists types whose unlocked column is exactly 0; together with getUnlockedTypes this covers
     * every row that holds 1 or 0.
     */
    @Override
    public List<TripValue> getLockedTypes(final long vehicle) {
        final String _sql = "Select type from pro_values where vehicle = ? and unlocked = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<TripValue> _result = new ArrayList<TripValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripValue _item;
                final String _tmp;
                _tmp = _cursor.getString(0);
                _item = EnumParsers.parseOdometerMode(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Adds one row and returns its new row id, or -1 when a conflict made SQLite ignore it.
     */
    @Override
    public long insertValue(final ProValue value) {
        this.database.beginTransaction();
        try {
            // Uses the ignoring adapter, so a duplicate does not throw here, unlike insertAll.
            final long _result = insertOrIgnoreAdapter.insertAndReturnId(value);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Adds the rows in one transaction and returns their ids in list order.
     */
    @Override
    public long[] insertAll(final List<? extends ProValue> values) {
        this.database.beginTransaction();
        try {
            // With the aborting adapter, a conflict on any row throws before
            // setTransactionSuccessful, so endTransaction rolls back the rows already inserted in
            // this call.
            final long[] _result = insertAdapter.insertAndReturnIdsArray(values);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed: 1 when the id exists, 0 when it does not.
     */
    @Override
    public int deleteValue(final ProValue value) {
        int _total = 0;
        this.database.beginTransaction();
        try {
            // The total starts at 0 and takes the count from the adapter.
            _total +=deleteAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed, 0 when no row has the entity's id.
     */
    @Override
    public int updateValue(final ProValue value) {
        int _total = 0;
        this.database.beginTransaction();
        try {
            _total +=updateAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Reads the server id of one row by its local _id.
     */
    @Override
    public long getServerIdById(final long _id) {
        final String _sql = "SELECT server_id FROM pro_values WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, _id);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // A missing row gives 0 rather than an exception, so the caller cannot tell it
                // from a stored server id of 0.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one row for a vehicle and type pair, or null if none matches; when several match, only
     * the first returned is mapped.
     */
    @Override
    public ProValue getValueByVehicleAndType(final long vehicle, final TripValue type) {
        final String _sql = "SELECT * FROM pro_values where vehicle = ? AND type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        _argIndex = 2;
        final String _tmp;
        _tmp = EnumParsers.toName(type);
        // A null name binds NULL, and type = NULL is never true in SQL, so such a lookup always
        // yields null.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUnlocked = _cursor.getColumnIndexOrThrow("unlocked");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("value_order");
            final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("new_counter");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final ProValue _result;
            // Only the first row is mapped.
            if (_cursor.moveToFirst()) {
                _result = new ProValue();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _result.setVehicleId(_tmpVehicleId);
                final TripValue _tmpType;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
                _tmpType = EnumParsers.parseOdometerMode(_tmp_1);
                _result.setType(_tmpType);
                final boolean _tmpUnlocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = BooleanConverter.toBoolean(_tmp_2);
                _result.setUnlocked(_tmpUnlocked);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _result.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _result.setRank(_tmpRank);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _result.setServerId(_tmpServerId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one row by its local key, or null when no row has that id.
     */
    @Override
    public ProValue getValueById(final long _id) {
        final String _sql = "Select * from pro_values where _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, _id);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUnlocked = _cursor.getColumnIndexOrThrow("unlocked");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("value_order");
            final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("new_counter");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final ProValue _result;
            if (_cursor.moveToFirst()) {
                _result = new ProValue();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _result.setVehicleId(_tmpVehicleId);
                final TripValue _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = EnumParsers.parseOdometerMode(_tmp);
                _result.setType(_tmpType);
                final boolean _tmpUnlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = BooleanConverter.toBoolean(_tmp_1);
                _result.setUnlocked(_tmpUnlocked);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _result.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _result.setRank(_tmpRank);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _result.setServerId(_tmpServerId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the highest value_order of a vehicle, for example 5 for orders 0, 2 and 5.
     */
    @Override
    public int getMaxOrder(final long vehicle) {
        // MAX over no matching rows still returns one row holding NULL, so the else branch below
        // covers only an empty cursor.
        final String _sql = "Select MAX(value_order) from pro_values where vehicle = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every row whose server_id is -1, the value the reset statement writes to every row.
     */
    @Override
    public List<ProValue> getUnsyncedValues() {
        // The query has no placeholders, so the pooled query is acquired with 0 arguments.
        final String _sql = "Select * from pro_values where server_id = -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUnlocked = _cursor.getColumnIndexOrThrow("unlocked");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("value_order");
            final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("new_counter");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final List<ProValue> _result = new ArrayList<ProValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProValue _item;
                _item = new ProValue();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _item.setVehicleId(_tmpVehicleId);
                final TripValue _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = EnumParsers.parseOdometerMode(_tmp);
                _item.setType(_tmpType);
                final boolean _tmpUnlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = BooleanConverter.toBoolean(_tmp_1);
                _item.setUnlocked(_tmpUnlocked);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _item.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item.setRank(_tmpRank);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _item.setServerId(_tmpServerId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the whole table with no filter and no order; an empty table gives an empty list.
     */
    @Override
    public List<ProValue> getAll() {
        final String _sql = "Select * from pro_values";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUnlocked = _cursor.getColumnIndexOrThrow("unlocked");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("value_order");
            final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("new_counter");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final List<ProValue> _result = new ArrayList<ProValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProValue _item;
                _item = new ProValue();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _item.setVehicleId(_tmpVehicleId);
                final TripValue _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = EnumParsers.parseOdometerMode(_tmp);
                _item.setType(_tmpType);
                final boolean _tmpUnlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = BooleanConverter.toBoolean(_tmp_1);
                _item.setUnlocked(_tmpUnlocked);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _item.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item.setRank(_tmpRank);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _item.setServerId(_tmpServerId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists full rows of a vehicle that are unlocked and have a positive rank; a row with unlocked
     * 1 and new_counter 2 is included, one with 1 and 0 or with 0 and 3 is not.
     */
    @Override
    public List<ProValue> getNewValuesByVehicle(final long vehicle) {
        final String _sql = "SELECT * FROM pro_values WHERE vehicle = ? AND unlocked = 1 AND new_counter > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUnlocked = _cursor.getColumnIndexOrThrow("unlocked");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("value_order");
            final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("new_counter");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final List<ProValue> _result = new ArrayList<ProValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProValue _item;
                _item = new ProValue();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _item.setVehicleId(_tmpVehicleId);
                final TripValue _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = EnumParsers.parseOdometerMode(_tmp);
                _item.setType(_tmpType);
                final boolean _tmpUnlocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUnlocked);
                _tmpUnlocked = BooleanConverter.toBoolean(_tmp_1);
                _item.setUnlocked(_tmpUnlocked);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _item.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _item.setRank(_tmpRank);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _item.setServerId(_tmpServerId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same filter as getNewValuesByVehicle but returns only the parsed types.
     */
    @Override
    public List<TripValue> getNewTypes(final long vehicle) {
        final String _sql = "SELECT type FROM pro_values WHERE vehicle = ? AND unlocked = 1 AND new_counter > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicle);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<TripValue> _result = new ArrayList<TripValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripValue _item;
                final String _tmp;
                _tmp = _cursor.getString(0);
                _item = EnumParsers.parseOdometerMode(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  /**
   * Delegates to insertValue, so a conflict yields -1 instead of an exception.
   */
  @Override
  public long insertRaw(ProValue instance) {
    return insertValue(instance);
  }

  /**
   * Delegates to insertAll, so a conflict aborts and rolls back the whole list.
   */
  @Override
  public long[] insertAllRaw(List<? extends ProValue> instances) {
    return insertAll(instances);
  }

  /**
   * Same delete as deleteValue, returning 1 or 0 removed rows.
   */
  @Override
  public int deleteWithoutNotify(ProValue instance) {
    database.beginTransaction();
    try {
      final int _total = deleteAdapter.handle(instance);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every given entity by id in one transaction.
   */
  @Override
  public int deleteAllWithoutNotify(List<? extends ProValue> instances) {
    database.beginTransaction();
    try {
      // handleMultiple sums the removed rows, so ids with no row add nothing; for three entities
      // of which two exist the result is 2.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // The server id stored for a row, 0 when no row has that id.
  @Override
  public long toLocalId(long id) {
    // Runs the same query as getServerIdById, so both return the same value for any id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT server_id FROM pro_values WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = database.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Delegates to updateValue and returns its count of changed rows.
   */
  @Override
  public int updateRaw(ProValue instance) {
    return updateValue(instance);
  }
}
