package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.Vehicle;

/**
 * Room-style DAO over the vehicle table. Each query borrows a pooled RoomSQLiteQuery and hands it
 * back in a finally block, so the cursor and the statement are freed even when reading throws.
 */
public final class VehicleDaoImpl extends VehicleDao {
    private final RoomDatabase database;


    @Override
    public int getCount() {
        // COUNT(*) always yields exactly one row, even on an empty table. That row holds 0 in that
        // case.
        final String sql = "SELECT COUNT(*) FROM vehicle";
        // The second argument is the number of bind arguments. It is 0 because the SQL has no
        // placeholders.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);

        try {
            // moveToFirst should always succeed for COUNT(*). The fallback return of 0 below only
            // covers a cursor with no rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            // The cursor is closed before the statement is released. Once release() returns the
            // statement to the pool, another acquire() may reuse it.
            cursor.close();
            statement.release();
        }

        return 0;
    }

    @Override
    public Vehicle getActiveVehicle() {
        // Picks the row or rows holding the largest connection_timestamp. On an empty table MAX is
        // NULL and the equality matches nothing, so the method returns null. Rows whose
        // connection_timestamp is NULL can never match. With no ORDER BY, which of several tied
        // rows comes first is up to SQLite.
        final String sql = "SELECT * FROM vehicle WHERE connection_timestamp = ( SELECT MAX(connection_timestamp) FROM vehicle )";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);

