/*
 * Reads and writes `carport_data` rows through Room's statement adapters and raw cursors. Inserts
 * and updates share one binder, and both cursor queries share one reader, so the order of columns
 * in SQL, binding and reading must stay the same. Each write runs in its own transaction, and each
 * query closes its cursor and releases its statement whatever happens. The public insert and
 * delete methods pass through helpers of the base DAO that call back into the raw methods here.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CarPortDao on the `carport_data` table, in the form Room generates.
 */
public final class CarportDaoImpl extends CarPortDao {
  /**
   * Used for every query and transaction, and handed to each adapter when it is created.
   */
  private final RoomDatabase database;

  /**
   * Prepared once and reused for single and batch inserts.
   */
  private final EntityInsertionAdapter<CarportData> insertAdapter;

  /**
   * Matches rows by `_id` alone; no other field of the object affects a delete.
   */
  private final EntityDeletionOrUpdateAdapter<CarportData> deleteAdapter;

  /**
   * Rewrites every column of the row whose `_id` matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<CarportData> updateAdapter;

  public CarportDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CarportData>(database) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` stores an id of 0 as NULL instead of 0, and OR ABORT makes a constraint
        // conflict fail the statement rather than replace the row.
        return "INSERT OR ABORT INTO `carport_data`(`_id`,`vin`,`model`,`modelYear`,`modelCode`,`engineType`,`fuelType`,`transmission_type`,`engine`,`powerHp`,`powerKw`,`cubic_capacity_ccs`,`cubic_capacity_ltr_real`,`cylinder_count`,`torque`,`warranty_date`,`delivery_date`,`color_inside`,`color_outside`,`subsequent_changes`,`fetch_date`,`service_partner`,`vehicle`,`driveKind`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarportData value) {
        bindRow(stmt, value);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CarportData>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `carport_data` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarportData value) {
        // The only placeholder is the WHERE id, so a delete needs nothing but a set id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CarportData>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `carport_data` SET `_id` = ?,`vin` = ?,`model` = ?,`modelYear` = ?,`modelCode` = ?,`engineType` = ?,`fuelType` = ?,`transmission_type` = ?,`engine` = ?,`powerHp` = ?,`powerKw` = ?,`cubic_capacity_ccs` = ?,`cubic_capacity_ltr_real` = ?,`cylinder_count` = ?,`torque` = ?,`warranty_date` = ?,`delivery_date` = ?,`color_inside` = ?,`color_outside` = ?,`subsequent_changes` = ?,`fetch_date` = ?,`service_partner` = ?,`vehicle` = ?,`driveKind` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarportData value) {
        bindRow(stmt, value);
        // Placeholders 1 to 24 are the SET values from bindRow, and 25 is the WHERE `_id`. The row
        // is found by the object's current id, and that same id is written back to `_id`.
        stmt.bindLong(25, value.getId());
      }
    };
  }

  /**
   * Android's bindString does not accept null, so null strings go through bindNull and are stored
   * as SQL NULL.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Indexes 1 to 24 follow the column order of the INSERT and UPDATE statements.
  private static void bindRow(SupportSQLiteStatement stmt, CarportData value) {
    // The id is bound as a plain long here, and for inserts the SQL itself turns 0 into NULL.
    stmt.bindLong(1, value.getId());
    bindString(stmt, 2, value.getVin());
    bindString(stmt, 3, value.getModel());
    bindString(stmt, 4, value.getModelYear());
    // The same property is bound to `modelCode` here and read back from it in readRows. The same
    // pairing holds for `fetch_date`, `service_partner` and `driveKind`, so a row read back fills
    // the same properties it was written from.
    bindString(stmt, 5, value.getBodyType());
    bindString(stmt, 6, value.getEngineType());
    bindString(stmt, 7, value.getFuelType());
    bindString(stmt, 8, value.getTransmissionType());
    bindString(stmt, 9, value.getEngine());
    stmt.bindLong(10, value.getPowerHp());
    stmt.bindLong(11, value.getPowerKw());
    stmt.bindLong(12, value.getCubicCapacityCcs());
    // The capacity in litres is the only floating point column; all other numbers are bound as
    // longs.
    stmt.bindDouble(13, value.getCubicCapacityLtr());
    stmt.bindLong(14, value.getCylinderCount());
    stmt.bindLong(15, value.getTorque());
    stmt.bindLong(16, value.getWarrantyDate());
    stmt.bindLong(17, value.getDeliveryDate());
    bindString(stmt, 18, value.getColorInside());
    bindString(stmt, 19, value.getColorOutside());
    bindString(stmt, 20, value.getSubsequentChanges());
    stmt.bindLong(21, value.getRegistrationDate());
    bindString(stmt, 22, value.getKvpsId());
    stmt.bindLong(23, value.getVehicleId());
    bindString(stmt, 24, value.getDealer());
  }

  /**
   * Reads all rows left in the cursor, starting from its current position. With no rows it returns
   * an empty list, never null.
   */
  private static List<CarportData> readRows(Cursor cursor) {
    // Indexes are looked up by name once before the loop, so `SELECT *` works whatever the column
    // order is. A missing column throws IllegalArgumentException before any row is read.
    final int idIndex = cursor.getColumnIndexOrThrow("_id");
    final int vinIndex = cursor.getColumnIndexOrThrow("vin");
    final int modelIndex = cursor.getColumnIndexOrThrow("model");
    final int modelYearIndex = cursor.getColumnIndexOrThrow("modelYear");
    final int modelCodeIndex = cursor.getColumnIndexOrThrow("modelCode");
    final int engineTypeIndex = cursor.getColumnIndexOrThrow("engineType");
    final int fuelTypeIndex = cursor.getColumnIndexOrThrow("fuelType");
    final int transmissionIndex = cursor.getColumnIndexOrThrow("transmission_type");
    final int engineIndex = cursor.getColumnIndexOrThrow("engine");
    final int powerHpIndex = cursor.getColumnIndexOrThrow("powerHp");
    final int powerKwIndex = cursor.getColumnIndexOrThrow("powerKw");
    final int ccsIndex = cursor.getColumnIndexOrThrow("cubic_capacity_ccs");
    final int ltrIndex = cursor.getColumnIndexOrThrow("cubic_capacity_ltr_real");
    final int cylinderIndex = cursor.getColumnIndexOrThrow("cylinder_count");
    final int torqueIndex = cursor.getColumnIndexOrThrow("torque");
    final int warrantyIndex = cursor.getColumnIndexOrThrow("warranty_date");
    final int deliveryIndex = cursor.getColumnIndexOrThrow("delivery_date");
    final int colorInsideIndex = cursor.getColumnIndexOrThrow("color_inside");
    final int colorOutsideIndex = cursor.getColumnIndexOrThrow("color_outside");
    final int changesIndex = cursor.getColumnIndexOrThrow("subsequent_changes");
    final int fetchDateIndex = cursor.getColumnIndexOrThrow("fetch_date");
    final int partnerIndex = cursor.getColumnIndexOrThrow("service_partner");
    final int vehicleIndex = cursor.getColumnIndexOrThrow("vehicle");
    final int driveKindIndex = cursor.getColumnIndexOrThrow("driveKind");
    // getCount sizes the list up front, so adding rows never makes it grow.
    final List<CarportData> result = new ArrayList<CarportData>(cursor.getCount());
    while (cursor.moveToNext()) {
      final CarportData item = new CarportData();
      item.setId(cursor.getLong(idIndex));
      item.setVin(cursor.getString(vinIndex));
      item.setModel(cursor.getString(modelIndex));
      item.setModelYear(cursor.getString(modelYearIndex));
      item.setBodyType(cursor.getString(modelCodeIndex));
      item.setEngineType(cursor.getString(engineTypeIndex));
      item.setFuelType(cursor.getString(fuelTypeIndex));
      item.setTransmissionType(cursor.getString(transmissionIndex));
      item.setEngine(cursor.getString(engineIndex));
      item.setPowerHp(cursor.getInt(powerHpIndex));
      item.setPowerKw(cursor.getInt(powerKwIndex));
      item.setCubicCapacityCcs(cursor.getInt(ccsIndex));
      item.setCubicCapacityLtr(cursor.getDouble(ltrIndex));
      item.setCylinderCount(cursor.getInt(cylinderIndex));
      item.setTorque(cursor.getInt(torqueIndex));
      item.setWarrantyDate(cursor.getLong(warrantyIndex));
      item.setDeliveryDate(cursor.getLong(deliveryIndex));
      item.setColorInside(cursor.getString(colorInsideIndex));
      item.setColorOutside(cursor.getString(colorOutsideIndex));
      item.setSubsequentChanges(cursor.getString(changesIndex));
      item.setRegistrationDate(cursor.getLong(fetchDateIndex));
      item.setKvpsId(cursor.getString(partnerIndex));
      item.setVehicleId(cursor.getLong(vehicleIndex));
      item.setDealer(cursor.getString(driveKindIndex));
      result.add(item);
    }
    return result;
  }

