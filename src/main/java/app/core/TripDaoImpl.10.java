package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import java.util.ArrayList;
import java.util.List;

// Room-backed queries for trips.
public final class TripDaoImpl extends TripDao {
    /**
     * The single database handle that every query and the update transaction in this class run
     * against.
     */
    private final RoomDatabase database;

    private final androidx.room.c37lQFKZC2 insertionAdapter;

    /**
     * Applies a trip's current field values to its stored row. The row is matched on the trip's
     * primary key.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final androidx.room.EQVYOpAMo sharedStatement;

    // Trips that have not been assigned a server id yet.
    @Override
    public List<Trip> getUnsyncedTrips() {
        // A server_id of -1 marks a trip that has no server-side id yet. Any other value, 0
        // included, leaves the trip out of this list.
        final String _sql = "SELECT * FROM trip WHERE server_id = -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Every column index is looked up once, before the row loop. getColumnIndexOrThrow
            // throws if a column is missing, so renaming a column in the trip table makes this
            // query fail at once instead of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
            final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("start_lon");
            final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("start_lat");
            final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("end_lon");
            final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("end_lat");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
            final int _cursorIndexOfTripType = _cursor.getColumnIndexOrThrow("trip_type");
            final int _cursorIndexOfPurpose = _cursor.getColumnIndexOrThrow("purpose");
            final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfStartPoint = _cursor.getColumnIndexOrThrow("start_point");
            final int _cursorIndexOfEndPoint = _cursor.getColumnIndexOrThrow("end_point");
            final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfStartGspStatus = _cursor.getColumnIndexOrThrow("start_gsp_status");
            final int _cursorIndexOfEndGspStatus = _cursor.getColumnIndexOrThrow("end_gsp_status");
            final int _cursorIndexOfAdapterName = _cursor.getColumnIndexOrThrow("adapter_name");
            final int _cursorIndexOfStartFuelState = _cursor.getColumnIndexOrThrow("start_fuel_state");
            final int _cursorIndexOfEndFuelState = _cursor.getColumnIndexOrThrow("end_fuel_state");
            final int _cursorIndexOfStartAverageConsumption = _cursor.getColumnIndexOrThrow("start_average_consumption");
            final int _cursorIndexOfEndAverageConsumption = _cursor.getColumnIndexOrThrow("end_average_consumption");
            final int _cursorIndexOfStartNextServiceTime = _cursor.getColumnIndexOrThrow("start_next_service_time");
            final int _cursorIndexOfEndNextServiceTime = _cursor.getColumnIndexOrThrow("end_next_service_time");
            final int _cursorIndexOfStartNextServiceDistance = _cursor.getColumnIndexOrThrow("start_next_service_distance");
            final int _cursorIndexOfEndNextServiceDistance = _cursor.getColumnIndexOrThrow("end_next_service_distance");
            final int _cursorIndexOfStartOilChangeTime = _cursor.getColumnIndexOrThrow("start_oil_change_time");
            final int _cursorIndexOfEndOilChangeTime = _cursor.getColumnIndexOrThrow("end_oil_change_time");
            final int _cursorIndexOfStartOilChangeDistance = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
            final int _cursorIndexOfEndOilChangeDistance = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfSnapped = _cursor.getColumnIndexOrThrow("snapped");
            final int _cursorIndexOfGapState = _cursor.getColumnIndexOrThrow("gap_state");
            final int _cursorIndexOfIsManually = _cursor.getColumnIndexOrThrow("is_manually");
            final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
            final int _cursorIndexOfSentToWxp = _cursor.getColumnIndexOrThrow("sentToWxp");
            final int _cursorIndexOfShow = _cursor.getColumnIndexOrThrow("show");
            final int _cursorIndexOfBoostPressureMin = _cursor.getColumnIndexOrThrow("boost_pressure_min");
            final int _cursorIndexOfBoostPressureMax = _cursor.getColumnIndexOrThrow("boost_pressure_max");
            final int _cursorIndexOfBoostSpeedMin = _cursor.getColumnIndexOrThrow("boost_speed_min");
            final int _cursorIndexOfBoostSpeedMax = _cursor.getColumnIndexOrThrow("boost_speed_max");
            final int _cursorIndexOfIntakeAirTempAvg = _cursor.getColumnIndexOrThrow("intake_air_avg");
            final int _cursorIndexOfOilTemperatureAvg = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
            final int _cursorIndexOfThrottlePositionMin = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
            final int _cursorIndexOfThrottlePositionMax = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
            final int _cursorIndexOfExhaustGasTempMax = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
            final int _cursorIndexOfCoolantTempAvg = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
            // Sized to the row count so the list does not have to grow. No matching rows gives an
            // empty list, never null.
            final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Trip _item;
                _item = new Trip();
                final long _tmpId;
                // On a NULL column the numeric cursor getters read 0 and getString reads null.
                // Numeric fields therefore cannot tell a missing value apart from a stored 0.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _item.setServerId(_tmpServerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final double _tmpStartLon;
                _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
                _item.setStartLon(_tmpStartLon);
                final double _tmpStartLat;
                _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
                _item.setStartLat(_tmpStartLat);
                final double _tmpEndLon;
                _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
                _item.setEndLon(_tmpEndLon);
                final double _tmpEndLat;
                _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
                _item.setEndLat(_tmpEndLat);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                _item.setDistance(_tmpDistance);
                final double _tmpEndOdometer;
                _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
                _item.setEndOdometer(_tmpEndOdometer);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfTripType);
                // trip_type is stored as text and turned into the trip type by TripTypeConverter.
                _item.setTripType(TripTypeConverter.toTripType(_tmp));
                final String _tmpPurpose;
                _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                _item.setPurpose(_tmpPurpose);
                final long _tmpVehicle;
                _tmpVehicle = _cursor.getLong(_cursorIndexOfVehicle);
                _item.setVehicle(_tmpVehicle);
                final boolean _tmpIsActive;
                final int _tmp_1;
                // Flags are stored as integers and mapped by Converters.toBoolean. The same
                // pattern is used for snapped, is_manually, seen, sentToWxp and show.
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = Converters.toBoolean(_tmp_1);
                _item.setActive(_tmpIsActive);
                final String _tmpStartPoint;
                _tmpStartPoint = _cursor.getString(_cursorIndexOfStartPoint);
                _item.setStartPoint(_tmpStartPoint);
                final String _tmpEndPoint;
                _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint);
                _item.setEndPoint(_tmpEndPoint);
                final byte[] _tmp_2;
                // The map column holds a blob that Converters.toPoints turns back into the trip's
                // points.
                _tmp_2 = _cursor.getBlob(_cursorIndexOfMap);
                _item.setMap(Converters.toPoints(_tmp_2));
                final int _tmpStartGspStatus;
                _tmpStartGspStatus = _cursor.getInt(_cursorIndexOfStartGspStatus);
                _item.setStartGspStatus(_tmpStartGspStatus);
                final int _tmpEndGspStatus;
                _tmpEndGspStatus = _cursor.getInt(_cursorIndexOfEndGspStatus);
                _item.setEndGspStatus(_tmpEndGspStatus);
                final String _tmpAdapterName;
                _tmpAdapterName = _cursor.getString(_cursorIndexOfAdapterName);
                _item.setAdapterName(_tmpAdapterName);
                final double _tmpStartFuelState;
                _tmpStartFuelState = _cursor.getDouble(_cursorIndexOfStartFuelState);
                _item.setStartFuelState(_tmpStartFuelState);
                final double _tmpEndFuelState;
                _tmpEndFuelState = _cursor.getDouble(_cursorIndexOfEndFuelState);
                _item.setEndFuelState(_tmpEndFuelState);
                final double _tmpStartAverageConsumption;
                _tmpStartAverageConsumption = _cursor.getDouble(_cursorIndexOfStartAverageConsumption);
                _item.setStartAverageConsumption(_tmpStartAverageConsumption);
                final double _tmpEndAverageConsumption;
                _tmpEndAverageConsumption = _cursor.getDouble(_cursorIndexOfEndAverageConsumption);
                _item.setEndAverageConsumption(_tmpEndAverageConsumption);
                final double _tmpStartNextServiceTime;
                _tmpStartNextServiceTime = _cursor.getDouble(_cursorIndexOfStartNextServiceTime);
                _item.setStartNextServiceTime(_tmpStartNextServiceTime);
                final double _tmpEndNextServiceTime;
                _tmpEndNextServiceTime = _cursor.getDouble(_cursorIndexOfEndNextServiceTime);
                _item.setEndNextServiceTime(_tmpEndNextServiceTime);
                final double _tmpStartNextServiceDistance;
                _tmpStartNextServiceDistance = _cursor.getDouble(_cursorIndexOfStartNextServiceDistance);
                _item.setStartNextServiceDistance(_tmpStartNextServiceDistance);
                final double _tmpEndNextServiceDistance;
                _tmpEndNextServiceDistance = _cursor.getDouble(_cursorIndexOfEndNextServiceDistance);
                _item.setEndNextServiceDistance(_tmpEndNextServiceDistance);
                final double _tmpStartOilChangeTime;
                _tmpStartOilChangeTime = _cursor.getDouble(_cursorIndexOfStartOilChangeTime);
                _item.setStartOilChangeTime(_tmpStartOilChangeTime);
                final double _tmpEndOilChangeTime;
                _tmpEndOilChangeTime = _cursor.getDouble(_cursorIndexOfEndOilChangeTime);
                _item.setEndOilChangeTime(_tmpEndOilChangeTime);
                final double _tmpStartOilChangeDistance;
                _tmpStartOilChangeDistance = _cursor.getDouble(_cursorIndexOfStartOilChangeDistance);
                _item.setStartOilChangeDistance(_tmpStartOilChangeDistance);
                final double _tmpEndOilChangeDistance;
                _tmpEndOilChangeDistance = _cursor.getDouble(_cursorIndexOfEndOilChangeDistance);
                _item.setEndOilChangeDistance(_tmpEndOilChangeDistance);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final boolean _tmpSnapped;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSnapped);
                _tmpSnapped = Converters.toBoolean(_tmp_3);
                _item.setSnapped(_tmpSnapped);
                final int _tmpGapState;
                _tmpGapState = _cursor.getInt(_cursorIndexOfGapState);
                _item.setGapState(_tmpGapState);
                final boolean _tmpIsManually;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsManually);
                _tmpIsManually = Converters.toBoolean(_tmp_4);
                _item.setManually(_tmpIsManually);
                final boolean _tmpSeen;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSeen);
                _tmpSeen = Converters.toBoolean(_tmp_5);
                _item.setSeen(_tmpSeen);
                final boolean _tmpSentToWxp;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfSentToWxp);
                _tmpSentToWxp = Converters.toBoolean(_tmp_6);
                _item.setSentToWxp(_tmpSentToWxp);
                final boolean _tmpShow;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShow);
                _tmpShow = Converters.toBoolean(_tmp_7);
                _item.setShow(_tmpShow);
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
                final double _tmpIntakeAirTempAvg;
                // Some column names differ from the setter names: intake_air_avg feeds
                // setIntakeAirAvg, throttle_position_abs_* feeds the throttle setters, and
                // trip_coolant_temperature_avg feeds setCoolantTemperatureAvg. Keep both sides in
                // step when renaming.
                _tmpIntakeAirTempAvg = _cursor.getDouble(_cursorIndexOfIntakeAirTempAvg);
                _item.setIntakeAirAvg(_tmpIntakeAirTempAvg);
                final double _tmpOilTemperatureAvg;
                _tmpOilTemperatureAvg = _cursor.getDouble(_cursorIndexOfOilTemperatureAvg);
                _item.setOilTemperatureAvg(_tmpOilTemperatureAvg);
                final double _tmpThrottlePositionMin;
                _tmpThrottlePositionMin = _cursor.getDouble(_cursorIndexOfThrottlePositionMin);
                _item.setThrottlePositionAbsMin(_tmpThrottlePositionMin);
                final double _tmpThrottlePositionMax;
                _tmpThrottlePositionMax = _cursor.getDouble(_cursorIndexOfThrottlePositionMax);
                _item.setThrottlePositionAbsMax(_tmpThrottlePositionMax);
                final double _tmpExhaustGasTempMax;
                _tmpExhaustGasTempMax = _cursor.getDouble(_cursorIndexOfExhaustGasTempMax);
                _item.setExhaustTemperatureMax(_tmpExhaustGasTempMax);
                final double _tmpCoolantTempAvg;
                _tmpCoolantTempAvg = _cursor.getDouble(_cursorIndexOfCoolantTempAvg);
                _item.setCoolantTemperatureAvg(_tmpCoolantTempAvg);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released on every path, including exceptions
            // thrown while mapping a row. release hands the RoomSQLiteQuery back to Room's pool,
            // so the statement must not be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int updateTrip(final Trip trip) {
        // Holds the number of rows the update changed. That is 0 when no stored trip has the given
        // trip's primary key, which callers can use to detect a missing row.
        int _total = 0;
        // The update runs inside a transaction so it either commits as a whole or not at all.
        database.beginTransaction();
        try {
            _total +=updateAdapter.handle(trip);
            // Must come after handle and before endTransaction. If handle throws, this line is
            // skipped, and endTransaction then rolls the update back instead of committing it.
            database.setTransactionSuccessful();
            return _total;
        } finally {
            // Runs on every path, so the transaction opened above is always closed, even on
            // failure.
            database.endTransaction();
        }
    }

    @Override
    long getTotalDurationBetween(long startDateInSeconds, long currentTimeInSeconds) {
        // Only finished trips (is_active = 0) count, so a trip still running adds nothing to the
        // total. BETWEEN includes both bounds: a trip starting exactly at either argument is
        // counted. start_time is compared as stored, so both arguments must use the same unit as
        // the start_time column.
        final String _sql = "SELECT SUM(duration) FROM trip WHERE is_active = 0 AND start_time BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startDateInSeconds);
        _argIndex = 2;
        _statement.bindLong(_argIndex, currentTimeInSeconds);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            // SUM over zero matching rows still yields one row holding NULL, and the SQLite
            // cursor's getLong reads NULL as 0. An empty range therefore returns 0 through this
            // branch, not through the else branch.
            if(_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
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
    public long countTripsByVehicle(CarData car) {
        // COUNT(*) always returns exactly one row, so a vehicle with no trips yields 0.
        final String _sql = "SELECT COUNT(*) FROM trip WHERE vehicle = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The car is reduced to the vehicle id stored in the trip table's vehicle column before
        // binding, so the count matches on that id only.
        final long _tmp = VehicleIdConverter.toId(car);
        _statement.bindLong(_argIndex, _tmp);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            // The else branch only covers a cursor with no rows. For COUNT(*), the 0 normally
            // comes from the single row.
            if(_cursor.moveToFirst()) {
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(0);
                _result = _tmp_1;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Same cleanup order as the other queries: close the cursor first, then return the
            // statement to the pool, even if reading fails.
            _cursor.close();
            _statement.release();
        }
    }
}
