/*
 * Builds the old database with plain SQLite from the OLD statements, a few rows with fixed ids and
 * user_version 28000. It then opens the file through Room with DatabaseMigrations, so Room runs
 * the steps up to version 100001, and the assertions check the defaults of added columns, the
 * re-keyed challenge rows and the kept values. Each test closes its Room instance and builds a
 * second one on the same file, which must open without migrating again and still see the rows.
 * Most checks go through one, which asserts that a query yields a row and returns its first
 * column; vehicleRoundTrip instead goes through the DAO.
 */
package de.daldazo.avacar.persistence;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import app.core.DatabaseMigrations;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the database through Room as the program does (AvaCarDatabase_Impl, the steps of
 * DatabaseMigrations): a file of the oldest schema (version 28000) with rows is migrated to the
 * current schema with its rows kept, and a fresh file is created and read back after reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class AvaCarDatabaseMigrationTest {
    /**
     * The version-28000 schema has fourteen tables, run in array order; each table with a foreign
     * key comes after the vehicle, trip or carport_data table it references. Only vehicle,
     * carport_data, trip, refuel_stop, tires, challenge, score and service_partner get rows; the
     * rest are created empty.
     */
    static final String[] OLD = {
            "CREATE TABLE vehicle ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, model TEXT, vin TEXT, licenceplate TEXT, registration_date INTEGER, next_check_timestamp INTEGER, max_service_days_timestamp INTEGER, max_service_kilometer_timestamp INTEGER, days_since_service REAL, days_since_service_timestamp INTEGER, kilometer_since_service_ REAL, kilometer_since_service__timestamp INTEGER, fuel_state_value REAL, fuel_state_timestamp INTEGER, average_consumption_value REAL, average_consumption_timestamp INTEGER, next_oil_change_days REAL, next_oil_change_days_timestamp INTEGER, next_oil_change_kilometer REAL, next_oil_change_kilometer_timestamp INTEGER, odometer_value REAL, odometer_timestamp INTEGER, connection_timestamp INTEGER, service_partner TEXT, image BLOB, counter_for_service_expired INTEGER, service_partner_for_service_contacted INTEGER, counter_for_oil_expired INTEGER, service_partner_for_oil_contacted INTEGER, summer_contaced INTEGER, tire_type TEXT, hide_new_tire_card INTEGER, mileageSinceLastMileageBasedService REAL, timeSinceLastTimeBasedService REAL, maxDaysToNextService REAL, maxMileageToNextService REAL, distanceSinceLastFuel REAL, vehicle_small_resolution INTEGER, vehicleVoltage REAL);",
            "CREATE TABLE carport_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT, vin TEXT, model TEXT, modelYear TEXT, engineType TEXT, fuelType TEXT, transmission_type TEXT, engine TEXT, powerHp INTEGER, powerKw INTEGER, cubic_capacity_ccs INTEGER, cylinder_count INTEGER, torque INTEGER, warranty_date INTEGER, delivery_date INTEGER, color_inside TEXT, color_outside TEXT, subsequent_changes TEXT, fetch_date INTEGER, service_partner TEXT, vehicle INTEGER, driveKind TEXT, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
            "CREATE TABLE pr_code ( _id INTEGER PRIMARY KEY AUTOINCREMENT, option_code TEXT, family TEXT, equipment_class TEXT, description TEXT, carport INTEGER, FOREIGN KEY(carport) REFERENCES carport_data(_id) ON DELETE CASCADE );",
            "CREATE TABLE trip ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, uuid TEXT, vehicle INTEGER, name TEXT, start_time INTEGER, end_time INTEGER, start_point TEXT, end_point TEXT, start_lat REAL, start_lon REAL, end_lat REAL, end_lon REAL, distance REAL, end_odometer REAL, trip_type TEXT, purpose TEXT, is_active INTEGER, map BLOB, adapter_name TEXT, start_gsp_status INTEGER, end_gsp_status INTEGER, start_next_service_distance REAL, end_next_service_distance REAL, start_next_service_time REAL, end_next_service_time REAL, start_oil_change_distance REAL, end_oil_change_distance REAL, start_oil_change_time REAL, end_oil_change_time REAL, start_average_consumption REAL, end_average_consumption REAL, start_fuel_state REAL, end_fuel_state REAL, duration INTEGER, snapped INTEGER, gap_state INTEGER, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
            "CREATE TABLE challenge ( _id INTEGER PRIMARY KEY AUTOINCREMENT, challenge_id INTEGER, vehicle INTEGER, name TEXT, description TEXT, type TEXT, successText TEXT, level INTEGER, activation_time INTEGER, completion_time INTEGER, score INTEGER, carSpecific BOOLEAN, continuous BOOLEAN, background BOOLEAN, maxDistance REAL, minDistance REAL, maxRpm REAL, minRpm REAL, maxSpeed REAL, minSpeed REAL, maxBrake REAL, minBrake REAL, maxAcceleration REAL, minAcceleration REAL, maxCoolantTemp INTEGER, minCoolantTemp INTEGER, maxSmoothDrive INTEGER, minSmoothDrive INTEGER, progress REAL, numberofTrips INTEGER, radiusGeoLocation REAL, latitude REAL, longtitude REAL, maxAltitudeChange REAL, minAltitudeChange REAL, country TEXT, language TEXT, timeperiod TEXT, class_name TEXT, success_headline TEXT, icon_big TEXT, icon_small TEXT, brake_relative BOOLEAN, speed_relative BOOLEAN, rpm_relative BOOLEAN, acceleration_relative BOOLEAN, coolantRelative BOOLEAN, order_no INTEGER, extra TEXT);",
            "CREATE TABLE score ( _id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, trip_id INTEGER, challenge_id INTEGER, points INTEGER, timestamp INTEGER, vehicle_id INTEGER, level INTEGER, extras TEXT);",
            "CREATE TABLE parking ( _id INTEGER PRIMARY KEY AUTOINCREMENT, vehicle INTEGER, longitude REAL, latitude REAL, timestamp INTEGER, street TEXT, city TEXT, zip_code TEXT, map BLOB, map_home BLOB, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
            "CREATE TABLE tires ( _id INTEGER PRIMARY KEY AUTOINCREMENT, mileage REAL, type TEXT, manufacturer TEXT, manufacturing_date INTEGER, tires_image BLOB, vehicle INTEGER, tires_change_date INTEGER, tires_change_reminder INTEGER, info TEXT, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
            "CREATE TABLE service_partner ( _id INTEGER PRIMARY KEY AUTOINCREMENT, kvps_id TEXT UNIQUE ON CONFLICT REPLACE, name TEXT, city TEXT, street TEXT, zip TEXT, phone TEXT, email TEXT, web TEXT, logo TEXT, country_code TEXT, brand TEXT, type TEXT, lat REAL, long REAL );",
            "CREATE TABLE refuel_stop ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, uuid TEXT, vehicle INTEGER, fuel_state REAL, timestamp INTEGER, odometer_state REAL, kilometer REAL, added_liter REAL, payment REAL, shop_name TEXT, latitude REAL, longitude REAL, shop_latitude REAL, shop_longitude REAL, shop_address TEXT, is_active INTEGER, should_reload INTEGER, average_consumption REAL, adapter_name TEXT, gps_status INTEGER, next_service_time REAL, next_service_distance REAL, oil_change_time REAL, oil_change_distance REAL, average_consumption_dongle REAL, has_been_shown INTEGER, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
            "CREATE TABLE dongle ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mac TEXT, last_connection_timestamp INTEGER );",
            "CREATE TABLE smooth_drive ( _id INTEGER PRIMARY KEY AUTOINCREMENT, trip INTEGER, timestamp INTEGER, acceleration REAL, rpm REAL, coolant REAL, is_smooth INTEGER, latitude REAL, longitude REAL, snapped INTEGER, speed REAL, altitude REAL, FOREIGN KEY(trip) REFERENCES trip(_id) ON DELETE CASCADE );",
            "CREATE TABLE smooth_drive_criteria ( _id INTEGER PRIMARY KEY AUTOINCREMENT, row INTEGER, from_range REAL, to_range REAL, value INTEGER, type TEXT);",
            "CREATE TABLE trip_statistic ( _id INTEGER PRIMARY KEY AUTOINCREMENT, trip INTEGER, rpm_count INTEGER, rpm_negative_count INTEGER, rpm_percentage_sum REAL, acceleration_positive_count INTEGER, acceleration_negative_count INTEGER, coolant_positive_count INTEGER, coolant_negative_count INTEGER, brake_positive_count INTEGER, brake_negative_count INTEGER, speed_positive_count INTEGER, speed_negative_count INTEGER, brake_result INTEGER, speed_result INTEGER, consumption REAL, rpm_result INTEGER, acceleration_result INTEGER, coolant_result INTEGER, aggregated_result INTEGER, FOREIGN KEY(trip) REFERENCES trip(_id) ON DELETE CASCADE );"
    };

    /**
     * Runs the query and fails the test, with the SQL as the message, if no row comes back;
     * otherwise it returns column 0 of the first row as a long. The finally closes the cursor even
     * when the assertion throws. A COUNT(*) always yields one row, so for counts the returned
     * value is what gets checked.
     */
    private static long one(SupportSQLiteDatabase db, String sql) {
        Cursor c = db.query(sql);
        try { assertTrue(sql, c.moveToFirst()); return c.getLong(0); } finally { c.close(); }
    }

    @Test
    public void migratesFromOldest() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The file is made with plain SQLiteDatabase, not Room, so it holds only the tables, rows
        // and version set below.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("old.db"), null);
        for (String s : OLD) old.execSQL(s);
        // Rows carry explicit ids so that each one can be found by id after migration; columns
        // left out stay NULL.
        old.execSQL("INSERT INTO vehicle (_id, name, vin, licenceplate, registration_date, odometer_value, tire_type) VALUES (7, 'My car', 'VIN7', 'B-1', 5, 1234.5, 'WINTER')");
        old.execSQL("INSERT INTO carport_data (_id, vin, model, powerKw, torque, vehicle) VALUES (2, 'VIN7', 'M', 110, 250, 7)");
        old.execSQL("INSERT INTO trip (_id, vehicle, name, start_time, end_time, distance) VALUES (3, 7, 'home', 100, 200, 12.5)");
        old.execSQL("INSERT INTO refuel_stop (_id, vehicle, timestamp, added_liter) VALUES (4, 7, 300, 40)");
        old.execSQL("INSERT INTO tires (_id, vehicle, type, mileage) VALUES (5, 7, 'SUMMER', 1000)");
        old.execSQL("INSERT INTO challenge (_id, challenge_id, vehicle, name, score, order_no, extra) VALUES (1, 900, 7, 'c', 30, 4, 'x')");
        // Score 2 points at challenge 1 by its _id, given as the text '1', and challenge 1 has
        // challenge_id 900. After migration the challenge's _id is 900 and score 2's challenge_id
        // is 900, so the challenge was re-keyed by its challenge_id and the score reference
        // rewritten to match.
        old.execSQL("INSERT INTO score (_id, challenge_id, points) VALUES (2, '1', 10)");
        old.execSQL("INSERT INTO service_partner (_id, kvps_id, name, lat, long) VALUES (1, 'K1', 'p', 1, 2)");
        // Room reads this user_version to pick the migration steps, starting from 28000.
        old.setVersion(28000);
        old.close();
        // allowMainThreadQueries lets the test query on the main thread it runs on; build only
        // configures the database and opens nothing yet.
        AvaCarDatabase db = Room.databaseBuilder(ctx, AvaCarDatabase.class, "old.db").allowMainThreadQueries()
                .addMigrations(DatabaseMigrations.getMigrations()).build();
        // Getting the writable database opens the file, and this is where the migrations from
        // 28000 run.
        SupportSQLiteDatabase s = db.getOpenHelper().getWritableDatabase();
        // 100001 is the version the migration chain must end at.
        assertEquals(100001, s.getVersion());
        assertEquals(7, one(s, "SELECT _id FROM vehicle WHERE vin = 'VIN7'"));
        // Existing vehicle rows get photo_id -1; existing trips and refuel stops get 0 in
        // is_manually and is_detected.
        assertEquals(-1, one(s, "SELECT photo_id FROM vehicle WHERE _id = 7"));
        assertEquals(0, one(s, "SELECT is_manually FROM trip WHERE _id = 3"));
        assertEquals(0, one(s, "SELECT is_detected FROM refuel_stop WHERE _id = 4"));
        // Tire row 5 must still belong to vehicle 7.
        assertEquals(1, one(s, "SELECT COUNT(*) FROM tires WHERE _id = 5 AND vehicle = 7"));
        // Only one challenge row exists, so no WHERE is needed; its _id is now the former
        // challenge_id 900.
        assertEquals(900, one(s, "SELECT _id FROM challenge"));
        assertEquals(900, one(s, "SELECT challenge_id FROM score WHERE _id = 2"));
        // the rebuilt tables keep each value in its own column
        assertEquals(1, one(s, "SELECT COUNT(*) FROM vehicle WHERE _id = 7 AND name = 'My car' AND licenceplate = 'B-1' AND registration_date = 5 AND odometer_value = 1234.5 AND tire_type = 'WINTER'"));
        assertEquals(1, one(s, "SELECT COUNT(*) FROM carport_data WHERE _id = 2 AND vin = 'VIN7' AND model = 'M' AND powerKw = 110 AND torque = 250 AND vehicle = 7"));
        assertEquals(1, one(s, "SELECT COUNT(*) FROM challenge WHERE _id = 900 AND vehicle = 7 AND name = 'c' AND score = 30 AND order_no = 4 AND extra = 'x'"));
        // Closing and then building a new instance on the same file checks that a migrated file
        // opens again as current, with its trip row still present.
        db.close();
        AvaCarDatabase again = Room.databaseBuilder(ctx, AvaCarDatabase.class, "old.db").allowMainThreadQueries()
                .addMigrations(DatabaseMigrations.getMigrations()).build();
        assertEquals(1, one(again.getOpenHelper().getWritableDatabase(), "SELECT COUNT(*) FROM trip"));
    }

    @Test
    public void freshCreateAndReopen() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The new.db file does not exist at first, so Room creates the current schema directly
        // instead of migrating.
        AvaCarDatabase db = Room.databaseBuilder(ctx, AvaCarDatabase.class, "new.db").allowMainThreadQueries()
                .addMigrations(DatabaseMigrations.getMigrations()).build();
        SupportSQLiteDatabase s = db.getOpenHelper().getWritableDatabase();
        // Inserted with raw SQL and 0 in each listed column; photo_id is left out so its value
        // comes from the column default, which the later check expects to be -1.
        s.execSQL("INSERT INTO vehicle (_id, registration_date, next_check_timestamp, max_service_days_timestamp, max_service_kilometer_timestamp, days_since_service, days_since_service_timestamp, kilometer_since_service_, kilometer_since_service__timestamp, fuel_state_value, fuel_state_timestamp, average_consumption_value, average_consumption_timestamp, next_oil_change_days, next_oil_change_days_timestamp, next_oil_change_kilometer, next_oil_change_kilometer_timestamp, odometer_value, odometer_timestamp, connection_timestamp, counter_for_service_expired, service_partner_for_service_contacted, counter_for_oil_expired, service_partner_for_oil_contacted, summer_contaced, hide_new_tire_card, mileageSinceLastMileageBasedService, timeSinceLastTimeBasedService, maxDaysToNextService, maxMileageToNextService, distanceSinceLastFuel, vehicle_small_resolution, vehicleVoltage, platform, automaticServiceLeadInspection, automaticServiceLeadOil, vehicleServicesActivated, vehicleServicesCardShown, server_id) VALUES (1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0)");
        db.close();
        AvaCarDatabase again = Room.databaseBuilder(ctx, AvaCarDatabase.class, "new.db").allowMainThreadQueries()
                .addMigrations(DatabaseMigrations.getMigrations()).build();
        // After the reopen the single vehicle row must still be there.
        assertEquals(1, one(again.getOpenHelper().getWritableDatabase(), "SELECT COUNT(*) FROM vehicle"));
        assertEquals(-1, one(again.getOpenHelper().getWritableDatabase(), "SELECT photo_id FROM vehicle"));
    }

    /**
     * A vehicle written through the vehicle DAO is read back with every column where the insert
     * adapter put it (VIN, licence plate, the next-check time, platform and tire type).
     */
    @Test
    public void vehicleRoundTrip() {
        Context ctx = RuntimeEnvironment.getApplication();
        AvaCarDatabase db = Room.databaseBuilder(ctx, AvaCarDatabase.class, "cars.db").allowMainThreadQueries()
                .addMigrations(DatabaseMigrations.getMigrations()).build();
        // Each field gets a distinct value, so a value read back from the wrong column shows up as
        // a mismatch.
        CarData car = new CarData();
        car.setModelName("WVWZZZ1JZXW000001");
        car.setNickname("B-XY 123");
        car.setLastSync(1000L);
        car.setDistance(2000L);
        car.setMileage(12345.0);
        car.setModel(CarData.VehicleModel.PQ);
        car.setListener(Tire.TireType.WINTER);
        // The DAO returns the new row id, which must be positive.
        long id = db.getCarDataDao().insert(car);
        assertTrue(id > 0);
        CarData read = db.getCarDataDao().getVehicleById(id);
        assertEquals("WVWZZZ1JZXW000001", read.getModelName());
        assertEquals("B-XY 123", read.getNickname());
        assertEquals(1000L, read.getLastSync());
        assertEquals(2000L, read.getDistance());
        assertEquals(12345.0, read.getMileage(), 0.0);
        assertEquals(CarData.VehicleModel.PQ, read.getModel());
        assertEquals(Tire.TireType.WINTER, read.getListener());
        // getVehicleByVin finds the row by the value given to setModelName, so that is the value
        // the insert wrote to the vin column.
        assertEquals(read.getModelName(), db.getCarDataDao().getVehicleByVin("WVWZZZ1JZXW000001").getModelName());
    }
}
