/*
 * Defines the ordered chain of SQLite schema migrations for the app's local database. Each step is
 * an anonymous Migration subclass built with a pair of numbers, and its run method sends SQL
 * through the SqlExecutor it is given. Most steps add columns or tables. backupTablesMigration
 * instead rebuilds many tables so that the NOT NULL constraints in their CREATE statements hold
 * for existing rows: columnDefaults picks fill values, rebuildTable copies each table through a
 * tmp_ table, and applyColumnDefaults replaces NULLs before the rows are copied back.
 * getMigrations hands all steps to the caller as one array. Statements inside a step must run in
 * their written order, and later steps assume the columns and tables that earlier steps created.
 */
package app.core;

import android.database.SQLException;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and the class keeps no mutable state of its own; the only shared values
 * are the Migration instances, which are created once when the class loads.
 */
public class DatabaseMigrations {
    // Maps every column reported for the table to the fallback value "-1".
    private static Map<String, String> columnDefaults(String tableName) {
        // The column list comes from SchemaUtils.getNotNullColumns for the table as it exists at
        // call time. Callers build this map inside the argument list of rebuildTable, and Java
        // evaluates arguments before the body runs, so the table is read before rebuildTable drops
        // it.
        List<String> columns = SchemaUtils.getNotNullColumns(tableName);
        Map<String, String> defaults = new HashMap<>();
        for (String column : columns) {
            // Every entry gets the same literal text "-1". Callers overwrite keys with put where
            // they want another value; for example, service_partner's lat becomes "0". Because
            // applyColumnDefaults pastes this text straight into SQL, it works as a numeric
            // literal, not a quoted string.
            defaults.put(column, "-1");
        }
        // A new mutable HashMap is returned on each call, so a caller may add or replace entries
        // for one table without affecting any other.
        return defaults;
    }

    // Copies the table into a "tmp_" copy without NOT NULL constraints, fills null columns there,
    // then recreates the table from createSql and copies the rows back.
    private static void rebuildTable(SqlExecutor sqlExecutor, String tableName, String createSql, Map<String, String> defaults) {
        // Only the first occurrence of the name is replaced, and in these CREATE statements that
        // is the name after CREATE TABLE. For example, "CREATE TABLE dongle (" becomes "CREATE
        // TABLE tmp_dongle (".
        String tmpTableName = "tmp_" + tableName;
        String tmpCreateSql = createSql.replaceFirst(tableName, tmpTableName);
        String columns = "";
        // Removing " NOT NULL" lets the temp table accept the NULLs the original rows may hold.
        // For example, "last_connection_timestamp INTEGER NOT NULL" becomes
        // "last_connection_timestamp INTEGER", and "AUTOINCREMENT NOT NULL" becomes
        // "AUTOINCREMENT". Other constraints, such as UNIQUE or FOREIGN KEY clauses, stay in the
        // temp definition.
        String nullableTmpCreateSql = tmpCreateSql.replace(" NOT NULL", "");
        String insertIntoTmp = "INSERT INTO " + tmpTableName + " (";
        boolean first = true;
        // The names are read from the existing table before any statement below runs, and the same
        // list is used for both copies. Every column of the old table must therefore also exist in
        // createSql, or copyBack fails. For dongle with the four columns of its create statement,
        // the result is "_id, name, mac, last_connection_timestamp".
        for (String column : SchemaUtils.getColumnNames(tableName)) {
            // The first flag makes ", " go only between names and never before the first one; a
            // table with no reported columns would leave the list empty and make both INSERTs
            // invalid.
            if (!first) {
                columns = columns + ", ";
            }
            first = false;
            columns = columns + column;
        }
        // Both sides name the columns explicitly, so the copy matches by name order, not by the
        // physical order of columns in the temp table.
        String copyToTmp = insertIntoTmp + columns + ") SELECT " + columns + " FROM " + tableName + ";";
        String dropTable = "DROP TABLE " + tableName + ";";
        String insertIntoTable = "INSERT INTO " + tableName + " (";
        String copyBack = insertIntoTable + columns + ") SELECT " + columns + " FROM " + tmpTableName + ";";
        String dropTmpTable = "DROP TABLE " + tmpTableName + ";";
        // The order is required. The temp table must exist before the copy, the original must be
        // dropped before createSql can reuse its name, the NULLs must be filled before copyBack
        // inserts into NOT NULL columns, and the temp table is dropped only once the rows are
        // back.
        sqlExecutor.execSQL(nullableTmpCreateSql);
        sqlExecutor.execSQL(copyToTmp);
        sqlExecutor.execSQL(dropTable);
        // A null or empty map skips the fill step. In that case, any NULL left in a column that
        // createSql marks NOT NULL makes copyBack fail.
        if (defaults != null && !defaults.isEmpty()) {
            // At this point the rows exist only in the temp table, so the defaults are written
            // there and then carried over by copyBack.
            applyColumnDefaults(sqlExecutor, tmpTableName, defaults);
        }
        sqlExecutor.execSQL(createSql);
        sqlExecutor.execSQL(copyBack);
        sqlExecutor.execSQL(dropTmpTable);
    }

