package app.core;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

/**
 * Trip data access object
 */
public final class TripDaoImpl extends BaseTripDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;
  private final SharedSQLiteStatement __preparedStmtOfRunTripUpdate;
  private final SharedSQLiteStatement __otherSharedStatement;

  @Override
  public void runTripUpdate() {
    // Runs the shared update/delete statement inside a transaction
    final SupportSQLiteStatement _stmt = __preparedStmtOfRunTripUpdate.acquire();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the change
      // back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned only once the transaction
      // is finished, whether it committed or rolled back.
      __preparedStmtOfRunTripUpdate.release(_stmt);
    }
  }

  @Override
  public long insertTrip(Trip trip) {
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrip.insertAndReturnId(trip);
      __db.setTransactionSuccessful();
      // The return value is computed before finally runs, so endTransaction still commits before
      // the caller gets the id.
      return _result;
    } finally {
      // Without a preceding setTransactionSuccessful, for example when the insert throws, this
      // rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  double getTotalDistance(long startTimestamp, long endTimestamp) {
    // Both bounds of BETWEEN are inclusive. Only start_time is checked, so a trip that starts
    // inside the range counts fully even if it ends after endTimestamp. Rows with is_active other
    // than 0 are excluded.
    final String _sql = "SELECT SUM(distance) FROM trip WHERE is_active = 0 AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // SQLite bind indexes start at 1, matching the order of the two placeholders.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final double _result;
      // An aggregate without GROUP BY always returns exactly one row. When no trip matches, SUM
      // yields NULL in that row rather than 0, so the fallback to 0.0 covers only a cursor with no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to Room's pool, and both happen
      // even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Trip getTripBefore(CarData vehicle, long timestamp) {
    // Rows are sorted by end_time ascending and only the first one is read, so the result is the
    // matching trip with the smallest end_time. The comparison is strict, so a trip ending exactly
    // at timestamp is not matched.
    final String _sql = "SELECT * FROM trip WHERE vehicle = ? AND end_time < ? ORDER BY end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The vehicle column is compared as a long, so the CarData is turned into that value before
    // binding it.
    final long _tmp = VehicleIdConverter.toValue(vehicle);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast with IllegalArgumentException if the trip table lacks any
      // of these columns, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // Only the first row is turned into a Trip. Any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final Trip.Type _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseTripPrivacy(_tmp_1);
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_3);
        _result.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        // These Double fields are filled from the primitive getDouble, so autoboxing never sets
        // them to null, even when the column holds NULL.
        final Double _tmpFuelStart;
        final double _tmp_4;
        _tmp_4 = _cursor.getDouble(_cursorIndexOfFuelStart);
        _tmpFuelStart = _tmp_4;
        _result.setFuelStart(_tmpFuelStart);
        final Double _tmpMaxSpeed;
        final double _tmp_5;
        _tmp_5 = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _tmpMaxSpeed = _tmp_5;
        _result.setMaxSpeed(_tmpMaxSpeed);
        final Double _tmpFuelEnd;
        final double _tmp_6;
        _tmp_6 = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _tmpFuelEnd = _tmp_6;
        _result.setFuelEnd(_tmpFuelEnd);
        final Double _tmpEnergyUsed;
        final double _tmp_7;
        _tmp_7 = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _tmpEnergyUsed = _tmp_7;
        _result.setEnergyUsed(_tmpEnergyUsed);
        final Double _tmpAverageConsumption;
        final double _tmp_8;
        _tmp_8 = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _tmpAverageConsumption = _tmp_8;
        _result.setAverageConsumption(_tmpAverageConsumption);
        final Double _tmpEcoScore;
        final double _tmp_9;
        _tmp_9 = _cursor.getDouble(_cursorIndexOfEcoScore);
        _tmpEcoScore = _tmp_9;
        _result.setEcoScore(_tmpEcoScore);
        final Double _tmpIdleTime;
        final double _tmp_10;
        _tmp_10 = _cursor.getDouble(_cursorIndexOfIdleTime);
        _tmpIdleTime = _tmp_10;
        _result.setIdleTime(_tmpIdleTime);
        final Double _tmpFuelCost;
        final double _tmp_11;
        _tmp_11 = _cursor.getDouble(_cursorIndexOfFuelCost);
        _tmpFuelCost = _tmp_11;
        _result.setFuelCost(_tmpFuelCost);
        final Double _tmpRecuperation;
        final double _tmp_12;
        _tmp_12 = _cursor.getDouble(_cursorIndexOfRecuperation);
        _tmpRecuperation = _tmp_12;
        _result.setRecuperation(_tmpRecuperation);
        final Double _tmpEnergyStart;
        final double _tmp_13;
        _tmp_13 = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _tmpEnergyStart = _tmp_13;
        _result.setEnergyStart(_tmpEnergyStart);
        final Double _tmpTirePressure;
        final double _tmp_14;
        _tmp_14 = _cursor.getDouble(_cursorIndexOfTirePressure);
        _tmpTirePressure = _tmp_14;
        _result.setTirePressure(_tmpTirePressure);
        final Double _tmpAccelerationScore;
        final double _tmp_15;
        _tmp_15 = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _tmpAccelerationScore = _tmp_15;
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_16);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_17);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_18);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_19);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_20);
        _result.setValid(_tmpValid);
        // Also assigned from the primitive getDouble, so these nullable fields are never set to
        // null here either.
        final Double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final Double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final Double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final Double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final Double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final Double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final Double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final Double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final Double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final Double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        // A null return means no trip of this vehicle ended before timestamp. Callers must handle
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
