/*
 * Stores and loads AutowrittenItem objects as rows of the refuel_stop table through one
 * RoomDatabase. The constructor builds the write paths once: two insert adapters that differ only
 * in their conflict clause, a delete adapter and an update adapter keyed on _id, and two shared
 * statements that change every row at once. Each write method wraps its adapter or statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception inside rolls that
 * method's changes back. Each read method acquires a pooled RoomSQLiteQuery, binds either a raw
 * long or a vehicle id from VehicleIdConverter, copies each cursor row by column name into a new
 * AutowrittenItem, and closes the cursor and releases the query in finally. The value -1 in
 * server_id links deleteAll, which writes it on every row, to getAll, which selects exactly those
 * rows.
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
import de.daldazo.avacar.persistence.IdentifiableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of refuel_stop to AutowrittenItem and back. The insert SQL, the three binders, the
 * update SQL and every read block each list all 28 columns, so adding, renaming or reordering a
 * column means changing each of them.
 */
public final class RefuelStopDaoImpl extends RefuelStopDao {
  /**
   * Every query, transaction and adapter in this class runs on this database, and the constructor
   * hands the same object to each adapter and shared statement, so reads and writes always act on
   * one database.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter using OR ABORT, shared by insertAllRaw and insertAll; a row that breaks a
   * constraint makes the call throw, and the surrounding transaction then keeps none of the rows
   * from that call.
   */
  private final EntityInsertionAdapter<AutowrittenItem> __insertionAdapterOfDriveMeasurement;

  /**
   * Insert adapter using OR IGNORE, used only by insertRaw; a conflicting row is skipped instead
   * of raising an error. Its binder feeds the same columns in the same order as the OR ABORT
   * adapter, and the two must be changed together.
   */
  private final EntityInsertionAdapter<AutowrittenItem> __insertionAdapterOfDriveMeasurement_1;

  /**
   * Delete adapter keyed on _id alone, used by deleteRefuelStop and deleteAllWithoutNotify; two
   * items that differ in every field but share an _id delete the same row.
   */
  private final EntityDeletionOrUpdateAdapter<AutowrittenItem> __deletionAdapterOfDriveMeasurement;

