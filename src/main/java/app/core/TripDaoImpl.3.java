package app.core;

import android.database.Cursor;
import android.graphics.Bitmap;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * The unchecked warning is silenced because the deletion adapter is held as a raw type. Each query
 * method maps one cursor row onto a Trip, and a mapping change made in one must be made in the
 * other.
 */
@SuppressWarnings("unchecked")
public final class TripDaoImpl extends TripDao {
  /**
   * All reads and the transaction in delete go through this database handle.
   */
  private final RoomDatabase database;

  /**
   * Its handle call returns the number of rows it removed, which delete passes back to the caller.
   */
  private final EntityDeletionOrUpdateAdapter deleteTripAdapter;

  /**
   * Deletes one trip inside a transaction and returns how many rows were removed. The result is 0
   * when no stored row matches the given trip.
   */
  @Override
  public int delete(final Trip trip) {
    int total = 0;
    // The transaction must be open before handle runs so that the delete commits or rolls back as
    // one unit.
    database.beginTransaction();
    try {
      total += deleteTripAdapter.handle(trip);
      // If handle throws, this line is skipped, and endTransaction then rolls the delete back
      // instead of committing it.
      database.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, even on an exception.
      // Otherwise the connection would be left inside an open transaction.
      database.endTransaction();
    }
    // This count is only returned after a successful commit. An exception reaches the caller
    // instead of a partial count.
    return total;
  }

  /**
   * Looks up a single trip by its local _id and returns null when no row has that id.
   */
  @Override
  public Trip getById(final long id) {
    final String _sql = "SELECT * FROM trip WHERE _id = ?";
    // The second argument is the number of ? placeholders in the SQL and has to change with them.
    // Room keeps acquired statements in a shared pool, so each one is handed back in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, not 0, and follow the order of the ? marks in the SQL.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are looked up by name, so the table's column order does not matter. A column
      // missing from the result throws IllegalArgumentException before any row is read. Each index
      // is tied to the setter below that uses the same variable, so keep those pairs together when
      // adding or renaming fields.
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
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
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
      // moveToFirst returns false on an empty result, which takes the null branch. Only the first
      // row is ever read.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        // The Android SQLite cursor reads a NULL column as 0 through getLong, getDouble and
        // getInt. Numeric fields therefore cannot tell a stored 0 apart from a missing value.
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        // getString returns null for a NULL column, so text fields on Trip may be null.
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
        final Trip.TripPrivacy _tmpType;
        // The enum is stored as text. A NULL column gives null to parseTripPrivacy, and how that
        // case is handled is left to the parser.
        _tmpType = EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType));
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp;
        // Flags are stored as integers and turned into booleans by BooleanConverter. A NULL flag
        // column reaches the converter as 0.
        _tmp = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_1;
        // The image is stored as a blob and decoded here. A NULL column gives a null array to
        // toBitmap.
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_1);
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
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        // Callers must handle null here, because an unknown id is not reported as an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally. That
      // way an exception while mapping does not leak the cursor or keep the pooled statement.
      _cursor.close();
      // After release, the statement belongs to the pool again and must not be touched.
      _statement.release();
    }
  }

  /**
   * Returns the trip of the given vehicle whose end_time is the earliest one strictly after time,
   * or null if there is none. For example, if the trips end at 100, 200 and 300 and time is 200,
   * the trip ending at 300 is returned.
   */
  @Override
  public Trip getFirstEndedAfter(final CarData carData, final long time) {
    // The > comparison excludes a trip that ends exactly at time. With no LIMIT, every later trip
    // is selected, but only the first one is mapped. When several trips share the smallest
    // end_time, SQL does not fix which of them comes first.
    final String _sql = "SELECT * FROM trip WHERE end_time > ? AND vehicle = ? ORDER BY end_time";
    // There are two placeholders, so 2 is passed here, and binding follows their order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first placeholder is the end_time bound.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    // The second placeholder filters by vehicle. The column is compared with the number that
    // VehicleIdConverter produces from carData, not with carData itself.
    _statement.bindLong(_argIndex, VehicleIdConverter.toVehicleId(carData));
    final Cursor _cursor = database.query(_statement);
    try {
      // The column-to-setter mapping from here on matches getById one for one, and a change to one
      // method belongs in the other too.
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
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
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
      // Because of the ORDER BY, the first row is the earliest qualifying trip, and an empty
      // result gives null.
      if(_cursor.moveToFirst()) {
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
        final Trip.TripPrivacy _tmpType;
        _tmpType = EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType));
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_1);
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
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        // No trip for this vehicle ends after time, and callers must handle that case.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup follows the same order as in getById: the cursor is closed first, then the
      // statement is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
