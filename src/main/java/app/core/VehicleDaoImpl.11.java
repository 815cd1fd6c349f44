package app.core;

import android.database.Cursor;

import androidx.room.EQVYOpAMo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.c37lQFKZC2;

import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the vehicle table. Every row is copied field by field into a CarData, with int, long and
 * text columns turned into booleans, enums and contract objects by the converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDaoImpl extends VehicleDao {
  // All queries and transactions in this class run through this database, so the read and the
  // update share its connection handling.
  private final RoomDatabase database;

  private final c37lQFKZC2 insertAdapter;

  // Used only by update. Its handle call returns how many rows were written.
  private final EntityDeletionOrUpdateAdapter<CarData> updateAdapter;

  private final EQVYOpAMo clearStatement;

  // Returns every row of the vehicle table. An empty table gives an empty list, never null. With
  // no ORDER BY, row order is whatever SQLite returns and must not be relied on.
  @Override
  public List<CarData> getVehicleList() {
    final String sql = "SELECT * FROM vehicle";
    // The query has no bind arguments, hence 0. The statement comes from a shared pool, so it is
    // released in the finally block and must not be touched after that.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor cursor = database.query(statement);
    try {
      // Indices are resolved once, before any row is read. A missing or renamed column throws
      // here, so the whole call fails and no partly filled list is returned.
      final int columnIndex = cursor.getColumnIndexOrThrow("_id");
      final int columnIndex_1 = cursor.getColumnIndexOrThrow("photo_id");
      final int columnIndex_2 = cursor.getColumnIndexOrThrow("vin");
      final int columnIndex_3 = cursor.getColumnIndexOrThrow("name");
      final int columnIndex_4 = cursor.getColumnIndexOrThrow("connection_timestamp");
      final int columnIndex_5 = cursor.getColumnIndexOrThrow("licenceplate");
      final int columnIndex_6 = cursor.getColumnIndexOrThrow("model");
      final int columnIndex_7 = cursor.getColumnIndexOrThrow("odometer_value");
      final int columnIndex_8 = cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int columnIndex_9 = cursor.getColumnIndexOrThrow("fuel_state_value");
      final int columnIndex_10 = cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int columnIndex_11 = cursor.getColumnIndexOrThrow("registration_date");
      final int columnIndex_12 = cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int columnIndex_13 = cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int columnIndex_14 = cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int columnIndex_15 = cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int columnIndex_16 = cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int columnIndex_17 = cursor.getColumnIndexOrThrow("days_since_service");
      final int columnIndex_18 = cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      final int columnIndex_19 = cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int columnIndex_20 = cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int columnIndex_21 = cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int columnIndex_22 = cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int columnIndex_23 = cursor.getColumnIndexOrThrow("average_consumption_value");
      final int columnIndex_24 = cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int columnIndex_25 = cursor.getColumnIndexOrThrow("service_partner");
      final int columnIndex_26 = cursor.getColumnIndexOrThrow("image");
      final int columnIndex_27 = cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int columnIndex_28 = cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int columnIndex_29 = cursor.getColumnIndexOrThrow("summer_contaced");
      final int columnIndex_30 = cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int columnIndex_31 = cursor.getColumnIndexOrThrow("platform");
      final int columnIndex_32 = cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int columnIndex_33 = cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int columnIndex_34 = cursor.getColumnIndexOrThrow("tire_type");
      final int columnIndex_35 = cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int columnIndex_36 = cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int columnIndex_37 = cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int columnIndex_38 = cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int columnIndex_39 = cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int columnIndex_40 = cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int columnIndex_41 = cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int columnIndex_42 = cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int columnIndex_43 = cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int columnIndex_44 = cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int columnIndex_45 = cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int columnIndex_46 = cursor.getColumnIndexOrThrow("partner_bt_device");
      final int columnIndex_47 = cursor.getColumnIndexOrThrow("server_id");
      final int columnIndex_48 = cursor.getColumnIndexOrThrow("contractWarranty");
      final int columnIndex_49 = cursor.getColumnIndexOrThrow("contractMaintenance");
      final int columnIndex_50 = cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int columnIndex_51 = cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int columnIndex_52 = cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int columnIndex_53 = cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      final int columnIndex_54 = cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int columnIndex_55 = cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int columnIndex_56 = cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int columnIndex_57 = cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int columnIndex_58 = cursor.getColumnIndexOrThrow("Oil_change_time");
      final int columnIndex_59 = cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int columnIndex_60 = cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int columnIndex_61 = cursor.getColumnIndexOrThrow("Inspection_distance");
      final int columnIndex_62 = cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int columnIndex_63 = cursor.getColumnIndexOrThrow("Inspection_time");
      final int columnIndex_64 = cursor.getColumnIndexOrThrow("Fuel_type");
      final int columnIndex_65 = cursor.getColumnIndexOrThrow("guide_inform");
      // Sized from the row count so the list does not grow while rows are added.
      final List<CarData> _result = new ArrayList<CarData>(cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. With no
      // rows, the loop body never runs.
      while (cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        // Each column index must stay paired with its setter. Reordering the columns in the table
        // does not matter, but changing which index feeds which setter changes what lands in
        // CarData.
        final long _tmpId;
        _tmpId = cursor.getLong(columnIndex);
        _item.setId(_tmpId);
        final long _tmpTimestamp;
        _tmpTimestamp = cursor.getLong(columnIndex_1);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpModelName;
        // String and blob getters can hand back null for a NULL column. The numeric getters below
        // are called without isNull checks.
        _tmpModelName = cursor.getString(columnIndex_2);
        _item.setModelName(_tmpModelName);
        final String _tmpDisplayName;
        _tmpDisplayName = cursor.getString(columnIndex_3);
        _item.setDisplayName(_tmpDisplayName);
        final long _tmpLastSync;
        _tmpLastSync = cursor.getLong(columnIndex_4);
        _item.setLastSync(_tmpLastSync);
        final String _tmpNickname;
        _tmpNickname = cursor.getString(columnIndex_5);
        _item.setNickname(_tmpNickname);
        final String _tmpMake;
        _tmpMake = cursor.getString(columnIndex_6);
        _item.setMake(_tmpMake);
        final double _tmpMileage;
        _tmpMileage = cursor.getDouble(columnIndex_7);
        _item.setMileage(_tmpMileage);
        final long _tmpStartTime;
        _tmpStartTime = cursor.getLong(columnIndex_8);
        _item.setStartTime(_tmpStartTime);
        final double _tmpFuelLevel;
        _tmpFuelLevel = cursor.getDouble(columnIndex_9);
        _item.setFuelLevel(_tmpFuelLevel);
        final long _tmpReportTime;
        _tmpReportTime = cursor.getLong(columnIndex_10);
        _item.setReportTime(_tmpReportTime);
        final long _tmpCreatedAt;
        _tmpCreatedAt = cursor.getLong(columnIndex_11);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpDistance;
        _tmpDistance = cursor.getLong(columnIndex_12);
        _item.setDistance(_tmpDistance);
        final double _tmpRawTemperature;
        _tmpRawTemperature = cursor.getDouble(columnIndex_13);
        _item.setRawTemperature(_tmpRawTemperature);
        final long _tmpInterval;
        _tmpInterval = cursor.getLong(columnIndex_14);
        _item.setInterval(_tmpInterval);
        final double _tmpVoltage;
        _tmpVoltage = cursor.getDouble(columnIndex_15);
        _item.setVoltage(_tmpVoltage);
        final long _tmpLastRead;
        _tmpLastRead = cursor.getLong(columnIndex_16);
        _item.setLastRead(_tmpLastRead);
        final double _tmpPower;
        _tmpPower = cursor.getDouble(columnIndex_17);
        _item.setPower(_tmpPower);
        final long _tmpDuration;
        _tmpDuration = cursor.getLong(columnIndex_18);
        _item.setDuration(_tmpDuration);
        final double _tmpSpeed;
        _tmpSpeed = cursor.getDouble(columnIndex_19);
        _item.setSpeed(_tmpSpeed);
        final long _tmpExpiry;
        _tmpExpiry = cursor.getLong(columnIndex_20);
        _item.setExpiry(_tmpExpiry);
        final long _tmpPollInterval;
        _tmpPollInterval = cursor.getLong(columnIndex_21);
        _item.setPollInterval(_tmpPollInterval);
        final long _tmpStartDate;
        _tmpStartDate = cursor.getLong(columnIndex_22);
        _item.setStartDate(_tmpStartDate);
        final double _tmpPressure;
        _tmpPressure = cursor.getDouble(columnIndex_23);
        _item.setPressure(_tmpPressure);
        final long _tmpChunkSize;
        _tmpChunkSize = cursor.getLong(columnIndex_24);
        _item.setChunkSize(_tmpChunkSize);
        final String _tmpNotes;
        _tmpNotes = cursor.getString(columnIndex_25);
        _item.setNotes(_tmpNotes);
        final byte[] _tmpImageBytes;
        _tmpImageBytes = cursor.getBlob(columnIndex_26);
        _item.setImageBytes(_tmpImageBytes);
        final boolean _tmpTracked;
        // Booleans are stored as integers and go through BooleanConverter, so a write must use the
        // same encoding for the value to read back the same.
        final int _tmp;
        _tmp = cursor.getInt(columnIndex_27);
        _tmpTracked = BooleanConverter.toBoolean(_tmp);
        _item.isTracked(_tmpTracked);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = cursor.getInt(columnIndex_28);
        _tmpLocked = BooleanConverter.toBoolean(_tmp_1);
        _item.isLocked(_tmpLocked);
        final boolean _tmpOnline;
        final int _tmp_2;
        _tmp_2 = cursor.getInt(columnIndex_29);
        _tmpOnline = BooleanConverter.toBoolean(_tmp_2);
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        final int _tmp_3;
        _tmp_3 = cursor.getInt(columnIndex_30);
        _tmpArchived = BooleanConverter.toBoolean(_tmp_3);
        _item.isArchived(_tmpArchived);
        final Feature _tmpDataSource;
        final int _tmp_4;
        // The platform column holds an integer code, and featureFromCode maps it to Feature. A
        // code it does not know behaves however that parser behaves.
        _tmp_4 = cursor.getInt(columnIndex_31);
        _tmpDataSource = EnumParsers.featureFromCode(_tmp_4);
        _item.setDataSource(_tmpDataSource);
        final int _tmpGearCount;
        _tmpGearCount = cursor.getInt(columnIndex_32);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = cursor.getInt(columnIndex_33);
        _item.setSeatCount(_tmpSeatCount);
        final Season _tmpTireType;
        final String _tmp_5;
        // Unlike the integer-coded enums, tire_type is stored as text and parsed by parseSeason.
        _tmp_5 = cursor.getString(columnIndex_34);
        _tmpTireType = EnumParsers.parseSeason(_tmp_5);
        _item.setTireType(_tmpTireType);
        final double _tmpMinValue;
        _tmpMinValue = cursor.getDouble(columnIndex_35);
        _item.setMinValue(_tmpMinValue);
        final double _tmpRangeEnd;
        _tmpRangeEnd = cursor.getDouble(columnIndex_36);
        _item.setRangeEnd(_tmpRangeEnd);
        final double _tmpRangeMax;
        _tmpRangeMax = cursor.getDouble(columnIndex_37);
        _item.setRangeMax(_tmpRangeMax);
        final double _tmpRangeMin;
        _tmpRangeMin = cursor.getDouble(columnIndex_38);
        _item.setRangeMin(_tmpRangeMin);
        final double _tmpDistanceKm;
        _tmpDistanceKm = cursor.getDouble(columnIndex_39);
        _item.setDistanceKm(_tmpDistanceKm);
        final int _tmpErrorCode;
        _tmpErrorCode = cursor.getInt(columnIndex_40);
        _item.setErrorCode(_tmpErrorCode);
        final double _tmpReading;
        _tmpReading = cursor.getDouble(columnIndex_41);
        _item.setReading(_tmpReading);
        final boolean _tmpIsRunning;
        final int _tmp_6;
        _tmp_6 = cursor.getInt(columnIndex_42);
        _tmpIsRunning = BooleanConverter.toBoolean(_tmp_6);
        _item.setRunning(_tmpIsRunning);
        final boolean _tmpIsEnabled;
        final int _tmp_7;
        _tmp_7 = cursor.getInt(columnIndex_43);
        _tmpIsEnabled = BooleanConverter.toBoolean(_tmp_7);
        _item.setEnabled(_tmpIsEnabled);
        final boolean _tmpIsVisible;
        final int _tmp_8;
        _tmp_8 = cursor.getInt(columnIndex_44);
        _tmpIsVisible = BooleanConverter.toBoolean(_tmp_8);
        _item.setVisible(_tmpIsVisible);
        final boolean _tmpIsReady;
        final int _tmp_9;
        _tmp_9 = cursor.getInt(columnIndex_45);
        _tmpIsReady = BooleanConverter.toBoolean(_tmp_9);
        _item.setReady(_tmpIsReady);
        final String _tmpVin;
        _tmpVin = cursor.getString(columnIndex_46);
        _item.setVin(_tmpVin);
        final long _tmpLastUpdated;
        _tmpLastUpdated = cursor.getLong(columnIndex_47);
        _item.setLastUpdated(_tmpLastUpdated);
        final VehicleBaseInfo _tmpVehicleInfo;
        final long _tmp_10;
        // The contract columns are stored as longs and rebuilt into objects by ContractConverter.
        // Each column has its own converter method, so the two cannot be swapped.
        _tmp_10 = cursor.getLong(columnIndex_48);
        _tmpVehicleInfo = ContractConverter.toWarranty(_tmp_10);
        _item.setVehicleInfo(_tmpVehicleInfo);
        final EngineSpec _tmpEngineSpec;
        final long _tmp_11;
        _tmp_11 = cursor.getLong(columnIndex_49);
        _tmpEngineSpec = ContractConverter.toMaintenance(_tmp_11);
        _item.setEngineSpec(_tmpEngineSpec);
        final double _tmpOffset;
        _tmpOffset = cursor.getDouble(columnIndex_50);
        _item.setOffset(_tmpOffset);
        final double _tmpScale;
        _tmpScale = cursor.getDouble(columnIndex_51);
        _item.setScale(_tmpScale);
        final boolean _tmpIsConnected;
        final int _tmp_12;
        _tmp_12 = cursor.getInt(columnIndex_52);
        _tmpIsConnected = BooleanConverter.toBoolean(_tmp_12);
        _item.setConnected(_tmpIsConnected);
        final boolean _tmpIsPaired;
        final int _tmp_13;
        _tmp_13 = cursor.getInt(columnIndex_53);
        _tmpIsPaired = BooleanConverter.toBoolean(_tmp_13);
        _item.setPaired(_tmpIsPaired);
        final int _tmpSign;
        _tmpSign = cursor.getInt(columnIndex_54);
        _item.setSign(_tmpSign);
        final int _tmpRawOdometer;
        _tmpRawOdometer = cursor.getInt(columnIndex_55);
        _item.setRawOdometer(_tmpRawOdometer);
        final int _tmpRawType;
        _tmpRawType = cursor.getInt(columnIndex_56);
        _item.setRawType(_tmpRawType);
        final int _tmpEngineType;
        _tmpEngineType = cursor.getInt(columnIndex_57);
        _item.setEngineType(_tmpEngineType);
        final int _tmpRawAltitude;
        _tmpRawAltitude = cursor.getInt(columnIndex_58);
        _item.setRawAltitude(_tmpRawAltitude);
        final int _tmpMode;
        _tmpMode = cursor.getInt(columnIndex_59);
        _item.setMode(_tmpMode);
        final int _tmpStatus;
        _tmpStatus = cursor.getInt(columnIndex_60);
        _item.setStatus(_tmpStatus);
        final int _tmpCount;
        _tmpCount = cursor.getInt(columnIndex_61);
        _item.setCount(_tmpCount);
        final int _tmpCode;
        _tmpCode = cursor.getInt(columnIndex_62);
        _item.setCode(_tmpCode);
        final int _tmpLevel;
        _tmpLevel = cursor.getInt(columnIndex_63);
        _item.setLevel(_tmpLevel);
        final FuelType _tmpFuelType;
        final int _tmp_14;
        // Fuel_type is an integer code, read through parseStatusCode.
        _tmp_14 = cursor.getInt(columnIndex_64);
        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_14);
        _item.setFuelType(_tmpFuelType);
        final GuideInform _tmpGuideInform;
        final long _tmp_15;
        // guide_inform is stored as a long, the same way as the contract columns.
        _tmp_15 = cursor.getLong(columnIndex_65);
        _tmpGuideInform = ContractConverter.toGuideInform(_tmp_15);
        _item.setGuideInform(_tmpGuideInform);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int update(final CarData vehicle) {
    database.beginTransaction();
    try {
      // The total starts at 0 so the count holds only what this call's adapter reports.
      int _total = 0;
      _total += updateAdapter.handle(vehicle);
      // Marked successful only after handle returns. If handle throws, this line is skipped and
      // endTransaction rolls the write back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      // Always balances beginTransaction, on success and on failure, so the database is never left
      // inside an open transaction.
      database.endTransaction();
    }
  }
}
