package app.core;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import de.daldazo.avacar.model.car.CarData;
import java.util.Set;

/**
 * Room data access implementation for the vehicle table. The adapters and shared statements are
 * created once per instance and reused for every call on the same database.
 */
public final class VehicleDaoImpl extends VehicleDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertAdapterOfCarData_1;

    private final EntityInsertionAdapter __insertAdapterOfCarData;

    private final EntityDeletionOrUpdateAdapter __deleteAdapterOfCarData;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCarData;

    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    private final SharedSQLiteStatement __preparedStmtOfDelete;


    /**
     * Emits the vehicle row whose _id equals id, or null while no such row exists. Each change to
     * the vehicle table triggers a fresh read, so observers can receive repeated values.
     */
    @Override
    public LiveData<CarData> observeVehicle(long id) {
        final String _sql = "SELECT * FROM vehicle WHERE _id = ?";
        // The statement has exactly one bind slot, matching the single placeholder in _sql. It is
        // acquired from Room's shared pool and stays bound for the whole life of the returned
        // LiveData, because every recompute reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        // The id is bound once here. Later recomputes run the same bound statement and never
        // rebind.
        _statement.bindLong(_argIndex, id);
        // compute() runs on the database query executor, so the cursor work below stays off the
        // main thread.
        return new ComputableLiveData<CarData>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected CarData compute() {
                // Recompute the value whenever the vehicle table changes.
                if (_observer == null) {
                    // The table name given to the observer must match the table in _sql. Otherwise
                    // writes to the vehicle table would not trigger a new value.
                    _observer = new InvalidationTracker.Observer("vehicle") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // This only marks the LiveData stale. The actual re-read happens in a
                            // later compute() on the query executor.
                            invalidate();
                        }
                    };
                    // Registration happens inside the null check above, so the observer is added
                    // once on the first compute and not again on each recompute.
                    __db.getInvalidationTracker().addObserver(_observer);
                }
                // The query runs against the statement bound above, and the returned cursor must
                // be closed in the finally block below.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are found by name, so their order in SELECT * does not matter. If
                    // any named column is missing, getColumnIndexOrThrow throws, and then no value
                    // is emitted at all. Renaming a column in the schema means changing the
                    // matching string here.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    // Each index is paired with a setter below by its variable, and the variable
                    // name does not say which column it holds. Read the column string instead:
                    // here photo_id feeds setTimestamp, and vin feeds setModelName on the next
                    // line.
                    final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("photo_id");
                    final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("vin");
                    final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("connection_timestamp");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("licenceplate");
                    final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("model");
                    final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("odometer_value");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("odometer_timestamp");
                    final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
                    final int _cursorIndexOfReportTime = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("registration_date");
                    final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("next_check_timestamp");
                    final int _cursorIndexOfRawTemperature = _cursor.getColumnIndexOrThrow("next_oil_change_days");
                    final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
                    final int _cursorIndexOfVoltage = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
                    final int _cursorIndexOfLastRead = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
                    final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("days_since_service");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
                    final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
                    final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
                    final int _cursorIndexOfPollInterval = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
                    final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
                    final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("average_consumption_value");
                    final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
                    final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("service_partner");
                    final int _cursorIndexOfImageBytes = _cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfIsTracked = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
                    final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
                    final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("summer_contaced");
                    final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
                    final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("platform");
                    final int _cursorIndexOfGearCount = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
                    final int _cursorIndexOfSeatCount = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
                    final int _cursorIndexOfEngineSpec = _cursor.getColumnIndexOrThrow("tire_type");
                    final int _cursorIndexOfMinValue = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
                    final int _cursorIndexOfRangeEnd = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
                    final int _cursorIndexOfRangeMax = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
                    final int _cursorIndexOfRangeMin = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
                    final int _cursorIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
                    final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
                    final int _cursorIndexOfReading = _cursor.getColumnIndexOrThrow("vehicleVoltage");
                    final int _cursorIndexOfIsRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
                    final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
                    final int _cursorIndexOfIsVisible = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
                    final int _cursorIndexOfIsReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
                    final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
                    final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
                    final int _cursorIndexOfWarrantyContract = _cursor.getColumnIndexOrThrow("contractWarranty");
                    final int _cursorIndexOfMaintenanceContract = _cursor.getColumnIndexOrThrow("contractMaintenance");
                    final int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
                    final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
                    final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
                    final int _cursorIndexOfIsPaired = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
                    final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
                    final int _cursorIndexOfRawValue = _cursor.getColumnIndexOrThrow("Oil_change_distance");
                    final int _cursorIndexOfRawType = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
                    final int _cursorIndexOfEngineType = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
                    final int _cursorIndexOfRawAltitude = _cursor.getColumnIndexOrThrow("Oil_change_time");
                    final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
                    final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("Inspection_distance");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("Inspection_status_time");
                    final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Inspection_time");
                    final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
                    final int _cursorIndexOfGuideInform = _cursor.getColumnIndexOrThrow("guide_inform");
                    final CarData _result;
                    // Only the first row is read. When the query matches nothing, moveToFirst
                    // returns false and the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        _result = new CarData();
                        final long _tmpId;
                        // A NULL in a numeric column reads as 0 through getLong, getInt and
                        // getDouble. A NULL text column reads as null through getString.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final long _tmpTimestamp;
                        // The value read from the photo_id column is stored through setTimestamp.
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _result.setTimestamp(_tmpTimestamp);
                        final String _tmpModelName;
                        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                        _result.setModelName(_tmpModelName);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        _result.setDisplayName(_tmpDisplayName);
                        final long _tmpLastSync;
                        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
                        _result.setLastSync(_tmpLastSync);
                        final String _tmpNickname;
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        _result.setNickname(_tmpNickname);
                        final String _tmpMake;
                        _tmpMake = _cursor.getString(_cursorIndexOfMake);
                        _result.setMake(_tmpMake);
                        final double _tmpMileage;
                        // Decimal columns such as odometer_value are read with getDouble, so
                        // fractional values survive the read.
                        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage);
                        _result.setMileage(_tmpMileage);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        _result.setStartTime(_tmpStartTime);
                        final double _tmpFuelLevel;
                        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
                        _result.setFuelLevel(_tmpFuelLevel);
                        final long _tmpReportTime;
                        _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
                        _result.setReportTime(_tmpReportTime);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final long _tmpDistance;
                        _tmpDistance = _cursor.getLong(_cursorIndexOfDistance);
                        _result.setDistance(_tmpDistance);
                        final double _tmpRawTemperature;
                        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfRawTemperature);
                        _result.setRawTemperature(_tmpRawTemperature);
                        final long _tmpInterval;
                        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
                        _result.setInterval(_tmpInterval);
                        final double _tmpVoltage;
                        _tmpVoltage = _cursor.getDouble(_cursorIndexOfVoltage);
                        _result.setVoltage(_tmpVoltage);
                        final long _tmpLastRead;
                        _tmpLastRead = _cursor.getLong(_cursorIndexOfLastRead);
                        _result.setLastRead(_tmpLastRead);
                        final double _tmpPower;
                        _tmpPower = _cursor.getDouble(_cursorIndexOfPower);
                        _result.setPower(_tmpPower);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _result.setDuration(_tmpDuration);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        _result.setSpeed(_tmpSpeed);
                        final long _tmpExpiry;
                        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
                        _result.setExpiry(_tmpExpiry);
                        final long _tmpPollInterval;
                        _tmpPollInterval = _cursor.getLong(_cursorIndexOfPollInterval);
                        _result.setPollInterval(_tmpPollInterval);
                        final long _tmpStartDate;
                        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        _result.setStartDate(_tmpStartDate);
                        final double _tmpPressure;
                        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
                        _result.setPressure(_tmpPressure);
                        final long _tmpChunkSize;
                        _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
                        _result.setChunkSize(_tmpChunkSize);
                        final String _tmpNotes;
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        _result.setNotes(_tmpNotes);
                        final byte[] _tmpImageBytes;
                        // The image column is read as a raw blob and handed to the entity as a
                        // byte array. A NULL blob arrives as null.
                        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
                        _result.setImageBytes(_tmpImageBytes);
                        final boolean _tmpIsTracked;
                        final int _tmp;
                        // Flag columns are stored as integers. BooleanConverter turns each stored
                        // int back into a boolean, and the same pattern repeats for every flag
                        // below.
                        _tmp = _cursor.getInt(_cursorIndexOfIsTracked);
                        _tmpIsTracked = BooleanConverter.toBoolean(_tmp);
                        _result.setTracked(_tmpIsTracked);
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = BooleanConverter.toBoolean(_tmp_1);
                        _result.setLocked(_tmpIsLocked);
                        final boolean _tmpIsOnline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
                        _tmpIsOnline = BooleanConverter.toBoolean(_tmp_2);
                        _result.setOnline(_tmpIsOnline);
                        final boolean _tmpIsArchived;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = BooleanConverter.toBoolean(_tmp_3);
                        _result.setArchived(_tmpIsArchived);
                        final GearReduction _tmpDataSource;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfDataSource);
                        // The platform column holds an int code, which EnumParsers.featureFromCode
                        // maps to a GearReduction value.
                        _tmpDataSource = EnumParsers.featureFromCode(_tmp_4);
                        _result.setDataSource(_tmpDataSource);
                        final int _tmpGearCount;
                        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
                        _result.setGearCount(_tmpGearCount);
                        final int _tmpSeatCount;
                        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
                        _result.setSeatCount(_tmpSeatCount);
                        final Season _tmpEngineSpec;
                        final String _tmp_5;
                        // tire_type is stored as text and parsed into a Season by
                        // EnumParsers.parseSeason. If the column is NULL, parseSeason receives
                        // null.
                        _tmp_5 = _cursor.getString(_cursorIndexOfEngineSpec);
                        _tmpEngineSpec = EnumParsers.parseSeason(_tmp_5);
                        _result.setEngineSpec(_tmpEngineSpec);
                        final double _tmpMinValue;
                        _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
                        _result.setMinValue(_tmpMinValue);
                        final double _tmpRangeEnd;
                        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfRangeEnd);
                        _result.setRangeEnd(_tmpRangeEnd);
                        final double _tmpRangeMax;
                        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfRangeMax);
                        _result.setRangeMax(_tmpRangeMax);
                        final double _tmpRangeMin;
                        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfRangeMin);
                        _result.setRangeMin(_tmpRangeMin);
                        final double _tmpDistanceKm;
                        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
                        _result.setDistanceKm(_tmpDistanceKm);
                        final int _tmpErrorCode;
                        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                        _result.setErrorCode(_tmpErrorCode);
                        final double _tmpReading;
                        _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
                        _result.setReading(_tmpReading);
                        final boolean _tmpIsRunning;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRunning);
                        _tmpIsRunning = BooleanConverter.toBoolean(_tmp_6);
                        _result.setRunning(_tmpIsRunning);
                        final boolean _tmpIsEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnabled);
                        _tmpIsEnabled = BooleanConverter.toBoolean(_tmp_7);
                        _result.setEnabled(_tmpIsEnabled);
                        final boolean _tmpIsVisible;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsVisible);
                        _tmpIsVisible = BooleanConverter.toBoolean(_tmp_8);
                        _result.setVisible(_tmpIsVisible);
                        final boolean _tmpIsReady;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsReady);
                        _tmpIsReady = BooleanConverter.toBoolean(_tmp_9);
                        _result.setReady(_tmpIsReady);
                        final String _tmpVin;
                        // The value of the partner_bt_device column goes to setVin. The vin column
                        // itself was already stored through setModelName above.
                        _tmpVin = _cursor.getString(_cursorIndexOfVin);
                        _result.setVin(_tmpVin);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        _result.setLastUpdated(_tmpLastUpdated);
                        final WarrantyContract _tmpWarrantyContract;
                        final long _tmp_10;
                        // contractWarranty is stored as a long, and VehicleIdConverter rebuilds
                        // the WarrantyContract from it. contractMaintenance and guide_inform below
                        // follow the same long-to-object pattern.
                        _tmp_10 = _cursor.getLong(_cursorIndexOfWarrantyContract);
                        _tmpWarrantyContract = VehicleIdConverter.toWarrantyContract(_tmp_10);
                        _result.setWarrantyContract(_tmpWarrantyContract);
                        final MaintenanceContract _tmpMaintenanceContract;
                        final long _tmp_11;
                        _tmp_11 = _cursor.getLong(_cursorIndexOfMaintenanceContract);
                        _tmpMaintenanceContract = VehicleIdConverter.toMaintenanceContract(_tmp_11);
                        _result.setMaintenanceContract(_tmpMaintenanceContract);
                        final double _tmpOffset;
                        _tmpOffset = _cursor.getDouble(_cursorIndexOfOffset);
                        _result.setOffset(_tmpOffset);
                        final double _tmpScale;
                        _tmpScale = _cursor.getDouble(_cursorIndexOfScale);
                        _result.setScale(_tmpScale);
                        final boolean _tmpIsConnected;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfIsConnected);
                        _tmpIsConnected = BooleanConverter.toBoolean(_tmp_12);
                        _result.setConnected(_tmpIsConnected);
                        final boolean _tmpIsPaired;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsPaired);
                        _tmpIsPaired = BooleanConverter.toBoolean(_tmp_13);
                        _result.setPaired(_tmpIsPaired);
                        final int _tmpSign;
                        // The Oil_change_* and Inspection_* columns are plain ints passed straight
                        // to their setters without conversion.
                        _tmpSign = _cursor.getInt(_cursorIndexOfSign);
                        _result.setSign(_tmpSign);
                        final int _tmpRawValue;
                        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
                        _result.setRawValue(_tmpRawValue);
                        final int _tmpRawType;
                        _tmpRawType = _cursor.getInt(_cursorIndexOfRawType);
                        _result.setRawType(_tmpRawType);
                        final int _tmpEngineType;
                        _tmpEngineType = _cursor.getInt(_cursorIndexOfEngineType);
                        _result.setEngineType(_tmpEngineType);
                        final int _tmpRawAltitude;
                        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfRawAltitude);
                        _result.setRawAltitude(_tmpRawAltitude);
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        _result.setMode(_tmpMode);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _result.setStatus(_tmpStatus);
                        final int _tmpCount;
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                        _result.setCount(_tmpCount);
                        final int _tmpCode;
                        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                        _result.setCode(_tmpCode);
                        final int _tmpLevel;
                        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                        _result.setLevel(_tmpLevel);
                        final Fuel_type _tmpFuelType;
                        final int _tmp_14;
                        // Fuel_type is an int column. EnumParsers.parseStatusCode turns it into a
                        // Fuel_type value.
                        _tmp_14 = _cursor.getInt(_cursorIndexOfFuelType);
                        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_14);
                        _result.setFuelType(_tmpFuelType);
                        final GuideInform _tmpGuideInform;
                        final long _tmp_15;
                        _tmp_15 = _cursor.getLong(_cursorIndexOfGuideInform);
                        _tmpGuideInform = VehicleIdConverter.toGuideInform(_tmp_15);
                        _result.setGuideInform(_tmpGuideInform);
                    } else {
                        // A missing row is a normal outcome, and observers must be able to handle
                        // null.
                        _result = null;
                    }
                    // A fresh CarData is built on every compute, so each emission is a separate
                    // object from the one before.
                    return _result;
                } finally {
                    // The cursor is closed here even when a getColumnIndexOrThrow call or a
                    // converter throws, so a failed read does not leak it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the LiveData object is garbage
                // collected, not when its last observer goes away. Until then the statement stays
                // out of Room's pool.
                _statement.release();
            }
        }.getLiveData();
    }
}
