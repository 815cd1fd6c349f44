package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO that binds its own SQL, reads every trip column by name into a Trip, and wraps
 * batch inserts in one transaction.
 */
public final class TripDaoImpl
extends TripDao {
    private final RoomDatabase database;
    /**
     * Used by insertTrips to write rows; its conflict handling decides what happens when a row's
     * id already exists.
     */
    private final EntityInsertionAdapter<Trip> deleteAdapter;

    @Override
    List<Trip> findTripsByTypeBetween(long startFrom, long startTo, long vehicleId, Trip.TripType tripType) {
        // The 4 passed to acquire must equal the number of ? placeholders. Bind indices are
        // 1-based and follow placeholder order: vehicle, trip_type, then the two range ends.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE vehicle = ? AND is_active = 0 AND trip_type LIKE ? AND start_time BETWEEN ? AND ? ORDER BY start_time", 4);
        query.bindLong(1, vehicleId);
        String typeName = EnumParsers.toName(tripType);
        // A null type binds NULL, and LIKE NULL is never true in SQLite, so a null tripType always
        // yields an empty list rather than all types.
        if (typeName == null) {
            query.bindNull(2);
        } else {
            // LIKE with no wildcard compares the whole value, but SQLite does it
            // case-insensitively for ASCII letters.
            query.bindString(2, typeName);
        }
        // BETWEEN includes both ends: with startFrom = 1000 and startTo = 2000, trips starting at
        // exactly 1000 or 2000 are returned.
        query.bindLong(3, startFrom);
        query.bindLong(4, startTo);
        Cursor cursor = this.database.query(query);
        // The try/finally returns the cursor and the pooled query even when a column lookup or
        // conversion throws.
        try {
            // Indexes are looked up by name, so the table's column order does not matter.
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is renamed or
            // dropped, which makes every read of this query fail.
            int n = cursor.getColumnIndexOrThrow("_id");
            int n2 = cursor.getColumnIndexOrThrow("server_id");
            int n3 = cursor.getColumnIndexOrThrow("name");
            int n4 = cursor.getColumnIndexOrThrow("uuid");
            int n5 = cursor.getColumnIndexOrThrow("start_time");
            int n6 = cursor.getColumnIndexOrThrow("end_time");
            int n7 = cursor.getColumnIndexOrThrow("start_lon");
            int n8 = cursor.getColumnIndexOrThrow("start_lat");
            int n9 = cursor.getColumnIndexOrThrow("end_lon");
            int n10 = cursor.getColumnIndexOrThrow("end_lat");
            int n11 = cursor.getColumnIndexOrThrow("distance");
            int n12 = cursor.getColumnIndexOrThrow("end_odometer");
            int n13 = cursor.getColumnIndexOrThrow("trip_type");
            int n14 = cursor.getColumnIndexOrThrow("purpose");
            int n15 = cursor.getColumnIndexOrThrow("vehicle");
            int n16 = cursor.getColumnIndexOrThrow("is_active");
            int n17 = cursor.getColumnIndexOrThrow("start_point");
            int n18 = cursor.getColumnIndexOrThrow("end_point");
            int n19 = cursor.getColumnIndexOrThrow("map");
            int n20 = cursor.getColumnIndexOrThrow("start_gsp_status");
            int n21 = cursor.getColumnIndexOrThrow("end_gsp_status");
            int n22 = cursor.getColumnIndexOrThrow("adapter_name");
            int n23 = cursor.getColumnIndexOrThrow("start_fuel_state");
            int n24 = cursor.getColumnIndexOrThrow("end_fuel_state");
            int n25 = cursor.getColumnIndexOrThrow("start_average_consumption");
            int n26 = cursor.getColumnIndexOrThrow("end_average_consumption");
            int n27 = cursor.getColumnIndexOrThrow("start_next_service_time");
            int n28 = cursor.getColumnIndexOrThrow("end_next_service_time");
            int n29 = cursor.getColumnIndexOrThrow("start_next_service_distance");
            int n30 = cursor.getColumnIndexOrThrow("end_next_service_distance");
            int n31 = cursor.getColumnIndexOrThrow("start_oil_change_time");
            int n32 = cursor.getColumnIndexOrThrow("end_oil_change_time");
            int n33 = cursor.getColumnIndexOrThrow("start_oil_change_distance");
            int n34 = cursor.getColumnIndexOrThrow("end_oil_change_distance");
            int n35 = cursor.getColumnIndexOrThrow("duration");
            int n36 = cursor.getColumnIndexOrThrow("snapped");
            int n37 = cursor.getColumnIndexOrThrow("gap_state");
            int n38 = cursor.getColumnIndexOrThrow("is_manually");
            int n39 = cursor.getColumnIndexOrThrow("seen");
            int n40 = cursor.getColumnIndexOrThrow("sentToWxp");
            int n41 = cursor.getColumnIndexOrThrow("show");
            int n42 = cursor.getColumnIndexOrThrow("boost_pressure_min");
            int n43 = cursor.getColumnIndexOrThrow("boost_pressure_max");
            int n44 = cursor.getColumnIndexOrThrow("boost_speed_min");
            int n45 = cursor.getColumnIndexOrThrow("boost_speed_max");
            int n46 = cursor.getColumnIndexOrThrow("intake_air_avg");
            int n47 = cursor.getColumnIndexOrThrow("oil_temperature_avg");
            int n48 = cursor.getColumnIndexOrThrow("throttle_position_abs_min");
            int n49 = cursor.getColumnIndexOrThrow("throttle_position_abs_max");
            int n50 = cursor.getColumnIndexOrThrow("exhaust_temperature_max");
            int n51 = cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
            // Sized from getCount so the list does not grow while rows are added. An empty result
            // gives an empty list, never null.
            ArrayList<Trip> arrayList = new ArrayList<Trip>(cursor.getCount());
            while (cursor.moveToNext()) {
                Trip trip = new Trip();
                // On the Android SQLite cursor, a NULL column reads as 0 from getLong, getInt and
                // getDouble, and as null from getString. A missing value therefore arrives as 0,
                // not as an absent value.
                trip.setId(cursor.getLong(n));
                trip.setServerId(cursor.getLong(n2));
                trip.setStartAddress(cursor.getString(n3));
                trip.setStartLocation(cursor.getString(n4));
                trip.setStartTime(cursor.getLong(n5));
                trip.setEndTime(cursor.getLong(n6));
                trip.setOdometerOffset(cursor.getDouble(n7));
                trip.setAverageSpeed(cursor.getDouble(n8));
                trip.setDistance(cursor.getDouble(n9));
                trip.setConsumption(cursor.getDouble(n10));
                trip.setStartOdometer(cursor.getDouble(n11));
                trip.setEndOdometer(cursor.getDouble(n12));
                trip.setType(EnumParsers.parseTripPrivacy(cursor.getString(n13)));
                trip.setEndAddress(cursor.getString(n14));
                trip.setPreviousTripId(cursor.getLong(n15));
                // Integer flag columns go through BooleanConverter, so what counts as true is
                // decided there.
                trip.setStartOdometerManual(BooleanConverter.toBoolean(cursor.getInt(n16)));
                trip.setRemark(cursor.getString(n17));
                trip.setLabel(cursor.getString(n18));
                trip.setThumbnail(BooleanConverter.fromBlob(cursor.getBlob(n19)));
                trip.setSequence(cursor.getInt(n20));
                trip.setTripScore(cursor.getInt(n21));
                trip.setTitle(cursor.getString(n22));
                trip.setFuelStart(cursor.getDouble(n23));
                trip.setMaxSpeed(cursor.getDouble(n24));
                trip.setFuelEnd(cursor.getDouble(n25));
                trip.setEnergyUsed(cursor.getDouble(n26));
                trip.setAverageConsumption(cursor.getDouble(n27));
                trip.setEcoScore(cursor.getDouble(n28));
                trip.setIdleTime(cursor.getDouble(n29));
                trip.setFuelCost(cursor.getDouble(n30));
                trip.setRecuperation(cursor.getDouble(n31));
                trip.setEnergyStart(cursor.getDouble(n32));
                trip.setTirePressure(cursor.getDouble(n33));
                trip.setAccelerationScore(cursor.getDouble(n34));
                trip.setDuration(cursor.getLong(n35));
                trip.setEdited(BooleanConverter.toBoolean(cursor.getInt(n36)));
                trip.setState(cursor.getInt(n37));
                trip.setFinished(BooleanConverter.toBoolean(cursor.getInt(n38)));
                trip.setModified(BooleanConverter.toBoolean(cursor.getInt(n39)));
                trip.setUploaded(BooleanConverter.toBoolean(cursor.getInt(n40)));
                trip.setValid(BooleanConverter.toBoolean(cursor.getInt(n41)));
                trip.setStartLatitude(cursor.getDouble(n42));
                trip.setStartLongitude(cursor.getDouble(n43));
                trip.setEndLatitude(cursor.getDouble(n44));
                trip.setEndLongitude(cursor.getDouble(n45));
                trip.setMaxLatitude(cursor.getDouble(n46));
                trip.setMaxLongitude(cursor.getDouble(n47));
                trip.setMinLatitude(cursor.getDouble(n48));
                trip.setMinLongitude(cursor.getDouble(n49));
                trip.setCenterLatitude(cursor.getDouble(n50));
                trip.setCenterLongitude(cursor.getDouble(n51));
                arrayList.add(trip);
            }
            return arrayList;
        }
        finally {
            // The cursor is closed before the query goes back to the pool. After release the query
            // object must not be read or bound again.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Trip> findInactiveTripsByVehicle(CarData car) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? ORDER BY start_time, end_time", 1);
        // The single placeholder gets the id that VehicleIdConverter derives from the car.
        query.bindLong(1, VehicleIdConverter.toId(car));
        Cursor cursor = this.database.query(query);
        // The cursor and query are released in finally for the same reason as in
        // findTripsByTypeBetween.
        try {
            int n = cursor.getColumnIndexOrThrow("_id");
            int n2 = cursor.getColumnIndexOrThrow("server_id");
            int n3 = cursor.getColumnIndexOrThrow("name");
            int n4 = cursor.getColumnIndexOrThrow("uuid");
            int n5 = cursor.getColumnIndexOrThrow("start_time");
            int n6 = cursor.getColumnIndexOrThrow("end_time");
            int n7 = cursor.getColumnIndexOrThrow("start_lon");
            int n8 = cursor.getColumnIndexOrThrow("start_lat");
            int n9 = cursor.getColumnIndexOrThrow("end_lon");
            int n10 = cursor.getColumnIndexOrThrow("end_lat");
            int n11 = cursor.getColumnIndexOrThrow("distance");
            int n12 = cursor.getColumnIndexOrThrow("end_odometer");
            int n13 = cursor.getColumnIndexOrThrow("trip_type");
            int n14 = cursor.getColumnIndexOrThrow("purpose");
            int n15 = cursor.getColumnIndexOrThrow("vehicle");
            int n16 = cursor.getColumnIndexOrThrow("is_active");
            int n17 = cursor.getColumnIndexOrThrow("start_point");
            int n18 = cursor.getColumnIndexOrThrow("end_point");
            int n19 = cursor.getColumnIndexOrThrow("map");
            int n20 = cursor.getColumnIndexOrThrow("start_gsp_status");
            int n21 = cursor.getColumnIndexOrThrow("end_gsp_status");
            int n22 = cursor.getColumnIndexOrThrow("adapter_name");
            int n23 = cursor.getColumnIndexOrThrow("start_fuel_state");
            int n24 = cursor.getColumnIndexOrThrow("end_fuel_state");
            int n25 = cursor.getColumnIndexOrThrow("start_average_consumption");
            int n26 = cursor.getColumnIndexOrThrow("end_average_consumption");
            int n27 = cursor.getColumnIndexOrThrow("start_next_service_time");
            int n28 = cursor.getColumnIndexOrThrow("end_next_service_time");
            int n29 = cursor.getColumnIndexOrThrow("start_next_service_distance");
            int n30 = cursor.getColumnIndexOrThrow("end_next_service_distance");
            int n31 = cursor.getColumnIndexOrThrow("start_oil_change_time");
            int n32 = cursor.getColumnIndexOrThrow("end_oil_change_time");
            int n33 = cursor.getColumnIndexOrThrow("start_oil_change_distance");
            int n34 = cursor.getColumnIndexOrThrow("end_oil_change_distance");
            int n35 = cursor.getColumnIndexOrThrow("duration");
            int n36 = cursor.getColumnIndexOrThrow("snapped");
            int n37 = cursor.getColumnIndexOrThrow("gap_state");
            int n38 = cursor.getColumnIndexOrThrow("is_manually");
            int n39 = cursor.getColumnIndexOrThrow("seen");
            int n40 = cursor.getColumnIndexOrThrow("sentToWxp");
            int n41 = cursor.getColumnIndexOrThrow("show");
            int n42 = cursor.getColumnIndexOrThrow("boost_pressure_min");
            int n43 = cursor.getColumnIndexOrThrow("boost_pressure_max");
            int n44 = cursor.getColumnIndexOrThrow("boost_speed_min");
            int n45 = cursor.getColumnIndexOrThrow("boost_speed_max");
            int n46 = cursor.getColumnIndexOrThrow("intake_air_avg");
            int n47 = cursor.getColumnIndexOrThrow("oil_temperature_avg");
            int n48 = cursor.getColumnIndexOrThrow("throttle_position_abs_min");
            int n49 = cursor.getColumnIndexOrThrow("throttle_position_abs_max");
            int n50 = cursor.getColumnIndexOrThrow("exhaust_temperature_max");
            int n51 = cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
            // Pre-sized from the row count. With no matching rows the caller gets an empty list.
            ArrayList<Trip> arrayList = new ArrayList<Trip>(cursor.getCount());
            while (cursor.moveToNext()) {
                Trip trip = new Trip();
                trip.setId(cursor.getLong(n));
                trip.setServerId(cursor.getLong(n2));
                trip.setStartAddress(cursor.getString(n3));
                trip.setStartLocation(cursor.getString(n4));
                trip.setStartTime(cursor.getLong(n5));
                trip.setEndTime(cursor.getLong(n6));
                trip.setOdometerOffset(cursor.getDouble(n7));
                trip.setAverageSpeed(cursor.getDouble(n8));
                trip.setDistance(cursor.getDouble(n9));
                trip.setConsumption(cursor.getDouble(n10));
                trip.setStartOdometer(cursor.getDouble(n11));
                trip.setEndOdometer(cursor.getDouble(n12));
                trip.setType(EnumParsers.parseTripPrivacy(cursor.getString(n13)));
                trip.setEndAddress(cursor.getString(n14));
                trip.setPreviousTripId(cursor.getLong(n15));
                trip.setStartOdometerManual(BooleanConverter.toBoolean(cursor.getInt(n16)));
                trip.setRemark(cursor.getString(n17));
                trip.setLabel(cursor.getString(n18));
                trip.setThumbnail(BooleanConverter.fromBlob(cursor.getBlob(n19)));
                trip.setSequence(cursor.getInt(n20));
                trip.setTripScore(cursor.getInt(n21));
                trip.setTitle(cursor.getString(n22));
                trip.setFuelStart(cursor.getDouble(n23));
                trip.setMaxSpeed(cursor.getDouble(n24));
                trip.setFuelEnd(cursor.getDouble(n25));
                trip.setEnergyUsed(cursor.getDouble(n26));
                trip.setAverageConsumption(cursor.getDouble(n27));
                trip.setEcoScore(cursor.getDouble(n28));
                trip.setIdleTime(cursor.getDouble(n29));
                trip.setFuelCost(cursor.getDouble(n30));
                trip.setRecuperation(cursor.getDouble(n31));
                trip.setEnergyStart(cursor.getDouble(n32));
                trip.setTirePressure(cursor.getDouble(n33));
                trip.setAccelerationScore(cursor.getDouble(n34));
                trip.setDuration(cursor.getLong(n35));
                trip.setEdited(BooleanConverter.toBoolean(cursor.getInt(n36)));
                trip.setState(cursor.getInt(n37));
                trip.setFinished(BooleanConverter.toBoolean(cursor.getInt(n38)));
                trip.setModified(BooleanConverter.toBoolean(cursor.getInt(n39)));
                trip.setUploaded(BooleanConverter.toBoolean(cursor.getInt(n40)));
                trip.setValid(BooleanConverter.toBoolean(cursor.getInt(n41)));
                trip.setStartLatitude(cursor.getDouble(n42));
                trip.setStartLongitude(cursor.getDouble(n43));
                trip.setEndLatitude(cursor.getDouble(n44));
                trip.setEndLongitude(cursor.getDouble(n45));
                trip.setMaxLatitude(cursor.getDouble(n46));
                trip.setMaxLongitude(cursor.getDouble(n47));
                trip.setMinLatitude(cursor.getDouble(n48));
                trip.setMinLongitude(cursor.getDouble(n49));
                trip.setCenterLatitude(cursor.getDouble(n50));
                trip.setCenterLongitude(cursor.getDouble(n51));
                arrayList.add(trip);
            }
            return arrayList;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long[] insertTrips(List<? extends Trip> list) {
        // The transaction makes the batch all-or-nothing. If any row fails, no row of this call
        // remains.
        this.database.beginTransaction();
        try {
            long[] ids = this.deleteAdapter.insertAndReturnIdsArray(list);
            // This is reached only when the whole batch succeeded. If the adapter throws, it is
            // skipped, and endTransaction then rolls back every row inserted so far.
            this.database.setTransactionSuccessful();
            return ids;
        }
        finally {
            // This always runs, so the transaction is closed on both success and failure. It must
            // stay paired with beginTransaction on the same thread.
            this.database.endTransaction();
        }
    }
}