  /**
   * Update adapter keyed on _id, used only by updateRaw. It writes every column from the item, so
   * whatever the item holds replaces all stored values of that row, not just the ones a caller
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter<AutowrittenItem> __updateAdapterOfDriveMeasurement;

  /**
   * Shared statement behind deleteAll; it writes -1 into server_id on every row rather than
   * removing rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetServerIds;

  /**
   * Shared statement behind clear; it removes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Creates all write adapters and shared statements against the given database; each one supplies
   * its SQL through createQuery, and the adapters also supply their values per item through bind.
   */
  public RefuelStopDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT insertion: createQuery gives the statement text and bind fills its placeholders
    // from a single item; when a list is inserted, the same bind runs once for each element.
    this.__insertionAdapterOfDriveMeasurement = new EntityInsertionAdapter<AutowrittenItem>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n in VALUES takes bind index n, in the same order as the column list.
        // nullif(?, 0) sends NULL in place of an id of 0, while any other id, negative ones
        // included, is written exactly as given.
        return "INSERT OR ABORT INTO `refuel_stop`(`_id`,`server_id`,`uuid`,`vehicle`,`fuel_state`,`timestamp`,`odometer_state`,`kilometer`,`added_liter`,`payment`,`shop_name`,`latitude`,`longitude`,`shop_latitude`,`shop_longitude`,`shop_address`,`is_active`,`should_reload`,`average_consumption`,`gps_status`,`adapter_name`,`average_consumption_dongle`,`next_service_time`,`next_service_distance`,`oil_change_time`,`oil_change_distance`,`is_detected`,`has_been_shown`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutowrittenItem value) {
        // Index 1 feeds the nullif placeholder, so an id of 0 and a nonzero id leave this method
        // through the same bindLong call yet are stored differently by SQLite.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        // uuid is one of four text columns, together with shop_name, shop_address and
        // adapter_name, that may be null; each goes through bindNull because the platform's
        // bindString throws on a null value.
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        // The vehicle id is taken straight from the item here, while most readers compare this
        // column with VehicleIdConverter output; a row is found by those readers only if both
        // sides give the same long.
        stmt.bindLong(4, value.getVehicleId());
        stmt.bindDouble(5, value.getFuelState());
        // timestamp is stored as an integer; the range sums, findLastBefore, findByKeys,
        // findLatestNotShown and the ordering in the active and inactive finders all compare this
        // stored long, so callers must pass bounds in the same unit.
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindDouble(7, value.getOdometerState());
        stmt.bindDouble(8, value.getKilometer());
        stmt.bindDouble(9, value.getAddedLiter());
        stmt.bindDouble(10, value.getPayment());
        if (value.getShopName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShopName());
        }
        stmt.bindDouble(12, value.getLatitude());
        stmt.bindDouble(13, value.getLongitude());
        stmt.bindDouble(14, value.getShopLatitude());
        stmt.bindDouble(15, value.getShopLongitude());
        if (value.getShopAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShopAddress());
        }
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true, so a
        // row holding 2 reads as true and is written back as 1 by the next update.
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1 = value.shouldReload() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindDouble(19, value.getAverageConsumption());
        // gps_status is an int widened to long for binding and read back with getInt, so the value
        // stored by this binder always fits the int it came from.
        stmt.bindLong(20, value.getGpsStatus());
        if (value.getAdapterName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdapterName());
        }
        // The five doubles at indices 22 to 26 go through bindDouble and come back through
        // getDouble, so fractional values survive the round trip unchanged.
        stmt.bindDouble(22, value.getAverageConsumptionDongle());
        stmt.bindDouble(23, value.getNextServiceTime());
        stmt.bindDouble(24, value.getNextServiceDistance());
        stmt.bindDouble(25, value.getOilChangeTime());
        stmt.bindDouble(26, value.getOilChangeDistance());
        // is_detected and has_been_shown close the list at indices 27 and 28; findLatestNotShown
        // filters on has_been_shown = 0, so storing true here removes a row from its results.
        final int _tmp_2 = value.isDetected() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3 = value.hasBeenShown() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
      }
    };
    // Second insertion adapter: same column list and the same binding as the first, only the
    // conflict clause in the SQL differs.
    this.__insertionAdapterOfDriveMeasurement_1 = new EntityInsertionAdapter<AutowrittenItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a UNIQUE, NOT NULL, PRIMARY KEY or
        // CHECK constraint instead of raising an error, so insertRaw returns normally for such a
        // row and nothing is written.
        return "INSERT OR IGNORE INTO `refuel_stop`(`_id`,`server_id`,`uuid`,`vehicle`,`fuel_state`,`timestamp`,`odometer_state`,`kilometer`,`added_liter`,`payment`,`shop_name`,`latitude`,`longitude`,`shop_latitude`,`shop_longitude`,`shop_address`,`is_active`,`should_reload`,`average_consumption`,`gps_status`,`adapter_name`,`average_consumption_dongle`,`next_service_time`,`next_service_distance`,`oil_change_time`,`oil_change_distance`,`is_detected`,`has_been_shown`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutowrittenItem value) {
        // Index for index the same binding as the OR ABORT adapter; a column change made in one
        // binder and not the other would store different data depending on which insert path ran.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        stmt.bindLong(4, value.getVehicleId());
        stmt.bindDouble(5, value.getFuelState());
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindDouble(7, value.getOdometerState());
        stmt.bindDouble(8, value.getKilometer());
        stmt.bindDouble(9, value.getAddedLiter());
        stmt.bindDouble(10, value.getPayment());
        if (value.getShopName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShopName());
        }
        stmt.bindDouble(12, value.getLatitude());
        stmt.bindDouble(13, value.getLongitude());
        stmt.bindDouble(14, value.getShopLatitude());
        stmt.bindDouble(15, value.getShopLongitude());
        if (value.getShopAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShopAddress());
        }
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1 = value.shouldReload() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindDouble(19, value.getAverageConsumption());
        stmt.bindLong(20, value.getGpsStatus());
        if (value.getAdapterName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdapterName());
        }
        stmt.bindDouble(22, value.getAverageConsumptionDongle());
        stmt.bindDouble(23, value.getNextServiceTime());
        stmt.bindDouble(24, value.getNextServiceDistance());
        stmt.bindDouble(25, value.getOilChangeTime());
        stmt.bindDouble(26, value.getOilChangeDistance());
        final int _tmp_2 = value.isDetected() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3 = value.hasBeenShown() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
      }
    };
    // Deletion adapter with a single placeholder, so handle and handleMultiple read nothing from
    // an item except getId().
    this.__deletionAdapterOfDriveMeasurement = new EntityDeletionOrUpdateAdapter<AutowrittenItem>(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose _id equals the bound value; an item whose id matches no row
        // deletes nothing and adds 0 to the returned count.
        return "DELETE FROM `refuel_stop` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutowrittenItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: binds the 28 column values followed by the _id once more for the WHERE
    // clause, 29 values in all.
    this.__updateAdapterOfDriveMeasurement = new EntityDeletionOrUpdateAdapter<AutowrittenItem>(__db) {
      @Override
      public String createQuery() {
        // Both SET _id = ? and WHERE _id = ? take getId(), so this statement never moves a row to
        // a different key; under OR ABORT a conflict on another column raises an error rather than
        // skipping the row.
        return "UPDATE OR ABORT `refuel_stop` SET `_id` = ?,`server_id` = ?,`uuid` = ?,`vehicle` = ?,`fuel_state` = ?,`timestamp` = ?,`odometer_state` = ?,`kilometer` = ?,`added_liter` = ?,`payment` = ?,`shop_name` = ?,`latitude` = ?,`longitude` = ?,`shop_latitude` = ?,`shop_longitude` = ?,`shop_address` = ?,`is_active` = ?,`should_reload` = ?,`average_consumption` = ?,`gps_status` = ?,`adapter_name` = ?,`average_consumption_dongle` = ?,`next_service_time` = ?,`next_service_distance` = ?,`oil_change_time` = ?,`oil_change_distance` = ?,`is_detected` = ?,`has_been_shown` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutowrittenItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        stmt.bindLong(4, value.getVehicleId());
        stmt.bindDouble(5, value.getFuelState());
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindDouble(7, value.getOdometerState());
        stmt.bindDouble(8, value.getKilometer());
        stmt.bindDouble(9, value.getAddedLiter());
        stmt.bindDouble(10, value.getPayment());
        if (value.getShopName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShopName());
        }
        stmt.bindDouble(12, value.getLatitude());
        stmt.bindDouble(13, value.getLongitude());
        stmt.bindDouble(14, value.getShopLatitude());
        stmt.bindDouble(15, value.getShopLongitude());
        if (value.getShopAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShopAddress());
        }
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1 = value.shouldReload() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindDouble(19, value.getAverageConsumption());
        stmt.bindLong(20, value.getGpsStatus());
        if (value.getAdapterName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdapterName());
        }
        stmt.bindDouble(22, value.getAverageConsumptionDongle());
        stmt.bindDouble(23, value.getNextServiceTime());
        stmt.bindDouble(24, value.getNextServiceDistance());
        stmt.bindDouble(25, value.getOilChangeTime());
        stmt.bindDouble(26, value.getOilChangeDistance());
        final int _tmp_2 = value.isDetected() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3 = value.hasBeenShown() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        // Index 29 is the WHERE value. Example: an item with id 7 binds 7 at index 1 and again
        // here, giving SET _id = 7 ... WHERE _id = 7, which rewrites the row with _id 7 or changes
        // nothing.
        stmt.bindLong(29, value.getId());
      }
    };
    // Statement used by deleteAll; it is compiled from this text when first acquired and then
    // reused on later calls.
    this.__preparedStmtOfResetServerIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row gets -1. Because getAll selects exactly server_id = -1,
        // right after deleteAll runs getAll returns all rows of the table.
        final String _query = "UPDATE refuel_stop SET server_id = -1";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of refuel_stop is removed whatever its vehicle or server
        // id.
        final String _query = "DELETE FROM refuel_stop";
        return _query;
      }
    };
  }

  // Refuel stops whose server id is -1.
  @Override
  public List<AutowrittenItem> getAll() {
    // Matches only the exact value -1; rows carrying any other server_id, 0 included, are left
    // out. There is no ORDER BY, so rows come in whatever order SQLite yields.
    final String _sql = "SELECT * FROM refuel_stop WHERE server_id = -1";
    // acquire takes a pooled query object sized for the number of placeholders, 0 here; release in
    // finally returns it to the pool, so it must not be kept or used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // query runs the statement and yields a cursor; all reads sit inside the following try, so the
    // finally closes the cursor even when a column lookup or a getter throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, so the column order of SELECT * does not matter;
      // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which stops
      // the read before any item is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      // Sized to the row count up front so the list never grows while filling; with no matching
      // rows the method returns an empty list rather than null.
      final List<AutowrittenItem> _result = new ArrayList<AutowrittenItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once in cursor
      // order, and each row becomes its own new AutowrittenItem filled through setters.
      while(_cursor.moveToNext()) {
        final AutowrittenItem _item;
        _item = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        // Every row reaching this loop matched server_id = -1, so each returned item carries -1
        // here.
        _item.setServerId(_tmpServerId);
        final String _tmpUUID;
        // getString gives null for a NULL cell, so a uuid stored as null comes back null and is
        // written back through bindNull on the next insert or update.
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _item.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _item.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _item.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _item.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _item.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _item.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _item.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _item.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _item.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Nonzero means true. Example: stored 1 gives true, stored 0 gives false, and the same
        // rule applies to the three other boolean columns below.
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_1 != 0;
        _item.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _item.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _item.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _item.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _item.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _item.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _item.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _item.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_2 != 0;
        _item.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_3 != 0;
        _item.setHasBeenShown(_tmpHasBeenShown);
        _result.add(_item);
      }
      // The list holds one item per matching row; the finally still runs after this return value
      // is computed, closing the cursor before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on success and on any exception
      // thrown while reading.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds up added_liter over one vehicle's rows with is_active = 0 whose timestamp lies in the
   * inclusive range. Example: bounds 100 and 200 count rows stamped 100, 150 and 200 but not 201;
   * a lower bound above the upper bound matches no row.
   */
  @Override
  public double sumAddedLiters(CarData car, long lowerBoundDate, long upperBoundDate) {
    final String _sql = "SELECT SUM(added_liter) FROM refuel_stop WHERE vehicle = ? AND timestamp BETWEEN ? AND ? AND is_active = 0";
    // Three placeholders, bound in the order vehicle, lower bound, upper bound, with argument
    // indices starting at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The CarData is turned into a long through VehicleIdConverter, and only rows whose vehicle
    // column equals that long are summed.
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lowerBoundDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, upperBoundDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      // An aggregate query without GROUP BY yields a single row, so the sum is read from column 0
      // of that row.
      if (_cursor.moveToFirst()) {
        final double _tmp_1;
        // SQL SUM over no matching rows is NULL, so for an empty range the returned double is what
        // getDouble gives for a NULL cell.
        _tmp_1 = _cursor.getDouble(0);
        _result = _tmp_1;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes the row with the item's _id by calling deleteRefuelStop, so it uses the same
   * one-statement transaction and reads only getId() from its argument.
   */
  @Override
  public int deleteWithoutNotify(AutowrittenItem refuelStop) {
    // The result is the row count from deleteRefuelStop.
    return deleteRefuelStop(refuelStop);
  }

  @Override
  public AutowrittenItem findById(long id) {
    // Looks up a row by its local _id; only the first row the cursor yields is read into the
    // result.
    final String _sql = "SELECT * FROM refuel_stop WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      final AutowrittenItem _result;
      // moveToFirst is false when no row has this _id, and the method then returns null, so
      // callers must be ready for a null result.
      if (_cursor.moveToFirst()) {
        _result = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _result.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _result.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _result.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _result.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _result.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _result.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _result.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _result.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _result.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_1 != 0;
        _result.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _result.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _result.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _result.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _result.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _result.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _result.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _result.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_2 != 0;
        _result.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_3 != 0;
        _result.setHasBeenShown(_tmpHasBeenShown);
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
   * Returns every row of the vehicle, active and inactive alike; there is no ORDER BY, so the list
   * order is whatever SQLite yields.
   */
  @Override
  public List<AutowrittenItem> findByCar(CarData car) {
    final String _sql = "SELECT * FROM refuel_stop WHERE vehicle = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      // With no rows for this vehicle, including when the converter yields an id no row carries,
      // the result is an empty list.
      final List<AutowrittenItem> _result = new ArrayList<AutowrittenItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutowrittenItem _item;
        _item = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _item.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _item.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _item.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _item.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _item.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _item.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _item.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _item.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _item.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        // is_active is copied even though this query does not filter on it, so callers can split
        // the list into active and inactive rows themselves.
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_2 != 0;
        _item.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _item.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _item.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _item.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _item.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _item.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _item.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _item.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_3 != 0;
        _item.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_4 != 0;
        _item.setHasBeenShown(_tmpHasBeenShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This uses the OR ABORT adapter. A single conflicting measurement throws, setTransactionSuccessful is
   * skipped, and the exception reaches the caller after endTransaction has run. Elements with id 0 get
   * a key chosen by SQLite.
   */
  @Override
  public long[] insertAllRaw(List<? extends AutowrittenItem> measurements) {
    __db.beginTransaction();
    try {
      // The array holds one row id per list element in list order; an empty list gives an empty
      // array, and the empty transaction still commits.
      long[] _result = __insertionAdapterOfDriveMeasurement.insertAndReturnIdsArray(measurements);
      // This runs only if the adapter call returned without throwing. Keep the write between
      // beginTransaction and this call so a failed insert never reaches it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the item's _id inside its own transaction and returns the deleted-row
   * count; deleteWithoutNotify calls it.
   */
  public int deleteRefuelStop(final AutowrittenItem refuelStop) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds getId() into the DELETE and returns how many rows changed; an id that matches
      // no row gives 0, and the transaction still commits.
      int _result = __deletionAdapterOfDriveMeasurement.handle(refuelStop);
      // _total starts at 0 and takes exactly this one count, so the method returns the same value
      // as _result.
      _total +=_result;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one vehicle's rows with is_active = 0, oldest timestamp first; rows sharing a
   * timestamp have no fixed order among themselves.
   */
  @Override
  public List<AutowrittenItem> findInactiveByCar(CarData car) {
    final String _sql = "SELECT * FROM refuel_stop WHERE is_active = 0 AND vehicle = ? ORDER BY timestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The converted id is the only bound value; the is_active filter and the ordering are fixed in
    // the SQL text.
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      final List<AutowrittenItem> _result = new ArrayList<AutowrittenItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutowrittenItem _item;
        _item = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _item.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _item.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _item.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _item.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _item.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _item.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _item.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _item.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _item.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        // Rows reach this loop only when is_active compares equal to 0, so for rows written by the
        // binders above this flag is set to false.
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_2 != 0;
        _item.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _item.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _item.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _item.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _item.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _item.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _item.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _item.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_3 != 0;
        _item.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_4 != 0;
        _item.setHasBeenShown(_tmpHasBeenShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same vehicle filter, inclusive BETWEEN range and is_active = 0 rule as sumAddedLiters, summing
   * payment instead. Example: rows at 100 with payment 40.5 and at 180 with payment 20, range 100
   * to 200, give 60.5.
   */
  @Override
  public double sumPayments(CarData car, long lowerBoundDate, long upperBoundDate) {
    final String _sql = "SELECT SUM(payment) FROM refuel_stop WHERE vehicle = ? AND timestamp BETWEEN ? AND ? AND is_active = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lowerBoundDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, upperBoundDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      if (_cursor.moveToFirst()) {
        final double _tmp_1;
        _tmp_1 = _cursor.getDouble(0);
        _result = _tmp_1;
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the server id stored for the given local id, or 0 if there is no such row.
  @Override
  public long toLocalId(long id) {
    // Reads a single column by position, so getLong(0) below is the server_id of the first
    // matching row.
    final String _sql = "SELECT server_id FROM refuel_stop WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // A stored server_id of 0 returns the same 0 as a missing row, and a row after deleteAll
      // returns -1, so 0 alone does not tell whether the row exists.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
   * Returns the newest row of the vehicle stamped strictly before timestamp, ordering newest first
   * and reading only the first row. It runs the same SQL as findLastBefore but takes the vehicle
   * id as a raw long without VehicleIdConverter.
   */
  @Override
  public AutowrittenItem findByKeys(long idVehicle, long timestamp) {
    // Example: rows stamped 100, 150 and 200 with a bound of 200 give the row at 150, since <
    // excludes 200; a bound of 100 or less gives null.
    final String _sql = "SELECT * FROM refuel_stop WHERE vehicle = ? AND timestamp < ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idVehicle);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      final AutowrittenItem _result;
      // Only the first row is copied although the query may return many; among rows tied at the
      // newest qualifying timestamp, which one comes first is not fixed.
      if (_cursor.moveToFirst()) {
        _result = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        // For every row this query returns, the vehicle read back equals the idVehicle argument.
        _result.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _result.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _result.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _result.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _result.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _result.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _result.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _result.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _result.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_1 != 0;
        _result.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _result.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _result.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _result.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _result.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _result.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _result.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _result.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_2 != 0;
        _result.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_3 != 0;
        _result.setHasBeenShown(_tmpHasBeenShown);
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
   * Same SQL as findByKeys, reached from a CarData; returns null when the vehicle has no row,
   * active or inactive, stamped before upperBoundDate.
   */
  @Override
  public AutowrittenItem findLastBefore(CarData car, long upperBoundDate) {
    final String _sql = "SELECT * FROM refuel_stop WHERE vehicle = ? AND timestamp < ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The converted id is bound first and the bound second, matching the order of the two
    // placeholders.
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, upperBoundDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      final AutowrittenItem _result;
      if (_cursor.moveToFirst()) {
        _result = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _result.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _result.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // The timestamp set here is strictly below upperBoundDate, because the WHERE clause uses
        // <.
        _result.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _result.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _result.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _result.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _result.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _result.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _result.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _result.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_2 != 0;
        _result.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _result.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _result.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _result.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _result.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _result.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _result.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _result.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_3 != 0;
        _result.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_4 != 0;
        _result.setHasBeenShown(_tmpHasBeenShown);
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
   * Returns one vehicle's rows with is_active = 1, oldest first. Since the binders write only 0 or
   * 1 to is_active, each row written through this class lands in exactly one of this list and
   * findInactiveByCar's list for its vehicle.
   */
  @Override
  public List<AutowrittenItem> findActiveByCar(CarData car) {
    final String _sql = "SELECT * FROM refuel_stop WHERE is_active = 1 AND vehicle = ? ORDER BY timestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      final List<AutowrittenItem> _result = new ArrayList<AutowrittenItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutowrittenItem _item;
        _item = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _item.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _item.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _item.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _item.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _item.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _item.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _item.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _item.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _item.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        // The query demanded is_active = 1, so for these rows the flag is set to true.
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_2 != 0;
        _item.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _item.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _item.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _item.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _item.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _item.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _item.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _item.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_3 != 0;
        _item.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_4 != 0;
        _item.setHasBeenShown(_tmpHasBeenShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets the server id of every refuel stop to -1.
  @Override
  public void deleteAll() {
    // The shared statement is taken before the beginTransaction call and handed back in finally after
    // endTransaction, on every path. Taking it twice without handing it back in between would break
    // that pairing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetServerIds.acquire();
    __db.beginTransaction();
    try {
      // One statement changes every row; the changed count it returns is not used, and an empty
      // table changes nothing yet still commits.
      _stmt.executeUpdateDelete();
      // Marks the transaction to commit; if executeUpdateDelete threw, this line is skipped and
      // endTransaction rolls the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back after endTransaction, matching the order used by clear.
      __preparedStmtOfResetServerIds.release(_stmt);
    }
  }

  /**
   * Inserts one item with OR IGNORE inside a transaction and returns its row id. A row skipped
   * because of a conflict returns -1 instead of throwing, so callers must check for -1 before
   * using the result as an id.
   */
  @Override
  public long insertRaw(AutowrittenItem refuelStop) {
    __db.beginTransaction();
    try {
      // The binding is the same 28 values as the OR ABORT path, so for a single item the only
      // difference from insertAllRaw is how a conflict is handled.
      long _result = __insertionAdapterOfDriveMeasurement_1.insertAndReturnId(refuelStop);
      // Reached only if the insert call returned. endTransaction in finally runs whether or not it was
      // reached.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the newest row of the vehicle with has_been_shown = 0, found by matching timestamp
   * against a subquery that takes MAX over the same filter.
   */
  @Override
  public AutowrittenItem findLatestNotShown(CarData car) {
    final String _sql = "SELECT * FROM refuel_stop WHERE has_been_shown = 0 AND vehicle = ? AND timestamp = (SELECT MAX(timestamp) FROM refuel_stop WHERE has_been_shown = 0 AND vehicle = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The subquery has its own vehicle placeholder, so the converted id is bound a second time at
    // index 2; both must be the same value or the outer and inner filters would look at different
    // vehicles.
    final long _tmp_1 = VehicleIdConverter.toVehicleId(car);
    _statement.bindLong(_argIndex, _tmp_1);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      final AutowrittenItem _result;
      // With no unshown row MAX is NULL, timestamp = NULL matches nothing and the method returns
      // null. Example: unshown rows at 100 and 300 give the one at 300; two unshown rows both at
      // 300 both match, and only the first the cursor yields is returned.
      if (_cursor.moveToFirst()) {
        _result = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _result.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _result.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _result.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _result.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _result.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _result.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _result.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _result.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _result.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _result.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpActive = _tmp_2 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_3 != 0;
        _result.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _result.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _result.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _result.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _result.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _result.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _result.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _result.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_4 != 0;
        _result.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        // has_been_shown was required to be 0, so this sets false; writing true back, for example
        // through updateRaw, takes the row out of later results.
        _tmpHasBeenShown = _tmp_5 != 0;
        _result.setHasBeenShown(_tmpHasBeenShown);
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
   * Deletes every row through the shared DELETE inside one transaction; an exception from the
   * delete rolls it back and reaches the caller.
   */
  @Override
  public void clear() {
    // acquire hands out the shared compiled DELETE, reused across calls instead of being rebuilt
    // each time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is not used; on an empty table nothing is removed and the
      // transaction still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The handback runs last, after endTransaction, so the statement is released on every path.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Inserts the given refuel stops.
  @Override
  public void insertAll(List<AutowrittenItem> list) {
    // Inserts the list with the OR ABORT adapter in one transaction and returns nothing, so unlike
    // insertAllRaw the new row ids do not reach the caller; an empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      // Runs between beginTransaction and setTransactionSuccessful, so setTransactionSuccessful is skipped if the adapter throws
      // partway through the list.
      __insertionAdapterOfDriveMeasurement.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose _id equals the item's id and returns the number of rows
   * changed. An id matching no row gives 0, so a return of 0 means nothing was stored, not an
   * error.
   */
  @Override
  public int updateRaw(AutowrittenItem refuelStop) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the 29 values and runs the UPDATE; _total then takes this one count.
      int _result = __updateAdapterOfDriveMeasurement.handle(refuelStop);
      _total +=_result;
      __db.setTransactionSuccessful();
      // setTransactionSuccessful is reached only after the adapter returns, so a constraint conflict under OR
      // ABORT throws before it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The SQL has no ORDER BY and no filter, so the list holds all rows of every vehicle in the
   * order SQLite yields.
   */
  @Override
  public List<AutowrittenItem> getAllOrdered() {
    final String _sql = "SELECT * FROM refuel_stop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfIdVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfFuelState = _cursor.getColumnIndexOrThrow("fuel_state");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfOdometerState = _cursor.getColumnIndexOrThrow("odometer_state");
      final int _cursorIndexOfKilometer = _cursor.getColumnIndexOrThrow("kilometer");
      final int _cursorIndexOfAddedLiter = _cursor.getColumnIndexOrThrow("added_liter");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfShopLatitude = _cursor.getColumnIndexOrThrow("shop_latitude");
      final int _cursorIndexOfShopLongitude = _cursor.getColumnIndexOrThrow("shop_longitude");
      final int _cursorIndexOfShopAddress = _cursor.getColumnIndexOrThrow("shop_address");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfShouldReload = _cursor.getColumnIndexOrThrow("should_reload");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption");
      final int _cursorIndexOfGpsStatus = _cursor.getColumnIndexOrThrow("gps_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfAverageConsumptionDongle = _cursor.getColumnIndexOrThrow("average_consumption_dongle");
      final int _cursorIndexOfNextServiceTime = _cursor.getColumnIndexOrThrow("next_service_time");
      final int _cursorIndexOfNextServiceDistance = _cursor.getColumnIndexOrThrow("next_service_distance");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("oil_change_time");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("oil_change_distance");
      final int _cursorIndexOfIsDetected = _cursor.getColumnIndexOrThrow("is_detected");
      final int _cursorIndexOfHasBeenShown = _cursor.getColumnIndexOrThrow("has_been_shown");
      // Capacity equals the row count, so the whole list is allocated at once; an empty table
      // gives an empty list.
      final List<AutowrittenItem> _result = new ArrayList<AutowrittenItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutowrittenItem _item;
        _item = new AutowrittenItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        // No filter applies here, so server_id can be any stored value, -1 from deleteAll
        // included.
        _item.setServerId(_tmpServerId);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUUID);
        final long _tmpIdVehicle;
        _tmpIdVehicle = _cursor.getLong(_cursorIndexOfIdVehicle);
        _item.setVehicleId(_tmpIdVehicle);
        final double _tmpFuelState;
        _tmpFuelState = _cursor.getDouble(_cursorIndexOfFuelState);
        _item.setFuelState(_tmpFuelState);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpOdometerState;
        _tmpOdometerState = _cursor.getDouble(_cursorIndexOfOdometerState);
        _item.setOdometerState(_tmpOdometerState);
        final double _tmpKilometer;
        _tmpKilometer = _cursor.getDouble(_cursorIndexOfKilometer);
        _item.setKilometer(_tmpKilometer);
        final double _tmpAddedLiter;
        _tmpAddedLiter = _cursor.getDouble(_cursorIndexOfAddedLiter);
        _item.setAddedLiter(_tmpAddedLiter);
        final double _tmpPayment;
        _tmpPayment = _cursor.getDouble(_cursorIndexOfPayment);
        _item.setPayment(_tmpPayment);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        _item.setShopName(_tmpShopName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpShopLatitude;
        _tmpShopLatitude = _cursor.getDouble(_cursorIndexOfShopLatitude);
        _item.setShopLatitude(_tmpShopLatitude);
        final double _tmpShopLongitude;
        _tmpShopLongitude = _cursor.getDouble(_cursorIndexOfShopLongitude);
        _item.setShopLongitude(_tmpShopLongitude);
        final String _tmpShopAddress;
        _tmpShopAddress = _cursor.getString(_cursorIndexOfShopAddress);
        _item.setShopAddress(_tmpShopAddress);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpShouldReload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp_1 != 0;
        _item.setShouldReload(_tmpShouldReload);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final int _tmpGpsStatus;
        _tmpGpsStatus = _cursor.getInt(_cursorIndexOfGpsStatus);
        _item.setGpsStatus(_tmpGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _item.setAdapterName(_tmpAdapterName);
        final double _tmpAverageConsumptionDongle;
        _tmpAverageConsumptionDongle = _cursor.getDouble(_cursorIndexOfAverageConsumptionDongle);
        _item.setAverageConsumptionDongle(_tmpAverageConsumptionDongle);
        final double _tmpNextServiceTimeInDays;
        _tmpNextServiceTimeInDays = _cursor.getDouble(_cursorIndexOfNextServiceTime);
        _item.setNextServiceTime(_tmpNextServiceTimeInDays);
        final double _tmpNextServiceDistance;
        _tmpNextServiceDistance = _cursor.getDouble(_cursorIndexOfNextServiceDistance);
        _item.setNextServiceDistance(_tmpNextServiceDistance);
        final double _tmpOilChangeTimeInDays;
        _tmpOilChangeTimeInDays = _cursor.getDouble(_cursorIndexOfOilChangeTime);
        _item.setOilChangeTime(_tmpOilChangeTimeInDays);
        final double _tmpOilChangeDistance;
        _tmpOilChangeDistance = _cursor.getDouble(_cursorIndexOfOilChangeDistance);
        _item.setOilChangeDistance(_tmpOilChangeDistance);
        final boolean _tmpIsDetected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_2 != 0;
        _item.setDetected(_tmpIsDetected);
        final boolean _tmpHasBeenShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenShown);
        _tmpHasBeenShown = _tmp_3 != 0;
        _item.setHasBeenShown(_tmpHasBeenShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes each listed item's row by _id in one transaction and returns the total removed.
   * Example: three items of which two ids exist give 2; an empty list gives 0.
   */
  @Override
  public int deleteAllWithoutNotify(List<? extends AutowrittenItem> refuelStops) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the one-placeholder DELETE once per item and adds up the counts; if
      // one delete throws, setTransactionSuccessful is skipped and the earlier deletes of this
      // call are rolled back.
      final int _total = __deletionAdapterOfDriveMeasurement.handleMultiple(refuelStops);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran; inside an outer
      // transaction, the outer one decides whether these deletes are kept.
      __db.endTransaction();
    }
  }
}