  @Override
  public CarportData findCarport(CarData vehicle) {
    // A vehicle with several carport rows gives whichever row the database returns first, since
    // the query has no ORDER BY.
    final String _sql = "SELECT * FROM carport_data WHERE vehicle = ? LIMIT 1";
    // The acquired statement comes from Room's pool and must be released, which the finally block
    // does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, vehicle.getId());
    // Room throws here if the call runs inside a suspending transaction, where a blocking query is
    // not allowed.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      final List<CarportData> rows = readRows(_cursor);
      // A vehicle with no carport row gives null rather than an exception.
      return rows.isEmpty() ? null : rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CarportData> getAllCars() {
    // Reads every row of the table into memory at once; no vehicle filter is applied.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM carport_data", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      return readRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertCarport(CarportData carport) {
    // The insertion goes through the base DAO's helper, which in this class ends at insertRaw.
    return insertReportingFailure(carport);
  }

  @Override
  public int deleteCarport(CarportData carport) {
    return delete(carport);
  }

  @Override
  public long insertRaw(CarportData instance) {
    database.assertNotSuspendingTransaction();
    // The begin, successful and end steps must stay in this order. If the adapter throws,
    // endTransaction runs without the success mark and the insert is rolled back.
    database.beginTransaction();
    try {
      // Returns the new row id, which is also the id assigned for a 0 id bound as NULL.
      long _result = insertAdapter.insertAndReturnId(instance);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAllRaw(List<? extends CarportData> instances) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The ids come back in the order of the list. The whole batch shares one transaction, so one
      // failing row rolls back all of them.
      long[] _result = insertAdapter.insertAndReturnIdsArray(instances);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateRaw(CarportData instance) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the object's id.
      int _total = updateAdapter.handle(instance);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(CarportData instance) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns 0 for an object whose id is not in the table; nothing else is notified of the
      // delete.
      int _total = deleteAdapter.handle(instance);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends CarportData> instances) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple adds up the rows deleted for each object, so duplicate objects count only
      // once, because their row is already gone.
      int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // Carport rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }
}
