package app.core;

import android.database.Cursor;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of TripDao over the trip table. Every query maps columns by name, so
 * a renamed column in the table fails at lookup time, not at compile time.
 */
public final class TripDaoImpl extends TripDao {
  private final RoomDatabase database;

  private final androidx.room.Ok5d3GuVcN tripAdapter;

  /**
   * Reused across calls to deleteAllTrips. Each acquire must be paired with a release, or later
   * calls cannot reuse the cached statement.
   */
  private final SharedSQLiteStatement deleteAllTripsStatement;

  @Override
  public void deleteAllTrips() {
    // The statement comes from the shared holder. It goes back in the finally block, after the
    // transaction has ended, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllTripsStatement.acquire();
    database.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped, and endTransaction rolls the delete
      // back instead of committing part of it.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllTripsStatement.release(_stmt);
    }
  }

  /**
   * Sums the stored duration of inactive trips for one vehicle whose start_time lies in the closed
   * range [start, end]. Only start_time is tested, so a trip that starts inside the range counts
   * in full even if its end_time falls after end.
   */
  @Override
  long getTotalDuration(final CarData vehicle, final long start, final long end) {
    // BETWEEN includes both bounds: with start = 100 and end = 200, trips starting at 100 and at
    // 200 are both counted. If start > end, no row matches.
    final String _sql = "SELECT SUM(duration) FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ?";
    // The argument count of 3 must match the three placeholders in the SQL. A pooled query must be
    // released once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The vehicle is stored and compared as the id returned by VehicleConverter.toId, so the
    // column holds that id, not the object.
    final long _tmp = VehicleConverter.toId(vehicle);
    // SQLite parameter indexes start at 1, not 0.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      // An aggregate without GROUP BY always yields exactly one row. When no trip matches, that
      // row holds NULL, and the value comes from getLong on a NULL column rather than from the
      // else branch.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the trip whose start_time equals the newest start_time recorded for this vehicle, or
   * null if there is none.
   */
  @Override
  public Trip getLatestTrip(final CarData vehicle) {
    // The vehicle filter applies only inside the subquery. The outer match is on start_time alone,
    // so any row with that start_time qualifies. If the vehicle has no trips, MAX yields NULL,
    // "start_time = NULL" matches nothing, and null is returned.
    final String _sql = "SELECT * FROM trip WHERE start_time = (SELECT MAX(start_time) FROM trip WHERE vehicle = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp = VehicleConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      // Indexes are resolved once, before reading, and getColumnIndexOrThrow throws
      // IllegalArgumentException for a missing column. These names must match the table as
      // spelled, including "start_gsp_status", "end_gsp_status" and "sentToWxp".
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      // The trip_type column is read into the privacy index and parsed by
      // EnumParsers.parseTripPrivacy below.
      final int _cursorIndexOfPrivacy = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfPurpose = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfMapImage = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfStartGpsStatus = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfEndGpsStatus = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfStartFuelLevel = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfEndFuelLevel = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfStartConsumption = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEndConsumption = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfStartServiceTimeLeft = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEndServiceTimeLeft = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfStartServiceDistanceLeft = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfEndServiceDistanceLeft = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfStartOilTimeLeft = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEndOilTimeLeft = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfStartOilDistanceLeft = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfEndOilDistanceLeft = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfSnapped = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfGapState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfManually = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfSentToWxp = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfShow = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfBoostPressureMin = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfBoostPressureMax = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfBoostSpeedMin = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfBoostSpeedMax = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfIntakeAirAvg = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfOilTemperatureAvg = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfThrottlePositionAbsMin = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfThrottlePositionAbsMax = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfExhaustTemperatureMax = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfTripCoolantTemperatureAvg = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // Only the first row is mapped. Any further rows with the same start_time are ignored, and
      // which one comes first is not fixed by the SQL.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUUID);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLon(_tmpStartLon);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLat(_tmpStartLat);
        final double _tmpEndLong;
        _tmpEndLong = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLon(_tmpEndLong);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLat(_tmpEndLat);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final String _tmp_0;
        _tmp_0 = _cursor.getString(_cursorIndexOfPrivacy);
        // The raw text of trip_type is handed to EnumParsers.parseTripPrivacy unchanged, so a NULL
        // column reaches the parser as a null string.
        _result.setTripType(EnumParsers.parseTripPrivacy(_tmp_0));
        final String _tmpPurpose;
        _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
        _result.setPurpose(_tmpPurpose);
        final long _tmpVehicle;
        _tmpVehicle = _cursor.getLong(_cursorIndexOfVehicle);
        _result.setVehicle(_tmpVehicle);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        // Flags are stored as integers and turned into booleans through
        // BooleanConverter.toBoolean. The same applies to snapped, is_manually, seen, sentToWxp
        // and show below.
        _tmpIsActive = BooleanConverter.toBoolean(_tmp_1);
        _result.setActive(_tmpIsActive);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartPoint(_tmpStartAddress);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndPoint(_tmpEndAddress);
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfMapImage);
        // The blob from the map column is passed as-is to BooleanConverter.toBitmap.
        _result.setMap(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpStartGpsStatus;
        _tmpStartGpsStatus = _cursor.getInt(_cursorIndexOfStartGpsStatus);
        _result.setStartGpsStatus(_tmpStartGpsStatus);
        final int _tmpEndGpsStatus;
        _tmpEndGpsStatus = _cursor.getInt(_cursorIndexOfEndGpsStatus);
        _result.setEndGpsStatus(_tmpEndGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _result.setAdapterName(_tmpAdapterName);
        final double _tmpStartFuelLevel;
        _tmpStartFuelLevel = _cursor.getDouble(_cursorIndexOfStartFuelLevel);
        _result.setStartFuelState(_tmpStartFuelLevel);
        final double _tmpEndFuelLevel;
        _tmpEndFuelLevel = _cursor.getDouble(_cursorIndexOfEndFuelLevel);
        _result.setEndFuelState(_tmpEndFuelLevel);
        final double _tmpStartConsumption;
        _tmpStartConsumption = _cursor.getDouble(_cursorIndexOfStartConsumption);
        _result.setStartAverageConsumption(_tmpStartConsumption);
        final double _tmpEndConsumption;
        _tmpEndConsumption = _cursor.getDouble(_cursorIndexOfEndConsumption);
        _result.setEndAverageConsumption(_tmpEndConsumption);
        final double _tmpStartServiceTimeLeft;
        _tmpStartServiceTimeLeft = _cursor.getDouble(_cursorIndexOfStartServiceTimeLeft);
        _result.setStartNextServiceTime(_tmpStartServiceTimeLeft);
        final double _tmpEndServiceTimeLeft;
        _tmpEndServiceTimeLeft = _cursor.getDouble(_cursorIndexOfEndServiceTimeLeft);
        _result.setEndNextServiceTime(_tmpEndServiceTimeLeft);
        final double _tmpStartServiceDistanceLeft;
        _tmpStartServiceDistanceLeft = _cursor.getDouble(_cursorIndexOfStartServiceDistanceLeft);
        _result.setStartNextServiceDistance(_tmpStartServiceDistanceLeft);
        final double _tmpEndServiceDistanceLeft;
        _tmpEndServiceDistanceLeft = _cursor.getDouble(_cursorIndexOfEndServiceDistanceLeft);
        _result.setEndNextServiceDistance(_tmpEndServiceDistanceLeft);
        final double _tmpStartOilTimeLeft;
        _tmpStartOilTimeLeft = _cursor.getDouble(_cursorIndexOfStartOilTimeLeft);
        _result.setStartOilChangeTime(_tmpStartOilTimeLeft);
        final double _tmpEndOilTimeLeft;
        _tmpEndOilTimeLeft = _cursor.getDouble(_cursorIndexOfEndOilTimeLeft);
        _result.setEndOilChangeTime(_tmpEndOilTimeLeft);
        final double _tmpStartOilDistanceLeft;
        _tmpStartOilDistanceLeft = _cursor.getDouble(_cursorIndexOfStartOilDistanceLeft);
        _result.setStartOilChangeDistance(_tmpStartOilDistanceLeft);
        final double _tmpEndOilDistanceLeft;
        _tmpEndOilDistanceLeft = _cursor.getDouble(_cursorIndexOfEndOilDistanceLeft);
        _result.setEndOilChangeDistance(_tmpEndOilDistanceLeft);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpSnapped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSnapped);
        _tmpSnapped = BooleanConverter.toBoolean(_tmp_3);
        _result.setSnapped(_tmpSnapped);
        final int _tmpGapState;
        _tmpGapState = _cursor.getInt(_cursorIndexOfGapState);
        _result.setGapState(_tmpGapState);
        final boolean _tmpIsManually;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfManually);
        _tmpIsManually = BooleanConverter.toBoolean(_tmp_4);
        _result.setManually(_tmpIsManually);
        final boolean _tmpIsSeen;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSeen);
        _tmpIsSeen = BooleanConverter.toBoolean(_tmp_5);
        _result.setSeen(_tmpIsSeen);
        final boolean _tmpSentToWxp;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSentToWxp);
        _tmpSentToWxp = BooleanConverter.toBoolean(_tmp_6);
        _result.setSentToWxp(_tmpSentToWxp);
        final boolean _tmpIsShown;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShow);
        _tmpIsShown = BooleanConverter.toBoolean(_tmp_7);
        _result.setShow(_tmpIsShown);
        final double _tmpBoostPressureMin;
        _tmpBoostPressureMin = _cursor.getDouble(_cursorIndexOfBoostPressureMin);
        _result.setBoostPressureMin(_tmpBoostPressureMin);
        final double _tmpBoostPressureMax;
        _tmpBoostPressureMax = _cursor.getDouble(_cursorIndexOfBoostPressureMax);
        _result.setBoostPressureMax(_tmpBoostPressureMax);
        final double _tmpBoostSpeedMin;
        _tmpBoostSpeedMin = _cursor.getDouble(_cursorIndexOfBoostSpeedMin);
        _result.setBoostSpeedMin(_tmpBoostSpeedMin);
        final double _tmpBoostSpeedMax;
        _tmpBoostSpeedMax = _cursor.getDouble(_cursorIndexOfBoostSpeedMax);
        _result.setBoostSpeedMax(_tmpBoostSpeedMax);
        final double _tmpIntakeAirAvg;
        _tmpIntakeAirAvg = _cursor.getDouble(_cursorIndexOfIntakeAirAvg);
        _result.setIntakeAirAvg(_tmpIntakeAirAvg);
        final double _tmpOilTemperatureAvg;
        _tmpOilTemperatureAvg = _cursor.getDouble(_cursorIndexOfOilTemperatureAvg);
        _result.setOilTemperatureAvg(_tmpOilTemperatureAvg);
        final double _tmpThrottlePositionMin;
        _tmpThrottlePositionMin = _cursor.getDouble(_cursorIndexOfThrottlePositionAbsMin);
        _result.setThrottlePositionAbsMin(_tmpThrottlePositionMin);
        final double _tmpThrottlePositionMax;
        _tmpThrottlePositionMax = _cursor.getDouble(_cursorIndexOfThrottlePositionAbsMax);
        _result.setThrottlePositionAbsMax(_tmpThrottlePositionMax);
        final double _tmpExhaustTemperatureMax;
        _tmpExhaustTemperatureMax = _cursor.getDouble(_cursorIndexOfExhaustTemperatureMax);
        _result.setExhaustTemperatureMax(_tmpExhaustTemperatureMax);
        final double _tmpTripCoolantTemperatureAvg;
        _tmpTripCoolantTemperatureAvg = _cursor.getDouble(_cursorIndexOfTripCoolantTemperatureAvg);
        _result.setTripCoolantTemperatureAvg(_tmpTripCoolantTemperatureAvg);
      } else {
        // No row means no trip with the newest start_time, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every trip for all vehicles, newest start_time first. An empty table gives an empty
   * list, never null.
   */
  @Override
  public List<Trip> getAllTrips() {
    final String _sql = "SELECT * FROM trip ORDER BY start_time DESC";
    // No placeholders, so the argument count is 0. The query is still pooled and must be released
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfPrivacy = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfPurpose = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfMapImage = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfStartGpsStatus = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfEndGpsStatus = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfStartFuelLevel = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfEndFuelLevel = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfStartConsumption = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEndConsumption = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfStartServiceTimeLeft = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEndServiceTimeLeft = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfStartServiceDistanceLeft = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfEndServiceDistanceLeft = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfStartOilTimeLeft = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEndOilTimeLeft = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfStartOilDistanceLeft = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfEndOilDistanceLeft = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfSnapped = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfGapState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfManually = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfSentToWxp = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfShow = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfBoostPressureMin = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfBoostPressureMax = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfBoostSpeedMin = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfBoostSpeedMax = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfIntakeAirAvg = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfOilTemperatureAvg = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfThrottlePositionAbsMin = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfThrottlePositionAbsMax = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfExhaustTemperatureMax = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfTripCoolantTemperatureAvg = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // Sized from the row count, so the list does not grow while rows are added.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      // A fresh cursor starts before the first row, so the first moveToNext lands on row one, and
      // the loop ends after the last row.
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUUID;
        _tmpUUID = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUUID);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLon(_tmpStartLon);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLat(_tmpStartLat);
        final double _tmpEndLong;
        _tmpEndLong = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLon(_tmpEndLong);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLat(_tmpEndLat);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp;
        // The mapping below repeats the one in getLatestTrip field for field. A column added to
        // one method must be added to the other, or the two results will differ.
        _tmp = _cursor.getString(_cursorIndexOfPrivacy);
        _item.setTripType(EnumParsers.parseTripPrivacy(_tmp));
        final String _tmpPurpose;
        _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
        _item.setPurpose(_tmpPurpose);
        final long _tmpVehicle;
        _tmpVehicle = _cursor.getLong(_cursorIndexOfVehicle);
        _item.setVehicle(_tmpVehicle);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpIsActive = BooleanConverter.toBoolean(_tmp_1);
        _item.setActive(_tmpIsActive);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartPoint(_tmpStartAddress);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndPoint(_tmpEndAddress);
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfMapImage);
        // As in getLatestTrip, the map blob is passed unchanged to BooleanConverter.toBitmap for
        // every row.
        _item.setMap(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpStartGpsStatus;
        _tmpStartGpsStatus = _cursor.getInt(_cursorIndexOfStartGpsStatus);
        _item.setStartGpsStatus(_tmpStartGpsStatus);
        final int _tmpEndGpsStatus;
        _tmpEndGpsStatus = _cursor.getInt(_cursorIndexOfEndGpsStatus);
        _item.setEndGpsStatus(_tmpEndGpsStatus);
        final String _tmpAdapterName;
        _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
        _item.setAdapterName(_tmpAdapterName);
        final double _tmpStartFuelLevel;
        _tmpStartFuelLevel = _cursor.getDouble(_cursorIndexOfStartFuelLevel);
        _item.setStartFuelState(_tmpStartFuelLevel);
        final double _tmpEndFuelLevel;
        _tmpEndFuelLevel = _cursor.getDouble(_cursorIndexOfEndFuelLevel);
        _item.setEndFuelState(_tmpEndFuelLevel);
        final double _tmpStartConsumption;
        _tmpStartConsumption = _cursor.getDouble(_cursorIndexOfStartConsumption);
        _item.setStartAverageConsumption(_tmpStartConsumption);
        final double _tmpEndConsumption;
        _tmpEndConsumption = _cursor.getDouble(_cursorIndexOfEndConsumption);
        _item.setEndAverageConsumption(_tmpEndConsumption);
        final double _tmpStartServiceTimeLeft;
        _tmpStartServiceTimeLeft = _cursor.getDouble(_cursorIndexOfStartServiceTimeLeft);
        _item.setStartNextServiceTime(_tmpStartServiceTimeLeft);
        final double _tmpEndServiceTimeLeft;
        _tmpEndServiceTimeLeft = _cursor.getDouble(_cursorIndexOfEndServiceTimeLeft);
        _item.setEndNextServiceTime(_tmpEndServiceTimeLeft);
        final double _tmpStartServiceDistanceLeft;
        _tmpStartServiceDistanceLeft = _cursor.getDouble(_cursorIndexOfStartServiceDistanceLeft);
        _item.setStartNextServiceDistance(_tmpStartServiceDistanceLeft);
        final double _tmpEndServiceDistanceLeft;
        _tmpEndServiceDistanceLeft = _cursor.getDouble(_cursorIndexOfEndServiceDistanceLeft);
        _item.setEndNextServiceDistance(_tmpEndServiceDistanceLeft);
        final double _tmpStartOilTimeLeft;
        _tmpStartOilTimeLeft = _cursor.getDouble(_cursorIndexOfStartOilTimeLeft);
        _item.setStartOilChangeTime(_tmpStartOilTimeLeft);
        final double _tmpEndOilTimeLeft;
        _tmpEndOilTimeLeft = _cursor.getDouble(_cursorIndexOfEndOilTimeLeft);
        _item.setEndOilChangeTime(_tmpEndOilTimeLeft);
        final double _tmpStartOilDistanceLeft;
        _tmpStartOilDistanceLeft = _cursor.getDouble(_cursorIndexOfStartOilDistanceLeft);
        _item.setStartOilChangeDistance(_tmpStartOilDistanceLeft);
        final double _tmpEndOilDistanceLeft;
        _tmpEndOilDistanceLeft = _cursor.getDouble(_cursorIndexOfEndOilDistanceLeft);
        _item.setEndOilChangeDistance(_tmpEndOilDistanceLeft);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpSnapped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSnapped);
        _tmpSnapped = BooleanConverter.toBoolean(_tmp_3);
        _item.setSnapped(_tmpSnapped);
        final int _tmpGapState;
        _tmpGapState = _cursor.getInt(_cursorIndexOfGapState);
        _item.setGapState(_tmpGapState);
        final boolean _tmpIsManually;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfManually);
        _tmpIsManually = BooleanConverter.toBoolean(_tmp_4);
        _item.setManually(_tmpIsManually);
        final boolean _tmpIsSeen;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSeen);
        _tmpIsSeen = BooleanConverter.toBoolean(_tmp_5);
        _item.setSeen(_tmpIsSeen);
        final boolean _tmpSentToWxp;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSentToWxp);
        _tmpSentToWxp = BooleanConverter.toBoolean(_tmp_6);
        _item.setSentToWxp(_tmpSentToWxp);
        final boolean _tmpIsShown;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShow);
        _tmpIsShown = BooleanConverter.toBoolean(_tmp_7);
        _item.setShow(_tmpIsShown);
        final double _tmpBoostPressureMin;
        _tmpBoostPressureMin = _cursor.getDouble(_cursorIndexOfBoostPressureMin);
        _item.setBoostPressureMin(_tmpBoostPressureMin);
        final double _tmpBoostPressureMax;
        _tmpBoostPressureMax = _cursor.getDouble(_cursorIndexOfBoostPressureMax);
        _item.setBoostPressureMax(_tmpBoostPressureMax);
        final double _tmpBoostSpeedMin;
        _tmpBoostSpeedMin = _cursor.getDouble(_cursorIndexOfBoostSpeedMin);
        _item.setBoostSpeedMin(_tmpBoostSpeedMin);
        final double _tmpBoostSpeedMax;
        _tmpBoostSpeedMax = _cursor.getDouble(_cursorIndexOfBoostSpeedMax);
        _item.setBoostSpeedMax(_tmpBoostSpeedMax);
        final double _tmpIntakeAirAvg;
        _tmpIntakeAirAvg = _cursor.getDouble(_cursorIndexOfIntakeAirAvg);
        _item.setIntakeAirAvg(_tmpIntakeAirAvg);
        final double _tmpOilTemperatureAvg;
        _tmpOilTemperatureAvg = _cursor.getDouble(_cursorIndexOfOilTemperatureAvg);
        _item.setOilTemperatureAvg(_tmpOilTemperatureAvg);
        final double _tmpThrottlePositionMin;
        _tmpThrottlePositionMin = _cursor.getDouble(_cursorIndexOfThrottlePositionAbsMin);
        _item.setThrottlePositionAbsMin(_tmpThrottlePositionMin);
        final double _tmpThrottlePositionMax;
        _tmpThrottlePositionMax = _cursor.getDouble(_cursorIndexOfThrottlePositionAbsMax);
        _item.setThrottlePositionAbsMax(_tmpThrottlePositionMax);
        final double _tmpExhaustTemperatureMax;
        _tmpExhaustTemperatureMax = _cursor.getDouble(_cursorIndexOfExhaustTemperatureMax);
        _item.setExhaustTemperatureMax(_tmpExhaustTemperatureMax);
        final double _tmpTripCoolantTemperatureAvg;
        _tmpTripCoolantTemperatureAvg = _cursor.getDouble(_cursorIndexOfTripCoolantTemperatureAvg);
        _item.setTripCoolantTemperatureAvg(_tmpTripCoolantTemperatureAvg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
