package app.core;

import android.database.Cursor;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Room implementation of {@link TripDao}; each method runs one SQL
 * statement against the {@code trip} table.
 */
public final class TripDaoImpl extends TripDao {
  private final RoomDatabase database;
  /**
   * Counts the inactive trips (is_active = 0) of one vehicle whose start_time lies in the range
   * startTime to endTime, both ends included. Returns 0 when none match.
   */
  @Override
  public long countInactiveTrips(final CarData vehicle, final long startTime, final long endTime) {
    // BETWEEN includes both ends. With startTime 1000 and endTime 2000, trips starting at exactly
    // 1000 or 2000 are counted. If startTime is greater than endTime, no row matches and the count
    // is 0.
    final String query = "SELECT COUNT(*) FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ?";
    // The argument count given to acquire must match the number of placeholders in the query,
    // three here. The statement comes from Room's shared pool and has to be released when the
    // query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 3);
    int _argIndex = 1;
    // The vehicle column stores a numeric id, so the CarData object is converted through
    // VehicleIdConverter before binding. findActiveTrip converts the same way, while
    // findLastInactiveTrip takes the id directly.
    final long _tmp = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      // COUNT(*) always produces one row, so the else branch only guards against an empty cursor
      // and reports 0 rather than failing.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result =  0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  /**
   * Returns the inactive trip of the given vehicle that ended most recently before value, or null
   * if there is none. vehicleId must already be the stored numeric id, since it is bound without
   * conversion.
   */
  @Override
  public Trip findLastInactiveTrip(final long vehicleId, final long value) {
    // end_time must be strictly less than the bound, so a trip ending exactly at value is left
    // out. With end times 100, 200 and 300 and value 300, the trip ending at 200 is returned. If
    // two trips share the latest end_time, the query does not fix which one LIMIT 1 keeps.
    final String query = "SELECT * FROM trip WHERE end_time < ? AND vehicle = ? AND is_active = 0 ORDER BY end_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 2);
    // Placeholders are bound by position, starting at 1. value fills end_time at index 1 and
    // vehicleId fills vehicle at index 2, which is the reverse of the parameter order. Swapping
    // these binds still runs, but it filters on the wrong columns.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, value);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name once, before the row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks any of these columns. Renaming or
      // dropping any one of them therefore makes this query fail, even for a column whose value is
      // not otherwise needed.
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
      // When no row matches, the method returns null instead of throwing, so callers must handle a
      // null Trip.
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
        // trip_type is stored as text and converted by EnumParsers.parseTripPrivacy before it is
        // set as the type.
        _result.setType(EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType)));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        // Flags are stored as integers and turned into booleans through
        // BooleanConverter.toBoolean. The same read, convert and set pattern repeats for each
        // boolean field below.
        final boolean _tmpStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        // The map column holds a blob, which BooleanConverter.toBitmap converts before it is set
        // as the thumbnail.
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _result.setThumbnail(BooleanConverter.toBitmap(_tmp_1));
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  /**
   * Returns the trip marked active (is_active = 1) for the given vehicle, or null if it has none.
   */
  @Override
  public Trip findActiveTrip(final CarData vehicle) {
    // There is no LIMIT or ORDER BY here. If a vehicle has more than one row with is_active = 1,
    // only the first row the cursor yields is mapped and the rest are ignored. This query does not
    // fix which row comes first.
    final String query = "SELECT * FROM trip WHERE vehicle = ? AND is_active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 1);
    int _argIndex = 1;
    final long _tmpVehicle = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmpVehicle);
    final Cursor _cursor = database.query(_statement);
    try {
      // This is the same name-to-field mapping as in findLastInactiveTrip. Both copies must be
      // changed together whenever the trip table or Trip changes, or the two methods will fill
      // Trip differently.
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
      // Only the first row is read. With no active trip for the vehicle, the result is null.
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
        _result.setType(EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType)));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _result.setThumbnail(BooleanConverter.toBitmap(_tmp_1));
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
