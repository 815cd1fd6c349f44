package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes CarData rows of the vehicle table through the Room database held in __db. The
 * field and local names do not follow the column names, so the column string in each lookup is
 * what decides which value a setter receives.
 */
public final class VehicleDaoImpl extends VehicleDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<CarData> __insertionAdapterOfCarData;

  @Override
  List<CarData> getVehiclesOfKind(final CarData.VehicleModel kind) {
    final String _sql = "SELECT * FROM vehicle WHERE platform = ?";
    // The statement comes from Room's shared pool with one argument slot. It must be handed back
    // by release() in the finally block and not used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1. The platform column is compared with the numeric value
    // EnumParsers.toName gives for kind, so rows only match if they were stored with that same
    // mapping.
    _statement.bindLong(_argIndex, EnumParsers.toName(kind));
    // Runs synchronously on the calling thread, and all rows are read before this method returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is absent from the SELECT * result. A schema
      // without any one of these columns fails here, before a single row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      // The local is named for a timestamp but holds the photo_id column, which is passed to
      // setTimestamp below.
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
      final int _cursorIndexOfTracked = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("summer_contaced");
      final int _cursorIndexOfArchived = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int _cursorIndexOfListener = _cursor.getColumnIndexOrThrow("platform");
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
      final int _cursorIndexOfRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfVehicleInfo = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfConnected = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int _cursorIndexOfPaired = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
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
      // Sized to the row count. When nothing matches, an empty list is returned, never null.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        final Long _tmpId;
        // getLong returns a primitive, so the Long passed to setId is never null even though its
        // type allows it.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Numeric getters return primitives and cannot express a SQL NULL, so these setters never
        // see a missing value as null.
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setModelName(_cursor.getString(_cursorIndexOfModelName));
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setLastSync(_cursor.getLong(_cursorIndexOfLastSync));
        _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
        _item.setMake(_cursor.getString(_cursorIndexOfMake));
        _item.setMileage(_cursor.getDouble(_cursorIndexOfMileage));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setFuelLevel(_cursor.getDouble(_cursorIndexOfFuelLevel));
        _item.setReportTime(_cursor.getLong(_cursorIndexOfReportTime));
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setDistance(_cursor.getLong(_cursorIndexOfDistance));
        _item.setRawTemperature(_cursor.getDouble(_cursorIndexOfRawTemperature));
        _item.setInterval(_cursor.getLong(_cursorIndexOfInterval));
        _item.setVoltage(_cursor.getDouble(_cursorIndexOfVoltage));
        _item.setLastRead(_cursor.getLong(_cursorIndexOfLastRead));
        _item.setPower(_cursor.getDouble(_cursorIndexOfPower));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setSpeed(_cursor.getDouble(_cursorIndexOfSpeed));
        _item.setExpiry(_cursor.getLong(_cursorIndexOfExpiry));
        _item.setPollInterval(_cursor.getLong(_cursorIndexOfPollInterval));
        _item.setStartDate(_cursor.getLong(_cursorIndexOfStartDate));
        _item.setPressure(_cursor.getDouble(_cursorIndexOfPressure));
        _item.setChunkSize(_cursor.getLong(_cursorIndexOfChunkSize));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setImageBytes(_cursor.getBlob(_cursorIndexOfImageBytes));
        final boolean _tmpTracked;
        // Flags are stored as integers and turned back into booleans by BooleanConverter. The same
        // pattern repeats for every boolean column below.
        _tmpTracked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfTracked));
        _item.setTracked(_tmpTracked);
        final boolean _tmpLocked;
        _tmpLocked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfLocked));
        _item.setLocked(_tmpLocked);
        final boolean _tmpOnline;
        _tmpOnline = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfOnline));
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        _tmpArchived = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfArchived));
        _item.setArchived(_tmpArchived);
        final CarData.CarFeature _tmpListener;
        final int _tmp;
        // This is the same platform column the WHERE clause filters on. featureFromCode must
        // decode what toName encodes, or matched rows come back with a different value.
        _tmp = _cursor.getInt(_cursorIndexOfListener);
        _tmpListener = EnumParsers.featureFromCode(_tmp);
        _item.setListener(_tmpListener);
        _item.setGearCount(_cursor.getInt(_cursorIndexOfGearCount));
        _item.setSeatCount(_cursor.getInt(_cursorIndexOfSeatCount));
        final String _tmpEngineSpec;
        _tmpEngineSpec = _cursor.getString(_cursorIndexOfEngineSpec);
        // tire_type is stored as text and parsed by parseSeason, unlike the integer-coded columns
        // around it.
        _item.setEngineSpec(EnumParsers.parseSeason(_tmpEngineSpec));
        _item.setMinValue(_cursor.getDouble(_cursorIndexOfMinValue));
        _item.setRangeEnd(_cursor.getDouble(_cursorIndexOfRangeEnd));
        _item.setRangeMax(_cursor.getDouble(_cursorIndexOfRangeMax));
        _item.setRangeMin(_cursor.getDouble(_cursorIndexOfRangeMin));
        _item.setDistanceKm(_cursor.getDouble(_cursorIndexOfDistanceKm));
        _item.setErrorCode(_cursor.getInt(_cursorIndexOfErrorCode));
        _item.setReading(_cursor.getDouble(_cursorIndexOfReading));
        final boolean _tmpRunning;
        _tmpRunning = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfRunning));
        _item.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        _tmpEnabled = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled));
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        _tmpVisible = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfVisible));
        _item.setVisible(_tmpVisible);
        final boolean _tmpReady;
        _tmpReady = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfReady));
        _item.setReady(_tmpReady);
        _item.setVin(_cursor.getString(_cursorIndexOfVin));
        _item.setLastUpdated(_cursor.getLong(_cursorIndexOfLastUpdated));
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfVehicleInfo);
        // contractWarranty and contractMaintenance are stored as longs and rebuilt by
        // VehicleIdConverter. The boxed temporary is never null because it comes from getLong.
        _item.setVehicleInfo(VehicleIdConverter.toWarranty(_tmp_1));
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfDataSource);
        _item.setDataSource(VehicleIdConverter.toMaintenance(_tmp_2));
        _item.setOffset(_cursor.getDouble(_cursorIndexOfOffset));
        _item.setScale(_cursor.getDouble(_cursorIndexOfScale));
        final boolean _tmpConnected;
        _tmpConnected = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected));
        _item.setConnected(_tmpConnected);
        final boolean _tmpPaired;
        _tmpPaired = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfPaired));
        _item.setPaired(_tmpPaired);
        _item.setSign(_cursor.getInt(_cursorIndexOfSign));
        _item.setRawValue(_cursor.getInt(_cursorIndexOfRawValue));
        _item.setRawType(_cursor.getInt(_cursorIndexOfRawType));
        _item.setEngineType(_cursor.getInt(_cursorIndexOfEngineType));
        _item.setRawAltitude(_cursor.getInt(_cursorIndexOfRawAltitude));
        _item.setMode(_cursor.getInt(_cursorIndexOfMode));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _item.setCode(_cursor.getInt(_cursorIndexOfCode));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmpFuelType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFuelType);
        // Fuel_type is stored as an integer but handed to setFuelType as a String produced by
        // parseStatusCode.
        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_3);
        _item.setFuelType(_tmpFuelType);
        final Long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfGuideInform);
        _item.setGuideInform(VehicleIdConverter.toGuideInform(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a getter or converter throws partway through. The cursor is closed first,
      // then the pooled statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one vehicle inside its own transaction and returns the row id from the insertion
   * adapter. If the insert throws, nothing is committed and the exception propagates.
   */
  public long insertVehicle2(CarData vehicle) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCarData.insertAndReturnId(vehicle);
      // Reached only when the insert did not throw. Without this call, endTransaction rolls the
      // insert back even though the id was obtained.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always pairs the beginTransaction above. Skipping it would leave the database inside an
      // open transaction.
      __db.endTransaction();
    }
  }
}
