/*
 * Maps CarportRecord objects to and from rows of the consent table through Room's SQLite layer.
 * Each write uses a prebuilt adapter or shared statement inside its own transaction. The
 * transaction commits only when that statement returns without throwing. Each read binds its
 * arguments to a pooled query and copies either the first row or every row of the cursor into new
 * records. It then closes the cursor and releases the query. The server_id column serves as a sync
 * marker: resetServerIds writes -1 to every row, and getUnsynced returns exactly the rows holding
 * -1.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ConsentDao extends ConsentDaoBase {
  /**
   * Source of cursors and transactions; every adapter and shared statement below is built against
   * this same instance, so all of them join the transactions begun here.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAll: the OR ABORT clause turns a constraint conflict into a thrown error,
   * which skips setTransactionSuccessful and rolls back the whole batch.
   */
  private final EntityInsertionAdapter<CarportRecord> __insertionAdapterOfCarportRecord;

  /**
   * Used only by insert: the OR IGNORE clause skips a conflicting row instead of raising an error,
   * so the transaction still commits.
   */
  private final EntityInsertionAdapter<CarportRecord> __insertionAdapterOfCarportRecord_1;

  /**
   * Matches rows by _id alone; no other field of the record passed in affects which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<CarportRecord> __deletionAdapterOfCarportRecord;

  /**
   * Rewrites all six columns of the row whose _id equals the record's id.
   */
  private final EntityDeletionOrUpdateAdapter<CarportRecord> __updateAdapterOfCarportRecord;

  /**
   * Compiled once and reused; every acquire must be paired with a release, which deleteAll does in
   * its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfResetServerIds;

  public ConsentDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarportRecord = new EntityInsertionAdapter<CarportRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record that was never saved reaches the table
        // without the literal id 0.
        return "INSERT OR ABORT INTO `consent`(`_id`,`vin`,`type`,`given`,`timestamp`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CarportRecord entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getVin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVin());
        }
        // A null result from EnumParsers.toName binds SQL NULL instead of a string.
        final String _tmp = EnumParsers.toName(entity.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final int _tmp_1;
        // The boolean is stored as an integer, 1 for true and 0 for false;
        // BooleanConverter.validate is handed the same value as a boolean before the bind.
        _tmp_1 = entity.isGiven() ? 1 : 0;
        BooleanConverter.validate(_tmp_1 != 0);
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getTimestamp());
        // Bound as is, so a record whose server id is -1 will be returned by getUnsynced.
        statement.bindLong(6, entity.getServerId());
      }
    };
    // Binds the same six values in the same order as the adapter above; only the conflict clause
    // in the SQL differs.
    this.__insertionAdapterOfCarportRecord_1 = new EntityInsertionAdapter<CarportRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `consent`(`_id`,`vin`,`type`,`given`,`timestamp`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CarportRecord entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getVin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVin());
        }
        final String _tmp = EnumParsers.toName(entity.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = entity.isGiven() ? 1 : 0;
        BooleanConverter.validate(_tmp_1 != 0);
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getTimestamp());
        statement.bindLong(6, entity.getServerId());
      }
    };
    this.__deletionAdapterOfCarportRecord = new EntityDeletionOrUpdateAdapter<CarportRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `consent` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CarportRecord entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCarportRecord = new EntityDeletionOrUpdateAdapter<CarportRecord>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: as the new value and in the WHERE clause, so the row keeps its id.
        return "UPDATE OR ABORT `consent` SET `_id` = ?,`vin` = ?,`type` = ?,`given` = ?,`timestamp` = ?,`server_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CarportRecord entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getVin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVin());
        }
        final String _tmp = EnumParsers.toName(entity.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = entity.isGiven() ? 1 : 0;
        BooleanConverter.validate(_tmp_1 != 0);
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getTimestamp());
        statement.bindLong(6, entity.getServerId());
        // Example: a record with id 5 binds 5 at positions 1 and 7, so row 5 is updated and still
        // has _id 5.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM consent";
        return _query;
      }
    };
    this.__preparedStmtOfResetServerIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks every row, whatever its current value, with the same -1 that getUnsynced looks
        // for.
        final String _query = "UPDATE consent SET server_id = -1";
        return _query;
      }
    };
  }

  @Override
  public void resetServerIds() {
    // The statement is taken before the transaction starts and handed back in the finally block,
    // so it returns to the pool even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetServerIds.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetServerIds.release(_stmt);
    }
  }

  @Override
  public long insert(final CarportRecord record) {
    __db.beginTransaction();
    try {
      // A conflicting record is skipped rather than failing the call, because this path uses the
      // OR IGNORE adapter.
      final long _result = __insertionAdapterOfCarportRecord_1.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CarportRecord getById(final long id) {
    // Pooled query with one argument slot; release in the finally block returns it to the pool
    // after the cursor is closed.
    final String _sql = "SELECT * FROM consent WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfGiven = _cursor.getColumnIndexOrThrow("given");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final CarportRecord _result;
      // moveToFirst is false when no row matches, and the method then returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final CarportRecord.CarportType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // The stored type name is turned back into a CarportType by EnumParsers.parseLocation.
        _tmpType = EnumParsers.parseLocation(_tmp);
        // Only type and vin go through the constructor; id, given, timestamp and server id are set
        // afterwards from their own columns.
        _result = new CarportRecord(_tmpType,_tmpVin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpGiven;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGiven);
        // Reads the stored integer and hands it to BooleanConverter.toBoolean, the read-side
        // counterpart of the 1/0 written on insert.
        _tmpGiven = BooleanConverter.toBoolean(_tmp_1);
        _result.setGiven(_tmpGiven);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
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

  @Override
  public CarportRecord getByType(final String type) {
    final String _sql = "SELECT * FROM consent WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and "type = NULL" is never true in SQL, so a null argument always
    // yields a null result.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfGiven = _cursor.getColumnIndexOrThrow("given");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final CarportRecord _result;
      // If several rows share the type, only the first one the cursor yields is returned; the
      // query has no ORDER BY, so which row that is is not fixed.
      if (_cursor.moveToFirst()) {
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final CarportRecord.CarportType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseLocation(_tmp);
        _result = new CarportRecord(_tmpType,_tmpVin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpGiven;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGiven);
        _tmpGiven = BooleanConverter.toBoolean(_tmp_1);
        _result.setGiven(_tmpGiven);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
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

  @Override
  public long[] insertAll(final List<? extends CarportRecord> carportRecord) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction with OR ABORT, so one conflicting record
      // leaves none of the list in the table.
      final long[] _result = __insertionAdapterOfCarportRecord.insertAndReturnIdsArray(carportRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CarportRecord carportRecord) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the record's id.
      final int _total = __updateAdapterOfCarportRecord.handle(carportRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final CarportRecord carportRecord) {
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; 0 when the record's id is not in the table.
      final int _total = __deletionAdapterOfCarportRecord.handle(carportRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long getServerId(final long id) {
    // Reads only the server_id column, so the value is taken from cursor column 0.
    final String _sql = "SELECT server_id FROM consent WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // A missing row yields 0, which cannot be told apart from a stored server id of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CarportRecord getByTypeAndVin(final String type, final String vin) {
    final String _sql = "SELECT * FROM consent WHERE type = ? AND vin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are numbered by their place in the SQL, type at 1 and vin at 2, so binding vin
    // first does not change the query.
    int _argIndex = 2;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    _argIndex = 1;
    // A null type or vin binds NULL, which never compares equal in SQL, so either being null
    // always returns null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfGiven = _cursor.getColumnIndexOrThrow("given");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final CarportRecord _result;
      if (_cursor.moveToFirst()) {
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final CarportRecord.CarportType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseLocation(_tmp);
        _result = new CarportRecord(_tmpType,_tmpVin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpGiven;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGiven);
        _tmpGiven = BooleanConverter.toBoolean(_tmp_1);
        _result.setGiven(_tmpGiven);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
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

  @Override
  public void deleteAll() {
    // Same acquire, transaction, release order as resetServerIds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CarportRecord> getUnsynced() {
    // -1 is the marker written by resetServerIds, and it can also come straight from a record
    // inserted with that server id.
    final String _sql = "SELECT * FROM consent WHERE server_id = -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfGiven = _cursor.getColumnIndexOrThrow("given");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      // Presized to the row count so the list does not grow while rows are added.
      final List<CarportRecord> _result = new ArrayList<CarportRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once; with
      // no rows the loop never runs and an empty list, not null, is returned.
      while (_cursor.moveToNext()) {
        final CarportRecord _item;
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final CarportRecord.CarportType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseLocation(_tmp);
        _item = new CarportRecord(_tmpType,_tmpVin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpGiven;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGiven);
        _tmpGiven = BooleanConverter.toBoolean(_tmp_1);
        _item.setGiven(_tmpGiven);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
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

  @Override
  public long insertRaw(CarportRecord instance) {
    // Same path as insert, including its OR IGNORE conflict handling.
    return insert(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends CarportRecord> instances) {
    // Same path as insertAll, so a conflict still aborts the whole list.
    return insertAll(instances);
  }

  @Override
  public int updateRaw(CarportRecord instance) {
    // Same path as update: one transaction, matched by _id.
    return update(instance);
  }

  @Override
  public int deleteWithoutNotify(CarportRecord instance) {
    // Same path as delete; this method adds no step of its own.
    return delete(instance);
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends CarportRecord> instances) {
    __db.beginTransaction();
    try {
      // handleMultiple deletes each record by its _id and sums the affected rows. For example,
      // three records of which one is absent return 2; any failure rolls back every deletion in
      // the list.
      final int _total = __deletionAdapterOfCarportRecord.handleMultiple(instances);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The server id stored for a row, 0 when no row has that id.
  @Override
  public long toLocalId(long id) {
    // Runs the same SQL as getServerId, so both methods return the same value for any id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT server_id FROM consent WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      // The cursor is closed before the query goes back to the pool, as in every other read here.
      _cursor.close();
      _statement.release();
    }
  }
}