    // Replaces NULL values of each column with the given default; failures are logged and skipped.
    private static void applyColumnDefaults(SqlExecutor sqlExecutor, String tableName, Map<String, String> defaults) {
        // HashMap key order is not specified, so the UPDATEs run in no fixed order. Each one
        // touches a single column, so the order does not change the result.
        for (String column : defaults.keySet()) {
            // For example, column "lat" with value "0" gives "UPDATE service_partner SET lat=0
            // WHERE lat IS NULL; ". The value is spliced in unquoted and must be valid SQL literal
            // text.
            String update = "UPDATE " + tableName + " SET " + column + "=" + defaults.get(column) + " WHERE " + column + " IS NULL; ";
            try {
                sqlExecutor.execSQL(update);
            } catch (SQLException e) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Adds server_id to each named table in argument order; an empty argument list does nothing.
     */
    private static void addServerIdColumns(SqlExecutor sqlExecutor, String... tableNames) {
        for (String tableName : tableNames) {
            // SQLite requires a non-NULL default when ADD COLUMN declares NOT NULL. DEFAULT -1
            // satisfies that rule and gives every existing row server_id -1. If a table already
            // has server_id, this statement throws and the loop stops there.
            sqlExecutor.execSQL("ALTER TABLE " + tableName + " ADD COLUMN server_id INTEGER NOT NULL DEFAULT -1;");
        }
    }

    /**
     * Built with the pair (28000, 29000). Through most of this file, each step's first number
     * equals the second number of the step declared before it; this one ends at 29000, where
     * serviceLeadMigration starts.
     */
    private static final Migration platformMigration = new Migration(28000, 29000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // platform is added with no NOT NULL and no default, so existing vehicle rows hold
            // NULL. Later steps overwrite it with 0 on every row.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN platform INTEGER");
            sqlExecutor.execSQL("ALTER TABLE carport_data ADD COLUMN cubic_capacity_ltr_real INTEGER;");
            // Dropping first lets the CREATE below succeed whether or not uds_vehicle_data already
            // exists; any rows it held are discarded.
            sqlExecutor.execSQL("DROP TABLE IF EXISTS uds_vehicle_data");
            // With foreign-key enforcement on for the connection, ON DELETE CASCADE removes a
            // vehicle's rows here when that vehicle row is deleted.
            sqlExecutor.execSQL("CREATE TABLE uds_vehicle_data ( _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, vehicle INTEGER, name TEXT, url INTEGER NOT NULL, attribute_url INTEGER NOT NULL, timestamp INTEGER NOT NULL, double_value REAL NOT NULL, server_id INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );");
        }
    };
    private static final Migration serviceLeadMigration = new Migration(29000, 32000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Both service-lead columns are nullable with no default, so existing vehicles get
            // NULL. The vehicle table rebuilt in backupTablesMigration declares them NOT NULL, so
            // those NULLs must be gone before its SELECT * copy.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN automaticServiceLeadInspection INTEGER;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN automaticServiceLeadOil INTEGER;");
            // vehicle_id, timestamp and was_send_to_backend are NOT NULL with no default, so every
            // insert must supply all three.
            sqlExecutor.execSQL("CREATE TABLE log_settings ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, value TEXT, vehicle_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, was_send_to_backend INTEGER NOT NULL);");
        }
    };
    private static final Migration automaticServiceLeadMigration = new Migration(32000, 33001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Every row must name a vehicle, because vehicle is NOT NULL, and through the
            // cascading foreign key the row goes away with its vehicle.
            sqlExecutor.execSQL("CREATE TABLE automatic_service_lead ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, activated INTEGER NOT NULL, contacted INTEGER NOT NULL, last_backend_trainsmission_time INTEGER NOT NULL, service_partner_kvps_id TEXT, activation_time INTEGER NOT NULL, deactivation_time INTEGER NOT NULL, contact_favourite_sp_time INTEGER NOT NULL, last_service_interval_timestamp INTEGER NOT NULL, hide_card INTEGER NOT NULL, already_shown_dialog INTEGER NOT NULL, vehicle INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );");
        }
    };
    /**
     * This step moves the values of challenge's challenge_id column into _id and drops
     * challenge_id, while keeping score rows pointing at the same challenges. The six statements
     * only work in this order.
     */
    private static final Migration challengeRebuildMigration = new Migration(33001, 34002) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Runs first because it still needs both challenge._id and challenge.challenge_id. For
            // each score whose challenge_id, cast to integer, is 0 or more, it finds the challenge
            // whose _id equals that number and stores that challenge's challenge_id instead. For
            // example, a score holding 7 takes the challenge_id of the challenge with _id 7.
            // Negative values are left as they are, and a number that matches no challenge becomes
            // NULL.
            sqlExecutor.execSQL("update score\nset challenge_id = (SELECT challenge.challenge_id\n\tFROM challenge\n\tWHERE challenge._id =  cast(score.challenge_id as integer))\n\tWHERE cast(score.challenge_id as integer) >= 0");
            // TEMPORARY means the backup lives only for this database connection. The backup has
            // no challenge_id column, so the old identifier can only go into _id.
            sqlExecutor.execSQL("CREATE TEMPORARY TABLE challenge_backup(\n\t_id INTEGER PRIMARY KEY,\tvehicle INTEGER,\tname TEXT,\tdescription TEXT,\ttype TEXT,\tsuccessText TEXT,\tlevel INTEGER,\tactivation_time INTEGER,\tcompletion_time INTEGER,\tscore INTEGER,\tcarSpecific BOOLEAN,\tcontinuous BOOLEAN,\tbackground BOOLEAN,\tmaxDistance REAL,\tminDistance REAL,\tmaxRpm REAL,\tminRpm REAL,\tmaxSpeed REAL,\tminSpeed REAL,\tmaxBrake REAL,\tminBrake REAL,\tmaxAcceleration REAL,\tminAcceleration REAL,\tmaxCoolantTemp INTEGER,\tminCoolantTemp INTEGER,\tmaxSmoothDrive INTEGER,\tminSmoothDrive INTEGER,\tprogress REAL,\tnumberofTrips INTEGER,\tradiusGeoLocation REAL,\tlatitude REAL,\tlongtitude REAL,\tmaxAltitudeChange REAL,\tminAltitudeChange REAL,\tcountry TEXT,\tlanguage TEXT,\ttimeperiod TEXT,\tclass_name TEXT,\tsuccess_headline TEXT,\ticon_big TEXT,\ticon_small TEXT,\tbrake_relative BOOLEAN,\tspeed_relative BOOLEAN,\trpm_relative BOOLEAN,\tacceleration_relative BOOLEAN,\tcoolantRelative BOOLEAN,\torder_no INTEGER,\textra TEXT)");
            // The copy is positional. The first selected value, challenge_id, lands in _id, and
            // every later column keeps its slot. Because _id is an INTEGER PRIMARY KEY, two
            // challenges with the same challenge_id make this insert fail, and a NULL one gets a
            // new rowid.
            sqlExecutor.execSQL("INSERT INTO challenge_backup SELECT \n\tchallenge_id,\tvehicle,\tname,\tdescription,\ttype,\tsuccessText,\tlevel,\tactivation_time,\tcompletion_time,\tscore,\tcarSpecific,\tcontinuous,\tbackground,\tmaxDistance,\tminDistance,\tmaxRpm,\tminRpm,\tmaxSpeed,\tminSpeed,\tmaxBrake,\tminBrake,\tmaxAcceleration,\tminAcceleration,\tmaxCoolantTemp,\tminCoolantTemp,\tmaxSmoothDrive,\tminSmoothDrive,\tprogress,\tnumberofTrips,\tradiusGeoLocation,\tlatitude,\tlongtitude,\tmaxAltitudeChange,\tminAltitudeChange,\tcountry,\tlanguage,\ttimeperiod,\tclass_name,\tsuccess_headline,\ticon_big,\ticon_small,\tbrake_relative,\tspeed_relative,\trpm_relative,\tacceleration_relative,\tcoolantRelative,\torder_no,\textra\nFROM challenge");
            sqlExecutor.execSQL("drop table challenge");
            // The table is recreated with exactly the backup's column list, so the copy back can
            // also rely on position. _id has no AUTOINCREMENT, so the id of a deleted highest row
            // can be handed out again.
            sqlExecutor.execSQL("create table challenge(\n\t_id INTEGER PRIMARY KEY,\tvehicle INTEGER,\tname TEXT,\tdescription TEXT,\ttype TEXT,\tsuccessText TEXT,\tlevel INTEGER,\tactivation_time INTEGER,\tcompletion_time INTEGER,\tscore INTEGER,\tcarSpecific BOOLEAN,\tcontinuous BOOLEAN,\tbackground BOOLEAN,\tmaxDistance REAL,\tminDistance REAL,\tmaxRpm REAL,\tminRpm REAL,\tmaxSpeed REAL,\tminSpeed REAL,\tmaxBrake REAL,\tminBrake REAL,\tmaxAcceleration REAL,\tminAcceleration REAL,\tmaxCoolantTemp INTEGER,\tminCoolantTemp INTEGER,\tmaxSmoothDrive INTEGER,\tminSmoothDrive INTEGER,\tprogress REAL,\tnumberofTrips INTEGER,\tradiusGeoLocation REAL,\tlatitude REAL,\tlongtitude REAL,\tmaxAltitudeChange REAL,\tminAltitudeChange REAL,\tcountry TEXT,\tlanguage TEXT,\ttimeperiod TEXT,\tclass_name TEXT,\tsuccess_headline TEXT,\ticon_big TEXT,\ticon_small TEXT,\tbrake_relative BOOLEAN,\tspeed_relative BOOLEAN,\trpm_relative BOOLEAN,\tacceleration_relative BOOLEAN,\tcoolantRelative BOOLEAN,\torder_no INTEGER,\textra TEXT)");
            // Every column is named in the same order as in the new definition, so _id now
            // receives the former challenge_id values.
            sqlExecutor.execSQL("INSERT INTO challenge SELECT \n\t_id,\tvehicle,\tname,\tdescription,\ttype,\tsuccessText,\tlevel,\tactivation_time,\tcompletion_time,\tscore,\tcarSpecific,\tcontinuous,\tbackground,\tmaxDistance,\tminDistance,\tmaxRpm,\tminRpm,\tmaxSpeed,\tminSpeed,\tmaxBrake,\tminBrake,\tmaxAcceleration,\tminAcceleration,\tmaxCoolantTemp,\tminCoolantTemp,\tmaxSmoothDrive,\tminSmoothDrive,\tprogress,\tnumberofTrips,\tradiusGeoLocation,\tlatitude,\tlongtitude,\tmaxAltitudeChange,\tminAltitudeChange,\tcountry,\tlanguage,\ttimeperiod,\tclass_name,\tsuccess_headline,\ticon_big,\ticon_small,\tbrake_relative,\tspeed_relative,\trpm_relative,\tacceleration_relative,\tcoolantRelative,\torder_no,\textra \nFROM challenge_backup");
            sqlExecutor.execSQL("drop table challenge_backup");
        }
    };
    private static final Migration partnerBtDeviceMigration = new Migration(34002, 35000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Both columns are nullable with no default, so existing rows hold NULL.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN partner_bt_device TEXT;");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN unlockId TEXT;");
        }
    };
    private static final Migration clearTripMapMigration = new Migration(35000, 39001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // There is no WHERE clause, so the map value of every trip is cleared; the column
            // itself remains.
            sqlExecutor.execSQL("update trip set map = null");
        }
    };
    private static final Migration challengeNiceToKnowMigration = new Migration(39001, 41000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // niceToKnow is nullable text, so existing challenges get NULL.
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN niceToKnow TEXT;");
        }
    };
    private static final Migration tripManualMigration = new Migration(41000, 44000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN is_manually INTEGER;");
            // Without this UPDATE, existing trips would hold NULL, because the ALTER above gives
            // no default. Rows inserted later still get NULL unless they set the column.
            sqlExecutor.execSQL("UPDATE trip SET is_manually = 0;");
        }
    };
    private static final Migration challengeAvailableUntilMigration = new Migration(44000, 46000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // availableUntil is stored as nullable TEXT, so existing challenges get NULL.
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN availableUntil TEXT;");
        }
    };
    private static final Migration servicePartnerTimestampMigration = new Migration(46000, 48002) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Overwrites platform on every vehicle. This replaces the NULL left by
            // platformMigration and also any value stored since then.
            sqlExecutor.execSQL("UPDATE vehicle SET platform = 0;");
            // Nullable with no default; backupTablesMigration later turns its NULLs into 0 before
            // declaring it NOT NULL.
            sqlExecutor.execSQL("ALTER TABLE service_partner ADD COLUMN last_update_timestamp INTEGER;");
        }
    };
    private static final Migration serverIdMigration = new Migration(48002, 49004) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // NOT NULL with DEFAULT -1 meets SQLite's rule for added columns. seen on the next
            // line is nullable, so existing challenges get NULL there.
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN server_id INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN seen INTEGER;");
            // requestReload runs partway through this step, after the two challenge columns exist.
            // If it throws, the remaining statements do not run, so parking, score, tires and
            // vehicle get no server_id.
            ChallengeManager.getInstance().requestReload();
            // Issues the same NOT NULL DEFAULT -1 server_id ALTER for three tables through the
            // helper, in the order given.
            DatabaseMigrations.addServerIdColumns(sqlExecutor, "parking", "score", "tires");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN server_id INTEGER NOT NULL DEFAULT -1;");
            // ref_id, time, mobile_flag and server_id are NOT NULL with no defaults, so every
            // insert must supply them.
            sqlExecutor.execSQL("CREATE TABLE back_up ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, table_name TEXT, ref_id INTEGER NOT NULL, time INTEGER NOT NULL, mobile_flag INTEGER NOT NULL, server_id INTEGER NOT NULL, vin TEXT );");
        }
    };
    private static final Migration anonymousDataMigration = new Migration(49004, 49005) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // All status and date columns are NOT NULL with no default; only country and
            // favourite_dealerId may be NULL.
            sqlExecutor.execSQL("CREATE TABLE anonymous_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, country TEXT, status_app INTEGER NOT NULL, status_dp INTEGER NOT NULL, status_reg INTEGER NOT NULL, dp_coupled INTEGER NOT NULL, favourite_dealerId TEXT, app_date INTEGER NOT NULL, period INTEGER NOT NULL );");
            // DEFAULT 0 meets SQLite's rule for adding a NOT NULL column and sets the flag to 0 on
            // every existing vehicle. The same holds for the next line.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN vehicleServicesActivated INTEGER NOT NULL DEFAULT 0;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN vehicleServicesCardShown INTEGER NOT NULL DEFAULT 0;");
        }
    };
    private static final Migration refuelDetectedMigration = new Migration(49005, 49006) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // is_detected is nullable with no default. The refuel_stop rebuild in
            // backupTablesMigration turns its NULLs into 0.
            sqlExecutor.execSQL("ALTER TABLE refuel_stop ADD COLUMN is_detected INTEGER;");
        }
    };
    private static final Migration carportModelCodeMigration = new Migration(49006, 50000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Added as INTEGER, but the carport_data rebuild in backupTablesMigration declares
            // modelCode TEXT. Under TEXT affinity, integers copied into it are stored as text.
            sqlExecutor.execSQL("ALTER TABLE carport_data ADD COLUMN modelCode INTEGER;");
        }
    };
    private static final Migration consentMigration = new Migration(50000, 50002) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // server_id is NOT NULL with no default, so inserts must give one;
            // backupTablesMigration fills NULLs in it with -1.
            sqlExecutor.execSQL("CREATE TABLE consent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vin TEXT, type TEXT, given INTEGER NOT NULL,server_id INTEGER NOT NULL );");
        }
    };
    /**
     * Rebuilds most tables so that the NOT NULL constraints in their CREATE statements hold for
     * existing rows. Most tables go through rebuildTable with columnDefaults values, some with
     * keys overridden. vehicle, carport_data and challenge are instead filled in place and then
     * copied by hand through tmp_ tables with fixed column lists. The tables are handled one after
     * another, so an exception partway through leaves the earlier ones already rebuilt.
     */
    private static final Migration backupTablesMigration = new Migration(50002, 51000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            new HashMap<>();
            // back_up uses only the columnDefaults fill, so NULLs in each reported column become
            // -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "back_up",
                    "CREATE TABLE back_up ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, table_name TEXT, ref_id INTEGER NOT NULL, time INTEGER NOT NULL, mobile_flag INTEGER NOT NULL, server_id INTEGER NOT NULL, vin TEXT );",
                    DatabaseMigrations.columnDefaults("back_up"));
            // Uses the same definition that automaticServiceLeadMigration created, so only the
            // NULL filling changes the data.
            DatabaseMigrations.rebuildTable(sqlExecutor, "automatic_service_lead",
                    "CREATE TABLE automatic_service_lead ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, activated INTEGER NOT NULL, contacted INTEGER NOT NULL, last_backend_trainsmission_time INTEGER NOT NULL, service_partner_kvps_id TEXT, activation_time INTEGER NOT NULL, deactivation_time INTEGER NOT NULL, contact_favourite_sp_time INTEGER NOT NULL, last_service_interval_timestamp INTEGER NOT NULL, hide_card INTEGER NOT NULL, already_shown_dialog INTEGER NOT NULL, vehicle INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
                    DatabaseMigrations.columnDefaults("automatic_service_lead"));
            Map<String, String> servicePartnerDefaults = DatabaseMigrations.columnDefaults("service_partner");
            // put overwrites the -1 that columnDefaults may have set, or adds the key if it was
            // not reported. As a result, NULL lat, long and last_update_timestamp all become 0, so
            // a partner with no stored coordinates ends up at 0, 0 rather than -1, -1.
            servicePartnerDefaults.put("last_update_timestamp", "0");
            servicePartnerDefaults.put("long", "0");
            servicePartnerDefaults.put("lat", "0");
            // kvps_id is UNIQUE ON CONFLICT REPLACE, and that clause survives the NOT NULL
            // stripping. Rows sharing a kvps_id therefore collapse to one already during the copy
            // into tmp_service_partner, with the row copied later replacing the earlier one.
            DatabaseMigrations.rebuildTable(sqlExecutor, "service_partner",
                    "CREATE TABLE service_partner ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, kvps_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,name TEXT, city TEXT, street TEXT, zip TEXT, phone TEXT, email TEXT, web TEXT, logo TEXT, country_code TEXT, brand TEXT, type TEXT, lat REAL NOT NULL, long REAL NOT NULL, last_update_timestamp INTEGER NOT NULL );",
                    servicePartnerDefaults);
            // Uses the same definition that anonymousDataMigration created; NULLs in its reported
            // columns become -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "anonymous_data",
                    "CREATE TABLE anonymous_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, country TEXT, status_app INTEGER NOT NULL, status_dp INTEGER NOT NULL, status_reg INTEGER NOT NULL, dp_coupled INTEGER NOT NULL, favourite_dealerId TEXT, app_date INTEGER NOT NULL, period INTEGER NOT NULL );",
                    DatabaseMigrations.columnDefaults("anonymous_data"));
            Map<String, String> parkingDefaults = DatabaseMigrations.columnDefaults("parking");
            // Sets server_id to -1 explicitly, matching the DEFAULT -1 that serverIdMigration gave
            // the column, even if getNotNullColumns does not report it.
            parkingDefaults.put("server_id", "-1");
            DatabaseMigrations.rebuildTable(sqlExecutor, "parking",
                    "CREATE TABLE parking ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vehicle INTEGER NOT NULL, longitude REAL NOT NULL, latitude REAL NOT NULL, timestamp INTEGER NOT NULL, street TEXT, city TEXT, zip_code TEXT, map BLOB, map_home BLOB, server_id INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
                    parkingDefaults);
            // Only _id and last_connection_timestamp are NOT NULL, so at most those need filling;
            // name and mac copy over unchanged.
            DatabaseMigrations.rebuildTable(sqlExecutor, "dongle",
                    "CREATE TABLE dongle ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, mac TEXT, last_connection_timestamp INTEGER NOT NULL );",
                    DatabaseMigrations.columnDefaults("dongle"));
            // carport is NOT NULL, so a pr_code row must reference a carport_data row id; NULLs
            // there become -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "pr_code",
                    "CREATE TABLE pr_code ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, option_code TEXT, family TEXT, equipment_class TEXT, description TEXT, carport INTEGER NOT NULL, FOREIGN KEY(carport) REFERENCES carport_data(_id) ON DELETE CASCADE );",
                    DatabaseMigrations.columnDefaults("pr_code"));
            Map<String, String> refuelStopDefaults = DatabaseMigrations.columnDefaults("refuel_stop");
            // is_detected was added nullable by refuelDetectedMigration, so existing NULLs become
            // 0. server_id NULLs become -1.
            refuelStopDefaults.put("is_detected", "0");
            refuelStopDefaults.put("server_id", "-1");
            DatabaseMigrations.rebuildTable(sqlExecutor, "refuel_stop",
                    "CREATE TABLE refuel_stop ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER NOT NULL, uuid TEXT, vehicle INTEGER NOT NULL, fuel_state REAL NOT NULL, timestamp INTEGER NOT NULL, odometer_state REAL NOT NULL, kilometer REAL NOT NULL, added_liter REAL NOT NULL, payment REAL NOT NULL, shop_name TEXT, latitude REAL NOT NULL, longitude REAL NOT NULL, shop_latitude REAL NOT NULL, shop_longitude REAL NOT NULL, shop_address TEXT, is_active INTEGER NOT NULL, should_reload INTEGER NOT NULL, average_consumption REAL NOT NULL, adapter_name TEXT, gps_status INTEGER NOT NULL, next_service_time REAL NOT NULL, next_service_distance REAL NOT NULL, oil_change_time REAL NOT NULL, oil_change_distance REAL NOT NULL, average_consumption_dongle REAL NOT NULL, has_been_shown INTEGER NOT NULL, is_detected INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
                    refuelStopDefaults);
            Map<String, String> scoreDefaults = DatabaseMigrations.columnDefaults("score");
            // challenge_id is declared INTEGER NOT NULL here. Under INTEGER affinity, text holding
            // an integer, like the values written by challengeRebuildMigration, is stored as an
            // integer.
            scoreDefaults.put("server_id", "-1");
            DatabaseMigrations.rebuildTable(sqlExecutor, "score",
                    "CREATE TABLE score ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT, trip_id INTEGER NOT NULL, challenge_id INTEGER NOT NULL, points INTEGER NOT NULL, timestamp INTEGER NOT NULL, vehicle_id INTEGER NOT NULL, level INTEGER NOT NULL, extras TEXT, server_id INTEGER NOT NULL);",
                    scoreDefaults);
            // Uses the same definition that serviceLeadMigration created; NULLs in its reported
            // columns become -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "log_settings",
                    "CREATE TABLE log_settings ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, value TEXT, vehicle_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, was_send_to_backend INTEGER NOT NULL);",
                    DatabaseMigrations.columnDefaults("log_settings"));
            // Every column except _id is filled from columnDefaults, so missing sensor readings
            // and coordinates become -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "smooth_drive",
                    "CREATE TABLE smooth_drive ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, trip INTEGER NOT NULL, timestamp INTEGER NOT NULL, acceleration REAL NOT NULL, rpm REAL NOT NULL, coolant REAL NOT NULL, is_smooth INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, snapped INTEGER NOT NULL, speed REAL NOT NULL, altitude REAL NOT NULL, FOREIGN KEY(trip) REFERENCES trip(_id) ON DELETE CASCADE );",
                    DatabaseMigrations.columnDefaults("smooth_drive"));
            // Only _id and row are NOT NULL, so from_range, to_range, value and type may stay
            // NULL.
            DatabaseMigrations.rebuildTable(sqlExecutor, "smooth_drive_criteria",
                    "CREATE TABLE smooth_drive_criteria ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, row INTEGER NOT NULL, from_range REAL, to_range REAL, value INTEGER, type TEXT);",
                    DatabaseMigrations.columnDefaults("smooth_drive_criteria"));
            Map<String, String> tiresDefaults = DatabaseMigrations.columnDefaults("tires");
            // server_id NULLs become -1, the same value that serverIdMigration used as the column
            // default.
            tiresDefaults.put("server_id", "-1");
            DatabaseMigrations.rebuildTable(sqlExecutor, "tires",
                    "CREATE TABLE tires ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mileage REAL NOT NULL, type TEXT, manufacturer TEXT, manufacturing_date INTEGER NOT NULL, tires_image BLOB, vehicle INTEGER NOT NULL, tires_change_date INTEGER NOT NULL, tires_change_reminder INTEGER NOT NULL, info TEXT, server_id INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
                    tiresDefaults);
            Map<String, String> tripDefaults = DatabaseMigrations.columnDefaults("trip");
            // is_manually NULLs become 0, the same value tripManualMigration wrote into existing
            // rows. server_id NULLs become -1.
            tripDefaults.put("is_manually", "0");
            tripDefaults.put("server_id", "-1");
            DatabaseMigrations.rebuildTable(sqlExecutor, "trip",
                    "CREATE TABLE trip ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER NOT NULL, uuid TEXT, vehicle INTEGER NOT NULL, name TEXT, start_time INTEGER NOT NULL, end_time INTEGER NOT NULL, start_point TEXT, end_point TEXT, start_lat REAL NOT NULL, start_lon REAL NOT NULL, end_lat REAL NOT NULL, end_lon REAL NOT NULL, distance REAL NOT NULL, end_odometer REAL NOT NULL, trip_type TEXT, purpose TEXT, is_active INTEGER NOT NULL, map BLOB, adapter_name TEXT, start_gsp_status INTEGER NOT NULL, end_gsp_status INTEGER NOT NULL, start_next_service_distance REAL NOT NULL, end_next_service_distance REAL NOT NULL, start_next_service_time REAL NOT NULL, end_next_service_time REAL NOT NULL, start_oil_change_distance REAL NOT NULL, end_oil_change_distance REAL NOT NULL, start_oil_change_time REAL NOT NULL, end_oil_change_time REAL NOT NULL, start_average_consumption REAL NOT NULL, end_average_consumption REAL NOT NULL, start_fuel_state REAL NOT NULL, end_fuel_state REAL NOT NULL, duration INTEGER NOT NULL, snapped INTEGER NOT NULL, gap_state INTEGER NOT NULL, is_manually INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
                    tripDefaults);
            // All counters and results are NOT NULL, so any reported column with NULLs gets -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "trip_statistic",
                    "CREATE TABLE trip_statistic ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, trip INTEGER NOT NULL, rpm_count INTEGER NOT NULL, rpm_negative_count INTEGER NOT NULL, rpm_percentage_sum REAL NOT NULL, acceleration_positive_count INTEGER NOT NULL, acceleration_negative_count INTEGER NOT NULL, coolant_positive_count INTEGER NOT NULL, coolant_negative_count INTEGER NOT NULL, brake_positive_count INTEGER NOT NULL, brake_negative_count INTEGER NOT NULL, speed_positive_count INTEGER NOT NULL, speed_negative_count INTEGER NOT NULL, brake_result INTEGER NOT NULL, speed_result INTEGER NOT NULL, consumption REAL NOT NULL, rpm_result INTEGER NOT NULL, acceleration_result INTEGER NOT NULL, coolant_result INTEGER NOT NULL, aggregated_result INTEGER NOT NULL, FOREIGN KEY(trip) REFERENCES trip(_id) ON DELETE CASCADE );",
                    DatabaseMigrations.columnDefaults("trip_statistic"));
            Map<String, String> consentDefaults = DatabaseMigrations.columnDefaults("consent");
            // server_id NULLs become -1; given and the other reported columns also get -1.
            consentDefaults.put("server_id", "-1");
            DatabaseMigrations.rebuildTable(sqlExecutor, "consent",
                    "CREATE TABLE consent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vin TEXT, type TEXT, given INTEGER NOT NULL,server_id INTEGER NOT NULL );",
                    consentDefaults);
            Map<String, String> vehicleDefaults = DatabaseMigrations.columnDefaults("vehicle");
            vehicleDefaults.put("vehicleServicesActivated", "0");
            vehicleDefaults.put("vehicleServicesCardShown", "0");
            // vehicleVoltage NULLs become 0 rather than -1. The two service flags become 0, and
            // server_id becomes -1.
            vehicleDefaults.put("vehicleVoltage", "0");
            vehicleDefaults.put("server_id", "-1");
            // vehicle does not go through rebuildTable. Its NULLs are replaced directly in the
            // live table, which has no NOT NULL on these columns, and the copy below uses a
            // hand-written tmp_vehicle.
            DatabaseMigrations.applyColumnDefaults(sqlExecutor, "vehicle", vehicleDefaults);
            // tmp_vehicle has no NOT NULL and lists the columns in the same order as the final
            // vehicle definition further down.
            sqlExecutor.execSQL("CREATE TABLE tmp_vehicle ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, model TEXT, vin TEXT, licenceplate TEXT, registration_date INTEGER, next_check_timestamp INTEGER, max_service_days_timestamp INTEGER, max_service_kilometer_timestamp INTEGER, days_since_service REAL, days_since_service_timestamp INTEGER, kilometer_since_service_ REAL, kilometer_since_service__timestamp INTEGER, fuel_state_value REAL, fuel_state_timestamp INTEGER, average_consumption_value REAL, average_consumption_timestamp INTEGER, next_oil_change_days REAL, next_oil_change_days_timestamp INTEGER, next_oil_change_kilometer REAL, next_oil_change_kilometer_timestamp INTEGER, odometer_value REAL, odometer_timestamp INTEGER, connection_timestamp INTEGER, service_partner TEXT, image BLOB, counter_for_service_expired INTEGER, service_partner_for_service_contacted INTEGER, counter_for_oil_expired INTEGER, service_partner_for_oil_contacted INTEGER, summer_contaced INTEGER, tire_type TEXT, hide_new_tire_card INTEGER, mileageSinceLastMileageBasedService REAL, timeSinceLastTimeBasedService REAL, maxDaysToNextService REAL, maxMileageToNextService REAL, distanceSinceLastFuel REAL, vehicle_small_resolution INTEGER, vehicleVoltage REAL, platform INTEGER, automaticServiceLeadInspection INTEGER, automaticServiceLeadOil INTEGER, partner_bt_device TEXT, vehicleServicesActivated INTEGER, vehicleServicesCardShown INTEGER, server_id INTEGER)");
            // The explicit SELECT list fixes each value's position, which the later SELECT * copy
            // depends on. Any column of the old vehicle table that is not named here is left out
            // of the rebuilt table.
            sqlExecutor.execSQL("INSERT INTO tmp_vehicle SELECT _id, name, model, vin, licenceplate, registration_date, next_check_timestamp, max_service_days_timestamp, max_service_kilometer_timestamp, days_since_service, days_since_service_timestamp, kilometer_since_service_, kilometer_since_service__timestamp, fuel_state_value, fuel_state_timestamp, average_consumption_value, average_consumption_timestamp, next_oil_change_days, next_oil_change_days_timestamp, next_oil_change_kilometer, next_oil_change_kilometer_timestamp, odometer_value, odometer_timestamp, connection_timestamp, service_partner, image, counter_for_service_expired, service_partner_for_service_contacted, counter_for_oil_expired, service_partner_for_oil_contacted, summer_contaced, tire_type, hide_new_tire_card, mileageSinceLastMileageBasedService, timeSinceLastTimeBasedService, maxDaysToNextService, maxMileageToNextService, distanceSinceLastFuel, vehicle_small_resolution, vehicleVoltage, platform, automaticServiceLeadInspection, automaticServiceLeadOil, partner_bt_device, vehicleServicesActivated, vehicleServicesCardShown, server_id FROM vehicle;");
            sqlExecutor.execSQL("DROP TABLE vehicle;");
            sqlExecutor.execSQL("CREATE TABLE vehicle ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, model TEXT, vin TEXT, licenceplate TEXT, registration_date INTEGER NOT NULL, next_check_timestamp INTEGER NOT NULL, max_service_days_timestamp INTEGER NOT NULL, max_service_kilometer_timestamp INTEGER NOT NULL, days_since_service REAL NOT NULL, days_since_service_timestamp INTEGER NOT NULL, kilometer_since_service_ REAL NOT NULL, kilometer_since_service__timestamp INTEGER NOT NULL, fuel_state_value REAL NOT NULL, fuel_state_timestamp INTEGER NOT NULL, average_consumption_value REAL NOT NULL, average_consumption_timestamp INTEGER NOT NULL, next_oil_change_days REAL NOT NULL, next_oil_change_days_timestamp INTEGER NOT NULL, next_oil_change_kilometer REAL NOT NULL, next_oil_change_kilometer_timestamp INTEGER NOT NULL, odometer_value REAL NOT NULL, odometer_timestamp INTEGER NOT NULL, connection_timestamp INTEGER NOT NULL, service_partner TEXT, image BLOB, counter_for_service_expired INTEGER NOT NULL, service_partner_for_service_contacted INTEGER NOT NULL, counter_for_oil_expired INTEGER NOT NULL, service_partner_for_oil_contacted INTEGER NOT NULL, summer_contaced INTEGER NOT NULL, tire_type TEXT, hide_new_tire_card INTEGER NOT NULL, mileageSinceLastMileageBasedService REAL NOT NULL, timeSinceLastTimeBasedService REAL NOT NULL, maxDaysToNextService REAL NOT NULL, maxMileageToNextService REAL NOT NULL, distanceSinceLastFuel REAL NOT NULL, vehicle_small_resolution INTEGER NOT NULL, vehicleVoltage REAL NOT NULL, platform INTEGER NOT NULL, automaticServiceLeadInspection INTEGER NOT NULL, automaticServiceLeadOil INTEGER NOT NULL, partner_bt_device TEXT, vehicleServicesActivated INTEGER NOT NULL, vehicleServicesCardShown INTEGER NOT NULL, server_id INTEGER NOT NULL)");
            // SELECT * copies by position, so tmp_vehicle and the new vehicle must list the same
            // columns in the same order. A NULL still left in a NOT NULL column aborts this
            // insert.
            sqlExecutor.execSQL("INSERT INTO vehicle SELECT * FROM tmp_vehicle; ");
            sqlExecutor.execSQL("DROP TABLE tmp_vehicle");
            // carport_data is filled in place with -1 in every reported column, then rebuilt
            // through tmp_carport in the same way as vehicle.
            DatabaseMigrations.applyColumnDefaults(sqlExecutor, "carport_data", DatabaseMigrations.columnDefaults("carport_data"));
            sqlExecutor.execSQL("CREATE TABLE tmp_carport ( _id INTEGER PRIMARY KEY AUTOINCREMENT, vin TEXT, model TEXT, modelYear TEXT, modelCode TEXT, engineType TEXT, fuelType TEXT, transmission_type TEXT, engine TEXT, powerHp INTEGER, powerKw INTEGER, cubic_capacity_ccs INTEGER, cubic_capacity_ltr_real REAL, cylinder_count INTEGER, torque INTEGER, warranty_date INTEGER, delivery_date INTEGER, color_inside TEXT, color_outside TEXT, subsequent_changes TEXT, fetch_date INTEGER, service_partner TEXT, vehicle INTEGER, driveKind TEXT );");
            sqlExecutor.execSQL("INSERT INTO tmp_carport SELECT _id, vin, model, modelYear, modelCode, engineType, fuelType, transmission_type, engine, powerHp, powerKw, cubic_capacity_ccs, cubic_capacity_ltr_real, cylinder_count, torque, warranty_date, delivery_date, color_inside, color_outside, subsequent_changes, fetch_date, service_partner, vehicle, driveKind FROM carport_data;");
            sqlExecutor.execSQL("DROP TABLE carport_data;");
            sqlExecutor.execSQL("CREATE TABLE carport_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vin TEXT, model TEXT, modelYear TEXT, modelCode TEXT, engineType TEXT, fuelType TEXT, transmission_type TEXT, engine TEXT, powerHp INTEGER NOT NULL, powerKw INTEGER NOT NULL, cubic_capacity_ccs INTEGER NOT NULL, cubic_capacity_ltr_real REAL NOT NULL, cylinder_count INTEGER NOT NULL, torque INTEGER NOT NULL, warranty_date INTEGER NOT NULL, delivery_date INTEGER NOT NULL, color_inside TEXT, color_outside TEXT, subsequent_changes TEXT, fetch_date INTEGER NOT NULL, service_partner TEXT, vehicle INTEGER NOT NULL, driveKind TEXT, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );");
            // Positional copy again: tmp_carport and the new carport_data list the same columns in
            // the same order.
            sqlExecutor.execSQL("INSERT INTO carport_data SELECT * FROM tmp_carport;");
            sqlExecutor.execSQL("DROP TABLE tmp_carport;");
            // uds_vehicle_data is only filled in place here, not rebuilt; udsVehicleDataMigration
            // rebuilds it later.
            DatabaseMigrations.applyColumnDefaults(sqlExecutor, "uds_vehicle_data", DatabaseMigrations.columnDefaults("uds_vehicle_data"));
            Map<String, String> challengeDefaults = DatabaseMigrations.columnDefaults("challenge");
            // NULL latitude and longtitude become 0 instead of -1, and server_id becomes -1.
            challengeDefaults.put("latitude", "0");
            challengeDefaults.put("longtitude", "0");
            challengeDefaults.put("server_id", "-1");
            DatabaseMigrations.applyColumnDefaults(sqlExecutor, "challenge", challengeDefaults);
            // The INSERT that follows targets tmp_challenge, so this statement must create that
            // table with one column for each selected value, in the same order.
            sqlExecutor.execSQL(ChallengeSchema.CREATE_TMP_CHALLENGE_TABLE);
            // niceToKnow and unlockId are selected right after successText, not at the end where
            // the ALTER statements put them. This copy therefore also reorders the columns to
            // match the new definition.
            sqlExecutor.execSQL("INSERT INTO tmp_challenge SELECT _id, vehicle, name, description, type, successText, niceToKnow, unlockId, activation_time, completion_time, score, carSpecific, continuous, background, maxDistance, minDistance, maxRpm, minRpm, maxSpeed, minSpeed, maxBrake, minBrake, maxAcceleration, minAcceleration, maxCoolantTemp, minCoolantTemp, maxSmoothDrive, minSmoothDrive, progress, numberofTrips, radiusGeoLocation, latitude, longtitude, maxAltitudeChange, minAltitudeChange, country , language , timeperiod , class_name , success_headline , icon_big , icon_small , brake_relative, speed_relative, rpm_relative, acceleration_relative, coolantRelative, order_no, extra,  server_id, seen, availableUntil FROM challenge;");
            sqlExecutor.execSQL("DROP TABLE challenge;");
            // vehicle and seen become NOT NULL here, and seen was added nullable by
            // serverIdMigration, so its NULLs must already have been filled by the defaults above.
            sqlExecutor.execSQL("CREATE TABLE challenge ( _id INTEGER PRIMARY KEY NOT NULL, vehicle INTEGER NOT NULL, name TEXT, description TEXT, type TEXT, successText TEXT, niceToKnow TEXT, unlockId TEXT, activation_time INTEGER NOT NULL, completion_time INTEGER NOT NULL, score INTEGER NOT NULL, carSpecific INTEGER NOT NULL, continuous INTEGER NOT NULL, background INTEGER NOT NULL, maxDistance REAL NOT NULL, minDistance REAL NOT NULL, maxRpm REAL NOT NULL, minRpm REAL NOT NULL, maxSpeed REAL NOT NULL, minSpeed REAL NOT NULL, maxBrake REAL NOT NULL, minBrake REAL NOT NULL, maxAcceleration REAL NOT NULL, minAcceleration REAL NOT NULL, maxCoolantTemp INTEGER NOT NULL, minCoolantTemp INTEGER NOT NULL, maxSmoothDrive INTEGER NOT NULL, minSmoothDrive INTEGER NOT NULL, progress REAL NOT NULL, numberofTrips INTEGER NOT NULL, radiusGeoLocation REAL NOT NULL, latitude REAL NOT NULL, longtitude REAL NOT NULL, maxAltitudeChange REAL NOT NULL, minAltitudeChange REAL NOT NULL, country TEXT, language TEXT, timeperiod TEXT, class_name TEXT, success_headline TEXT, icon_big TEXT, icon_small TEXT, brake_relative INTEGER NOT NULL, speed_relative INTEGER NOT NULL, rpm_relative INTEGER NOT NULL, acceleration_relative INTEGER NOT NULL, coolantRelative INTEGER NOT NULL, order_no INTEGER NOT NULL, extra TEXT, server_id INTEGER NOT NULL, seen INTEGER NOT NULL, availableUntil TEXT  );");
            // Positional copy: tmp_challenge must match this definition column for column.
            sqlExecutor.execSQL("INSERT INTO challenge SELECT * FROM tmp_challenge;");
            sqlExecutor.execSQL("DROP TABLE tmp_challenge;");
        }
    };
    public static final Migration serviceAppointmentMigration = new Migration(51000, 51001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Only _id and appointmentTimestamp are NOT NULL; every text field may be NULL.
            sqlExecutor.execSQL("CREATE TABLE service_appointment ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, appointmentTimestamp INTEGER NOT NULL, meno TEXT, reason TEXT, reminder TEXT, name TEXT, kvpsid TEXT );");
        }
    };
    private static final Migration additionalUrlMigration = new Migration(51001, 51002) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // type, reftype and reffk are NOT NULL with no default, so inserts must supply them.
            sqlExecutor.execSQL("CREATE TABLE additional_url ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, creationTime INTEGER NOT NULL, type TEXT NOT NULL, reftype TEXT NOT NULL, reffk INTEGER NOT NULL, url TEXT, comment TEXT );");
        }
    };
    private static final Migration serviceAppointmentVehicleMigration = new Migration(51002, 53000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // DEFAULT(0) meets the NOT NULL rule for ADD COLUMN, and existing appointments hold 0
            // until the UPDATE below. REFERENCES ties each appointment to a vehicle with cascading
            // delete.
            sqlExecutor.execSQL("ALTER TABLE service_appointment ADD COLUMN vehicle INTEGER NOT NULL DEFAULT(0) REFERENCES vehicle(_id) ON DELETE CASCADE;");
            // Assigns every appointment to the vehicle with the largest connection_timestamp. If
            // several vehicles share that maximum, the scalar subquery takes the first row SQLite
            // returns. If appointments exist but vehicle is empty, the subquery gives NULL and the
            // NOT NULL column rejects the update.
            sqlExecutor.execSQL("UPDATE service_appointment SET vehicle = (SELECT _id FROM vehicle WHERE connection_timestamp = ( SELECT MAX(connection_timestamp) FROM vehicle )); ");
            sqlExecutor.execSQL("ALTER TABLE service_appointment ADD COLUMN sentTimestamp INTEGER NOT NULL DEFAULT 0");
            // server_id defaults to 0 here and in additional_url, while the other tables in this
            // file use -1.
            sqlExecutor.execSQL("ALTER TABLE service_appointment ADD COLUMN server_id INTEGER NOT NULL DEFAULT 0");
            sqlExecutor.execSQL("ALTER TABLE additional_url ADD COLUMN server_id INTEGER NOT NULL DEFAULT 0");
            // extra is nullable, so existing back_up rows get NULL.
            sqlExecutor.execSQL("ALTER TABLE back_up ADD COLUMN extra TEXT;");
            // Sets platform to 0 on every vehicle again, overwriting any value stored since
            // servicePartnerTimestampMigration.
            sqlExecutor.execSQL("UPDATE vehicle SET platform = 0;");
        }
    };
    private static final Migration challengeFieldsMigration = new Migration(53000, 55000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN tied_country TEXT;");
            // The NOT NULL additions carry DEFAULT 0, as SQLite requires for added columns.
            // tied_country, sub_category, street and city are nullable text.
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN paused_time INTEGER NOT NULL DEFAULT 0");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN unlocked_manually INTEGER NOT NULL DEFAULT 0;");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN notification_blocked_time INTEGER NOT NULL DEFAULT 0");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN notification_shown_time INTEGER NOT NULL DEFAULT 0");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN sub_category TEXT;");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN street TEXT;");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN city TEXT;");
        }
    };
    private static final Migration udsVehicleDataMigration = new Migration(55000, 55010) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Only double_value gets a fill value, 0, and columnDefaults is not used. NULLs in
            // other NOT NULL columns, such as url or timestamp, are therefore not replaced before
            // the copy back.
            Map<String, String> defaults = new HashMap<>();
            defaults.put("double_value", "0");
            // The recreated definition has no server_id column; udsServerIdMigration, next in the
            // chain, adds it with default -1.
            DatabaseMigrations.rebuildTable(sqlExecutor, "uds_vehicle_data",
                    "CREATE TABLE uds_vehicle_data ( _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, vehicle INTEGER, name TEXT, url INTEGER NOT NULL, attribute_url INTEGER NOT NULL, timestamp INTEGER NOT NULL, double_value REAL NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );",
                    defaults);
        }
    };
    private static final Migration udsServerIdMigration = new Migration(55010, 55011) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // NOT NULL DEFAULT -1 gives every existing uds_vehicle_data row server_id -1.
            sqlExecutor.execSQL("ALTER TABLE uds_vehicle_data ADD COLUMN server_id INTEGER NOT NULL DEFAULT -1;");
        }
    };
    private static final Migration challengeOverCategoryMigration = new Migration(55011, 55012) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing challenges get over_category 0.
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN over_category INTEGER NOT NULL DEFAULT 0;");
        }
    };
    private static final Migration tripMapClearMigration = new Migration(55012, 57000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Clears the map of every trip again, as clearTripMapMigration did for its earlier
            // step.
            sqlExecutor.execSQL("UPDATE trip SET map = NULL");
        }
    };
    public static final Migration parkingOdometerMigration = new Migration(57000, 59000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // All five additions are NOT NULL with defaults: odometer and the two range columns
            // get -1, and the two warn flags get 0.
            sqlExecutor.execSQL("ALTER TABLE parking ADD COLUMN odometer REAL NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN cruising_range_kilometer REAL NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN ad_blue_range_kilometer REAL NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN ad_blue_warn_one INTEGER NOT NULL DEFAULT 0;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN ad_blue_warn_two INTEGER NOT NULL DEFAULT 0;");
        }
    };
    public static final Migration contractMigration = new Migration(59000, 59001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing consent rows get timestamp 0.
            sqlExecutor.execSQL("ALTER TABLE consent ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0;");
            // Both contract tables have every column except monthlyfee NOT NULL with no default.
            sqlExecutor.execSQL("CREATE TABLE contract_warranty ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, insurancebeginn INTEGER NOT NULL, contractbegin INTEGER NOT NULL, contractperiod INTEGER NOT NULL, milagetotal INTEGER NOT NULL);");
            sqlExecutor.execSQL("CREATE TABLE contract_maintenance ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, appliedfor INTEGER NOT NULL, monthlyfee TEXT, contractperiod INTEGER NOT NULL, milageyear INTEGER NOT NULL);");
            // vehicle links to the contract rows with -1 as the default on both columns; these are
            // plain integers with no foreign key.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN contractWarranty INTEGER NOT NULL DEFAULT -1 ;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN contractMaintenance INTEGER NOT NULL DEFAULT -1 ;");
        }
    };
    public static final Migration vehicleNameResetMigration = new Migration(59001, 61000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // getString returns the resource text for the app's current locale, so only names
            // equal to that translation are blanked. A name saved under another language's
            // translation is not matched.
            String string = AvaCarApp.getInstance().getString(R.string.my_volkswagen);
            // String.format puts the text between single quotes, and the UPDATE replaces each
            // matching name with an empty string, not NULL.
            sqlExecutor.execSQL(String.format("UPDATE vehicle SET name = '' WHERE name = '%s';", string));
        }
    };
    public static final Migration oilChangeInspectionMigration = new Migration(61000, 61001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Ten NOT NULL columns are added in all, five for oil change and five for inspection,
            // each defaulting to -1 on existing vehicles.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Oil_change_status_distance INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Oil_change_unit_of_distance INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Oil_change_status_time INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Oil_change_distance INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Oil_change_time INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Inspection_status_distance INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Inspection_unit_of_distance INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Inspection_status_time INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Inspection_distance INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Inspection_time INTEGER NOT NULL DEFAULT -1;");
        }
    };
    public static final Migration tripSeenMigration = new Migration(61001, 62000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing trips get seen -1.
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN seen INTEGER NOT NULL DEFAULT -1;");
        }
    };
    /**
     * Built with the pair (64000, 64001) and declared ahead of the sentToWxp steps, but
     * getMigrations lists it after both of them.
     */
    public static final Migration vehiclePhotoIdMigration = new Migration(64000, 64001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing vehicles get photo_id -1.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN photo_id INTEGER NOT NULL DEFAULT -1;");
        }
    };
    public static final Migration tripSentToWxpMigration = new Migration(62000, 64000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing trips get sentToWxp -1.
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN sentToWxp INTEGER NOT NULL DEFAULT -1;");
        }
    };
    public static final Migration tripSentToWxpRetryMigration = new Migration(62001, 64001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Issues the same ALTER as tripSentToWxpMigration, under the pair (62001, 64001).
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN sentToWxp INTEGER NOT NULL DEFAULT -1;");
        }
    };
    public static final Migration smoothDriveEngineDataMigration = new Migration(64001, 69000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // The seven smooth_drive engine columns all default to -1000 on existing rows.
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN oil_temp REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN turbo_boost_pressure REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN turbo_boost_speed REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN exhaust_temp REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN intake_air_temp REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN throttle_abs REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE smooth_drive ADD COLUMN throttle_rel REAL NOT NULL DEFAULT -1000;");
            // pro_values rows must name a vehicle and are removed with it through the cascading
            // foreign key; every column is NOT NULL with no default.
            sqlExecutor.execSQL("CREATE TABLE pro_values ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vehicle INTEGER NOT NULL, type TEXT NOT NULL, unlocked INTEGER NOT NULL, value_order INTEGER NOT NULL, new_counter INTEGER NOT NULL, server_id INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE );");
            // The nine trip aggregate columns also default to -1000 on existing trips.
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN boost_pressure_min REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN boost_pressure_max REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN boost_speed_min REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN boost_speed_max REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN intake_air_avg REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN oil_temperature_avg REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN throttle_position_abs_min REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN throttle_position_abs_max REAL NOT NULL DEFAULT -1000;");
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN exhaust_temperature_max REAL NOT NULL DEFAULT -1000;");
        }
    };
    private static final Migration tripCoolantTempMigration = new Migration(69000, 69001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing trips get -1000, in line with the other engine aggregates.
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN trip_coolant_temperature_avg REAL NOT NULL DEFAULT -1000;");
        }
    };
    private static final Migration contractInsuranceMigration = new Migration(69001, 69010) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Every column is NOT NULL with no default, so inserts must supply all six values.
            sqlExecutor.execSQL("CREATE TABLE contract_insurance ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, countryCode TEXT NOT NULL, productId TEXT NOT NULL, brandId TEXT NOT NULL, additionalInfo TEXT NOT NULL, additionalDrivers INTEGER NOT NULL, server_id INTEGER NOT NULL );");
        }
    };
    public static final Migration tripShowMigration = new Migration(69010, 69011) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Existing trips get show 1, unlike the -1 or -1000 defaults of the other added trip
            // columns.
            sqlExecutor.execSQL("ALTER TABLE trip ADD COLUMN show INTEGER NOT NULL DEFAULT 1;");
        }
    };
    public static final Migration vehicleFuelTypeMigration = new Migration(69011, 73000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Fuel_type on vehicle defaults to -1, while fuelType on challenge is nullable text.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN Fuel_type INTEGER NOT NULL DEFAULT -1;");
            sqlExecutor.execSQL("ALTER TABLE challenge ADD COLUMN fuelType TEXT;");
        }
    };
    public static final Migration servicePartnerNumberMigration = new Migration(73000, 100000) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // Built with the pair (73000, 100000); existing service partners get partner_number
            // -1.
            sqlExecutor.execSQL("ALTER TABLE service_partner ADD COLUMN partner_number  INTEGER NOT NULL DEFAULT -1;");
        }
    };
    public static final Migration guideInformMigration = new Migration(100000, 100001) {
        @Override
        public void run(SqlExecutor sqlExecutor) {
            // All columns except kindOfUser are NOT NULL with no default, so inserts must set
            // every flag and enrollmentStatus.
            sqlExecutor.execSQL("CREATE TABLE guide_inform (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, active INTEGER NOT NULL, kindOfUser TEXT, seenInitial INTEGER NOT NULL, seenKindOfUser INTEGER NOT NULL, enrollmentStatus TEXT NOT NULL, licenceExpired INTEGER NOT NULL, licenceExpiredCardDoNotShowAgain INTEGER NOT NULL, showContinueActivationCard INTEGER NOT NULL, becomePrimaryUserClicked INTEGER NOT NULL, showActivatedCard INTEGER NOT NULL, becomeSecondaryUserClicked INTEGER NOT NULL)");
            // Existing vehicles get guide_inform -1; it is a plain integer column with no foreign
            // key.
            sqlExecutor.execSQL("ALTER TABLE vehicle ADD COLUMN guide_inform INTEGER NOT NULL DEFAULT -1 ;");
        }
    };

    /**
     * Builds a new array on each call that holds every Migration field exactly once, as the shared
     * static instances. The listing follows declaration order, except that
     * tripSentToWxpRetryMigration comes before tripSentToWxpMigration and vehiclePhotoIdMigration
     * comes after both.
     */
    public static Migration[] getMigrations() {
        return new Migration[]{platformMigration, serviceLeadMigration, automaticServiceLeadMigration, challengeRebuildMigration, partnerBtDeviceMigration, clearTripMapMigration, challengeNiceToKnowMigration, tripManualMigration, challengeAvailableUntilMigration, servicePartnerTimestampMigration, serverIdMigration, anonymousDataMigration, refuelDetectedMigration, carportModelCodeMigration, consentMigration, backupTablesMigration, serviceAppointmentMigration, additionalUrlMigration, serviceAppointmentVehicleMigration, challengeFieldsMigration, udsVehicleDataMigration, udsServerIdMigration, challengeOverCategoryMigration, tripMapClearMigration, parkingOdometerMigration, contractMigration, vehicleNameResetMigration, oilChangeInspectionMigration, tripSeenMigration, tripSentToWxpRetryMigration, tripSentToWxpMigration, vehiclePhotoIdMigration, smoothDriveEngineDataMigration, tripCoolantTempMigration, contractInsuranceMigration, tripShowMigration, vehicleFuelTypeMigration, servicePartnerNumberMigration, guideInformMigration};
    }
}
