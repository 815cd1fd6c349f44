/*
 * Implements VehicleDao on top of a RoomDatabase and an EntityInsertionAdapter, both passed in
 * through the constructor and kept for the object's lifetime. insertAllRaw wraps a batch insert in
 * one transaction and returns the new row ids. findVehicles runs one parameterised SELECT that
 * skips the passed vehicle's id. It resolves the index of each of its 66 named columns once, then
 * copies every cursor row into a new Vehicle, sending some columns through BooleanConverter,
 * EnumConverters or VehicleConverters. Both methods free what they open in finally blocks, so an
 * exception part-way still ends the transaction or closes the cursor.
 */
package db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond the two collaborators, so one instance can serve both methods
 * as long as the database stays open.
 */
public final class VehicleDao_Impl extends VehicleDao {
    /**
     * Used by both methods: as the transaction owner in insertAllRaw and as the query runner in
     * findVehicles.
     */
    private final RoomDatabase database;
    /**
     * Does the actual row writes for insertAllRaw; this class only adds the transaction around it.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Neither argument is checked here, so a null only shows up later as a failure inside the
     * first method that uses it.
     */
    public VehicleDao_Impl(final RoomDatabase database, final EntityInsertionAdapter insertionAdapter) {
        this.database = database;
        this.insertionAdapter = insertionAdapter;
    }

    /**
     * Returns one generated row id per list element, in list order; an empty list begins and
     * commits a transaction that writes nothing.
     */
    @Override
    public long[] insertAllRaw(final List<? extends Vehicle> list) {
        // Opening the transaction before the insert makes the batch atomic: if any row fails, the
        // rows already written are rolled back together.
        this.database.beginTransaction();
        try {
            // The ids are captured before the commit so they can be returned after the transaction
            // is marked successful.
            final long[] andReturnIds = this.insertionAdapter.insertAndReturnIdsArray(list);
            // Without this mark, endTransaction in the finally block would roll back every insert
            // even though no exception occurred.
            this.database.setTransactionSuccessful();
            return andReturnIds;
        }
        finally {
            // Runs on both the normal and the exceptional path; with no success mark set, this is
            // where a failed batch is rolled back.
            this.database.endTransaction();
        }
    }