        try {
            // Column indexes are looked up before moveToFirst. A column missing from the result
            // therefore throws IllegalArgumentException even when no row matches, not only when a
            // vehicle exists.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int photoIdIndex = cursor.getColumnIndexOrThrow("photo_id");
            int cloudIdIndex = cursor.getColumnIndexOrThrow("vin");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int connectionTimestampIndex = cursor.getColumnIndexOrThrow("connection_timestamp");
            int licencePlateIndex = cursor.getColumnIndexOrThrow("licenceplate");
            int modelIndex = cursor.getColumnIndexOrThrow("model");
            int odometerIndex = cursor.getColumnIndexOrThrow("odometer_value");
            int odometerTimestampIndex = cursor.getColumnIndexOrThrow("odometer_timestamp");
            int fuelStateIndex = cursor.getColumnIndexOrThrow("fuel_state_value");
            int fuelStateTimestampIndex = cursor.getColumnIndexOrThrow("fuel_state_timestamp");
            int registrationDateIndex = cursor.getColumnIndexOrThrow("registration_date");
            int nextCheckTimestampIndex = cursor.getColumnIndexOrThrow("next_check_timestamp");
            int nextOilChangeDaysIndex = cursor.getColumnIndexOrThrow("next_oil_change_days");
            int maxServiceDaysTimestampIndex = cursor.getColumnIndexOrThrow("max_service_days_timestamp");
            int nextOilChangeKilometerIndex = cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
            int maxServiceKilometerTimestampIndex = cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
            int daysSinceServiceIndex = cursor.getColumnIndexOrThrow("days_since_service");
            int daysSinceServiceTimestampIndex = cursor.getColumnIndexOrThrow("days_since_service_timestamp");
            // These names must match the stored columns character for character, including the
            // trailing and doubled underscores here, the "contaced" spelling and the capitalised
            // "Oil_"/"Inspection_" columns below. Altering one without the schema makes
            // getColumnIndexOrThrow throw.
            int kilometerSinceServiceIndex = cursor.getColumnIndexOrThrow("kilometer_since_service_");
            int kilometerSinceServiceTimestampIndex = cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
            int nextOilChangeDaysTimestampIndex = cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
            int nextOilChangeKilometerTimestampIndex = cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
            int averageConsumptionValueIndex = cursor.getColumnIndexOrThrow("average_consumption_value");
            int averageConsumptionTimestampIndex = cursor.getColumnIndexOrThrow("average_consumption_timestamp");
            int servicePartnerIndex = cursor.getColumnIndexOrThrow("service_partner");
            int imageIndex = cursor.getColumnIndexOrThrow("image");
            int servicePartnerForOilContactedIndex = cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
            int servicePartnerForServiceContactedIndex = cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
            int summerContacedIndex = cursor.getColumnIndexOrThrow("summer_contaced");
            int hideNewTireCardIndex = cursor.getColumnIndexOrThrow("hide_new_tire_card");
            int platformIndex = cursor.getColumnIndexOrThrow("platform");
            int counterForOilExpiredIndex = cursor.getColumnIndexOrThrow("counter_for_oil_expired");
            int counterForServiceExpiredIndex = cursor.getColumnIndexOrThrow("counter_for_service_expired");
            int tireTypeIndex = cursor.getColumnIndexOrThrow("tire_type");
            int timeSinceLastTimeBasedServiceIndex = cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
            int mileageSinceLastMileageBasedServiceIndex = cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
            int maxDaysToNextServiceIndex = cursor.getColumnIndexOrThrow("maxDaysToNextService");
            int maxMileageToNextServiceIndex = cursor.getColumnIndexOrThrow("maxMileageToNextService");
            int distanceSinceLastFuelIndex = cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
            int vehicleSmallResolutionIndex = cursor.getColumnIndexOrThrow("vehicle_small_resolution");
            int vehicleVoltageIndex = cursor.getColumnIndexOrThrow("vehicleVoltage");
            int automaticServiceLeadInspectionIndex = cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
            int automaticServiceLeadOilIndex = cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
            int vehicleServicesCardShownIndex = cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
            int vehicleServicesActivatedIndex = cursor.getColumnIndexOrThrow("vehicleServicesActivated");
            int partnerBtDeviceIndex = cursor.getColumnIndexOrThrow("partner_bt_device");
            int serverIdIndex = cursor.getColumnIndexOrThrow("server_id");
            int contractWarrantyIndex = cursor.getColumnIndexOrThrow("contractWarranty");
            int contractMaintenanceIndex = cursor.getColumnIndexOrThrow("contractMaintenance");
            int cruisingRangeIndex = cursor.getColumnIndexOrThrow("cruising_range_kilometer");
            int adBlueRangeIndex = cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
            int adBlueWarnOneIndex = cursor.getColumnIndexOrThrow("ad_blue_warn_one");
            int adBlueWarnTwoIndex = cursor.getColumnIndexOrThrow("ad_blue_warn_two");
            int oilChangeStatusDistanceIndex = cursor.getColumnIndexOrThrow("Oil_change_status_distance");
            int oilChangeDistanceIndex = cursor.getColumnIndexOrThrow("Oil_change_distance");
            int oilChangeUnitOfDistanceIndex = cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
            int oilChangeStatusTimeIndex = cursor.getColumnIndexOrThrow("Oil_change_status_time");
            int oilChangeTimeIndex = cursor.getColumnIndexOrThrow("Oil_change_time");
            int inspectionStatusDistanceIndex = cursor.getColumnIndexOrThrow("Inspection_status_distance");
            int inspectionUnitOfDistanceIndex = cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
            int inspectionDistanceIndex = cursor.getColumnIndexOrThrow("Inspection_distance");
            int inspectionStatusTimeIndex = cursor.getColumnIndexOrThrow("Inspection_status_time");
            int inspectionTimeIndex = cursor.getColumnIndexOrThrow("Inspection_time");
            int fuelTypeIndex = cursor.getColumnIndexOrThrow("Fuel_type");
            int guideInformIndex = cursor.getColumnIndexOrThrow("guide_inform");

            // Stays null when no row matches. Callers must handle a null vehicle.
            Vehicle result = null;
            // Only the first row is read. Any further rows tied on connection_timestamp are
            // ignored.
            if (cursor.moveToFirst()) {
                result = new Vehicle();
                // SQL NULL in a numeric column is read by getLong/getDouble/getInt as 0 on SQLite
                // cursors. A nullable numeric field cannot be told apart from a stored zero here,
                // whereas getString and getBlob return null.
                result.setId(cursor.getLong(idIndex));
                result.setTimestamp(cursor.getLong(photoIdIndex));
                result.setModelName(cursor.getString(cloudIdIndex));
                result.setDisplayName(cursor.getString(nameIndex));
                result.setLastSync(cursor.getLong(connectionTimestampIndex));
                result.setNickname(cursor.getString(licencePlateIndex));
                result.setMake(cursor.getString(modelIndex));
                result.setMileage(cursor.getDouble(odometerIndex));
                result.setStartTime(cursor.getLong(odometerTimestampIndex));
                result.setFuelLevel(cursor.getDouble(fuelStateIndex));
                result.setReportTime(cursor.getLong(fuelStateTimestampIndex));
                result.setCreatedAt(cursor.getLong(registrationDateIndex));
                result.setDistance(cursor.getLong(nextCheckTimestampIndex));
                result.setRawTemperature(cursor.getDouble(nextOilChangeDaysIndex));
                result.setInterval(cursor.getLong(maxServiceDaysTimestampIndex));
                result.setVoltage(cursor.getDouble(nextOilChangeKilometerIndex));
                result.setLastRead(cursor.getLong(maxServiceKilometerTimestampIndex));
                result.setRawAltitude(cursor.getDouble(daysSinceServiceIndex));
                result.setPower(cursor.getLong(daysSinceServiceTimestampIndex));
                result.setSpeed(cursor.getDouble(kilometerSinceServiceIndex));
                result.setExpiry(cursor.getLong(kilometerSinceServiceTimestampIndex));
                result.setPollInterval(cursor.getLong(nextOilChangeDaysTimestampIndex));
                result.setStartDate(cursor.getLong(nextOilChangeKilometerTimestampIndex));
                result.setPressure(cursor.getDouble(averageConsumptionValueIndex));
                result.setChunkSize(cursor.getLong(averageConsumptionTimestampIndex));
                result.setNotes(cursor.getString(servicePartnerIndex));
                result.setImageBytes(cursor.getBlob(imageIndex));
                // Flag columns are stored as integers and turned into booleans by
                // BooleanConverter.
                result.setTracked(BooleanConverter.toBoolean(cursor.getInt(servicePartnerForOilContactedIndex)));
                result.setLocked(BooleanConverter.toBoolean(cursor.getInt(servicePartnerForServiceContactedIndex)));
                result.setOnline(BooleanConverter.toBoolean(cursor.getInt(summerContacedIndex)));
                result.setArchived(BooleanConverter.toBoolean(cursor.getInt(hideNewTireCardIndex)));
                // The platform is stored as an integer code and mapped back through EnumConverter.
                result.setPlatform(EnumConverter.featureFromCode(cursor.getInt(platformIndex)));
                result.setGearCount(cursor.getInt(counterForOilExpiredIndex));
                result.setSeatCount(cursor.getInt(counterForServiceExpiredIndex));
                // The tire type is stored as text, unlike the integer-coded platform and fuel
                // type.
                result.setTireType(EnumConverter.parseSeason(cursor.getString(tireTypeIndex)));
                result.setMinValue(cursor.getDouble(timeSinceLastTimeBasedServiceIndex));
                result.setRangeEnd(cursor.getDouble(mileageSinceLastMileageBasedServiceIndex));
                result.setRangeMax(cursor.getDouble(maxDaysToNextServiceIndex));
                result.setRangeMin(cursor.getDouble(maxMileageToNextServiceIndex));
                result.setDistanceKm(cursor.getDouble(distanceSinceLastFuelIndex));
                result.setErrorCode(cursor.getInt(vehicleSmallResolutionIndex));
                result.setReading(cursor.getDouble(vehicleVoltageIndex));
                result.setRunning(BooleanConverter.toBoolean(cursor.getInt(automaticServiceLeadInspectionIndex)));
                result.setEnabled(BooleanConverter.toBoolean(cursor.getInt(automaticServiceLeadOilIndex)));
                result.setVisible(BooleanConverter.toBoolean(cursor.getInt(vehicleServicesCardShownIndex)));
                result.setReady(BooleanConverter.toBoolean(cursor.getInt(vehicleServicesActivatedIndex)));
                result.setVin(cursor.getString(partnerBtDeviceIndex));
                result.setLastUpdated(cursor.getLong(serverIdIndex));
                // The contract columns are read as longs and turned into objects by
                // VehicleIdConverter. The same applies to guide_inform below.
                result.setVehicleInfo(VehicleIdConverter.toWarranty(cursor.getLong(contractWarrantyIndex)));
                result.setEngineSpec(VehicleIdConverter.toMaintenance(cursor.getLong(contractMaintenanceIndex)));
                result.setOffset(cursor.getDouble(cruisingRangeIndex));
                result.setScale(cursor.getDouble(adBlueRangeIndex));
                result.setConnected(BooleanConverter.toBoolean(cursor.getInt(adBlueWarnOneIndex)));
                result.setPaired(BooleanConverter.toBoolean(cursor.getInt(adBlueWarnTwoIndex)));
                result.setSign(cursor.getInt(oilChangeStatusDistanceIndex));
                result.setRawValue(cursor.getInt(oilChangeDistanceIndex));
                result.setRawType(cursor.getInt(oilChangeUnitOfDistanceIndex));
                result.setEngineType(cursor.getInt(oilChangeStatusTimeIndex));
                result.setOilChangeTime(cursor.getInt(oilChangeTimeIndex));
                result.setMode(cursor.getInt(inspectionStatusDistanceIndex));
                result.setStatus(cursor.getInt(inspectionUnitOfDistanceIndex));
                result.setCount(cursor.getInt(inspectionDistanceIndex));
                result.setCode(cursor.getInt(inspectionStatusTimeIndex));
                result.setLevel(cursor.getInt(inspectionTimeIndex));
                result.setFuelType(EnumConverter.parseStatusCode(cursor.getInt(fuelTypeIndex)));
                result.setListener(VehicleIdConverter.toGuideInform(cursor.getLong(guideInformIndex)));
            }
            return result;
        } finally {
            // This matches the cleanup order in getCount: close the cursor, then release the
            // pooled statement.
            cursor.close();
            statement.release();
        }
    }
}
