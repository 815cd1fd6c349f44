/*
 * Maps TripStatistic objects to and from the trip_statistic table through one Room database
 * handle. The constructor builds four statement adapters that all share that handle and one
 * 20-column binding order: an insert that aborts on conflict, an insert that ignores conflicts, a
 * delete by _id and an update by _id. Each write method wraps a single adapter call in a
 * transaction. Each read method acquires a RoomSQLiteQuery, binds its arguments, walks the cursor,
 * and closes the cursor and releases the statement in a finally block. The per-car queries share
 * one subquery that picks finished, non-manual trips of a vehicle within a start_time range, and
 * then either list those trips' statistics or average one result column over them.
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
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the abstract methods of TripStatisticDao. Its only state is the database handle and
 * the adapters built on it, all set once in the constructor and never reassigned.
 */
public final class TripStatisticDaoImpl extends TripStatisticDao {
  /**
   * Serves both the transactions and the raw queries below, and each adapter is built on this same
   * instance. Because of that, every insert, update and delete joins the transaction its method
   * opens here.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT and is called only by insertAllRaw, where a constraint conflict throws
   * out of the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTripStatistic;

  /**
   * Uses INSERT OR IGNORE and is called only by insertRaw, where a row that breaks a constraint is
   * skipped and no error is raised.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTripStatistic_1;

  /**
   * Matches on the primary key alone. deleteWithoutNotify and deleteAllWithoutNotify both use it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTripStatistic;

  /**
   * Rewrites every column of the row whose _id equals the object's id. Only updateRaw uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTripStatistic;

  /**
   * createQuery supplies each adapter's SQL, and bind fills in its parameters each time a write
   * method hands an object to the adapter. Nothing touches the database until one of those methods
   * runs.
   */
  public TripStatisticDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Its bind order must stay in step with the column list in createQuery, because parameters are
    // matched by position only.
    this.__insertionAdapterOfTripStatistic = new EntityInsertionAdapter<TripStatistic>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
        // id 0 inserts under a new _id, while id 7 inserts as _id 7 and aborts the statement if a
        // row with _id 7 already exists.
        return "INSERT OR ABORT INTO `trip_statistic`(`_id`,`trip`,`rpm_count`,`rpm_negative_count`,`rpm_percentage_sum`,`coolant_positive_count`,`coolant_negative_count`,`acceleration_positive_count`,`acceleration_negative_count`,`brake_positive_count`,`brake_negative_count`,`speed_positive_count`,`speed_negative_count`,`consumption`,`rpm_result`,`acceleration_result`,`coolant_result`,`aggregated_result`,`brake_result`,`speed_result`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripStatistic value) {
        // Indexes 1 to 20 follow the INSERT column list one for one. If a column moves in the SQL
        // without its bind call moving too, values land silently in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTripId());
        stmt.bindLong(3, value.getRpmPositiveCount());
        stmt.bindLong(4, value.getRpmNegativeCount());
        // Only the percentage sum here and the fuel consumption at index 14 are bound as doubles.
        // Every count and result value is bound as a long.
        stmt.bindDouble(5, value.getRpmPercentageSum());
        stmt.bindLong(6, value.getCoolantTempPositiveCount());
        stmt.bindLong(7, value.getCoolantTempNegativeCount());
        stmt.bindLong(8, value.getAccelerationPositiveCount());
        stmt.bindLong(9, value.getAccelerationNegativeCount());
        stmt.bindLong(10, value.getBrakePositiveCount());
        stmt.bindLong(11, value.getBrakeNegativeCount());
        stmt.bindLong(12, value.getSpeedPositiveCount());
        stmt.bindLong(13, value.getSpeedNegativeCount());
        stmt.bindDouble(14, value.getFuelConsumption());
        stmt.bindLong(15, value.getRpmResult());
        stmt.bindLong(16, value.getAccelerationResult());
        stmt.bindLong(17, value.getCoolantResult());
        stmt.bindLong(18, value.getAggregatedResult());
        stmt.bindLong(19, value.getBrakeResult());
        stmt.bindLong(20, value.getSpeedResult());
      }
    };
    // This adapter differs from the one above only in the conflict clause of its SQL.
    this.__insertionAdapterOfTripStatistic_1 = new EntityInsertionAdapter<TripStatistic>(__db) {
      @Override
      public String createQuery() {
        // The column list and the nullif rule match the abort variant. The only behavioural
        // difference is that a conflicting row is left out with no exception.
        return "INSERT OR IGNORE INTO `trip_statistic`(`_id`,`trip`,`rpm_count`,`rpm_negative_count`,`rpm_percentage_sum`,`coolant_positive_count`,`coolant_negative_count`,`acceleration_positive_count`,`acceleration_negative_count`,`brake_positive_count`,`brake_negative_count`,`speed_positive_count`,`speed_negative_count`,`consumption`,`rpm_result`,`acceleration_result`,`coolant_result`,`aggregated_result`,`brake_result`,`speed_result`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripStatistic value) {
        // Same binding order as the abort adapter, so any column change has to be made in both
        // bind methods.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTripId());
        stmt.bindLong(3, value.getRpmPositiveCount());
        stmt.bindLong(4, value.getRpmNegativeCount());
        stmt.bindDouble(5, value.getRpmPercentageSum());
        stmt.bindLong(6, value.getCoolantTempPositiveCount());
        stmt.bindLong(7, value.getCoolantTempNegativeCount());
        stmt.bindLong(8, value.getAccelerationPositiveCount());
        stmt.bindLong(9, value.getAccelerationNegativeCount());
        stmt.bindLong(10, value.getBrakePositiveCount());
        stmt.bindLong(11, value.getBrakeNegativeCount());
        stmt.bindLong(12, value.getSpeedPositiveCount());
        stmt.bindLong(13, value.getSpeedNegativeCount());
        stmt.bindDouble(14, value.getFuelConsumption());
        stmt.bindLong(15, value.getRpmResult());
        stmt.bindLong(16, value.getAccelerationResult());
        stmt.bindLong(17, value.getCoolantResult());
        stmt.bindLong(18, value.getAggregatedResult());
        stmt.bindLong(19, value.getBrakeResult());
        stmt.bindLong(20, value.getSpeedResult());
      }
    };
    // A delete adapter binds just the key. Its handle call reports how many rows the statement
    // changed.
    this.__deletionAdapterOfTripStatistic = new EntityDeletionOrUpdateAdapter<TripStatistic>(__db) {
      @Override
      public String createQuery() {
        // Every field except the id is ignored. An object whose id is 0, or not present in the
        // table, deletes nothing.
        return "DELETE FROM `trip_statistic` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripStatistic value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter repeats the 20 insert bindings and adds the key for the WHERE clause.
    this.__updateAdapterOfTripStatistic = new EntityDeletionOrUpdateAdapter<TripStatistic>(__db) {
      @Override
      public String createQuery() {
        // Sets all 20 columns, including _id itself, and finds the target row through the trailing
        // WHERE parameter. OR ABORT makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `trip_statistic` SET `_id` = ?,`trip` = ?,`rpm_count` = ?,`rpm_negative_count` = ?,`rpm_percentage_sum` = ?,`coolant_positive_count` = ?,`coolant_negative_count` = ?,`acceleration_positive_count` = ?,`acceleration_negative_count` = ?,`brake_positive_count` = ?,`brake_negative_count` = ?,`speed_positive_count` = ?,`speed_negative_count` = ?,`consumption` = ?,`rpm_result` = ?,`acceleration_result` = ?,`coolant_result` = ?,`aggregated_result` = ?,`brake_result` = ?,`speed_result` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripStatistic value) {
        // Parameter 1 writes _id back with the same value that parameter 21 uses to find the row,
        // so the key never changes through this statement.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTripId());
        stmt.bindLong(3, value.getRpmPositiveCount());
        stmt.bindLong(4, value.getRpmNegativeCount());
        stmt.bindDouble(5, value.getRpmPercentageSum());
        stmt.bindLong(6, value.getCoolantTempPositiveCount());
        stmt.bindLong(7, value.getCoolantTempNegativeCount());
        stmt.bindLong(8, value.getAccelerationPositiveCount());
        stmt.bindLong(9, value.getAccelerationNegativeCount());
        stmt.bindLong(10, value.getBrakePositiveCount());
        stmt.bindLong(11, value.getBrakeNegativeCount());
        stmt.bindLong(12, value.getSpeedPositiveCount());
        stmt.bindLong(13, value.getSpeedNegativeCount());
        stmt.bindDouble(14, value.getFuelConsumption());
        stmt.bindLong(15, value.getRpmResult());
        stmt.bindLong(16, value.getAccelerationResult());
        stmt.bindLong(17, value.getCoolantResult());
        stmt.bindLong(18, value.getAggregatedResult());
        stmt.bindLong(19, value.getBrakeResult());
        stmt.bindLong(20, value.getSpeedResult());
        // The 21st parameter is the WHERE key. With id 5 the row whose _id is 5 is rewritten; if
        // there is no such row, nothing changes and handle reports 0.
        stmt.bindLong(21, value.getId());
      }
    };
    // Delete-all statement: created but never kept or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_statistic";
        return _query;
      }
    };
  }

  @Override
  public long insertRaw(final TripStatistic statistic) {
    // The single insert gets its own transaction. If the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfTripStatistic_1.insertAndReturnId(statistic);
      // Must run before endTransaction in the finally block, otherwise the insert is rolled back
      // even though it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAllRaw(final List<? extends TripStatistic> statistics) {
    __db.beginTransaction();
    try {
      // Returns one id per element, in list order. With OR ABORT a single conflicting element
      // throws; the transaction is then never marked successful, so rows inserted earlier in the
      // same call are rolled back as well.
      long[] _result = __insertionAdapterOfTripStatistic.insertAndReturnIdsArray(statistics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(final TripStatistic statistic) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows removed: 1 when a row had that _id, 0 when none did.
      _total +=__deletionAdapterOfTripStatistic.handle(statistic);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRaw(final TripStatistic statistic) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result counts updated rows, so 0 means no stored row carries the object's id.
      _total +=__updateAdapterOfTripStatistic.handle(statistic);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long toLocalId(final long id) {
    // Reads server_id from the tires table for the row whose _id equals the argument.
    final String _sql = "SELECT server_id FROM tires WHERE _id = ?";
    // The second argument to acquire is the number of placeholders, 1 here. It must match the ?
    // marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Only the first row is read. When no row matches, the method returns 0, so a missing row
      // and a stored 0 look the same to the caller.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's query pool, on normal return
      // and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TripStatistic> getAll() {
    // Reads the whole table with no filter and no ORDER BY, so the list comes back in whatever
    // order SQLite produces.
    final String _sql = "SELECT * FROM trip_statistic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so a renamed column fails here instead of
      // reading wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfRpmPositiveCount = _cursor.getColumnIndexOrThrow("rpm_count");
      final int _cursorIndexOfRpmNegativeCount = _cursor.getColumnIndexOrThrow("rpm_negative_count");
      final int _cursorIndexOfRpmPercentageSum = _cursor.getColumnIndexOrThrow("rpm_percentage_sum");
      final int _cursorIndexOfCoolantTempPositiveCount = _cursor.getColumnIndexOrThrow("coolant_positive_count");
      final int _cursorIndexOfCoolantTempNegativeCount = _cursor.getColumnIndexOrThrow("coolant_negative_count");
      final int _cursorIndexOfAccelerationPositiveCount = _cursor.getColumnIndexOrThrow("acceleration_positive_count");
      final int _cursorIndexOfAccelerationNegativeCount = _cursor.getColumnIndexOrThrow("acceleration_negative_count");
      final int _cursorIndexOfBrakePositiveCount = _cursor.getColumnIndexOrThrow("brake_positive_count");
      final int _cursorIndexOfBrakeNegativeCount = _cursor.getColumnIndexOrThrow("brake_negative_count");
      final int _cursorIndexOfSpeedPositiveCount = _cursor.getColumnIndexOrThrow("speed_positive_count");
      final int _cursorIndexOfSpeedNegativeCount = _cursor.getColumnIndexOrThrow("speed_negative_count");
      final int _cursorIndexOfFuelConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfRpmResult = _cursor.getColumnIndexOrThrow("rpm_result");
      final int _cursorIndexOfAccelerationResult = _cursor.getColumnIndexOrThrow("acceleration_result");
      final int _cursorIndexOfCoolantResult = _cursor.getColumnIndexOrThrow("coolant_result");
      final int _cursorIndexOfAggregatedResult = _cursor.getColumnIndexOrThrow("aggregated_result");
      final int _cursorIndexOfBrakeResult = _cursor.getColumnIndexOrThrow("brake_result");
      final int _cursorIndexOfSpeedResult = _cursor.getColumnIndexOrThrow("speed_result");
      // The list is sized to the row count, so it never grows while filling. An empty table yields
      // an empty list, never null.
      final List<TripStatistic> _result = new ArrayList<TripStatistic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripStatistic _item;
        // Each row gets a new TripStatistic built with the no-argument constructor and filled
        // through setters, one column per setter.
        _item = new TripStatistic();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTripId;
        _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final long _tmpRpmPositiveCount;
        _tmpRpmPositiveCount = _cursor.getLong(_cursorIndexOfRpmPositiveCount);
        _item.setRpmPositiveCount(_tmpRpmPositiveCount);
        final long _tmpRpmNegativeCount;
        _tmpRpmNegativeCount = _cursor.getLong(_cursorIndexOfRpmNegativeCount);
        _item.setRpmNegativeCount(_tmpRpmNegativeCount);
        final float _tmpRpmPercentageSum;
        // This column is bound as a double when written but read back here as a float, so stored
        // values return at float precision.
        _tmpRpmPercentageSum = _cursor.getFloat(_cursorIndexOfRpmPercentageSum);
        _item.setRpmPercentageSum(_tmpRpmPercentageSum);
        final long _tmpCoolantTempPositiveCount;
        _tmpCoolantTempPositiveCount = _cursor.getLong(_cursorIndexOfCoolantTempPositiveCount);
        _item.setCoolantTempPositiveCount(_tmpCoolantTempPositiveCount);
        final long _tmpCoolantTempNegativeCount;
        _tmpCoolantTempNegativeCount = _cursor.getLong(_cursorIndexOfCoolantTempNegativeCount);
        _item.setCoolantTempNegativeCount(_tmpCoolantTempNegativeCount);
        final long _tmpAccelerationPositiveCount;
        _tmpAccelerationPositiveCount = _cursor.getLong(_cursorIndexOfAccelerationPositiveCount);
        _item.setAccelerationPositiveCount(_tmpAccelerationPositiveCount);
        final long _tmpAccelerationNegativeCount;
        _tmpAccelerationNegativeCount = _cursor.getLong(_cursorIndexOfAccelerationNegativeCount);
        _item.setAccelerationNegativeCount(_tmpAccelerationNegativeCount);
        final long _tmpBrakePositiveCount;
        _tmpBrakePositiveCount = _cursor.getLong(_cursorIndexOfBrakePositiveCount);
        _item.setBrakePositiveCount(_tmpBrakePositiveCount);
        final long _tmpBrakeNegativeCount;
        _tmpBrakeNegativeCount = _cursor.getLong(_cursorIndexOfBrakeNegativeCount);
        _item.setBrakeNegativeCount(_tmpBrakeNegativeCount);
        final long _tmpSpeedPositiveCount;
        _tmpSpeedPositiveCount = _cursor.getLong(_cursorIndexOfSpeedPositiveCount);
        _item.setSpeedPositiveCount(_tmpSpeedPositiveCount);
        final long _tmpSpeedNegativeCount;
        _tmpSpeedNegativeCount = _cursor.getLong(_cursorIndexOfSpeedNegativeCount);
        _item.setSpeedNegativeCount(_tmpSpeedNegativeCount);
        final double _tmpFuelConsumption;
        // Fuel consumption, by contrast, keeps full double precision in both directions.
        _tmpFuelConsumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _item.setFuelConsumption(_tmpFuelConsumption);
        final int _tmpRpmResult;
        // The result columns are read as int while their bind calls use long, so values outside
        // the int range would not come back unchanged.
        _tmpRpmResult = _cursor.getInt(_cursorIndexOfRpmResult);
        _item.setRpmResult(_tmpRpmResult);
        final int _tmpAccelerationResult;
        _tmpAccelerationResult = _cursor.getInt(_cursorIndexOfAccelerationResult);
        _item.setAccelerationResult(_tmpAccelerationResult);
        final int _tmpCoolantResult;
        _tmpCoolantResult = _cursor.getInt(_cursorIndexOfCoolantResult);
        _item.setCoolantResult(_tmpCoolantResult);
        final int _tmpAggregatedResult;
        _tmpAggregatedResult = _cursor.getInt(_cursorIndexOfAggregatedResult);
        _item.setAggregatedResult(_tmpAggregatedResult);
        final int _tmpBrakeResult;
        _tmpBrakeResult = _cursor.getInt(_cursorIndexOfBrakeResult);
        _item.setBrakeResult(_tmpBrakeResult);
        final int _tmpSpeedResult;
        _tmpSpeedResult = _cursor.getInt(_cursorIndexOfSpeedResult);
        _item.setSpeedResult(_tmpSpeedResult);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TripStatistic> listForCar(final CarData car, final long from, final long to) {
    // The subquery keeps trips of the given vehicle that have is_active = 0, is_manually other
    // than 1 and a start_time inside the range. A trip whose is_manually is NULL is dropped as
    // well, because NULL <> 1 is not true in SQL.
    final String _sql = "SELECT * FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    // VehicleIdConverter.toId turns the car into the long that is compared with trip.vehicle.
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    // Arguments 2 and 3 are the ends of the range, and BETWEEN includes both. With from 100 and to
    // 200, start times 100, 150 and 200 all qualify; if from is greater than to, nothing matches.
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfRpmPositiveCount = _cursor.getColumnIndexOrThrow("rpm_count");
      final int _cursorIndexOfRpmNegativeCount = _cursor.getColumnIndexOrThrow("rpm_negative_count");
      final int _cursorIndexOfRpmPercentageSum = _cursor.getColumnIndexOrThrow("rpm_percentage_sum");
      final int _cursorIndexOfCoolantTempPositiveCount = _cursor.getColumnIndexOrThrow("coolant_positive_count");
      final int _cursorIndexOfCoolantTempNegativeCount = _cursor.getColumnIndexOrThrow("coolant_negative_count");
      final int _cursorIndexOfAccelerationPositiveCount = _cursor.getColumnIndexOrThrow("acceleration_positive_count");
      final int _cursorIndexOfAccelerationNegativeCount = _cursor.getColumnIndexOrThrow("acceleration_negative_count");
      final int _cursorIndexOfBrakePositiveCount = _cursor.getColumnIndexOrThrow("brake_positive_count");
      final int _cursorIndexOfBrakeNegativeCount = _cursor.getColumnIndexOrThrow("brake_negative_count");
      final int _cursorIndexOfSpeedPositiveCount = _cursor.getColumnIndexOrThrow("speed_positive_count");
      final int _cursorIndexOfSpeedNegativeCount = _cursor.getColumnIndexOrThrow("speed_negative_count");
      final int _cursorIndexOfFuelConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfRpmResult = _cursor.getColumnIndexOrThrow("rpm_result");
      final int _cursorIndexOfAccelerationResult = _cursor.getColumnIndexOrThrow("acceleration_result");
      final int _cursorIndexOfCoolantResult = _cursor.getColumnIndexOrThrow("coolant_result");
      final int _cursorIndexOfAggregatedResult = _cursor.getColumnIndexOrThrow("aggregated_result");
      final int _cursorIndexOfBrakeResult = _cursor.getColumnIndexOrThrow("brake_result");
      final int _cursorIndexOfSpeedResult = _cursor.getColumnIndexOrThrow("speed_result");
      // Holds one entry per statistic row whose trip passed the filter. It is empty when no trip
      // qualifies.
      final List<TripStatistic> _result = new ArrayList<TripStatistic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripStatistic _item;
        _item = new TripStatistic();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTripId;
        _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        _item.setTripId(_tmpTripId);
        final long _tmpRpmPositiveCount;
        _tmpRpmPositiveCount = _cursor.getLong(_cursorIndexOfRpmPositiveCount);
        _item.setRpmPositiveCount(_tmpRpmPositiveCount);
        final long _tmpRpmNegativeCount;
        _tmpRpmNegativeCount = _cursor.getLong(_cursorIndexOfRpmNegativeCount);
        _item.setRpmNegativeCount(_tmpRpmNegativeCount);
        final float _tmpRpmPercentageSum;
        _tmpRpmPercentageSum = _cursor.getFloat(_cursorIndexOfRpmPercentageSum);
        _item.setRpmPercentageSum(_tmpRpmPercentageSum);
        final long _tmpCoolantTempPositiveCount;
        _tmpCoolantTempPositiveCount = _cursor.getLong(_cursorIndexOfCoolantTempPositiveCount);
        _item.setCoolantTempPositiveCount(_tmpCoolantTempPositiveCount);
        final long _tmpCoolantTempNegativeCount;
        _tmpCoolantTempNegativeCount = _cursor.getLong(_cursorIndexOfCoolantTempNegativeCount);
        _item.setCoolantTempNegativeCount(_tmpCoolantTempNegativeCount);
        final long _tmpAccelerationPositiveCount;
        _tmpAccelerationPositiveCount = _cursor.getLong(_cursorIndexOfAccelerationPositiveCount);
        _item.setAccelerationPositiveCount(_tmpAccelerationPositiveCount);
        final long _tmpAccelerationNegativeCount;
        _tmpAccelerationNegativeCount = _cursor.getLong(_cursorIndexOfAccelerationNegativeCount);
        _item.setAccelerationNegativeCount(_tmpAccelerationNegativeCount);
        final long _tmpBrakePositiveCount;
        _tmpBrakePositiveCount = _cursor.getLong(_cursorIndexOfBrakePositiveCount);
        _item.setBrakePositiveCount(_tmpBrakePositiveCount);
        final long _tmpBrakeNegativeCount;
        _tmpBrakeNegativeCount = _cursor.getLong(_cursorIndexOfBrakeNegativeCount);
        _item.setBrakeNegativeCount(_tmpBrakeNegativeCount);
        final long _tmpSpeedPositiveCount;
        _tmpSpeedPositiveCount = _cursor.getLong(_cursorIndexOfSpeedPositiveCount);
        _item.setSpeedPositiveCount(_tmpSpeedPositiveCount);
        final long _tmpSpeedNegativeCount;
        _tmpSpeedNegativeCount = _cursor.getLong(_cursorIndexOfSpeedNegativeCount);
        _item.setSpeedNegativeCount(_tmpSpeedNegativeCount);
        final double _tmpFuelConsumption;
        _tmpFuelConsumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _item.setFuelConsumption(_tmpFuelConsumption);
        final int _tmpRpmResult;
        _tmpRpmResult = _cursor.getInt(_cursorIndexOfRpmResult);
        _item.setRpmResult(_tmpRpmResult);
        final int _tmpAccelerationResult;
        _tmpAccelerationResult = _cursor.getInt(_cursorIndexOfAccelerationResult);
        _item.setAccelerationResult(_tmpAccelerationResult);
        final int _tmpCoolantResult;
        _tmpCoolantResult = _cursor.getInt(_cursorIndexOfCoolantResult);
        _item.setCoolantResult(_tmpCoolantResult);
        final int _tmpAggregatedResult;
        _tmpAggregatedResult = _cursor.getInt(_cursorIndexOfAggregatedResult);
        _item.setAggregatedResult(_tmpAggregatedResult);
        final int _tmpBrakeResult;
        _tmpBrakeResult = _cursor.getInt(_cursorIndexOfBrakeResult);
        _item.setBrakeResult(_tmpBrakeResult);
        final int _tmpSpeedResult;
        _tmpSpeedResult = _cursor.getInt(_cursorIndexOfSpeedResult);
        _item.setSpeedResult(_tmpSpeedResult);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TripStatistic findByTrip(final Trip t) {
    final String _sql = "SELECT * FROM trip_statistic WHERE trip = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    // TripConverter.convert turns the trip into the long compared with the trip column.
    _tmp = TripConverter.convert(t);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip");
      final int _cursorIndexOfRpmPositiveCount = _cursor.getColumnIndexOrThrow("rpm_count");
      final int _cursorIndexOfRpmNegativeCount = _cursor.getColumnIndexOrThrow("rpm_negative_count");
      final int _cursorIndexOfRpmPercentageSum = _cursor.getColumnIndexOrThrow("rpm_percentage_sum");
      final int _cursorIndexOfCoolantTempPositiveCount = _cursor.getColumnIndexOrThrow("coolant_positive_count");
      final int _cursorIndexOfCoolantTempNegativeCount = _cursor.getColumnIndexOrThrow("coolant_negative_count");
      final int _cursorIndexOfAccelerationPositiveCount = _cursor.getColumnIndexOrThrow("acceleration_positive_count");
      final int _cursorIndexOfAccelerationNegativeCount = _cursor.getColumnIndexOrThrow("acceleration_negative_count");
      final int _cursorIndexOfBrakePositiveCount = _cursor.getColumnIndexOrThrow("brake_positive_count");
      final int _cursorIndexOfBrakeNegativeCount = _cursor.getColumnIndexOrThrow("brake_negative_count");
      final int _cursorIndexOfSpeedPositiveCount = _cursor.getColumnIndexOrThrow("speed_positive_count");
      final int _cursorIndexOfSpeedNegativeCount = _cursor.getColumnIndexOrThrow("speed_negative_count");
      final int _cursorIndexOfFuelConsumption = _cursor.getColumnIndexOrThrow("consumption");
      final int _cursorIndexOfRpmResult = _cursor.getColumnIndexOrThrow("rpm_result");
      final int _cursorIndexOfAccelerationResult = _cursor.getColumnIndexOrThrow("acceleration_result");
      final int _cursorIndexOfCoolantResult = _cursor.getColumnIndexOrThrow("coolant_result");
      final int _cursorIndexOfAggregatedResult = _cursor.getColumnIndexOrThrow("aggregated_result");
      final int _cursorIndexOfBrakeResult = _cursor.getColumnIndexOrThrow("brake_result");
      final int _cursorIndexOfSpeedResult = _cursor.getColumnIndexOrThrow("speed_result");
      final TripStatistic _result;
      // Only the first matching row is mapped. If several statistics share the trip, the rest are
      // ignored, and with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new TripStatistic();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTripId;
        _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        _result.setTripId(_tmpTripId);
        final long _tmpRpmPositiveCount;
        _tmpRpmPositiveCount = _cursor.getLong(_cursorIndexOfRpmPositiveCount);
        _result.setRpmPositiveCount(_tmpRpmPositiveCount);
        final long _tmpRpmNegativeCount;
        _tmpRpmNegativeCount = _cursor.getLong(_cursorIndexOfRpmNegativeCount);
        _result.setRpmNegativeCount(_tmpRpmNegativeCount);
        final float _tmpRpmPercentageSum;
        _tmpRpmPercentageSum = _cursor.getFloat(_cursorIndexOfRpmPercentageSum);
        _result.setRpmPercentageSum(_tmpRpmPercentageSum);
        final long _tmpCoolantTempPositiveCount;
        _tmpCoolantTempPositiveCount = _cursor.getLong(_cursorIndexOfCoolantTempPositiveCount);
        _result.setCoolantTempPositiveCount(_tmpCoolantTempPositiveCount);
        final long _tmpCoolantTempNegativeCount;
        _tmpCoolantTempNegativeCount = _cursor.getLong(_cursorIndexOfCoolantTempNegativeCount);
        _result.setCoolantTempNegativeCount(_tmpCoolantTempNegativeCount);
        final long _tmpAccelerationPositiveCount;
        _tmpAccelerationPositiveCount = _cursor.getLong(_cursorIndexOfAccelerationPositiveCount);
        _result.setAccelerationPositiveCount(_tmpAccelerationPositiveCount);
        final long _tmpAccelerationNegativeCount;
        _tmpAccelerationNegativeCount = _cursor.getLong(_cursorIndexOfAccelerationNegativeCount);
        _result.setAccelerationNegativeCount(_tmpAccelerationNegativeCount);
        final long _tmpBrakePositiveCount;
        _tmpBrakePositiveCount = _cursor.getLong(_cursorIndexOfBrakePositiveCount);
        _result.setBrakePositiveCount(_tmpBrakePositiveCount);
        final long _tmpBrakeNegativeCount;
        _tmpBrakeNegativeCount = _cursor.getLong(_cursorIndexOfBrakeNegativeCount);
        _result.setBrakeNegativeCount(_tmpBrakeNegativeCount);
        final long _tmpSpeedPositiveCount;
        _tmpSpeedPositiveCount = _cursor.getLong(_cursorIndexOfSpeedPositiveCount);
        _result.setSpeedPositiveCount(_tmpSpeedPositiveCount);
        final long _tmpSpeedNegativeCount;
        _tmpSpeedNegativeCount = _cursor.getLong(_cursorIndexOfSpeedNegativeCount);
        _result.setSpeedNegativeCount(_tmpSpeedNegativeCount);
        final double _tmpFuelConsumption;
        _tmpFuelConsumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _result.setFuelConsumption(_tmpFuelConsumption);
        final int _tmpRpmResult;
        _tmpRpmResult = _cursor.getInt(_cursorIndexOfRpmResult);
        _result.setRpmResult(_tmpRpmResult);
        final int _tmpAccelerationResult;
        _tmpAccelerationResult = _cursor.getInt(_cursorIndexOfAccelerationResult);
        _result.setAccelerationResult(_tmpAccelerationResult);
        final int _tmpCoolantResult;
        _tmpCoolantResult = _cursor.getInt(_cursorIndexOfCoolantResult);
        _result.setCoolantResult(_tmpCoolantResult);
        final int _tmpAggregatedResult;
        _tmpAggregatedResult = _cursor.getInt(_cursorIndexOfAggregatedResult);
        _result.setAggregatedResult(_tmpAggregatedResult);
        final int _tmpBrakeResult;
        _tmpBrakeResult = _cursor.getInt(_cursorIndexOfBrakeResult);
        _result.setBrakeResult(_tmpBrakeResult);
        final int _tmpSpeedResult;
        _tmpSpeedResult = _cursor.getInt(_cursorIndexOfSpeedResult);
        _result.setSpeedResult(_tmpSpeedResult);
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
  int sumTripTime(final CarData car, final long from, final long to) {
    // Averages speed_result over the statistics of the qualifying trips, using the same trip
    // filter as listForCar.
    final String _sql = "SELECT AVG(speed_result) FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    // An aggregate without GROUP BY always returns exactly one row, even when no trip matches.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // AVG yields a real, and getInt truncates it: results 2 and 3 average to 2.5 and come back
        // as 2. When no trips match, AVG is NULL and the value read depends on the cursor's
        // getInt.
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
  int sumEnergy(final CarData car, final long from, final long to) {
    // Averages rpm_result over the same filtered trip set.
    final String _sql = "SELECT AVG(rpm_result) FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Truncation applies here too: results 1, 2 and 2 average to about 1.67 and the method
        // returns 1.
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
  int sumDistance(final CarData car, final long from, final long to) {
    // Averages aggregated_result over the same filtered trip set.
    final String _sql = "SELECT AVG(aggregated_result) FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // SQLite truncates a real toward zero when converting it to an integer, so an average of
        // -1.5 comes back as -1, not -2.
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
  int sumAverageSpeed(final CarData car, final long from, final long to) {
    // Averages coolant_result over the same filtered trip set.
    final String _sql = "SELECT AVG(coolant_result) FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Results 3 and 4 average to 3.5, which is returned as 3.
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
  int sumFuel(final CarData car, final long from, final long to) {
    // Averages acceleration_result over the same filtered trip set.
    final String _sql = "SELECT AVG(acceleration_result) FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // One qualifying trip returns its own acceleration_result unchanged, since the average of
        // a single value is that value.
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
  int countStops(final CarData car, final long from, final long to) {
    // Averages brake_result over the same filtered trip set.
    final String _sql = "SELECT AVG(brake_result) FROM trip_statistic WHERE trip IN ( SELECT _id FROM trip WHERE vehicle = ? AND is_active = 0 AND is_manually <> 1 AND start_time BETWEEN ? AND ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(car);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Results 0, 1 and 1 average to about 0.67, so the method returns 0.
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
  public int deleteAllWithoutNotify(List<? extends TripStatistic> instances) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element and sums the changed rows. For ids 3, 3
      // and 9, both present, it returns 2, because the second delete of 3 finds nothing left. If
      // any delete throws, the whole batch is rolled back.
      final int _total = __deletionAdapterOfTripStatistic.handleMultiple(instances);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