    // Loads every vehicle except the given one, ordered by id.
    @Override
    List<Vehicle> findVehicles(final Vehicle vehicle) {
        // Acquires a pooled statement declared with exactly one bind argument, matching the single
        // placeholder in the SQL.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE _id <> ? ORDER BY _id", 1);
        // Bind indexes start at 1; the vehicle is reduced to a long key by
        // VehicleConverters.toIdValue, and that key is what the _id <> ? filter excludes.
        statement.bindLong(1, VehicleConverters.toIdValue(vehicle));
        // The cursor starts before the first row; it and the pooled statement must both be freed
        // in the finally block below.
        final Cursor query = this.database.query(statement);
        try {
            // Each column index is looked up once, before the loop, instead of once per row; a
            // missing column name throws IllegalArgumentException here, before any row is read.
            final int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            final int columnIndexOrThrow2 = query.getColumnIndexOrThrow("photo_id");
            final int columnIndexOrThrow3 = query.getColumnIndexOrThrow("vin");
            final int columnIndexOrThrow4 = query.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow5 = query.getColumnIndexOrThrow("connection_timestamp");
            final int columnIndexOrThrow6 = query.getColumnIndexOrThrow("licenceplate");
            final int columnIndexOrThrow7 = query.getColumnIndexOrThrow("model");
            final int columnIndexOrThrow8 = query.getColumnIndexOrThrow("odometer_value");
            final int columnIndexOrThrow9 = query.getColumnIndexOrThrow("odometer_timestamp");
            final int columnIndexOrThrow10 = query.getColumnIndexOrThrow("fuel_state_value");
            final int columnIndexOrThrow11 = query.getColumnIndexOrThrow("fuel_state_timestamp");
            final int columnIndexOrThrow12 = query.getColumnIndexOrThrow("registration_date");
            final int columnIndexOrThrow13 = query.getColumnIndexOrThrow("next_check_timestamp");
            final int columnIndexOrThrow14 = query.getColumnIndexOrThrow("next_oil_change_days");
            final int columnIndexOrThrow15 = query.getColumnIndexOrThrow("max_service_days_timestamp");
            final int columnIndexOrThrow16 = query.getColumnIndexOrThrow("next_oil_change_kilometer");
            final int columnIndexOrThrow17 = query.getColumnIndexOrThrow("max_service_kilometer_timestamp");
            final int columnIndexOrThrow18 = query.getColumnIndexOrThrow("days_since_service");
            final int columnIndexOrThrow19 = query.getColumnIndexOrThrow("days_since_service_timestamp");
            // The lookups use the exact stored column names, trailing underscores and mixed casing
            // included, so renaming a column in the schema needs the matching string changed here.
            final int columnIndexOrThrow20 = query.getColumnIndexOrThrow("kilometer_since_service_");
            final int columnIndexOrThrow21 = query.getColumnIndexOrThrow("kilometer_since_service__timestamp");
            final int columnIndexOrThrow22 = query.getColumnIndexOrThrow("next_oil_change_days_timestamp");
            final int columnIndexOrThrow23 = query.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
            final int columnIndexOrThrow24 = query.getColumnIndexOrThrow("average_consumption_value");
            final int columnIndexOrThrow25 = query.getColumnIndexOrThrow("average_consumption_timestamp");
            final int columnIndexOrThrow26 = query.getColumnIndexOrThrow("service_partner");
            final int columnIndexOrThrow27 = query.getColumnIndexOrThrow("image");
            final int columnIndexOrThrow28 = query.getColumnIndexOrThrow("service_partner_for_oil_contacted");
            final int columnIndexOrThrow29 = query.getColumnIndexOrThrow("service_partner_for_service_contacted");
            final int columnIndexOrThrow30 = query.getColumnIndexOrThrow("summer_contaced");
            final int columnIndexOrThrow31 = query.getColumnIndexOrThrow("hide_new_tire_card");
            final int columnIndexOrThrow32 = query.getColumnIndexOrThrow("platform");
            final int columnIndexOrThrow33 = query.getColumnIndexOrThrow("counter_for_oil_expired");
            final int columnIndexOrThrow34 = query.getColumnIndexOrThrow("counter_for_service_expired");
            final int columnIndexOrThrow35 = query.getColumnIndexOrThrow("tire_type");
            final int columnIndexOrThrow36 = query.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
            final int columnIndexOrThrow37 = query.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
            final int columnIndexOrThrow38 = query.getColumnIndexOrThrow("maxDaysToNextService");
            final int columnIndexOrThrow39 = query.getColumnIndexOrThrow("maxMileageToNextService");
            final int columnIndexOrThrow40 = query.getColumnIndexOrThrow("distanceSinceLastFuel");
            final int columnIndexOrThrow41 = query.getColumnIndexOrThrow("vehicle_small_resolution");
            final int columnIndexOrThrow42 = query.getColumnIndexOrThrow("vehicleVoltage");
            final int columnIndexOrThrow43 = query.getColumnIndexOrThrow("automaticServiceLeadInspection");
            final int columnIndexOrThrow44 = query.getColumnIndexOrThrow("automaticServiceLeadOil");
            final int columnIndexOrThrow45 = query.getColumnIndexOrThrow("vehicleServicesCardShown");
            final int columnIndexOrThrow46 = query.getColumnIndexOrThrow("vehicleServicesActivated");
            final int columnIndexOrThrow47 = query.getColumnIndexOrThrow("partner_bt_device");
            final int columnIndexOrThrow48 = query.getColumnIndexOrThrow("server_id");
            final int columnIndexOrThrow49 = query.getColumnIndexOrThrow("contractWarranty");
            final int columnIndexOrThrow50 = query.getColumnIndexOrThrow("contractMaintenance");
            final int columnIndexOrThrow51 = query.getColumnIndexOrThrow("cruising_range_kilometer");
            final int columnIndexOrThrow52 = query.getColumnIndexOrThrow("ad_blue_range_kilometer");
            final int columnIndexOrThrow53 = query.getColumnIndexOrThrow("ad_blue_warn_one");
            final int columnIndexOrThrow54 = query.getColumnIndexOrThrow("ad_blue_warn_two");
            final int columnIndexOrThrow55 = query.getColumnIndexOrThrow("Oil_change_status_distance");
            final int columnIndexOrThrow56 = query.getColumnIndexOrThrow("Oil_change_distance");
            final int columnIndexOrThrow57 = query.getColumnIndexOrThrow("Oil_change_unit_of_distance");
            final int columnIndexOrThrow58 = query.getColumnIndexOrThrow("Oil_change_status_time");
            final int columnIndexOrThrow59 = query.getColumnIndexOrThrow("Oil_change_time");
            final int columnIndexOrThrow60 = query.getColumnIndexOrThrow("Inspection_status_distance");
            final int columnIndexOrThrow61 = query.getColumnIndexOrThrow("Inspection_unit_of_distance");
            final int columnIndexOrThrow62 = query.getColumnIndexOrThrow("Inspection_distance");
            final int columnIndexOrThrow63 = query.getColumnIndexOrThrow("Inspection_status_time");
            final int columnIndexOrThrow64 = query.getColumnIndexOrThrow("Inspection_time");
            final int columnIndexOrThrow65 = query.getColumnIndexOrThrow("Fuel_type");
            final int columnIndexOrThrow66 = query.getColumnIndexOrThrow("guide_inform");
            // The row count is only a starting capacity for the list. With zero rows the loop
            // never runs and an empty list is returned, never null.
            final ArrayList list = new ArrayList(query.getCount());
            // moveToNext advances one row per pass and returns false after the last row, which
            // ends the loop.
            while (query.moveToNext()) {
                // A fresh Vehicle per row, so the returned entities share no mutable state with
                // each other.
                final Vehicle entity = new Vehicle();
                // Each setter takes the value of the column resolved above, using the cursor
                // getter that matches the field's type (long, double, int, String or blob).
                entity.setId(query.getLong(columnIndexOrThrow));
                entity.setTimestamp(query.getLong(columnIndexOrThrow2));
                entity.setModelName(query.getString(columnIndexOrThrow3));
                entity.setDisplayName(query.getString(columnIndexOrThrow4));
                entity.setLastSync(query.getLong(columnIndexOrThrow5));
                entity.setNickname(query.getString(columnIndexOrThrow6));
                entity.setMake(query.getString(columnIndexOrThrow7));
                entity.setMileage(query.getDouble(columnIndexOrThrow8));
                entity.setStartTime(query.getLong(columnIndexOrThrow9));
                entity.setFuelLevel(query.getDouble(columnIndexOrThrow10));
                entity.setReportTime(query.getLong(columnIndexOrThrow11));
                entity.setCreatedAt(query.getLong(columnIndexOrThrow12));
                entity.setDistance(query.getLong(columnIndexOrThrow13));
                entity.setRawTemperature(query.getDouble(columnIndexOrThrow14));
                entity.setInterval(query.getLong(columnIndexOrThrow15));
                entity.setVoltage(query.getDouble(columnIndexOrThrow16));
                entity.setLastRead(query.getLong(columnIndexOrThrow17));
                entity.setPower(query.getDouble(columnIndexOrThrow18));
                entity.setDuration(query.getLong(columnIndexOrThrow19));
                entity.setSpeed(query.getDouble(columnIndexOrThrow20));
                entity.setExpiry(query.getLong(columnIndexOrThrow21));
                entity.setPollInterval(query.getLong(columnIndexOrThrow22));
                entity.setStartDate(query.getLong(columnIndexOrThrow23));
                entity.setPressure(query.getDouble(columnIndexOrThrow24));
                entity.setChunkSize(query.getLong(columnIndexOrThrow25));
                entity.setNotes(query.getString(columnIndexOrThrow26));
                // The image column is read as raw bytes and stored as they are.
                entity.setImageBytes(query.getBlob(columnIndexOrThrow27));
                // Flag columns are stored as integers; BooleanConverter.toBoolean turns each
                // stored int into the boolean the setter expects.
                entity.setTracked(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow28)));
                entity.setLocked(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow29)));
                entity.setOnline(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow30)));
                entity.setArchived(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow31)));
                // This column holds an integer code, and EnumConverters.featureFromCode maps it to
                // the value the setter takes.
                entity.setDataSource(EnumConverters.featureFromCode(query.getInt(columnIndexOrThrow32)));
                entity.setGearCount(query.getInt(columnIndexOrThrow33));
                entity.setSeatCount(query.getInt(columnIndexOrThrow34));
                // Unlike the code-based enum above, this column is stored as text and parsed
                // through EnumConverters.parseSeason.
                entity.setEngineSpec(EnumConverters.parseSeason(query.getString(columnIndexOrThrow35)));
                entity.setMinValue(query.getDouble(columnIndexOrThrow36));
                entity.setRangeEnd(query.getDouble(columnIndexOrThrow37));
                entity.setRangeMax(query.getDouble(columnIndexOrThrow38));
                entity.setRangeMin(query.getDouble(columnIndexOrThrow39));
                entity.setDistanceKm(query.getDouble(columnIndexOrThrow40));
                entity.setErrorCode(query.getInt(columnIndexOrThrow41));
                entity.setReading(query.getDouble(columnIndexOrThrow42));
                entity.setRunning(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow43)));
                entity.setEnabled(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow44)));
                entity.setVisible(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow45)));
                entity.setReady(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow46)));
                entity.setVin(query.getString(columnIndexOrThrow47));
                entity.setLastUpdated(query.getLong(columnIndexOrThrow48));
                // The two contract columns are stored as longs and rebuilt into objects by
                // separate VehicleConverters methods, one per column.
                entity.setContractWarranty(VehicleConverters.toWarrantyContract(query.getLong(columnIndexOrThrow49)));
                entity.setVehicleInfo(VehicleConverters.toMaintenanceContract(query.getLong(columnIndexOrThrow50)));
                entity.setOffset(query.getDouble(columnIndexOrThrow51));
                entity.setScale(query.getDouble(columnIndexOrThrow52));
                entity.setConnected(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow53)));
                entity.setPaired(BooleanConverter.toBoolean(query.getInt(columnIndexOrThrow54)));
                entity.setSign(query.getInt(columnIndexOrThrow55));
                entity.setRawValue(query.getInt(columnIndexOrThrow56));
                entity.setRawType(query.getInt(columnIndexOrThrow57));
                entity.setEngineType(query.getInt(columnIndexOrThrow58));
                entity.setRawAltitude(query.getInt(columnIndexOrThrow59));
                entity.setMode(query.getInt(columnIndexOrThrow60));
                entity.setStatus(query.getInt(columnIndexOrThrow61));
                entity.setCount(query.getInt(columnIndexOrThrow62));
                entity.setCode(query.getInt(columnIndexOrThrow63));
                entity.setLevel(query.getInt(columnIndexOrThrow64));
                // Here the stored int goes through EnumConverters.parseStatusCode before reaching
                // the setter.
                entity.setFuelType(EnumConverters.parseStatusCode(query.getInt(columnIndexOrThrow65)));
                // The last column is also a long passed through a converter, so every one of the
                // 66 indexes resolved above is read exactly once per row.
                entity.setListener(VehicleConverters.toGuideInform(query.getLong(columnIndexOrThrow66)));
                list.add(entity);
            }
            // The list is built as a raw ArrayList and returned under the List<Vehicle> type.
            return (List<Vehicle>)list;
        }
        finally {
            // The cursor is closed even if a getter or converter throws, so no result window stays
            // open after an exception.
            query.close();
            // Releasing after the cursor is closed hands the statement back to Room's pool only
            // once nothing from this call still uses it.
            statement.release();
        }
    }
}
