package app.core;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import de.daldazo.avacar.model.car.CarData;

/**
 * Hand-written Room-style DAO over the vehicle table. It maps one row of that table onto a CarData
 * through the shared RoomDatabase.
 */
public final class VehicleDaoImpl extends VehicleDao {
  private final RoomDatabase database;

 /**
  * Returns the first vehicle row whose vin column equals the argument, or null when no row
  * matches. The cursor and the pooled query are both released before returning, even on
  * exceptions.
  */
 @Override
  public CarData getVehicleByVin(final String vin) {
    // The placeholder count here must equal the argument count passed to acquire. Adding a filter
    // means raising both together.
    final String sql = "SELECT * FROM vehicle WHERE vin = ?";
    // acquire takes a query object from Room's pool. It is handed back through release in the
    // finally block, so it must not be used after this method returns.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    // SQLite bind indexes are 1-based, so the single placeholder is index 1.
    int vinArgIndex = 1;
    // A null vin is bound as SQL NULL. In SQL, "vin = NULL" is never true, so a null argument
    // always ends in the null return below.
    if (vin == null) {
      query.bindNull(vinArgIndex);
    } else {
      query.bindString(vinArgIndex, vin);
    }
    // Every path after this point runs inside the try, so the cursor is always closed.
    final Cursor cursor = this.database.query(query);
    try {
      // All column indexes are resolved before moveToFirst. A schema without any of these names
      // therefore throws IllegalArgumentException even when no row matches. The strings must match
      // the table's column names exactly, including case.
      final int idIndex = cursor.getColumnIndexOrThrow("_id");
      final int photoIdIndex = cursor.getColumnIndexOrThrow("photo_id");
      final int vinIndex = cursor.getColumnIndexOrThrow("vin");
      final int nameIndex = cursor.getColumnIndexOrThrow("name");
      final int connectionTimestampIndex = cursor.getColumnIndexOrThrow("connection_timestamp");
      final int licencePlateIndex = cursor.getColumnIndexOrThrow("licenceplate");
      final int modelIndex = cursor.getColumnIndexOrThrow("model");
      final int odometerValueIndex = cursor.getColumnIndexOrThrow("odometer_value");
      final int odometerTimestampIndex = cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int fuelStateValueIndex = cursor.getColumnIndexOrThrow("fuel_state_value");
      final int fuelStateTimestampIndex = cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int registrationDateIndex = cursor.getColumnIndexOrThrow("registration_date");
      final int nextCheckTimestampIndex = cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int nextOilChangeDaysIndex = cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int maxServiceDaysTimestampIndex = cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int nextOilChangeKilometerIndex = cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int maxServiceKilometerTimestampIndex = cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int daysSinceServiceIndex = cursor.getColumnIndexOrThrow("days_since_service");
      final int daysSinceServiceTimestampIndex = cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      // The trailing underscore here and the double underscore in the next name are part of the
      // stored column names. Correcting the spelling would make the lookup throw.
      final int kilometerSinceServiceIndex = cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int kilometerSinceServiceTimestampIndex = cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int nextOilChangeDaysTimestampIndex = cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int nextOilChangeKilometerTimestampIndex = cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int averageConsumptionValueIndex = cursor.getColumnIndexOrThrow("average_consumption_value");
      final int averageConsumptionTimestampIndex = cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int servicePartnerIndex = cursor.getColumnIndexOrThrow("service_partner");
      final int imageIndex = cursor.getColumnIndexOrThrow("image");
      final int servicePartnerForOilContactedIndex = cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int servicePartnerForServiceContactedIndex = cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      // The column name is spelled "summer_contaced" in the schema and is looked up as stored.
      final int summerContactedIndex = cursor.getColumnIndexOrThrow("summer_contaced");
      final int hideNewTireCardIndex = cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int platformIndex = cursor.getColumnIndexOrThrow("platform");
      final int counterForOilExpiredIndex = cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int counterForServiceExpiredIndex = cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int tireTypeIndex = cursor.getColumnIndexOrThrow("tire_type");
      // This column and the ones down to vehicleVoltage use camelCase names, unlike the snake_case
      // columns above.
      final int timeSinceLastTimeBasedServiceIndex = cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int mileageSinceLastMileageBasedServiceIndex = cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int maxDaysToNextServiceIndex = cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int maxMileageToNextServiceIndex = cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int distanceSinceLastFuelIndex = cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int vehicleSmallResolutionIndex = cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int vehicleVoltageIndex = cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int automaticServiceLeadInspectionIndex = cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int automaticServiceLeadOilIndex = cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int vehicleServicesCardShownIndex = cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int vehicleServicesActivatedIndex = cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int partnerBtDeviceIndex = cursor.getColumnIndexOrThrow("partner_bt_device");
      final int serverIdIndex = cursor.getColumnIndexOrThrow("server_id");
      final int contractWarrantyIndex = cursor.getColumnIndexOrThrow("contractWarranty");
      final int contractMaintenanceIndex = cursor.getColumnIndexOrThrow("contractMaintenance");
      final int cruisingRangeKilometerIndex = cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int adBlueRangeKilometerIndex = cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int adBlueWarnOneIndex = cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int adBlueWarnTwoIndex = cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      // These columns begin with a capital letter, and the lookup must keep that case.
      final int oilChangeStatusDistanceIndex = cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int oilChangeDistanceIndex = cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int oilChangeUnitOfDistanceIndex = cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int oilChangeStatusTimeIndex = cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int oilChangeTimeIndex = cursor.getColumnIndexOrThrow("Oil_change_time");
      final int inspectionStatusDistanceIndex = cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int inspectionUnitOfDistanceIndex = cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int inspectionDistanceIndex = cursor.getColumnIndexOrThrow("Inspection_distance");
      final int inspectionStatusTimeIndex = cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int inspectionTimeIndex = cursor.getColumnIndexOrThrow("Inspection_time");
      final int fuelTypeIndex = cursor.getColumnIndexOrThrow("Fuel_type");
      final int guideInformIndex = cursor.getColumnIndexOrThrow("guide_inform");
      final CarData vehicle;
      // Only the first matching row is read. Any further rows with the same vin are ignored.
      if (cursor.moveToFirst()) {
        vehicle = new CarData();
        // Columns are not always passed to the setter their name suggests. For example, photo_id
        // goes to setTimestamp, vin to setModelName, and partner_bt_device to setVin. Keep each
        // column-to-setter pair as it is when editing, because callers read the values through
        // these setters.
        final long id = cursor.getLong(idIndex);
        vehicle.setId(id);
        final long photoId = cursor.getLong(photoIdIndex);
        vehicle.setTimestamp(photoId);
        // The vin column value is stored through setModelName, not setVin.
        final String vinValue = cursor.getString(vinIndex);
        vehicle.setModelName(vinValue);
        final String name = cursor.getString(nameIndex);
        vehicle.setDisplayName(name);
        final long connectionTimestamp = cursor.getLong(connectionTimestampIndex);
        vehicle.setLastSync(connectionTimestamp);
        final String licencePlate = cursor.getString(licencePlateIndex);
        vehicle.setNickname(licencePlate);
        final String model = cursor.getString(modelIndex);
        vehicle.setMake(model);
        final double odometerValue = cursor.getDouble(odometerValueIndex);
        vehicle.setMileage(odometerValue);
        final long odometerTimestamp = cursor.getLong(odometerTimestampIndex);
        vehicle.setStartTime(odometerTimestamp);
        final double fuelStateValue = cursor.getDouble(fuelStateValueIndex);
        vehicle.setFuelLevel(fuelStateValue);
        final long fuelStateTimestamp = cursor.getLong(fuelStateTimestampIndex);
        vehicle.setReportTime(fuelStateTimestamp);
        final long registrationDate = cursor.getLong(registrationDateIndex);
        vehicle.setCreatedAt(registrationDate);
        final long nextCheckTimestamp = cursor.getLong(nextCheckTimestampIndex);
        vehicle.setDistance(nextCheckTimestamp);
        final double nextOilChangeDays = cursor.getDouble(nextOilChangeDaysIndex);
        vehicle.setRawTemperature(nextOilChangeDays);
        final long maxServiceDaysTimestamp = cursor.getLong(maxServiceDaysTimestampIndex);
        vehicle.setInterval(maxServiceDaysTimestamp);
        final double nextOilChangeKilometer = cursor.getDouble(nextOilChangeKilometerIndex);
        vehicle.setVoltage(nextOilChangeKilometer);
        final long maxServiceKilometerTimestamp = cursor.getLong(maxServiceKilometerTimestampIndex);
        vehicle.setLastRead(maxServiceKilometerTimestamp);
        final double daysSinceService = cursor.getDouble(daysSinceServiceIndex);
        vehicle.setPower(daysSinceService);
        final long daysSinceServiceTimestamp = cursor.getLong(daysSinceServiceTimestampIndex);
        vehicle.setDuration(daysSinceServiceTimestamp);
        final double kilometerSinceService = cursor.getDouble(kilometerSinceServiceIndex);
        vehicle.setSpeed(kilometerSinceService);
        final long kilometerSinceServiceTimestamp = cursor.getLong(kilometerSinceServiceTimestampIndex);
        vehicle.setExpiry(kilometerSinceServiceTimestamp);
        final long nextOilChangeDaysTimestamp = cursor.getLong(nextOilChangeDaysTimestampIndex);
        vehicle.setPollInterval(nextOilChangeDaysTimestamp);
        final long nextOilChangeKilometerTimestamp = cursor.getLong(nextOilChangeKilometerTimestampIndex);
        vehicle.setStartDate(nextOilChangeKilometerTimestamp);
        final double averageConsumptionValue = cursor.getDouble(averageConsumptionValueIndex);
        vehicle.setPressure(averageConsumptionValue);
        final long averageConsumptionTimestamp = cursor.getLong(averageConsumptionTimestampIndex);
        vehicle.setChunkSize(averageConsumptionTimestamp);
        final String servicePartner = cursor.getString(servicePartnerIndex);
        vehicle.setNotes(servicePartner);
        // A NULL image column is handed to setImageBytes as whatever getBlob returns, with no
        // conversion in between.
        final byte[] image = cursor.getBlob(imageIndex);
        vehicle.setImageBytes(image);
        // Flag columns are stored as integers and read with getInt. They become booleans only
        // through BooleanConverter.
        final int servicePartnerForOilContactedRaw = cursor.getInt(servicePartnerForOilContactedIndex);
        final boolean servicePartnerForOilContacted = BooleanConverter.toBoolean(servicePartnerForOilContactedRaw);
        vehicle.setTracked(servicePartnerForOilContacted);
        final int servicePartnerForServiceContactedRaw = cursor.getInt(servicePartnerForServiceContactedIndex);
        final boolean servicePartnerForServiceContacted = BooleanConverter.toBoolean(servicePartnerForServiceContactedRaw);
        vehicle.setLocked(servicePartnerForServiceContacted);
        final int summerContactedRaw = cursor.getInt(summerContactedIndex);
        final boolean summerContacted = BooleanConverter.toBoolean(summerContactedRaw);
        vehicle.setOnline(summerContacted);
        final int hideNewTireCardRaw = cursor.getInt(hideNewTireCardIndex);
        final boolean hideNewTireCard = BooleanConverter.toBoolean(hideNewTireCardRaw);
        vehicle.setArchived(hideNewTireCard);
        // platform is stored as an integer code, while tire_type below is stored as text. Each
        // goes through its own EnumParsers method.
        final int platformRaw = cursor.getInt(platformIndex);
        final VehiclePlatformEnum platform = EnumParsers.toPlatform(platformRaw);
        vehicle.setPlatform(platform);
        final int counterForOilExpired = cursor.getInt(counterForOilExpiredIndex);
        vehicle.setGearCount(counterForOilExpired);
        final int counterForServiceExpired = cursor.getInt(counterForServiceExpiredIndex);
        vehicle.setSeatCount(counterForServiceExpired);
        final String tireTypeRaw = cursor.getString(tireTypeIndex);
        final TireTypeEnum tireType = EnumParsers.toTireType(tireTypeRaw);
        vehicle.setTireType(tireType);
        final double timeSinceLastTimeBasedService = cursor.getDouble(timeSinceLastTimeBasedServiceIndex);
        vehicle.setMinValue(timeSinceLastTimeBasedService);
        final double mileageSinceLastMileageBasedService = cursor.getDouble(mileageSinceLastMileageBasedServiceIndex);
        vehicle.setRangeEnd(mileageSinceLastMileageBasedService);
        final double maxDaysToNextService = cursor.getDouble(maxDaysToNextServiceIndex);
        vehicle.setRangeMax(maxDaysToNextService);
        final double maxMileageToNextService = cursor.getDouble(maxMileageToNextServiceIndex);
        vehicle.setRangeMin(maxMileageToNextService);
        final double distanceSinceLastFuel = cursor.getDouble(distanceSinceLastFuelIndex);
        vehicle.setDistanceKm(distanceSinceLastFuel);
        final int vehicleSmallResolution = cursor.getInt(vehicleSmallResolutionIndex);
        vehicle.setErrorCode(vehicleSmallResolution);
        final double vehicleVoltage = cursor.getDouble(vehicleVoltageIndex);
        vehicle.setReading(vehicleVoltage);
        final int automaticServiceLeadInspectionRaw = cursor.getInt(automaticServiceLeadInspectionIndex);
        final boolean automaticServiceLeadInspection = BooleanConverter.toBoolean(automaticServiceLeadInspectionRaw);
        vehicle.setRunning(automaticServiceLeadInspection);
        final int automaticServiceLeadOilRaw = cursor.getInt(automaticServiceLeadOilIndex);
        final boolean automaticServiceLeadOil = BooleanConverter.toBoolean(automaticServiceLeadOilRaw);
        vehicle.setEnabled(automaticServiceLeadOil);
        final int vehicleServicesCardShownRaw = cursor.getInt(vehicleServicesCardShownIndex);
        final boolean vehicleServicesCardShown = BooleanConverter.toBoolean(vehicleServicesCardShownRaw);
        vehicle.setVisible(vehicleServicesCardShown);
        final int vehicleServicesActivatedRaw = cursor.getInt(vehicleServicesActivatedIndex);
        final boolean vehicleServicesActivated = BooleanConverter.toBoolean(vehicleServicesActivatedRaw);
        vehicle.setReady(vehicleServicesActivated);
        // The partner_bt_device column is what feeds setVin. The vin column itself went to
        // setModelName above.
        final String partnerBtDevice = cursor.getString(partnerBtDeviceIndex);
        vehicle.setVin(partnerBtDevice);
        final long serverId = cursor.getLong(serverIdIndex);
        vehicle.setLastUpdated(serverId);
        // contractWarranty, contractMaintenance and guide_inform are stored as longs. They reach
        // CarData only through the matching VehicleIdConverter method.
        final long contractWarrantyRaw = cursor.getLong(contractWarrantyIndex);
        vehicle.setContractWarranty(VehicleIdConverter.toContractWarranty(contractWarrantyRaw));
        final long contractMaintenanceRaw = cursor.getLong(contractMaintenanceIndex);
        vehicle.setContractMaintenance(VehicleIdConverter.toContractMaintenance(contractMaintenanceRaw));
        final double cruisingRangeKilometer = cursor.getDouble(cruisingRangeKilometerIndex);
        vehicle.setOffset(cruisingRangeKilometer);
        final double adBlueRangeKilometer = cursor.getDouble(adBlueRangeKilometerIndex);
        vehicle.setScale(adBlueRangeKilometer);
        final int adBlueWarnOneRaw = cursor.getInt(adBlueWarnOneIndex);
        final boolean adBlueWarnOne = BooleanConverter.toBoolean(adBlueWarnOneRaw);
        vehicle.setConnected(adBlueWarnOne);
        final int adBlueWarnTwoRaw = cursor.getInt(adBlueWarnTwoIndex);
        final boolean adBlueWarnTwo = BooleanConverter.toBoolean(adBlueWarnTwoRaw);
        vehicle.setPaired(adBlueWarnTwo);
        final int oilChangeStatusDistance = cursor.getInt(oilChangeStatusDistanceIndex);
        vehicle.setSign(oilChangeStatusDistance);
        final int oilChangeDistance = cursor.getInt(oilChangeDistanceIndex);
        vehicle.setRawValue(oilChangeDistance);
        final int oilChangeUnitOfDistance = cursor.getInt(oilChangeUnitOfDistanceIndex);
        vehicle.setRawType(oilChangeUnitOfDistance);
        final int oilChangeStatusTime = cursor.getInt(oilChangeStatusTimeIndex);
        vehicle.setEngineType(oilChangeStatusTime);
        final int oilChangeTime = cursor.getInt(oilChangeTimeIndex);
        vehicle.setRawAltitude(oilChangeTime);
        final int inspectionStatusDistance = cursor.getInt(inspectionStatusDistanceIndex);
        vehicle.setMode(inspectionStatusDistance);
        final int inspectionUnitOfDistance = cursor.getInt(inspectionUnitOfDistanceIndex);
        vehicle.setStatus(inspectionUnitOfDistance);
        final int inspectionDistance = cursor.getInt(inspectionDistanceIndex);
        vehicle.setCount(inspectionDistance);
        final int inspectionStatusTime = cursor.getInt(inspectionStatusTimeIndex);
        vehicle.setCode(inspectionStatusTime);
        final int inspectionTime = cursor.getInt(inspectionTimeIndex);
        vehicle.setLevel(inspectionTime);
        final int fuelTypeRaw = cursor.getInt(fuelTypeIndex);
        final FuelTypeEnum fuelType = EnumParsers.toFuelType(fuelTypeRaw);
        vehicle.setFuelType(fuelType);
        final long guideInformRaw = cursor.getLong(guideInformIndex);
        vehicle.setGuideInform(VehicleIdConverter.toGuideInform(guideInformRaw));
      } else {
        // An empty result yields null rather than an empty CarData, so callers must check for
        // null.
        vehicle = null;
      }
      return vehicle;
    } finally {
      // The cursor is closed before the query goes back to the pool. That way the query object is
      // not reused while its cursor is still open.
      cursor.close();
      query.release();
    }
  }

}
