package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation that reads rows of the vehicle table into CarData objects, one object
 * per row, using fixed column-to-setter assignments.
 */
public final class VehicleDaoImpl extends VehicleDao {
  /**
   * Database that every query in this DAO runs against.
   */
  private final RoomDatabase __db;


  /**
   * Returns vehicles whose services card is still unshown, that last connected strictly before
   * timestamp, and whose max_service_days_timestamp or next_oil_change_days_timestamp falls in the
   * inclusive range startTimestamp to endTimestamp. With a range of 100 to 200, rows holding
   * exactly 100 or 200 match. When no row matches, the result is an empty list, never null.
   */
  @Override
  List<CarData> getVehiclesInRange(final long timestamp, final long startTimestamp,
      final long endTimestamp) {
    // BETWEEN includes both ends, and the two ranges are ORed, so one matching column is enough. A
    // NULL in a compared column never makes that comparison true, so a row with both range columns
    // NULL is never returned. The comparison on connection_timestamp is strict.
    final String _sql = "SELECT * FROM vehicle WHERE vehicleServicesCardShown = 0 AND connection_timestamp < ? AND ( (max_service_days_timestamp BETWEEN ? AND ?) OR (next_oil_change_days_timestamp BETWEEN ? AND ?) )";
    // The argument count must equal the five placeholders in the SQL. acquire takes a statement
    // from Room's shared pool, which is why it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // SQLite binding is 1-based, so the first placeholder is index 1, not 0.
    int _argIndex = 1;
    // Binding order must follow the placeholder order: timestamp first, then the range for the
    // service column, then the range for the oil-change column.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    // The same range is bound a second time because SQLite needs a value for each positional
    // placeholder, even when the value repeats.
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTimestamp);
    // Room checks the calling thread in query, so this method is meant to run off the main thread
    // unless the database allows main-thread queries.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once per call, outside the row loop. getColumnIndexOrThrow
      // throws IllegalArgumentException when a name is absent, so a renamed column fails here even
      // when the query returns no rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPhotoId = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfConnectionTimestamp = _cursor.getColumnIndexOrThrow("connection_timestamp");
      final int _cursorIndexOfLicenceplate = _cursor.getColumnIndexOrThrow("licenceplate");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer_value");
      final int _cursorIndexOfOdometerTimestamp = _cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
      final int _cursorIndexOfFuelLevelTimestamp = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int _cursorIndexOfRegistrationDate = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfNextCheck = _cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int _cursorIndexOfNextOilChange = _cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int _cursorIndexOfMaxServiceDays = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int _cursorIndexOfNextOilChangeTimestamp = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int _cursorIndexOfMaxServiceKil = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int _cursorIndexOfDaysSinceService = _cursor.getColumnIndexOrThrow("days_since_service");
      final int _cursorIndexOfDaysSinceServiceTimestamp = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      final int _cursorIndexOfKmSinceService = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int _cursorIndexOfKmSinceServiceTimestamp = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int _cursorIndexOfNextOilChangeDays = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int _cursorIndexOfNextOilChangeKm = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption_value");
      final int _cursorIndexOfAverageConsumptionTimestamp = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("service_partner");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfServicePartnerForOilChange = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int _cursorIndexOfServicePartnerForService = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int _cursorIndexOfSummerContacted = _cursor.getColumnIndexOrThrow("summer_contaced");
      final int _cursorIndexOfHideNewTireCard = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfCounterForOilChange = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int _cursorIndexOfCounterForService = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int _cursorIndexOfTireType = _cursor.getColumnIndexOrThrow("tire_type");
      final int _cursorIndexOfTimeSinceLastTimeBasedService = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int _cursorIndexOfMileageSinceLastMileageBasedService = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int _cursorIndexOfMaxDaysToNextService = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int _cursorIndexOfMaxMileageToNextService = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int _cursorIndexOfDistanceSinceLastFuel = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int _cursorIndexOfVehicleSmallResolution = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int _cursorIndexOfVehicleVoltage = _cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int _cursorIndexOfAutomaticServiceLeadInspection = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfAutomaticServiceLeadOil = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int _cursorIndexOfVehicleServicesCardShown = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfVehicleServicesActivated = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfPartnerBtDevice = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfContractWarranty = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfContractMaintenance = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfCruisingRangeKilometer = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfAdBlueRangeKilometer = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfAdBlueWarnOne = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int _cursorIndexOfAdBlueWarnTwo = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      final int _cursorIndexOfOilChangeStatusDistance = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int _cursorIndexOfOilChangeUnitOfDistance = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int _cursorIndexOfOilChangeStatusTime = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("Oil_change_time");
      final int _cursorIndexOfInspectionStatusDistance = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int _cursorIndexOfInspectionUnitOfDistance = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int _cursorIndexOfInspectionDistance = _cursor.getColumnIndexOrThrow("Inspection_distance");
      final int _cursorIndexOfInspectionStatusTime = _cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int _cursorIndexOfInspectionTime = _cursor.getColumnIndexOrThrow("Inspection_time");
      final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
      final int _cursorIndexOfGuideInform = _cursor.getColumnIndexOrThrow("guide_inform");
      // The list is sized to the row count up front to avoid regrowth while rows are added.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. An empty
      // cursor skips the loop and leaves the list empty.
      while(_cursor.moveToNext()) {
        final CarData _item;
        // A new object is built per row, so no two list entries share state.
        _item = new CarData();
        final long _tmpId;
        // With Android's SQLite cursor, getLong, getInt and getDouble read a NULL column as 0. The
        // primitive fields below therefore cannot tell a missing value from a stored zero.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfPhotoId);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpModelName;
        // getString returns null for a NULL column, so the String fields set in this loop may be
        // null.
        _tmpModelName = _cursor.getString(_cursorIndexOfVin);
        _item.setModelName(_tmpModelName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfName);
        _item.setDisplayName(_tmpDisplayName);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfConnectionTimestamp);
        _item.setLastSync(_tmpLastSync);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfLicenceplate);
        _item.setNickname(_tmpNickname);
        final String _tmpMake;
        _tmpMake = _cursor.getString(_cursorIndexOfModel);
        _item.setMake(_tmpMake);
        final double _tmpMileage;
        // The odometer is read as a double, so fractional values stored in the column are kept.
        _tmpMileage = _cursor.getDouble(_cursorIndexOfOdometer);
        _item.setMileage(_tmpMileage);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfOdometerTimestamp);
        _item.setStartTime(_tmpStartTime);
        final double _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
        _item.setFuelLevel(_tmpFuelLevel);
        final long _tmpReportTime;
        _tmpReportTime = _cursor.getLong(_cursorIndexOfFuelLevelTimestamp);
        _item.setReportTime(_tmpReportTime);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfRegistrationDate);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpDistance;
        _tmpDistance = _cursor.getLong(_cursorIndexOfNextCheck);
        _item.setDistance(_tmpDistance);
        final double _tmpRawTemperature;
        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfNextOilChange);
        _item.setRawTemperature(_tmpRawTemperature);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfMaxServiceDays);
        _item.setInterval(_tmpInterval);
        final double _tmpVoltage;
        _tmpVoltage = _cursor.getDouble(_cursorIndexOfNextOilChangeTimestamp);
        _item.setVoltage(_tmpVoltage);
        final long _tmpLastRead;
        _tmpLastRead = _cursor.getLong(_cursorIndexOfMaxServiceKil);
        _item.setLastRead(_tmpLastRead);
        final double _tmpPower;
        _tmpPower = _cursor.getDouble(_cursorIndexOfDaysSinceService);
        _item.setPower(_tmpPower);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDaysSinceServiceTimestamp);
        _item.setDuration(_tmpDuration);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfKmSinceService);
        _item.setSpeed(_tmpSpeed);
        final long _tmpExpiry;
        _tmpExpiry = _cursor.getLong(_cursorIndexOfKmSinceServiceTimestamp);
        _item.setExpiry(_tmpExpiry);
        final long _tmpPollInterval;
        _tmpPollInterval = _cursor.getLong(_cursorIndexOfNextOilChangeDays);
        _item.setPollInterval(_tmpPollInterval);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfNextOilChangeKm);
        _item.setStartDate(_tmpStartDate);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setPressure(_tmpPressure);
        final long _tmpChunkSize;
        _tmpChunkSize = _cursor.getLong(_cursorIndexOfAverageConsumptionTimestamp);
        _item.setChunkSize(_tmpChunkSize);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfAddress);
        _item.setNotes(_tmpNotes);
        final byte[] _tmpImageBytes;
        // The image blob is copied into the item as read and is null when the column is NULL.
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImage);
        _item.setImageBytes(_tmpImageBytes);
        final boolean _tmpTracked;
        final int _tmp;
        // Flag columns are stored as integers and turned into booleans by toBoolean.fromInt. Each
        // of these columns goes through that same conversion.
        _tmp = _cursor.getInt(_cursorIndexOfServicePartnerForOilChange);
        _tmpTracked = toBoolean.fromInt(_tmp);
        _item.setTracked(_tmpTracked);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfServicePartnerForService);
        _tmpLocked = toBoolean.fromInt(_tmp_1);
        _item.setLocked(_tmpLocked);
        final boolean _tmpOnline;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSummerContacted);
        _tmpOnline = toBoolean.fromInt(_tmp_2);
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHideNewTireCard);
        _tmpArchived = toBoolean.fromInt(_tmp_3);
        _item.setArchived(_tmpArchived);
        final CarData.VehicleInfo _tmpVehicleInfo;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPlatform);
        // The platform is stored as an integer and mapped to VehicleInfo by EnumConverter, so the
        // stored numbers must stay aligned with that converter.
        _tmpVehicleInfo = EnumConverter.toVehicleInfo(_tmp_4);
        _item.setVehicleInfo(_tmpVehicleInfo);
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfCounterForOilChange);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfCounterForService);
        _item.setSeatCount(_tmpSeatCount);
        final CarData.EngineSpec _tmpEngineSpec;
        final String _tmp_5;
        // Unlike the other enum-like columns, the tire type is stored as text and converted from a
        // String.
        _tmp_5 = _cursor.getString(_cursorIndexOfTireType);
        _tmpEngineSpec = EnumConverter.toEngineSpec(_tmp_5);
        _item.setEngineSpec(_tmpEngineSpec);
        final double _tmpMinValue;
        _tmpMinValue = _cursor.getDouble(_cursorIndexOfTimeSinceLastTimeBasedService);
        _item.setMinValue(_tmpMinValue);
        final double _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfMileageSinceLastMileageBasedService);
        _item.setRangeEnd(_tmpRangeEnd);
        final double _tmpRangeMax;
        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfMaxDaysToNextService);
        _item.setRangeMax(_tmpRangeMax);
        final double _tmpRangeMin;
        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfMaxMileageToNextService);
        _item.setRangeMin(_tmpRangeMin);
        final double _tmpDistanceKm;
        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceSinceLastFuel);
        _item.setDistanceKm(_tmpDistanceKm);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfVehicleSmallResolution);
        _item.setErrorCode(_tmpErrorCode);
        final double _tmpReading;
        _tmpReading = _cursor.getDouble(_cursorIndexOfVehicleVoltage);
        _item.setReading(_tmpReading);
        final boolean _tmpRunning;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAutomaticServiceLeadInspection);
        _tmpRunning = toBoolean.fromInt(_tmp_6);
        _item.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAutomaticServiceLeadOil);
        _tmpEnabled = toBoolean.fromInt(_tmp_7);
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_8;
        // The WHERE clause only admits rows where this column is 0, so every row returned by this
        // method reads the same stored value here.
        _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleServicesCardShown);
        _tmpVisible = toBoolean.fromInt(_tmp_8);
        _item.setVisible(_tmpVisible);
        final boolean _tmpReady;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfVehicleServicesActivated);
        _tmpReady = toBoolean.fromInt(_tmp_9);
        _item.setReady(_tmpReady);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfPartnerBtDevice);
        _item.setVin(_tmpVin);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfServerId);
        _item.setLastUpdated(_tmpLastUpdated);
        final CarData.Contract _tmpListener;
        final long _tmp_10;
        // Contract columns are stored as longs and turned into objects by ContractConverter.
        // Warranty and maintenance use separate converter methods.
        _tmp_10 = _cursor.getLong(_cursorIndexOfContractWarranty);
        _tmpListener = ContractConverter.toWarrantyContract(_tmp_10);
        _item.setListener(_tmpListener);
        final CarData.Contract _tmpListener_1;
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfContractMaintenance);
        _tmpListener_1 = ContractConverter.toMaintenanceContract(_tmp_11);
        _item.setListener(_tmpListener_1);
        final double _tmpOffset;
        _tmpOffset = _cursor.getDouble(_cursorIndexOfCruisingRangeKilometer);
        _item.setOffset(_tmpOffset);
        final double _tmpScale;
        _tmpScale = _cursor.getDouble(_cursorIndexOfAdBlueRangeKilometer);
        _item.setScale(_tmpScale);
        final boolean _tmpConnected;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfAdBlueWarnOne);
        _tmpConnected = toBoolean.fromInt(_tmp_12);
        _item.setConnected(_tmpConnected);
        final boolean _tmpPaired;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdBlueWarnTwo);
        _tmpPaired = toBoolean.fromInt(_tmp_13);
        _item.setPaired(_tmpPaired);
        final int _tmpSign;
        _tmpSign = _cursor.getInt(_cursorIndexOfOilChangeStatusDistance);
        _item.setSign(_tmpSign);
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfOilChangeDistance);
        _item.setRawValue(_tmpRawValue);
        final int _tmpRawType;
        _tmpRawType = _cursor.getInt(_cursorIndexOfOilChangeUnitOfDistance);
        _item.setRawType(_tmpRawType);
        final int _tmpEngineType;
        _tmpEngineType = _cursor.getInt(_cursorIndexOfOilChangeStatusTime);
        _item.setEngineType(_tmpEngineType);
        final int _tmpRawAltitude;
        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfOilChangeTime);
        _item.setRawAltitude(_tmpRawAltitude);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfInspectionStatusDistance);
        _item.setMode(_tmpMode);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfInspectionUnitOfDistance);
        _item.setStatus(_tmpStatus);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfInspectionDistance);
        _item.setCount(_tmpCount);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfInspectionStatusTime);
        _item.setCode(_tmpCode);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfInspectionTime);
        _item.setLevel(_tmpLevel);
        final CarData.FuelType _tmpFuelType;
        final int _tmp_14;
        // The fuel type is stored as an integer and converted by EnumConverter in the same way as
        // the platform.
        _tmp_14 = _cursor.getInt(_cursorIndexOfFuelType);
        _tmpFuelType = EnumConverter.toFuelType(_tmp_14);
        _item.setFuelType(_tmpFuelType);
        final CarData.Guide _tmpListener_2;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfGuideInform);
        _tmpListener_2 = ContractConverter.toGuide(_tmp_15);
        _item.setListener(_tmpListener_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing hands the statement back to Room's pool. It must come after the cursor is closed
      // and must not be followed by any further use of _statement.
      _statement.release();
    }
  }
}
