package app.core;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import de.daldazo.avacar.model.car.ContractWarranty;
import de.daldazo.avacar.model.car.Vehicle;

/**
 * Hand-written DAO that maps each row of the vehicle table to a Vehicle object, one column at a
 * time.
 */
public final class VehicleDaoImpl extends VehicleDao {

    private final RoomDatabase database;

    // Returns the first vehicle with the given warranty contract, or null if there is none.
    @Override
    Vehicle findByContractWarranty(ContractWarranty threshold) {
        // The second argument is the number of bind parameters and must equal the count of
        // question marks in the SQL. The acquired statement is pooled and is given back in the
        // finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE contractWarranty = ?", 1);
        // The warranty is bound as a long produced by VehicleIdConverter. The stored column is
        // read back through the same converter class further down, so the lookup and the read-back
        // share one mapping.
        statement.bindLong(1, VehicleIdConverter.id(threshold));
        Cursor cursor = database.query(statement);
        try {
            // Every index is resolved before any row is read. If a named column is absent from the
            // result, this throws and no vehicle is built. The names must match the table's column
            // names character for character.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("photo_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("vin");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("connection_timestamp");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("licenceplate");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("model");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("odometer_value");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("odometer_timestamp");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("fuel_state_value");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("fuel_state_timestamp");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("registration_date");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("next_check_timestamp");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("next_oil_change_days");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("max_service_days_timestamp");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("days_since_service");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("days_since_service_timestamp");
            // This name and the next keep their trailing underscores. Dropping them makes the
            // lookup throw.
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("kilometer_since_service_");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("average_consumption_value");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("average_consumption_timestamp");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("service_partner");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("summer_contaced");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("hide_new_tire_card");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("platform");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("counter_for_oil_expired");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("counter_for_service_expired");
            int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("tire_type");
            int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
            int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
            int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("maxDaysToNextService");
            int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("maxMileageToNextService");
            int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
            int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("vehicle_small_resolution");
            int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("vehicleVoltage");
            int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
            int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
            int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
            int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("vehicleServicesActivated");
            int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("partner_bt_device");
            int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("server_id");
            int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("contractWarranty");
            int columnIndexOrThrow50 = cursor.getColumnIndexOrThrow("contractMaintenance");
            int columnIndexOrThrow51 = cursor.getColumnIndexOrThrow("cruising_range_kilometer");
            int columnIndexOrThrow52 = cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
            int columnIndexOrThrow53 = cursor.getColumnIndexOrThrow("ad_blue_warn_one");
            int columnIndexOrThrow54 = cursor.getColumnIndexOrThrow("ad_blue_warn_two");
            int columnIndexOrThrow55 = cursor.getColumnIndexOrThrow("Oil_change_status_distance");
            int columnIndexOrThrow56 = cursor.getColumnIndexOrThrow("Oil_change_distance");
            int columnIndexOrThrow57 = cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
            int columnIndexOrThrow58 = cursor.getColumnIndexOrThrow("Oil_change_status_time");
            int columnIndexOrThrow59 = cursor.getColumnIndexOrThrow("Oil_change_time");
            int columnIndexOrThrow60 = cursor.getColumnIndexOrThrow("Inspection_status_distance");
            int columnIndexOrThrow61 = cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
            int columnIndexOrThrow62 = cursor.getColumnIndexOrThrow("Inspection_distance");
            int columnIndexOrThrow63 = cursor.getColumnIndexOrThrow("Inspection_status_time");
            int columnIndexOrThrow64 = cursor.getColumnIndexOrThrow("Inspection_time");
            int columnIndexOrThrow65 = cursor.getColumnIndexOrThrow("Fuel_type");
            int columnIndexOrThrow66 = cursor.getColumnIndexOrThrow("guide_inform");

            // Stays null when the query returns no rows.
            Vehicle performanceData = null;
            // Only the first matching row is mapped. Any further rows with the same warranty are
            // ignored.
            if (cursor.moveToFirst()) {
                performanceData = new Vehicle();
                // Each setter is paired with an index by position, not by name. Reordering or
                // renaming a lookup above means updating the matching setter here.
                performanceData.setId(cursor.getLong(columnIndexOrThrow));
                performanceData.setTimestamp(cursor.getLong(columnIndexOrThrow2));
                performanceData.setModelName(cursor.getString(columnIndexOrThrow3));
                performanceData.setDisplayName(cursor.getString(columnIndexOrThrow4));
                performanceData.setLastSync(cursor.getLong(columnIndexOrThrow5));
                performanceData.setNickname(cursor.getString(columnIndexOrThrow6));
                performanceData.setMake(cursor.getString(columnIndexOrThrow7));
                performanceData.setMileage(cursor.getDouble(columnIndexOrThrow8));
                performanceData.setStartTime(cursor.getLong(columnIndexOrThrow9));
                performanceData.setFuelLevel(cursor.getDouble(columnIndexOrThrow10));
                performanceData.setReportTime(cursor.getLong(columnIndexOrThrow11));
                performanceData.setCreatedAt(cursor.getLong(columnIndexOrThrow12));
                performanceData.setDistance(cursor.getLong(columnIndexOrThrow13));
                performanceData.setRawTemperature(cursor.getDouble(columnIndexOrThrow14));
                performanceData.setInterval(cursor.getLong(columnIndexOrThrow15));
                performanceData.setVoltage(cursor.getDouble(columnIndexOrThrow16));
                performanceData.setEngineType(cursor.getLong(columnIndexOrThrow17));
                performanceData.setRawAltitude(cursor.getDouble(columnIndexOrThrow18));
                performanceData.setDuration(cursor.getLong(columnIndexOrThrow19));
                performanceData.setSpeed(cursor.getDouble(columnIndexOrThrow20));
                performanceData.setExpiry(cursor.getLong(columnIndexOrThrow21));
                performanceData.setPollInterval(cursor.getLong(columnIndexOrThrow22));
                performanceData.setStartDate(cursor.getLong(columnIndexOrThrow23));
                performanceData.setPressure(cursor.getDouble(columnIndexOrThrow24));
                performanceData.setChunkSize(cursor.getLong(columnIndexOrThrow25));
                performanceData.setNotes(cursor.getString(columnIndexOrThrow26));
                performanceData.setImageBytes(cursor.getBlob(columnIndexOrThrow27));
                // Flag columns are read as integers and turned into booleans by BooleanConverter.
                // The same pattern repeats for every boolean setter below.
                performanceData.setTracked(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow28)));
                performanceData.setLocked(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow29)));
                performanceData.setOnline(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow30)));
                performanceData.setArchived(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow31)));
                // Enum-valued columns are read as integers and parsed through EnumParsers. The
                // tire type is the exception, read as text.
                performanceData.setFuelType(EnumParsers.platformFromInt(cursor.getInt(columnIndexOrThrow32)));
                performanceData.setGearCount(cursor.getInt(columnIndexOrThrow33));
                performanceData.setSeatCount(cursor.getInt(columnIndexOrThrow34));
                performanceData.setSeason(EnumParsers.tireTypeFromString(cursor.getString(columnIndexOrThrow35)));
                performanceData.setMinValue(cursor.getDouble(columnIndexOrThrow36));
                performanceData.setRangeEnd(cursor.getDouble(columnIndexOrThrow37));
                performanceData.setRangeMax(cursor.getDouble(columnIndexOrThrow38));
                performanceData.setRangeMin(cursor.getDouble(columnIndexOrThrow39));
                performanceData.setDistanceKm(cursor.getDouble(columnIndexOrThrow40));
                performanceData.setErrorCode(cursor.getInt(columnIndexOrThrow41));
                performanceData.setReading(cursor.getDouble(columnIndexOrThrow42));
                performanceData.setRunning(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow43)));
                performanceData.setEnabled(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow44)));
                performanceData.setVisible(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow45)));
                performanceData.setReady(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow46)));
                performanceData.setVin(cursor.getString(columnIndexOrThrow47));
                performanceData.setLastUpdated(cursor.getLong(columnIndexOrThrow48));
                // Warranty and maintenance are stored as long values and rebuilt through
                // VehicleIdConverter, the same class that produced the bound query parameter.
                performanceData.setWarranty(VehicleIdConverter.warranty(cursor.getLong(columnIndexOrThrow49)));
                performanceData.setMaintenance(VehicleIdConverter.maintenance(cursor.getLong(columnIndexOrThrow50)));
                performanceData.setOffset(cursor.getDouble(columnIndexOrThrow51));
                performanceData.setScale(cursor.getDouble(columnIndexOrThrow52));
                performanceData.setConnected(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow53)));
                performanceData.setPaired(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow54)));
                performanceData.setSign(cursor.getInt(columnIndexOrThrow55));
                performanceData.setRawValue(cursor.getInt(columnIndexOrThrow56));
                performanceData.setRawType(cursor.getInt(columnIndexOrThrow57));
                performanceData.setOilChangeStatusTime(cursor.getInt(columnIndexOrThrow58));
                performanceData.setOilChangeTime(cursor.getInt(columnIndexOrThrow59));
                performanceData.setMode(cursor.getInt(columnIndexOrThrow60));
                performanceData.setStatus(cursor.getInt(columnIndexOrThrow61));
                performanceData.setCount(cursor.getInt(columnIndexOrThrow62));
                performanceData.setCode(cursor.getInt(columnIndexOrThrow63));
                performanceData.setLevel(cursor.getInt(columnIndexOrThrow64));
                performanceData.setStatusCode(EnumParsers.fuelTypeFromInt(cursor.getInt(columnIndexOrThrow65)));
                // This column is also read as a long and passed through VehicleIdConverter rather
                // than set directly.
                performanceData.setGuideInform(VehicleIdConverter.guideinform(cursor.getLong(columnIndexOrThrow66)));
            }
            return performanceData;
        } finally {
            // Runs on both normal return and exceptions, so the cursor is closed on every path.
            cursor.close();
            // Release hands the statement back to Room's shared pool, so nothing may use it after
            // this line. Because it sits in the finally block, it also runs when a column lookup
            // or read throws.
            statement.release();
        }
    }
}
