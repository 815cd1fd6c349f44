package app.core;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;

/**
 * Room DAO over the vehicle table. Each query borrows a pooled RoomSQLiteQuery and gives it back
 * in a finally block, so the statement is returned even when reading the cursor throws.
 */
public final class VehicleDaoImpl extends VehicleDao
{
    private final RoomDatabase database;
    
    // Reads the server_id of the vehicle with the given local _id; 0 when there is no such row.
    @Override
    public long toLocalId(final long n) {
        // The argument count of 1 matches the single placeholder. A pooled statement sized for
        // fewer arguments would reject the bind.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT server_id FROM vehicle WHERE _id = ?", 1);
        // SQLite bind indices start at 1, not 0.
        statement.bindLong(1, n);
        final Cursor cursor = this.database.query(statement);
        try {
            // A stored server_id of 0 cannot be told apart from a missing row, because both return
            // 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        finally {
            // Cleanup runs on both the normal return and any exception thrown while reading.
            cursor.close();
            statement.release();
        }
    }
    
    /**
     * Looks up the vehicle whose contractMaintenance column equals the long that
     * VehicleIdConverter.fromSetting produces for the given Setting. It returns a fully populated
     * CarData, or null when no row matches.
     */
    @Override
    CarData findVehicle(final Setting setting) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE contractMaintenance = ?", 1);
        // The Setting is converted to its stored long form so it compares against the integer
        // column. Changing that conversion without changing the stored values would make every
        // lookup miss.
        statement.bindLong(1, VehicleIdConverter.fromSetting(setting));
        final Cursor cursor = this.database.query(statement);
        try {
            // All column indices are resolved before the cursor is positioned, so a renamed or
            // missing column throws IllegalArgumentException even when no row matches. Names must
            // match the stored columns exactly, including the trailing underscores in
            // kilometer_since_service_ and kilometer_since_service__timestamp.
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("photo_id");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("vin");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("connection_timestamp");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("licenceplate");
            final int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("model");
            final int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("odometer_value");
            final int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("odometer_timestamp");
            final int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("fuel_state_value");
            final int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("fuel_state_timestamp");
            final int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("registration_date");
            final int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("next_check_timestamp");
            final int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("next_oil_change_days");
            final int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("max_service_days_timestamp");
            final int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
            final int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
            final int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("days_since_service");
            final int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("days_since_service_timestamp");
            final int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("kilometer_since_service_");
            final int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
            final int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
            final int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
            final int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("average_consumption_value");
            final int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("average_consumption_timestamp");
            final int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("service_partner");
            final int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("image");
            final int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
            final int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
            final int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("summer_contaced");
            final int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("hide_new_tire_card");
            final int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("platform");
            final int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("counter_for_oil_expired");
            final int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("counter_for_service_expired");
            final int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("tire_type");
            final int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
            final int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
            final int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("maxDaysToNextService");
            final int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("maxMileageToNextService");
            final int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
            final int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("vehicle_small_resolution");
            final int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("vehicleVoltage");
            final int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
            final int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
            final int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
            final int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("vehicleServicesActivated");
            final int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("partner_bt_device");
            final int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("server_id");
            final int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("contractWarranty");
            final int columnIndexOrThrow50 = cursor.getColumnIndexOrThrow("contractMaintenance");
            final int columnIndexOrThrow51 = cursor.getColumnIndexOrThrow("cruising_range_kilometer");
            final int columnIndexOrThrow52 = cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
            final int columnIndexOrThrow53 = cursor.getColumnIndexOrThrow("ad_blue_warn_one");
            final int columnIndexOrThrow54 = cursor.getColumnIndexOrThrow("ad_blue_warn_two");
            final int columnIndexOrThrow55 = cursor.getColumnIndexOrThrow("Oil_change_status_distance");
            final int columnIndexOrThrow56 = cursor.getColumnIndexOrThrow("Oil_change_distance");
            final int columnIndexOrThrow57 = cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
            final int columnIndexOrThrow58 = cursor.getColumnIndexOrThrow("Oil_change_status_time");
            final int columnIndexOrThrow59 = cursor.getColumnIndexOrThrow("Oil_change_time");
            final int columnIndexOrThrow60 = cursor.getColumnIndexOrThrow("Inspection_status_distance");
            final int columnIndexOrThrow61 = cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
            final int columnIndexOrThrow62 = cursor.getColumnIndexOrThrow("Inspection_distance");
            final int columnIndexOrThrow63 = cursor.getColumnIndexOrThrow("Inspection_status_time");
            final int columnIndexOrThrow64 = cursor.getColumnIndexOrThrow("Inspection_time");
            final int columnIndexOrThrow65 = cursor.getColumnIndexOrThrow("Fuel_type");
            final int columnIndexOrThrow66 = cursor.getColumnIndexOrThrow("guide_inform");
            CarData carData;
            // Only the first matching row is mapped. Any further rows with the same
            // contractMaintenance value are ignored.
            if (cursor.moveToFirst()) {
                carData = new CarData();
                // The pairing of columns to setters is fixed only by the lines below, not by
                // matching names. When a column changes, its index lookup above and its setter
                // line here must change together.
                carData.setId(cursor.getLong(columnIndexOrThrow));
                carData.setTimestamp(cursor.getLong(columnIndexOrThrow2));
                carData.setModelName(cursor.getString(columnIndexOrThrow3));
                carData.setDisplayName(cursor.getString(columnIndexOrThrow4));
                carData.setLastSync(cursor.getLong(columnIndexOrThrow5));
                carData.setNickname(cursor.getString(columnIndexOrThrow6));
                carData.setMake(cursor.getString(columnIndexOrThrow7));
                carData.setMileage(cursor.getDouble(columnIndexOrThrow8));
                carData.setStartTime(cursor.getLong(columnIndexOrThrow9));
                carData.setFuelLevel(cursor.getDouble(columnIndexOrThrow10));
                carData.setReportTime(cursor.getLong(columnIndexOrThrow11));
                carData.setCreatedAt(cursor.getLong(columnIndexOrThrow12));
                carData.setDistance(cursor.getLong(columnIndexOrThrow13));
                carData.setRawTemperature(cursor.getDouble(columnIndexOrThrow14));
                carData.setInterval(cursor.getLong(columnIndexOrThrow15));
                carData.setVoltage(cursor.getDouble(columnIndexOrThrow16));
                carData.setLastRead(cursor.getLong(columnIndexOrThrow17));
                carData.setPower(cursor.getDouble(columnIndexOrThrow18));
                carData.setDuration(cursor.getLong(columnIndexOrThrow19));
                carData.setSpeed(cursor.getDouble(columnIndexOrThrow20));
                carData.setExpiry(cursor.getLong(columnIndexOrThrow21));
                carData.setPollInterval(cursor.getLong(columnIndexOrThrow22));
                carData.setStartDate(cursor.getLong(columnIndexOrThrow23));
                carData.setPressure(cursor.getDouble(columnIndexOrThrow24));
                carData.setChunkSize(cursor.getLong(columnIndexOrThrow25));
                carData.setNotes(cursor.getString(columnIndexOrThrow26));
                carData.setImageBytes(cursor.getBlob(columnIndexOrThrow27));
                // These flag columns are stored as integers and turned into booleans through
                // ContractConverter.
                carData.setTracked(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow28)));
                carData.setLocked(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow29)));
                carData.setOnline(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow30)));
                carData.setArchived(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow31)));
                // Enum-like columns go through EnumParsers. platform and Fuel_type are read as
                // integers, and tire_type is read as text.
                carData.setDataSource(EnumParsers.toPlatform(cursor.getInt(columnIndexOrThrow32)));
                carData.setGearCount(cursor.getInt(columnIndexOrThrow33));
                carData.setSeatCount(cursor.getInt(columnIndexOrThrow34));
                carData.setListener(EnumParsers.toTireType(cursor.getString(columnIndexOrThrow35)));
                carData.setMinValue(cursor.getDouble(columnIndexOrThrow36));
                carData.setRangeEnd(cursor.getDouble(columnIndexOrThrow37));
                carData.setRangeMax(cursor.getDouble(columnIndexOrThrow38));
                carData.setRangeMin(cursor.getDouble(columnIndexOrThrow39));
                carData.setDistanceKm(cursor.getDouble(columnIndexOrThrow40));
                carData.setErrorCode(cursor.getInt(columnIndexOrThrow41));
                carData.setReading(cursor.getDouble(columnIndexOrThrow42));
                carData.setRunning(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow43)));
                carData.setEnabled(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow44)));
                carData.setVisible(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow45)));
                carData.setReady(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow46)));
                carData.setVin(cursor.getString(columnIndexOrThrow47));
                carData.setLastUpdated(cursor.getLong(columnIndexOrThrow48));
                // The contract and guide columns are stored as longs and mapped back through
                // VehicleIdConverter. This is the same converter family that turns the Setting
                // argument into the query key.
                carData.setVehicleInfo(VehicleIdConverter.toContractWarranty(cursor.getLong(columnIndexOrThrow49)));
                // contractMaintenance is the column the query filtered on, so this value
                // round-trips the Setting that was passed in.
                carData.setEngineSpec(VehicleIdConverter.toSetting(cursor.getLong(columnIndexOrThrow50)));
                carData.setOffset(cursor.getDouble(columnIndexOrThrow51));
                carData.setScale(cursor.getDouble(columnIndexOrThrow52));
                carData.setConnected(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow53)));
                carData.setPaired(ContractConverter.toBoolean(cursor.getInt(columnIndexOrThrow54)));
                carData.setSign(cursor.getInt(columnIndexOrThrow55));
                carData.setRawValue(cursor.getInt(columnIndexOrThrow56));
                carData.setRawType(cursor.getInt(columnIndexOrThrow57));
                carData.setEngineType(cursor.getInt(columnIndexOrThrow58));
                carData.setRawAltitude(cursor.getInt(columnIndexOrThrow59));
                carData.setMode(cursor.getInt(columnIndexOrThrow60));
                carData.setStatus(cursor.getInt(columnIndexOrThrow61));
                carData.setCount(cursor.getInt(columnIndexOrThrow62));
                carData.setCode(cursor.getInt(columnIndexOrThrow63));
                carData.setLevel(cursor.getInt(columnIndexOrThrow64));
                carData.setFuelType(EnumParsers.toFuelType(cursor.getInt(columnIndexOrThrow65)));
                carData.setGuideInform(VehicleIdConverter.toGuideInform(cursor.getLong(columnIndexOrThrow66)));
            }
            else {
                // No row for this Setting gives null, and callers must handle that case.
                carData = null;
            }
            return carData;
        }
        finally {
            // The cursor is closed before the statement is released. After release() the pooled
            // statement may be reused by another query, so it must not be touched again.
            cursor.close();
            statement.release();
        }
    }
}
