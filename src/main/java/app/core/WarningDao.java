/*
 * Stores and loads Warning objects in the uds_vehicle_data table of the RoomDatabase given to the
 * constructor, by extending WarningRepository. Warning fields sit under differently named columns:
 * icon in vehicle through VehicleIdConverter, value in double_value through BooleanConverter,
 * level in url, priority in attribute_url and tripId in server_id, and every bind and every
 * row-to-object copy here uses that same pairing. Each write runs between beginTransaction and
 * endTransaction and is committed only if setTransactionSuccessful is reached, so an exception
 * rolls it back. Queries bind into a pooled RoomSQLiteQuery and always close the cursor and
 * release the query in a finally block.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDao extends WarningRepository {
  // Shared database handle; all adapters and statements below are created against it, and every
  // method opens its transaction or query on it.
  private final RoomDatabase __db;

  // Insert adapter with an ABORT conflict clause, used by insertAllRaw, where a constraint
  // conflict raises an exception instead of skipping the row.
  private final EntityInsertionAdapter<Warning> __insertionAdapterOfWarning;

  // Insert adapter with an IGNORE conflict clause, used by insertRaw, where a conflicting row is
  // skipped silently.
  private final EntityInsertionAdapter<Warning> __insertionAdapterOfWarning_1;

  // Deletes by _id alone, so only the id of the passed Warning matters.
  private final EntityDeletionOrUpdateAdapter<Warning> __deletionAdapterOfWarning;

  // Rewrites every column of the row whose _id equals the Warning's id.
  private final EntityDeletionOrUpdateAdapter<Warning> __updateAdapterOfWarning;

  // Bulk update used by insertWarning, matching rows on name and vehicle instead of on _id.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Used by refresh to overwrite server_id in every row.
  private final SharedSQLiteStatement __preparedStmtOfRefresh;

  // Builds all adapters and shared statements once; their SQL is compiled lazily by Room and
  // reused across calls, so the constructor itself runs no query.
  public WarningDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWarning = new EntityInsertionAdapter<Warning>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Warning that was never given an id is not stored
        // with the literal key 0.
        return "INSERT OR ABORT INTO `uds_vehicle_data`(`_id`,`vehicle`,`name`,`timestamp`,`double_value`,`url`,`attribute_url`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Warning value) {
        statement.bindLong(1, value.getId());
        // The CarData in icon is reduced to a long id for the vehicle column; findById and the
        // list queries turn it back with VehicleIdConverter.toCarData.
        statement.bindLong(2, VehicleIdConverter.toId(value.getIcon()));
        // A null name is bound as SQL NULL because bindString does not take null.
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        statement.bindLong(4, value.getLastUpdate());
        // The boolean is stored as a double, which is why countForVehicle and findForVehicle
        // filter on double_value = 1.0.
        statement.bindDouble(5, BooleanConverter.toDouble(value.isValue()));
        // Level goes into the url column and priority into attribute_url; the queries that filter
        // on url or attribute_url depend on this pairing.
        statement.bindLong(6, value.getLevel());
        statement.bindLong(7, value.getPriority());
        statement.bindLong(8, value.getTripId());
      }
    };
    this.__insertionAdapterOfWarning_1 = new EntityInsertionAdapter<Warning>(__db) {
      @Override
      public String createQuery() {
        // Same column binding as the ABORT adapter; with IGNORE a conflict makes insertAndReturnId
        // yield -1 instead of throwing.
        return "INSERT OR IGNORE INTO `uds_vehicle_data`(`_id`,`vehicle`,`name`,`timestamp`,`double_value`,`url`,`attribute_url`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Warning value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, VehicleIdConverter.toId(value.getIcon()));
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        statement.bindLong(4, value.getLastUpdate());
        statement.bindDouble(5, BooleanConverter.toDouble(value.isValue()));
        statement.bindLong(6, value.getLevel());
        statement.bindLong(7, value.getPriority());
        statement.bindLong(8, value.getTripId());
      }
    };
    this.__deletionAdapterOfWarning = new EntityDeletionOrUpdateAdapter<Warning>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `uds_vehicle_data` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Warning value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWarning = new EntityDeletionOrUpdateAdapter<Warning>(__db) {
      @Override
      public String createQuery() {
        // The _id is also in the SET list, bound to the same value as the WHERE clause, so the key
        // itself never changes.
        return "UPDATE OR ABORT `uds_vehicle_data` SET `_id` = ?,`vehicle` = ?,`name` = ?,`timestamp` = ?,`double_value` = ?,`url` = ?,`attribute_url` = ?,`server_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Warning value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, VehicleIdConverter.toId(value.getIcon()));
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        statement.bindLong(4, value.getLastUpdate());
        statement.bindDouble(5, BooleanConverter.toDouble(value.isValue()));
        statement.bindLong(6, value.getLevel());
        statement.bindLong(7, value.getPriority());
        statement.bindLong(8, value.getTripId());
        // The ninth parameter is the WHERE key; it must match parameter 1, or the row would be
        // moved to a new id.
        statement.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Vehicle and name appear both in SET and in WHERE and get the same values, so only value,
        // level, priority and timestamp actually change on the matched rows.
        final String _query = "UPDATE uds_vehicle_data SET double_value = ?, vehicle = ?, name = ?, url = ?, attribute_url = ?, timestamp = ? WHERE name = ? AND vehicle = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM uds_vehicle_data";
        return _query;
      }
    };
    this.__preparedStmtOfRefresh = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE uds_vehicle_data SET server_id = -1";
        return _query;
      }
    };
  }

  @Override
  public int deleteWithoutNotify(final Warning warning) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfWarning.handle(warning);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Warning findById(final long id) {
    final String _sql = "SELECT * FROM uds_vehicle_data WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema without any of these
      // eight columns fails here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("double_value");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("attribute_url");
      final int _cursorIndexOfTrip = _cursor.getColumnIndexOrThrow("server_id");
      final Warning _result;
      if(_cursor.moveToFirst()) {
        _result = new Warning();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setIcon(VehicleIdConverter.toCarData(_cursor.getLong(_cursorIndexOfIcon)));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
        _result.setValue(BooleanConverter.toBoolean(_cursor.getDouble(_cursorIndexOfValue)));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _result.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _result.setTripId(_cursor.getLong(_cursorIndexOfTrip));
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
  public List<Warning> findByTypeAndId(final int typeId, final long vehicle) {
    final String _sql = "SELECT * FROM uds_vehicle_data WHERE attribute_url = ? AND vehicle = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicle);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("double_value");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("attribute_url");
      final int _cursorIndexOfTrip = _cursor.getColumnIndexOrThrow("server_id");
      // getCount presizes the list, so it never grows while rows are added.
      final List<Warning> _result = new ArrayList<Warning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Warning _item;
        _item = new Warning();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setIcon(VehicleIdConverter.toCarData(_cursor.getLong(_cursorIndexOfIcon)));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
        _item.setValue(BooleanConverter.toBoolean(_cursor.getDouble(_cursorIndexOfValue)));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setTripId(_cursor.getLong(_cursorIndexOfTrip));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertAllRaw(final List<? extends Warning> values) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfWarning.insertAndReturnIdsArray(values);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countForVehicle(final CarData vehicle) {
    final String _sql = "SELECT COUNT(*) FROM uds_vehicle_data WHERE double_value = 1.0 AND vehicle = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, VehicleIdConverter.toId(vehicle));
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the 0 fallback only guards an empty cursor.
      if(_cursor.moveToFirst()) {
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

  @Override
  public long insertRaw(final Warning entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWarning_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row that has the same name and vehicle.
  @Override
  protected int insertWarning(final double value, final long vehicle, final String name,
      final int level, final int priority, final long timestamp) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, value);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, vehicle);
      _argIndex = 3;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, level);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, priority);
      _argIndex = 6;
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 7;
      // With a null name the WHERE clause compares name = NULL, which is never true in SQL, so
      // nothing is updated and 0 is returned.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 8;
      // Vehicle is bound a second time as the WHERE key, matching parameter 2.
      _stmt.bindLong(_argIndex, vehicle);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public long toLocalId(final long id) {
    final String _sql = "SELECT server_id FROM uds_vehicle_data WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Warning> findForVehicle(final CarData vehicle) {
    final String _sql = "SELECT * FROM uds_vehicle_data WHERE double_value = 1.0 AND vehicle = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, VehicleIdConverter.toId(vehicle));
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("double_value");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("attribute_url");
      final int _cursorIndexOfTrip = _cursor.getColumnIndexOrThrow("server_id");
      final List<Warning> _result = new ArrayList<Warning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Warning _item;
        _item = new Warning();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setIcon(VehicleIdConverter.toCarData(_cursor.getLong(_cursorIndexOfIcon)));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
        _item.setValue(BooleanConverter.toBoolean(_cursor.getDouble(_cursorIndexOfValue)));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setTripId(_cursor.getLong(_cursorIndexOfTrip));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected List<Warning> findForVehicleAndType(final CarData vehicle, final int typeId) {
    // The lowercase "and" is plain SQL; the keyword is case insensitive.
    final String _sql = "SELECT * FROM uds_vehicle_data WHERE vehicle = ? and url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, VehicleIdConverter.toId(vehicle));
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("double_value");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("attribute_url");
      final int _cursorIndexOfTrip = _cursor.getColumnIndexOrThrow("server_id");
      final List<Warning> _result = new ArrayList<Warning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Warning _item;
        _item = new Warning();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setIcon(VehicleIdConverter.toCarData(_cursor.getLong(_cursorIndexOfIcon)));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLastUpdate(_cursor.getLong(_cursorIndexOfLastUpdate));
        _item.setValue(BooleanConverter.toBoolean(_cursor.getDouble(_cursorIndexOfValue)));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setTripId(_cursor.getLong(_cursorIndexOfTrip));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateRaw(final Warning warning) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfWarning.handle(warning);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Resets server_id of every row to -1.
  @Override
  public void refresh() {
    // Afterwards every Warning read back has a tripId of -1 until it is written again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRefresh.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRefresh.release(_stmt);
    }
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends Warning> instances) {
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfWarning.handleMultiple(instances);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
