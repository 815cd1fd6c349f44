package app.core;

import android.database.Cursor;
import android.graphics.Bitmap;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import java.util.ArrayList;
import java.util.List;

import androidx.room.Ok5d3GuVcN;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.core.WP7YLiV2Ls;

/**
 * Room DAO for the trip table. Every read borrows a pooled RoomSQLiteQuery and every write borrows
 * the shared update statement, and both are handed back in a finally block. A thrown query
 * therefore never strands a pooled object or leaves a cursor open.
 */
public final class TripDaoImpl extends TripDao {

    /**
     * All queries and the single update go through this database. Only updateTrip opens a
     * transaction. The two reads run as plain queries.
     */
    private final RoomDatabase database;

    private final Ok5d3GuVcN tripAdapter;

    /**
     * This statement is shared across calls. Each call must pair acquire with release, or later
     * calls cannot reuse the compiled statement.
     */
    private final SharedSQLiteStatement statementPool;

    /**
     * Returns the vehicle's trips with is_active = 0 whose start_time is at or before till, so the
     * bound is inclusive. The filter looks only at start_time. A trip that starts before till and
     * ends after it is still returned. Rows are sorted by start_time, and end_time breaks ties.
     * When nothing matches, the result is an empty list, never null.
     */
    @Override
    public List<Trip> getInactiveTrips(CarData carUnit, long till) {
        // The argument count of 2 must equal the number of ? placeholders in the SQL. Add a
        // condition with a placeholder and this count has to grow with it.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time <= ? ORDER BY start_time, end_time", 2);
        long _vehicleId;
        // The vehicle column is compared as an integer, so the CarData is reduced to its id before
        // binding.
        _vehicleId = VehicleIdConverter.toId(carUnit);
        // SQLite bind indexes start at 1. Index 1 fills vehicle = ? and index 2 fills start_time
        // <= ?, matching their order in the SQL.
        _sql.bindLong(1, _vehicleId);
        _sql.bindLong(2, till);
        // The cursor is opened outside the try. Everything after this line must stay inside it so
        // that close and release always run.
        final Cursor _cursor = database.query(_sql);
        try {
            // Columns are looked up by name once, before the loop, and not by position. Adding or
            // reordering columns therefore does not break the read. A missing or renamed column
            // throws here, before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            // Each index variable is named after the setter it feeds, not after the column it
            // reads. When adding a field, match the column string to the intended setter rather
            // than trusting the variable name.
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
            // The list is sized from the row count up front, so it never grows during the loop.
            final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
            // A fresh cursor sits before the first row. moveToNext both advances it and ends the
            // loop once the rows run out.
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
                // trip_type is stored as text and turned into a TripPrivacy by EnumParsers.
                // Renaming a constant changes what this parser receives from existing rows.
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                final TripPrivacy _tmpType;
                _tmpType = EnumParsers.parseTripPrivacy(_tmp);
                _item.setType(_tmpType);
                final String _tmpEndAddress;
                _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                _item.setEndAddress(_tmpEndAddress);
                final long _tmpPreviousTripId;
                _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
                _item.setPreviousTripId(_tmpPreviousTripId);
                final boolean _tmpStartOdometerManual;
                // Boolean fields are stored as integers and pass through BooleanConverter. Writing
                // them in any other form changes what toBoolean sees here.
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
                final Bitmap _tmpThumbnail;
                // The map column is a blob and is turned into a Bitmap for every row read. Large
                // lists decode one image per trip.
                final byte[] _tmp_2;
                _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
                _tmpThumbnail = BooleanConverter.toBitmap(_tmp_2);
                _item.setThumbnail(_tmpThumbnail);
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
                // Each row becomes its own Trip. No object is reused between iterations.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released. After release the RoomSQLiteQuery
            // may be handed to another caller, so it must not be touched again.
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Writes title, label and serverId for the row with the given id inside a transaction. The
     * statement either completes and commits, or is rolled back when an exception leaves the try.
     */
    @Override
    void updateTrip(long id, String title, String label, long serverId) {
        // The statement is acquired before the transaction begins and released only after the
        // transaction ends.
        final WP7YLiV2Ls _stmt = statementPool.acquire();
        database.beginTransaction();
        try {
            // Bind positions must follow the placeholder order in the pooled statement's SQL: 1
            // title, 2 label, 3 serverId, 4 id. Swapping two lines here writes values into the
            // wrong columns without any error.
            int _argIndex = 1;
            // binds NULL when no value is given
            if (title == null) {
                _stmt.dG4XlsXYvK(_argIndex);
            } else {
                _stmt.dG4XlsXYvK(_argIndex, title);
            }
            _argIndex = 2;
            // A null label takes the one-argument form, just as title does above.
            if (label == null) {
                _stmt.dG4XlsXYvK(_argIndex);
            } else {
                _stmt.dG4XlsXYvK(_argIndex, label);
            }
            _argIndex = 3;
            // serverId and id are primitives, so they have no null branch.
            _stmt.Ok5d3GuVcN(_argIndex, serverId);
            _argIndex = 4;
            _stmt.Ok5d3GuVcN(_argIndex, id);
            // runs the prepared update
            _stmt.OXVXuBD44w();
            // Only this call marks the work for commit. If the statement throws first, this line
            // is skipped and endTransaction rolls the update back.
            database.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is returned to the pool. This keeps
            // the shared statement from being handed out while this transaction is still open.
            database.endTransaction();
            statementPool.release(_stmt);
        }
    }

    /**
     * Returns a trip whose start_time equals the earliest start_time among this vehicle's rows
     * with sentToWxp = 0. If the vehicle has no such row, MIN yields NULL, the comparison
     * start_time = NULL matches nothing, and the method returns null.
     */
    @Override
    public Trip getOldestUnsentTrip(CarData carUnit) {
        // One placeholder, so the count is 1. The placeholder sits in the subquery, not in the
        // outer WHERE.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE start_time = (SELECT MIN(start_time) FROM trip WHERE vehicle = ? AND sentToWxp = 0)", 1);
        long _vehicleId;
        _vehicleId = VehicleIdConverter.toId(carUnit);
        // The single placeholder is bound at index 1, which fills vehicle = ? inside the subquery.
        _sql.bindLong(1, _vehicleId);
        // As in getInactiveTrips, the cursor is opened before the try, and everything after it
        // must stay inside so close and release always run.
        final Cursor _cursor = database.query(_sql);
        try {
            // This block and the row mapping below repeat those in getInactiveTrips line for line.
            // A column or setter change has to be made in both places.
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
            // Only the first row is mapped. When several trips share the minimum start_time, the
            // query has no ORDER BY, so which of them comes first is not fixed.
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
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                final TripPrivacy _tmpType;
                _tmpType = EnumParsers.parseTripPrivacy(_tmp);
                _result.setType(_tmpType);
                final String _tmpEndAddress;
                _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                _result.setEndAddress(_tmpEndAddress);
                final long _tmpPreviousTripId;
                _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
                _result.setPreviousTripId(_tmpPreviousTripId);
                final boolean _tmpStartOdometerManual;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
                _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
                _result.setStartOdometerManual(_tmpStartOdometerManual);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _result.setRemark(_tmpRemark);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _result.setLabel(_tmpLabel);
                final Bitmap _tmpThumbnail;
                final byte[] _tmp_2;
                _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
                _tmpThumbnail = BooleanConverter.toBitmap(_tmp_2);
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
                _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
                _result.setEdited(_tmpEdited);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final boolean _tmpFinished;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
                _result.setFinished(_tmpFinished);
                final boolean _tmpModified;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
                _tmpModified = BooleanConverter.toBoolean(_tmp_5);
                _result.setModified(_tmpModified);
                final boolean _tmpUploaded;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
                _result.setUploaded(_tmpUploaded);
                final boolean _tmpValid;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
                _tmpValid = BooleanConverter.toBoolean(_tmp_7);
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
                // An empty result is reported as null rather than an empty Trip, so callers must
                // check for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, the same order as in
            // getInactiveTrips.
            _cursor.close();
            _sql.release();
        }
    }

}
