package app.core;

import android.database.Cursor;

import androidx.room.EQVYOpAMo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for the vehicle table. It maps every column of a matching row onto a CarData and
 * deletes rows through the deletion adapter. All database access goes through __db.
 */
public final class VehicleDaoImpl extends VehicleDao {
  private final RoomDatabase __db;
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfVehicleEntity;
  private final EQVYOpAMo __vehicleStatement;

  /**
   * Returns a new list with one CarData per row whose server_id is -1, in cursor order. When no
   * row matches, the list is empty rather than null.
   */
  @Override
  public List<CarData> getAllVehicles() {
    // The filter value is a literal, so the statement has no bind arguments and the 0 passed to
    // acquire must match that. Adding a ? placeholder means raising the count and binding a value.
    final String _sql = "SELECT * FROM vehicle WHERE server_id = -1";
    // The statement comes from a shared pool and goes back only through release() in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column index is resolved once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a name is absent, so a renamed or dropped column fails the
      // whole call instead of yielding default values. The cursor is still closed in that case.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfImageRes = _cursor.getColumnIndexOrThrow("photo_id");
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
      // Column names must match the schema character for character. That includes the trailing
      // underscore here, the double underscore on the next line, the spelling summer_contaced and
      // the capitalised Oil_ and Inspection_ names.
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
      final int _cursorIndexOfVehicleInfo = _cursor.getColumnIndexOrThrow("platform");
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
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfChunkSize_1 = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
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
      final int _cursorIndexOfListener = _cursor.getColumnIndexOrThrow("guide_inform");
      // Capacity is taken from the row count, so the list does not grow while it is filled.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      // The cursor starts before the first row. With no rows the loop body never runs.
      while (_cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        // Column names and setter names do not line up: photo_id feeds setTimestamp and vin feeds
        // setModelName. Each pairing is defined only here, so keep an index and its setter
        // together when editing.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpImageRes;
        _tmpImageRes = _cursor.getLong(_cursorIndexOfImageRes);
        _item.setTimestamp(_tmpImageRes);
        final String _tmpModelName;
        // getString and getBlob give null for a SQL NULL, so text and image fields may be null.
        // The numeric getters give 0 for NULL instead, so a missing number reads as 0.
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _item.setModelName(_tmpModelName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
        _item.setLastSync(_tmpLastSync);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpMake;
        _tmpMake = _cursor.getString(_cursorIndexOfMake);
        _item.setMake(_tmpMake);
        final double _tmpMileage;
        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage);
        _item.setMileage(_tmpMileage);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final double _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
        _item.setFuelLevel(_tmpFuelLevel);
        final long _tmpReportTime;
        _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _item.setReportTime(_tmpReportTime);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpDistance;
        _tmpDistance = _cursor.getLong(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpRawTemperature;
        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfRawTemperature);
        _item.setRawTemperature(_tmpRawTemperature);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        final double _tmpVoltage;
        _tmpVoltage = _cursor.getDouble(_cursorIndexOfVoltage);
        _item.setVoltage(_tmpVoltage);
        final long _tmpLastRead;
        _tmpLastRead = _cursor.getLong(_cursorIndexOfLastRead);
        _item.setLastRead(_tmpLastRead);
        final double _tmpPower;
        _tmpPower = _cursor.getDouble(_cursorIndexOfPower);
        _item.setPower(_tmpPower);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final long _tmpExpiry;
        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
        _item.setExpiry(_tmpExpiry);
        final long _tmpPollInterval;
        _tmpPollInterval = _cursor.getLong(_cursorIndexOfPollInterval);
        _item.setPollInterval(_tmpPollInterval);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
        _item.setPressure(_tmpPressure);
        final long _tmpChunkSize;
        _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
        _item.setChunkSize(_tmpChunkSize);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final byte[] _tmpImageBytes;
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
        _item.setImageBytes(_tmpImageBytes);
        final boolean _tmpTracked;
        // Flag columns are stored as integers and turned into booleans by BooleanConverter. Every
        // boolean field below is read the same way.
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
        // The platform, tire_type, contract, Fuel_type and guide_inform columns go through
        // converters instead of raw getters. Changing the stored type of one of them means
        // changing both the getter used here and the converter call.
        _item.setVehicleInfo(VehicleTypeConverter.toPlatform(_cursor.getInt(_cursorIndexOfVehicleInfo)));
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
        _item.setSeatCount(_tmpSeatCount);
        final String _tmp;
        // tire_type is read as text, unlike the other converted columns, so the converter receives
        // null when the column is NULL.
        _tmp = _cursor.getString(_cursorIndexOfEngineSpec);
        _item.setEngineSpec(VehicleTypeConverter.toTireType(_tmp));
        final double _tmpMinValue;
        _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
        _item.setMinValue(_tmpMinValue);
        final double _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfRangeEnd);
        _item.setRangeEnd(_tmpRangeEnd);
        final double _tmpRangeMax;
        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfRangeMax);
        _item.setRangeMax(_tmpRangeMax);
        final double _tmpRangeMin;
        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfRangeMin);
        _item.setRangeMin(_tmpRangeMin);
        final double _tmpDistanceKm;
        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
        _item.setDistanceKm(_tmpDistanceKm);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final double _tmpReading;
        _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
        _item.setReading(_tmpReading);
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
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _item.setVin(_tmpVin);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        // Both contract columns are read as long before conversion. An INTEGER value wider than
        // int would be cut if read with getInt.
        _item.setContractWarranty(VehicleLongConverter.toContractWarranty(_cursor.getLong(_cursorIndexOfId_1)));
        _item.setContractMaintenance(VehicleLongConverter.toContractMaintenance(_cursor.getLong(_cursorIndexOfId_2)));
        final double _tmpChunkSizeDouble;
        _tmpChunkSizeDouble = _cursor.getDouble(_cursorIndexOfChunkSize_1);
        _item.setChunkSizeDouble(_tmpChunkSizeDouble);
        final double _tmpScale;
        _tmpScale = _cursor.getDouble(_cursorIndexOfScale);
        _item.setScale(_tmpScale);
        final boolean _tmpConnected;
        _tmpConnected = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected));
        _item.setConnected(_tmpConnected);
        final boolean _tmpPaired;
        _tmpPaired = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfPaired));
        _item.setPaired(_tmpPaired);
        final int _tmpSign;
        _tmpSign = _cursor.getInt(_cursorIndexOfSign);
        _item.setSign(_tmpSign);
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.setRawValue(_tmpRawValue);
        final int _tmpRawType;
        _tmpRawType = _cursor.getInt(_cursorIndexOfRawType);
        _item.setRawType(_tmpRawType);
        final int _tmpEngineType;
        _tmpEngineType = _cursor.getInt(_cursorIndexOfEngineType);
        _item.setEngineType(_tmpEngineType);
        final int _tmpRawAltitude;
        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfRawAltitude);
        _item.setRawAltitude(_tmpRawAltitude);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _item.setMode(_tmpMode);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        _item.setFuelType(VehicleTypeConverter.toFuelType(_cursor.getInt(_cursorIndexOfFuelType)));
        _item.setListener(VehicleLongConverter.toGuideInform(_cursor.getLong(_cursorIndexOfListener)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This happens on a normal
      // return and on any exception, including a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes whatever rows the deletion adapter matches for vehicle, inside a transaction of its
   * own. Returns the number of rows removed, which is 0 when nothing matched.
   */
  public int deleteVehicle(final CarData vehicle) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the affected-row count, which becomes the method's result.
      _total +=__deleteAdapterOfVehicleEntity.handle(vehicle);
      // Only reached when handle did not throw. Without this call, endTransaction would roll the
      // delete back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Always runs. After an exception the transaction ends without being marked successful, so
      // the delete is undone and the exception propagates to the caller.
      __db.endTransaction();
    }
  }
}
