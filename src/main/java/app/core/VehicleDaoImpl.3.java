package app.core;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * Room-style data access for the vehicle table: one shared delete statement and a by-id query that
 * maps every column onto a CarData.
 */
@SuppressWarnings({"unchecked", "deprecation", "DuplicateCondition"})
public final class VehicleDaoImpl extends VehicleDao {
  // All queries and transactions in this class go through this database handle.
  private final RoomDatabase __db;

  // Pooled statement for deleteAll; each acquire must be paired with a release, or the pooled
  // statement is never returned.
  private final SharedSQLiteStatement clearStatement;

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens, so the finally block always has a
    // statement to release.
    final SupportSQLiteStatement stmt = clearStatement.acquire();
    // Running the delete inside a transaction lets an exception roll it back as a whole.
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      // Only reached when executeUpdateDelete returns normally; without this call, endTransaction
      // rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction comes before releasing the statement, and both run even when the
      // delete throws.
      __db.endTransaction();
      clearStatement.release(stmt);
    }
  }

  @Override
  public int update(final IdentifiableEntity car) {
    // The argument must be a CarData at runtime; any other IdentifiableEntity throws
    // ClassCastException here.
    return deleteVehicle2((CarData) car);
  }

  @Override
  public CarData getVehicleById(final long id) {
    final String _sql = "SELECT * FROM vehicle WHERE _id = ?";
    // The argument count of 1 matches the single placeholder in the SQL; both must change
    // together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cursor and the pooled query are both released in the finally block below, including when
    // a column lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column index is resolved by name before the row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException for a missing column, so the table must have all of these
      // columns even when no row matches. Names must match exactly, including the trailing
      // underscores in kilometer_since_service_ and the spelling of summer_contaced.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      // The local variable names here do not follow the column names; the string passed to
      // getColumnIndexOrThrow is what decides which setter a column reaches. For example, photo_id
      // feeds setTimestamp.
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("connection_timestamp");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("licenceplate");
      final int _cursorIndexOfMake1 = _cursor.getColumnIndexOrThrow("model");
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
      final int _cursorIndexOfEngineSpec = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfGearCount = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int _cursorIndexOfSeatCount = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int _cursorIndexOfVehicleInfo = _cursor.getColumnIndexOrThrow("tire_type");
      final int _cursorIndexOfMinValue = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int _cursorIndexOfRangeEnd = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int _cursorIndexOfRangeMax = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int _cursorIndexOfRangeMin = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int _cursorIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int _cursorIndexOfReading = _cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int _cursorIndexOfRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int _cursorIndexOfConnected2 = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfListener = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfConnected3 = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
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
      final int _cursorIndexOfListener2 = _cursor.getColumnIndexOrThrow("guide_inform");
      final CarData _result;
      // Only the first row is read. Any further rows are ignored, and an empty result yields null
      // rather than an empty CarData.
      if (_cursor.moveToFirst()) {
        _result = new CarData();
        final long _tmpId;
        // For a NULL column, SQLite's getLong, getDouble and getInt return 0, so a missing numeric
        // value cannot be told apart from a stored 0 once it is in CarData. getString and getBlob
        // return null instead.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTimestamp;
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
        _tmpMake = _cursor.getString(_cursorIndexOfMake1);
        _result.setMake(_tmpMake);
        final double _tmpMileage;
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
        // The image is read as raw bytes and may be null when the column is NULL.
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
        _result.setImageBytes(_tmpImageBytes);
        final boolean _tmpIsTracked;
        // Flag columns are stored as integers and converted through BooleanConverter. Every flag
        // column read below goes through the same conversion.
        _tmpIsTracked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsTracked));
        _result.setTracked(_tmpIsTracked);
        final boolean _tmpIsLocked;
        _tmpIsLocked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsLocked));
        _result.setLocked(_tmpIsLocked);
        final boolean _tmpIsOnline;
        _tmpIsOnline = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsOnline));
        _result.setOnline(_tmpIsOnline);
        final boolean _tmpIsArchived;
        _tmpIsArchived = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsArchived));
        _result.setArchived(_tmpIsArchived);
        final EngineSpec _tmpEngineSpec;
        final int _tmp;
        // platform is stored as an integer code and mapped to an EngineSpec by featureFromCode;
        // values that are written must use the same code table.
        _tmp = _cursor.getInt(_cursorIndexOfEngineSpec);
        _tmpEngineSpec = VehicleEnumConverters.featureFromCode(_tmp);
        _result.setEngineSpec(_tmpEngineSpec);
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
        _result.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
        _result.setSeatCount(_tmpSeatCount);
        final Season _tmpVehicleInfo;
        final String _tmp_1;
        // tire_type is stored as text, not as an integer code, and is parsed into a Season; a NULL
        // column passes null to parseSeason.
        _tmp_1 = _cursor.getString(_cursorIndexOfVehicleInfo);
        _tmpVehicleInfo = VehicleEnumConverters.parseSeason(_tmp_1);
        _result.setVehicleInfo(_tmpVehicleInfo);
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
        final boolean _tmpRunning;
        _tmpRunning = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfRunning));
        _result.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        _tmpEnabled = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled));
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpConnected2;
        _tmpConnected2 = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected2));
        _result.setConnected(_tmpConnected2);
        final boolean _tmpReady;
        _tmpReady = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfReady));
        _result.setReady(_tmpReady);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _result.setVin(_tmpVin);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _result.setLastUpdated(_tmpLastUpdated);
        final DataSource _tmpDataSource;
        final long _tmp_2;
        // contractWarranty, contractMaintenance and guide_inform are stored as longs and converted
        // by VehicleIdConverter; each uses a different conversion method.
        _tmp_2 = _cursor.getLong(_cursorIndexOfDataSource);
        _tmpDataSource = VehicleIdConverter.fromLong(_tmp_2);
        _result.setDataSource(_tmpDataSource);
        final VehicleListener _tmpListener;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfListener);
        _tmpListener = VehicleIdConverter.toLocal(_tmp_3);
        _result.setListener(_tmpListener);
        final double _tmpOffset;
        _tmpOffset = _cursor.getDouble(_cursorIndexOfOffset);
        _result.setOffset(_tmpOffset);
        final double _tmpScale;
        _tmpScale = _cursor.getDouble(_cursorIndexOfScale);
        _result.setScale(_tmpScale);
        final boolean _tmpConnected3;
        _tmpConnected3 = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected3));
        // ad_blue_warn_one goes to setAdBlueWarnOne, while ad_blue_warn_two goes to setPaired.
        _result.setAdBlueWarnOne(_tmpConnected3);
        final boolean _tmpPaired;
        _tmpPaired = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfPaired));
        _result.setPaired(_tmpPaired);
        final int _tmpSign;
        // The oil-change and inspection status, distance, unit and time columns are read as plain
        // ints with no conversion, so their encoding is whatever was written.
        _tmpSign = _cursor.getInt(_cursorIndexOfSign);
        _result.setSign(_tmpSign);
        final int _tmpRawValue;
        // Oil_change_distance is read into setRawValue, while Oil_change_unit_of_distance is read
        // into setRawType.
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
        // The order differs from the oil-change group: Inspection_unit_of_distance is read before
        // Inspection_distance, feeding setStatus and setCount respectively.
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
        final FuelType _tmpFuelType;
        final int _tmp_4;
        // Fuel_type is stored as an integer and mapped to a FuelType through parseStatusCode.
        _tmp_4 = _cursor.getInt(_cursorIndexOfFuelType);
        _tmpFuelType = VehicleEnumConverters.parseStatusCode(_tmp_4);
        _result.setFuelType(_tmpFuelType);
        final GuideInfo _tmpGuideInfo;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfListener2);
        _tmpGuideInfo = VehicleIdConverter.fromLocal(_tmp_5);
        _result.setGuideInfo(_tmpGuideInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run whether the method returns
      // a CarData, null, or throws.
      _cursor.close();
      _statement.release();
    }
  }

}
