/*
 * Maps Tire objects to rows of the SQLite table tires through Room adapters and statements, and
 * maps rows back into Tire objects. The constructor builds two insert adapters (one that aborts on
 * conflict, one that ignores it), a delete-by-id adapter, an update adapter, and two shared
 * statements that touch every row. Each write runs inside a database transaction that is marked
 * successful only after the statement finishes, so an exception rolls the change back. Each read
 * acquires a query, walks a Cursor, and in a finally block closes the cursor and releases the
 * query. Column positions are looked up by name once per query, and the same eleven columns are
 * copied into a new Tire for each row.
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
import de.daldazo.avacar.model.car.Tire;

import java.util.ArrayList;
import java.util.List;

public final class TireDaoImpl extends TireRepository {
  private final RoomDatabase database;

  /**
   * Insert adapter used for batch inserts; OR ABORT makes a constraint conflict throw instead of
   * skipping the row.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Insert adapter used for single inserts; OR IGNORE skips a conflicting row instead of throwing.
   */
  private final EntityInsertionAdapter insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Compiled once and reused; writes server_id = -1 into every row of the table.
   */
  private final SharedSQLiteStatement markSyncedStatement;

  /**
   * Compiled once and reused; removes every row of the table.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public TireDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Tire>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a Tire that has not been given an id
        // yet is not stored with the literal key 0.
        return "INSERT OR ABORT INTO `tires`(`_id`,`vehicle`,`type`,`mileage`,`manufacturing_date`,`manufacturer`,`tires_image`,`tires_change_date`,`tires_change_reminder`,`info`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tire value) {
        // Placeholders are bound in the same order as the column list in createQuery, from index 1
        // to 11, so adding a column means changing both in step.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVehicleId());
        String _tmp;
        // The tire type is stored as a string; if the conversion yields null, the column gets SQL
        // NULL.
        _tmp = EnumParsers.toName(value.getTireType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindDouble(4, value.getMileage());
        stmt.bindLong(5, value.getManufacturingDate());
        // The nullable reference fields (manufacturer, photo, model) are checked before binding,
        // because bindString and bindBlob are not given null here; primitives are bound directly.
        if (value.getManufacturer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManufacturer());
        }
        if (value.getTirePhoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getTirePhoto());
        }
        stmt.bindLong(8, value.getTireChangeDate());
        stmt.bindLong(9, value.getReminderForPush());
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        stmt.bindLong(11, value.getRemoteId());
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<Tire>(database) {
      @Override
      public String createQuery() {
        // Same columns and binding as insertAdapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `tires`(`_id`,`vehicle`,`type`,`mileage`,`manufacturing_date`,`manufacturer`,`tires_image`,`tires_change_date`,`tires_change_reminder`,`info`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tire value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVehicleId());
        String _tmp;
        _tmp = EnumParsers.toName(value.getTireType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindDouble(4, value.getMileage());
        stmt.bindLong(5, value.getManufacturingDate());
        if (value.getManufacturer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManufacturer());
        }
        if (value.getTirePhoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getTirePhoto());
        }
        stmt.bindLong(8, value.getTireChangeDate());
        stmt.bindLong(9, value.getReminderForPush());
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        stmt.bindLong(11, value.getRemoteId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Tire>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound, so any other field on the Tire passed in has no effect on which
        // row is deleted.
        return "DELETE FROM `tires` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tire value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Tire>(database) {
      @Override
      public String createQuery() {
        // All columns are rewritten, including _id; the WHERE placeholder is the twelfth
        // parameter.
        return "UPDATE OR ABORT `tires` SET `_id` = ?,`vehicle` = ?,`type` = ?,`mileage` = ?,`manufacturing_date` = ?,`manufacturer` = ?,`tires_image` = ?,`tires_change_date` = ?,`tires_change_reminder` = ?,`info` = ?,`server_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tire value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVehicleId());
        String _tmp;
        _tmp = EnumParsers.toName(value.getTireType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindDouble(4, value.getMileage());
        stmt.bindLong(5, value.getManufacturingDate());
        if (value.getManufacturer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManufacturer());
        }
        if (value.getTirePhoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getTirePhoto());
        }
        stmt.bindLong(8, value.getTireChangeDate());
        stmt.bindLong(9, value.getReminderForPush());
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        stmt.bindLong(11, value.getRemoteId());
        // The id is bound twice: once at index 1 to set _id and once at index 12 to choose the
        // row, so _id is written back with the value it already has.
        stmt.bindLong(12, value.getId());
      }
    };
    this.markSyncedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tires SET server_id = -1";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tires";
        return _query;
      }
    };
  }

  @Override
  public long insertRaw(Tire tire) {
    // Stays -1 only if the insert call throws; the finally block still ends the transaction and
    // the exception propagates.
    long _result = -1;
    database.beginTransaction();
    try {
      // With OR IGNORE, a row that clashes with an existing key is skipped rather than raising an
      // error.
      _result = insertIgnoreAdapter.insertAndReturnId(tire);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public Tire findTireById(long id) {
    final String _sql = "SELECT * FROM tires WHERE _id = ?";
    // Acquires a pooled query with one argument slot; it is released in the finally block and must
    // not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Throws IllegalArgumentException if the result set lacks a named column, for example when
      // the table schema does not match these names.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfTireType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("mileage");
      final int _cursorIndexOfManufacturingDate = _cursor.getColumnIndexOrThrow("manufacturing_date");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfTirePhoto = _cursor.getColumnIndexOrThrow("tires_image");
      final int _cursorIndexOfTireChangeDate = _cursor.getColumnIndexOrThrow("tires_change_date");
      final int _cursorIndexOfReminderForPush = _cursor.getColumnIndexOrThrow("tires_change_reminder");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("info");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      final Tire _result;
      // Only the first row is read; the WHERE clause on _id is expected to match at most one row,
      // and no match gives null.
      if(_cursor.moveToFirst()) {
        final Tire _tmp;
        _tmp = new Tire();
        _tmp.setId(_cursor.getLong(_cursorIndexOfId));
        _tmp.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        // The stored string is turned back into the tire type by EnumParsers.parseSeason, the
        // counterpart of toName used when binding.
        _tmp.setTireType(EnumParsers.parseSeason(_cursor.getString(_cursorIndexOfTireType)));
        _tmp.setMileage(_cursor.getDouble(_cursorIndexOfMileage));
        _tmp.setManufacturingDate(_cursor.getLong(_cursorIndexOfManufacturingDate));
        _tmp.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _tmp.setTirePhoto(_cursor.getBlob(_cursorIndexOfTirePhoto));
        _tmp.setTireChangeDate(_cursor.getLong(_cursorIndexOfTireChangeDate));
        _tmp.setReminderForPush(_cursor.getLong(_cursorIndexOfReminderForPush));
        _tmp.setModel(_cursor.getString(_cursorIndexOfModel));
        _tmp.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, and both run even if
      // building the Tire throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertAllRaw(List<? extends Tire> tires) {
    long[] _result = null;
    database.beginTransaction();
    try {
      // Uses the OR ABORT adapter inside a single transaction, so one conflicting Tire throws and
      // rolls back the whole batch. On success the array holds one id per element in list order.
      _result = insertAdapter.insertAndReturnIdsArray(tires);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public int updateRaw(Tire tire) {
    int _total = 0;
    database.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has the Tire's id, 1 when one
      // does.
      _total +=updateAdapter.handle(tire);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteWithoutNotify(Tire tire) {
    int _total = 0;
    database.beginTransaction();
    try {
      // Adds the number of rows removed, which is 0 if no row has this Tire's id.
      _total +=deleteAdapter.handle(tire);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }

  @Override
  public long toLocalId(long id) {
    // Given a local _id, reads that row's server_id rather than _id, despite the method name.
    final String _sql = "SELECT server_id FROM tires WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // The query selects a single column, so index 0 is server_id.
        _result = _cursor.getLong(0);
      } else {
        // When no row has the given _id, 0 is returned, the same value a row whose server_id is 0
        // would give.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tire> getTiresForCar(CarData carData) {
    final String _sql = "SELECT * FROM tires WHERE vehicle = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    // The CarData is reduced to a vehicle id by VehicleIdConverter, and that number is matched
    // against the vehicle column.
    _tmp = VehicleIdConverter.toVehicleId(carData);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfTireType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("mileage");
      final int _cursorIndexOfManufacturingDate = _cursor.getColumnIndexOrThrow("manufacturing_date");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfTirePhoto = _cursor.getColumnIndexOrThrow("tires_image");
      final int _cursorIndexOfTireChangeDate = _cursor.getColumnIndexOrThrow("tires_change_date");
      final int _cursorIndexOfReminderForPush = _cursor.getColumnIndexOrThrow("tires_change_reminder");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("info");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      // The list is sized to the row count up front; an empty result gives an empty list, never
      // null.
      final List<Tire> _result = new ArrayList<Tire>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited exactly once in cursor
      // order.
      while(_cursor.moveToNext()) {
        final Tire _item;
        _item = new Tire();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        _item.setTireType(EnumParsers.parseSeason(_cursor.getString(_cursorIndexOfTireType)));
        _item.setMileage(_cursor.getDouble(_cursorIndexOfMileage));
        _item.setManufacturingDate(_cursor.getLong(_cursorIndexOfManufacturingDate));
        _item.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _item.setTirePhoto(_cursor.getBlob(_cursorIndexOfTirePhoto));
        _item.setTireChangeDate(_cursor.getLong(_cursorIndexOfTireChangeDate));
        _item.setReminderForPush(_cursor.getLong(_cursorIndexOfReminderForPush));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void refresh() {
    // The shared statement is acquired before the transaction starts and released in the finally
    // block after endTransaction, so it goes back for reuse even if deletion fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Deletes every row of tires, with no filter on vehicle or server_id.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<Tire> getAllTires() {
    // Returns only rows whose server_id is -1, the value save() writes into every row; rows with
    // any other server_id are left out.
    final String _sql = "SELECT * FROM tires WHERE server_id = -1";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfTireType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("mileage");
      final int _cursorIndexOfManufacturingDate = _cursor.getColumnIndexOrThrow("manufacturing_date");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfTirePhoto = _cursor.getColumnIndexOrThrow("tires_image");
      final int _cursorIndexOfTireChangeDate = _cursor.getColumnIndexOrThrow("tires_change_date");
      final int _cursorIndexOfReminderForPush = _cursor.getColumnIndexOrThrow("tires_change_reminder");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("info");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      final List<Tire> _result = new ArrayList<Tire>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tire _item;
        _item = new Tire();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setVehicleId(_cursor.getLong(_cursorIndexOfVehicleId));
        _item.setTireType(EnumParsers.parseSeason(_cursor.getString(_cursorIndexOfTireType)));
        _item.setMileage(_cursor.getDouble(_cursorIndexOfMileage));
        _item.setManufacturingDate(_cursor.getLong(_cursorIndexOfManufacturingDate));
        _item.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _item.setTirePhoto(_cursor.getBlob(_cursorIndexOfTirePhoto));
        _item.setTireChangeDate(_cursor.getLong(_cursorIndexOfTireChangeDate));
        _item.setReminderForPush(_cursor.getLong(_cursorIndexOfReminderForPush));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void save() {
    final SupportSQLiteStatement _stmt = markSyncedStatement.acquire();
    database.beginTransaction();
    try {
      // Overwrites server_id with -1 on every row, so afterwards getAllTires returns the whole
      // table and toLocalId returns -1 for any existing _id.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markSyncedStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends Tire> instances) {
    database.beginTransaction();
    try {
      // handleMultiple deletes each Tire by id and returns the total rows removed; Tires with no
      // matching row add 0.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, which ends the transaction after
      // it has been marked successful.
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
