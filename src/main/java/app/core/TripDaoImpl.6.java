package app.core;

import android.database.Cursor;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style TripDao implementation. Each query acquires a pooled statement, binds its arguments,
 * maps every row of the trip table onto a new Trip by column name, and releases the statement in
 * finally.
 */
public final class TripDaoImpl extends TripDao {
  private final RoomDatabase database;

  /**
   * Returns all trips stored for one vehicle, newest first, whether active or not. Every column of
   * each row is copied into the Trip through the same name-to-setter pairing used by
   * getInactiveTripsBetween.
   */
  @Override
  public List<Trip> getVehicleTrips(CarData vehicle) {
    // The newest trip comes first by start_time. Trips with equal start_time come back in no
    // guaranteed order.
    final String _sql = "SELECT * FROM trip WHERE vehicle = ? ORDER BY start_time DESC";
    // acquire takes a statement from Room's shared pool sized for one argument, and it has to be
    // released after use, which the finally block does. The count must equal the number of ?
    // placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The vehicle is matched by the long key that ContractConverter produces, not by the object
    // itself, so the WHERE compares against that number.
    final long _tmp = ContractConverter.fromCarData(vehicle);
    _statement.bindLong(1, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are looked up by name, not position, so the table's column order does not matter.
      // A renamed or dropped column makes getColumnIndexOrThrow throw IllegalArgumentException
      // before any row is read. Each index here is paired with the setter that consumes it further
      // down, so a pairing has to be changed in both places together.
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
      // getCount only sizes the list up front. An empty result gives an empty list, never null.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      // For NULL cells, getLong, getInt and getDouble give 0 or 0.0, and getString and getBlob
      // give null. A Trip built from a sparse row therefore carries zeros and nulls rather than
      // failing.
      while (_cursor.moveToNext()) {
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        // The trip_type text goes through TripTypeConverter, which decides what Type a null or
        // unrecognised string becomes.
        _item.setType(TripTypeConverter.toTripType(_tmp_1));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        // The vehicle column feeds previousTripId, and the query filters on vehicle, so all
        // returned trips share the value bound at parameter 1. For example, a key of 7 gives
        // previousTripId 7 on every item.
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_3;
        // The map column holds a blob that BooleanConverter.fromBlob turns into the thumbnail. A
        // NULL map reaches the converter as null.
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.fromBlob(_tmp_3));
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_4);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_5);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_6);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_7);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_8);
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
      // Both calls sit in finally, so the cursor is closed and the pooled statement returned even
      // when a column lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the trips of one vehicle whose is_active is 0 and whose start_time lies in the closed
   * range begin to end. The row mapping matches getVehicleTrips line for line, so a change to one
   * mapping has to be made in both.
   */
  @Override
  public List<Trip> getInactiveTripsBetween(CarData vehicle, long begin, long end)
      {
    // BETWEEN is inclusive at both ends, so a trip starting exactly at begin or at end is
    // returned. If begin is greater than end, no row matches and the list is empty. There is no
    // ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ? ";
    // There are three placeholders, for vehicle, begin and end, bound in that order at 1-based
    // indexes 1 to 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    final long _tmp = ContractConverter.fromCarData(vehicle);
    _statement.bindLong(1, _tmp);
    // begin and end are compared to start_time as raw longs, so they must use the same unit and
    // epoch as the stored start_time values.
    _statement.bindLong(2, begin);
    _statement.bindLong(3, end);
    final Cursor _cursor = database.query(_statement);
    try {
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
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _item.setType(TripTypeConverter.toTripType(_tmp_1));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        // The vehicle column is read into previousTripId, and the WHERE clause fixes vehicle to
        // the bound key, so every trip in this list gets the same previousTripId value.
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        // Every row here has passed the filter is_active = 0, so the int handed to
        // BooleanConverter.toBoolean on this line is always 0 in this query.
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.fromBlob(_tmp_3));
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_4);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_5);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_6);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_7);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_8);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the server_id of one trip by its local _id. It reads a single column, so no Trip
   * object is built.
   */
  @Override
  public long getServerId(long tripId) {
    // Only server_id is selected, so getLong(0) below reads that column by position.
    final String _sql = "SELECT server_id FROM trip WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tripId);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      // Only the first row is read, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // This returns 0 both when no trip has this _id and when the stored server_id is NULL,
        // since Cursor.getLong yields 0 for NULL. A stored 0 looks the same, so callers cannot
        // tell these three cases apart.
        _result = 0L;
      }
      return _result;
    } finally {
      // Closing and releasing happen in finally, so the statement goes back to the pool even when
      // the lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

}
