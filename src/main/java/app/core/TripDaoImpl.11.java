package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import java.util.ArrayList;
import java.util.List;

// Room DAO implementation for trip records: loads all trips, sums the distance driven by a vehicle
// in a time range and looks up a vehicle's last trip, mapping each database column onto a Trip object.
public final class TripDaoImpl extends TripDao {
  /**
   * Every query in this class runs through this database. The caller must close the returned
   * cursor, which each method does in its finally block.
   */
  private final RoomDatabase database;

  private final androidx.room.c37lQFKZC2 insertionAdapter;

  private final androidx.room.c37lQFKZC2 deleteAdapter;

  /**
   * Loads every row of the trip table with no filter and no ORDER BY, so the list follows whatever
   * order SQLite returns. An empty table yields an empty list, never null.
   */
  @Override
  public List<Trip> getAllTrips() {
    final String _sql = "SELECT * FROM trip";
    // The statement takes zero bind arguments because the SQL has no placeholders. The statement
    // comes from Room's shared pool and must be released once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are resolved once, before the row loop, so each row needs only positional
      // reads. getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so
      // renaming or dropping a column fails the whole call rather than reading a different slot.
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
      // The list is presized to the cursor's row count so it does not grow while rows are added.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        // On Android's SQLite cursor, a NULL in a column read with getLong, getInt or getDouble
        // comes back as 0 rather than failing. getString and getBlob return null instead.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // TripPrivacyConverter turns the stored text into the trip type. How unknown or null text
        // is treated is decided there, not here.
        _item.setType(TripPrivacyConverter.parseTripPrivacy(_tmp));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_1;
        // Flags are stored as integers and turned into booleans through Converters.toBoolean.
        // Every flag column below uses the same conversion.
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = Converters.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_2;
        // The map column is a blob decoded by Converters.toMap. A NULL column hands null to that
        // converter.
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(Converters.toMap(_tmp_2));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _item.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = Converters.toBoolean(_tmp_3);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = Converters.toBoolean(_tmp_4);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = Converters.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = Converters.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = Converters.toBoolean(_tmp_7);
        _item.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This runs on the normal
      // path and also when a column lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums distance over one vehicle's trips whose is_active is 0 and whose start_time lies in the
   * closed range fromTime to toTime. BETWEEN includes both ends. For example, two such trips with
   * 12.5 and 7.5 in distance give 20.0, and a trip starting exactly at toTime is still counted.
   */
  @Override
  double getDistanceSum(final CarData carData, final long fromTime, final long toTime) {
    final String _sql = "SELECT SUM(distance) FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Placeholders are bound 1-based, in the order they appear in the SQL: vehicle, then the lower
    // and upper time bounds. If fromTime is greater than toTime, BETWEEN matches nothing and the
    // result is 0.0.
    int _argIndex = 1;
    // The vehicle column holds a long, so the CarData is converted to that key before binding.
    final long _tmp = VehicleIdConverter.toDatabaseValue(carData);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toTime);
    final Cursor _cursor = database.query(_statement);
    try {
      final double _result;
      // An aggregate query always returns one row. With no matching trips, SUM yields NULL, which
      // getDouble reads as 0.0. The else branch therefore only covers a cursor that has no row at
      // all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0D;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the trip whose start_time equals the latest start_time among the vehicle's trips with
   * is_active 0. Returns null when no such trip exists.
   */
  @Override
  public Trip getLastTrip(final CarData carData) {
    // The subquery yields NULL when the vehicle has no matching trip. Since start_time = NULL is
    // never true, the outer query then returns no rows. The outer WHERE tests start_time alone and
    // has no ORDER BY, so when several rows share that time, which row comes first is not fixed.
    final String _sql = "SELECT * FROM trip WHERE start_time = ( SELECT MAX(start_time) FROM trip WHERE is_active = 0 AND vehicle = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toDatabaseValue(carData);
    // Index 1 is the only placeholder: the vehicle inside the subquery.
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      // Indexes are resolved even when the cursor is empty, because column names come from the
      // query itself. A missing column therefore still throws before the row check.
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
      // Only the first row is mapped. Any further rows sharing the same start_time are ignored.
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _result.setType(TripPrivacyConverter.parseTripPrivacy(_tmp_1));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = Converters.toBoolean(_tmp_2);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _result.setThumbnail(Converters.toMap(_tmp_3));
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = Converters.toBoolean(_tmp_4);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = Converters.toBoolean(_tmp_5);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = Converters.toBoolean(_tmp_6);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = Converters.toBoolean(_tmp_7);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = Converters.toBoolean(_tmp_8);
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
        // No matching row is reported as null rather than as an empty Trip, so callers must check
        // for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
