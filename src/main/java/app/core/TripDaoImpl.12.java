package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.Trip;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for the trip table. Every read follows one pattern: acquire a RoomSQLiteQuery,
 * run it on __db, map the cursor, then close the cursor and release the statement in finally. That
 * way both are freed even when the mapping throws.
 */
public final class TripDaoImpl extends TripDao {
  /**
   * The database that every query in this class runs on.
   */
  private final RoomDatabase __db;

  private final androidx.room.c37lQFKZC2 __insertionAdapterOfTrip;

  private final androidx.room.EQVYOpAMo __updateAdapterOfTrip;

  /**
   * Returns every trip row whose is_active column is 1, in whatever order SQLite yields them,
   * since there is no ORDER BY. No matching rows gives an empty list, never null.
   */
  @Override
  public List<Trip> getActiveTrips() {
    // Rows with is_active set to any value other than 1 are left out. A row with NULL in that
    // column is left out too, because NULL = 1 is not true in SQL.
    final String _sql = "SELECT * FROM trip WHERE is_active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once per query, outside the row loop. getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is absent, so renaming or dropping any listed
      // column fails the whole call before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      // Each column goes to the setter that reads its index variable, whatever that variable is
      // called. Go by the column string: "name" feeds setStartAddress and "uuid" feeds
      // setStartLocation. The same holds for every lookup below, such as "start_lon" feeding
      // setOdometerOffset and "distance" feeding setStartOdometer.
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
      // This is the column the WHERE clause filters on. It is read below into
      // setStartOdometerManual, so every row here comes from an is_active value of 1.
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      // "start_gsp_status" feeds setSequence, while "end_gsp_status" in the next lookup feeds
      // setEndGspStatus.
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("end_gsp_status");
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
      // The flag columns from here to "show" are stored as integers and go through
      // BooleanConverter.toBoolean before reaching their setters. "snapped" feeds setEdited,
      // "is_manually" feeds setFinished, "seen" feeds setModified, "sentToWxp" feeds setUploaded
      // and "show" feeds setValid.
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      // The last ten columns, from boost_pressure_min through trip_coolant_temperature_avg, are
      // read as doubles into the latitude and longitude setters in the order listed.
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
      // The list is sized from the cursor's row count so adding rows does not grow it. With zero
      // rows the loop never runs and the empty list is returned.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false after the last one.
      while(_cursor.moveToNext()) {
        final Trip _item;
        // Each row gets a fresh Trip. No instance is shared between rows.
        _item = new Trip();
        final long _tmpId;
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
        // trip_type is stored as text and turned into the trip's type by
        // EnumParsers.parseTripPrivacy. Whatever that parser does with an unknown or null string
        // decides the type here.
        _tmp = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumParsers.parseTripPrivacy(_tmp));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        // "vehicle" is read as a long into setPreviousTripId.
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_2;
        // The "map" column is read as raw bytes and converted by BooleanConverter.toBitmap before
        // being set as the thumbnail.
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setEndGspStatus(_tmpId_1);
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
        _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_7);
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
      // The value to return is built before finally runs, so closing the cursor afterwards cannot
      // affect it.
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released back to Room's shared query
      // pool. After release the same object may be handed to another query, so it must not be read
      // or bound again here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns trips with start_time or end_time inside [startTime, endTime], both ends inclusive,
   * newest end_time first. For startTime = 100 and endTime = 200, a trip running 50 to 150 is
   * returned and one running 150 to 300 is returned. One running 50 to 300 is not, because neither
   * of its times falls inside the window. If startTime is greater than endTime, neither BETWEEN
   * can match and the list is empty.
   */
  @Override
  public List<Trip> getTripsBetween(long startTime, long endTime) {
    // AND binds tighter than OR, so this reads as (start_time BETWEEN ? AND ?) OR (end_time
    // BETWEEN ? AND ?). The ORDER BY applies to the combined result.
    final String _sql = "SELECT * FROM trip WHERE start_time BETWEEN ? AND ? OR end_time BETWEEN ? AND ? ORDER BY end_time DESC";
    // Four placeholders, so the statement is acquired with room for four arguments. The number
    // must match the ? count in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding positions are 1-based. startTime fills slots 1 and 3 and endTime fills slots 2 and
    // 4, matching the lower and upper bound of each BETWEEN. Changing the SQL order means changing
    // these indices too.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column-to-setter mapping below is identical to the one in getActiveTrips, including
      // every pairing noted there. A change to the trip columns has to be made in both places.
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
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("end_gsp_status");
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
      // Presized from the row count. An empty window yields an empty list, not null.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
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
        _item.setType(EnumParsers.parseTripPrivacy(_tmp));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setEndGspStatus(_tmpId_1);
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
        _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_7);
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
      // Same order as in getActiveTrips: close the cursor, then return the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the trip table, counting every row regardless of is_active.
   */
  @Override
  public long getTripCount() {
    final String _sql = "SELECT COUNT(*) FROM trip";
    // No placeholders, so the statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // COUNT(*) always yields exactly one row, so this branch is the normal path. The count sits
      // in column 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Fallback if the cursor has no row, so the method returns 0 instead of reading from an
        // empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      // Same cleanup order as the list queries: close the cursor, then release the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }
}
