/*
 * Implements AvaCarDatabase directly on Room's runtime classes. createOpenHelper wires a
 * RoomOpenHelper delegate that builds the twenty-seven app tables on a fresh file, forwards create
 * and open events to the builder's callbacks, and after a migration compares every table with its
 * expected shape. createInvalidationTracker names the same tables so that observers hear of
 * writes, and clearAllTables empties them in one transaction. The DAO getters create their objects
 * on first call and then keep returning that instance, using double-checked locking on volatile
 * fields.
 */
package de.daldazo.avacar.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import app.core.AdditionalUrlDaoImpl;
import app.core.AddressDao;
import app.core.AppointmentDao;
import app.core.AppointmentDaoImpl;
import app.core.AutomaticServiceLeadDao;
import app.core.BackUpDao;
import app.core.BackUpEntryDao;
import app.core.CarDao;
import app.core.CarPortDao;
import app.core.CarRecordDao;
import app.core.AdditionalUrlDao;
import app.core.CarportDaoImpl;
import app.core.ChallengeDao;
import app.core.CommonDao;
import app.core.ConsentDao;
import app.core.ConsentDaoBase;
import app.core.ContractInsuranceDao;
import app.core.ContractMaintenanceDao;
import app.core.ContractWarrantyDaoImpl;
import app.core.CriteriaDaoImpl;
import app.core.DongleDao;
import app.core.DongleDaoImpl;
import app.core.EntityDao;
import app.core.GuideInformDao;
import app.core.GuideInformDaoBase;
import app.core.InsuranceDaoBase;
import app.core.LogSettingsDao;
import app.core.LogSettingsDaoImpl;
import app.core.MarkerFactory;
import app.core.ParkingDao;
import app.core.ParkingRepository;
import app.core.ProValuesDao;
import app.core.ProValuesDaoImpl;
import app.core.ProductCodeDao;
import app.core.RefuelStopDao;
import app.core.RefuelStopDaoImpl;
import app.core.RoomChallengeDao;
import app.core.ScoreDao;
import app.core.ServiceLeadDao;
import app.core.ServicePartnerDaoImpl;
import app.core.SmoothDriveCriteria;
import app.core.SmoothDriveDaoImpl;
import app.core.SmoothDriveSnapper;
import app.core.TireDaoImpl;
import app.core.TireRepository;
import app.core.TripDaoImpl;
import app.core.TripStatisticDao;
import app.core.TripStatisticDaoImpl;
import app.core.VehicleDao;
import app.core.VehicleDaoImpl;
import app.core.WarningDao;
import app.core.WarningRepository;

/**
 * The database implementation that Room's annotation processor would write for AvaCarDatabase
 * (the build runs no processor). The schema is the one the steps of DatabaseMigrations arrive at,
 * version 100001; an older database file is brought there by those steps, then checked against it.
 */
public final class AvaCarDatabase_Impl extends AvaCarDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter. volatile makes the getter's
   * unlocked first read see either null or a fully built DAO, which the double-checked locking
   * depends on. This field backs two getters, getProductCodeDao and getPrCodeDao.
   */
  private volatile ProductCodeDao _productCodeDao;

  private volatile GuideInformDao _guideInformDao;

  private volatile AdditionalUrlDaoImpl _additionalUrlDaoImpl;

  private volatile SmoothDriveDaoImpl _smoothDriveDaoImpl;

  private volatile ScoreDao _scoreDao;

  private volatile ParkingDao _parkingDao;

  private volatile CarportDaoImpl _carportDaoImpl;

  private volatile ServicePartnerDaoImpl _servicePartnerDaoImpl;

  private volatile VehicleDaoImpl _vehicleDaoImpl;

  private volatile RefuelStopDaoImpl _refuelStopDaoImpl;

  /**
   * Holds the TripStatisticDaoImpl handed out by getTripStatisticDao; no other method here reads
   * this field.
   */
  private volatile TripStatisticDaoImpl _tripStatisticDao2;

  private volatile TireDaoImpl _tireDaoImpl;

  private volatile DongleDaoImpl _dongleDaoImpl;

  private volatile AutomaticServiceLeadDao _automaticServiceLeadDao;

  private volatile ProValuesDaoImpl _proValuesDaoImpl;

  private volatile ContractMaintenanceDao _contractMaintenanceDao;

  private volatile TripDaoImpl _tripDaoImpl;

  private volatile CriteriaDaoImpl _criteriaDaoImpl;

  private volatile RoomChallengeDao _roomChallengeDao;

  private volatile BackUpDao _backUpDao;

  private volatile LogSettingsDaoImpl _logSettingsDaoImpl;

  private volatile ConsentDao _consentDao;

  private volatile AppointmentDaoImpl _appointmentDaoImpl;

  private volatile ContractWarrantyDaoImpl _contractWarrantyDaoImpl;

  private volatile ContractInsuranceDao _contractInsuranceDao;

  private volatile WarningDao _warningDao;

  /**
   * RoomDatabase calls this once while it initialises, and the helper it returns does not open the
   * file yet. The file is opened on the first getWritableDatabase or getReadableDatabase call.
   * That is when the delegate below runs its create, migrate, validate and open steps, so a schema
   * problem appears at the first query rather than at build time.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash is written to room_master_table on create and after a migration, and compared on
    // every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(100001) {
      // Runs only for a file with no schema yet, from RoomOpenHelper's create path, before the
      // builder callbacks in onCreate. Each statement must agree with the block for the same table
      // in validateMigration, because that check is what holds migrated files to this shape. A
      // column added here needs a matching put there and a migration step that adds it to older
      // files.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // DEFAULT 0 on server_id means an insert that leaves the column out stores 0 instead of
        // breaking the NOT NULL rule. validateMigration does not look at defaults, only at the
        // column being INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `additional_url` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, creationTime INTEGER NOT NULL, type TEXT NOT NULL, reftype TEXT NOT NULL, reffk INTEGER NOT NULL, url TEXT, comment TEXT , server_id INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_data` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, country TEXT, status_app INTEGER NOT NULL, status_dp INTEGER NOT NULL, status_reg INTEGER NOT NULL, dp_coupled INTEGER NOT NULL, favourite_dealerId TEXT, app_date INTEGER NOT NULL, period INTEGER NOT NULL )");
        // vehicle points at vehicle._id with ON DELETE CASCADE. Once onOpen has switched foreign
        // keys on, deleting a vehicle row also removes its rows here, and inserting a row whose
        // vehicle value matches no vehicle._id fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `automatic_service_lead` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, activated INTEGER NOT NULL, contacted INTEGER NOT NULL, last_backend_trainsmission_time INTEGER NOT NULL, service_partner_kvps_id TEXT, activation_time INTEGER NOT NULL, deactivation_time INTEGER NOT NULL, contact_favourite_sp_time INTEGER NOT NULL, last_service_interval_timestamp INTEGER NOT NULL, hide_card INTEGER NOT NULL, already_shown_dialog INTEGER NOT NULL, vehicle INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `back_up` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, table_name TEXT, ref_id INTEGER NOT NULL, time INTEGER NOT NULL, mobile_flag INTEGER NOT NULL, server_id INTEGER NOT NULL, vin TEXT , extra TEXT)");
        // carport_data is a child of vehicle and also the parent of pr_code, so deleting a vehicle
        // cascades through two levels: the vehicle's carport_data rows go, and with them the
        // pr_code rows that point at those rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `carport_data` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vin TEXT, model TEXT, modelYear TEXT, modelCode TEXT, engineType TEXT, fuelType TEXT, transmission_type TEXT, engine TEXT, powerHp INTEGER NOT NULL, powerKw INTEGER NOT NULL, cubic_capacity_ccs INTEGER NOT NULL, cubic_capacity_ltr_real REAL NOT NULL, cylinder_count INTEGER NOT NULL, torque INTEGER NOT NULL, warranty_date INTEGER NOT NULL, delivery_date INTEGER NOT NULL, color_inside TEXT, color_outside TEXT, subsequent_changes TEXT, fetch_date INTEGER NOT NULL, service_partner TEXT, vehicle INTEGER NOT NULL, driveKind TEXT, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        // Unlike most tables here, _id is INTEGER PRIMARY KEY without AUTOINCREMENT. An id is
        // still assigned when none is given, but it can reuse the value freed by deleting the
        // highest row, and an id supplied on insert is stored as given. challenge has a vehicle
        // column but no foreign key, so deleting a vehicle leaves its challenges in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenge` ( _id INTEGER PRIMARY KEY NOT NULL, vehicle INTEGER NOT NULL, name TEXT, description TEXT, type TEXT, successText TEXT, niceToKnow TEXT, unlockId TEXT, activation_time INTEGER NOT NULL, completion_time INTEGER NOT NULL, score INTEGER NOT NULL, carSpecific INTEGER NOT NULL, continuous INTEGER NOT NULL, background INTEGER NOT NULL, maxDistance REAL NOT NULL, minDistance REAL NOT NULL, maxRpm REAL NOT NULL, minRpm REAL NOT NULL, maxSpeed REAL NOT NULL, minSpeed REAL NOT NULL, maxBrake REAL NOT NULL, minBrake REAL NOT NULL, maxAcceleration REAL NOT NULL, minAcceleration REAL NOT NULL, maxCoolantTemp INTEGER NOT NULL, minCoolantTemp INTEGER NOT NULL, maxSmoothDrive INTEGER NOT NULL, minSmoothDrive INTEGER NOT NULL, progress REAL NOT NULL, numberofTrips INTEGER NOT NULL, radiusGeoLocation REAL NOT NULL, latitude REAL NOT NULL, longtitude REAL NOT NULL, maxAltitudeChange REAL NOT NULL, minAltitudeChange REAL NOT NULL, country TEXT, language TEXT, timeperiod TEXT, class_name TEXT, success_headline TEXT, icon_big TEXT, icon_small TEXT, brake_relative INTEGER NOT NULL, speed_relative INTEGER NOT NULL, rpm_relative INTEGER NOT NULL, acceleration_relative INTEGER NOT NULL, coolantRelative INTEGER NOT NULL, order_no INTEGER NOT NULL, extra TEXT, server_id INTEGER NOT NULL, seen INTEGER NOT NULL, availableUntil TEXT  , tied_country TEXT, paused_time INTEGER NOT NULL DEFAULT 0, unlocked_manually INTEGER NOT NULL DEFAULT 0, notification_blocked_time INTEGER NOT NULL DEFAULT 0, notification_shown_time INTEGER NOT NULL DEFAULT 0, sub_category TEXT, street TEXT, city TEXT, over_category INTEGER NOT NULL DEFAULT 0, fuelType TEXT)");
        // consent has no foreign key and no unique rule, so several rows with the same vin and
        // type can coexist. timestamp becomes 0 when an insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consent` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vin TEXT, type TEXT, given INTEGER NOT NULL,server_id INTEGER NOT NULL , timestamp INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contract_insurance` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, countryCode TEXT NOT NULL, productId TEXT NOT NULL, brandId TEXT NOT NULL, additionalInfo TEXT NOT NULL, additionalDrivers INTEGER NOT NULL, server_id INTEGER NOT NULL )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contract_maintenance` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, appliedfor INTEGER NOT NULL, monthlyfee TEXT, contractperiod INTEGER NOT NULL, milageyear INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contract_warranty` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, insurancebeginn INTEGER NOT NULL, contractbegin INTEGER NOT NULL, contractperiod INTEGER NOT NULL, milagetotal INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dongle` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, mac TEXT, last_connection_timestamp INTEGER NOT NULL )");
        // Columns carry the names of GuideInform's fields. kindOfUser is nullable TEXT, while
        // enrollmentStatus is NOT NULL, in line with the empty-string start value in GuideInform.
        // The column order differs from the field order, and validateMigration keys columns by
        // name, so the order is never checked. No table references guide_inform by foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guide_inform` (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, active INTEGER NOT NULL, kindOfUser TEXT, seenInitial INTEGER NOT NULL, seenKindOfUser INTEGER NOT NULL, enrollmentStatus TEXT NOT NULL, licenceExpired INTEGER NOT NULL, licenceExpiredCardDoNotShowAgain INTEGER NOT NULL, showContinueActivationCard INTEGER NOT NULL, becomePrimaryUserClicked INTEGER NOT NULL, showActivatedCard INTEGER NOT NULL, becomeSecondaryUserClicked INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_settings` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, value TEXT, vehicle_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, was_send_to_backend INTEGER NOT NULL)");
        // map and map_home are nullable BLOBs, so a parking row can be saved without images.
        // odometer becomes -1 when an insert leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parking` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vehicle INTEGER NOT NULL, longitude REAL NOT NULL, latitude REAL NOT NULL, timestamp INTEGER NOT NULL, street TEXT, city TEXT, zip_code TEXT, map BLOB, map_home BLOB, server_id INTEGER NOT NULL, odometer REAL NOT NULL DEFAULT -1, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        // pr_code is the only table here whose parent is carport_data rather than vehicle or trip.
        // Its carport column must name an existing carport_data._id, and the row disappears when
        // that carport row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pr_code` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, option_code TEXT, family TEXT, equipment_class TEXT, description TEXT, carport INTEGER NOT NULL, FOREIGN KEY(carport) REFERENCES carport_data(_id) ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pro_values` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vehicle INTEGER NOT NULL, type TEXT NOT NULL, unlocked INTEGER NOT NULL, value_order INTEGER NOT NULL, new_counter INTEGER NOT NULL, server_id INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        // Every numeric column here is NOT NULL with no default, so an insert must give all of
        // them. Only uuid, shop_name, shop_address and adapter_name may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `refuel_stop` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER NOT NULL, uuid TEXT, vehicle INTEGER NOT NULL, fuel_state REAL NOT NULL, timestamp INTEGER NOT NULL, odometer_state REAL NOT NULL, kilometer REAL NOT NULL, added_liter REAL NOT NULL, payment REAL NOT NULL, shop_name TEXT, latitude REAL NOT NULL, longitude REAL NOT NULL, shop_latitude REAL NOT NULL, shop_longitude REAL NOT NULL, shop_address TEXT, is_active INTEGER NOT NULL, should_reload INTEGER NOT NULL, average_consumption REAL NOT NULL, adapter_name TEXT, gps_status INTEGER NOT NULL, next_service_time REAL NOT NULL, next_service_distance REAL NOT NULL, oil_change_time REAL NOT NULL, oil_change_distance REAL NOT NULL, average_consumption_dongle REAL NOT NULL, has_been_shown INTEGER NOT NULL, is_detected INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `score` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT, trip_id INTEGER NOT NULL, challenge_id INTEGER NOT NULL, points INTEGER NOT NULL, timestamp INTEGER NOT NULL, vehicle_id INTEGER NOT NULL, level INTEGER NOT NULL, extras TEXT, server_id INTEGER NOT NULL)");
        // Here the foreign key is written inside the column definition rather than as a table
        // constraint. SQLite reports both forms alike, so validateMigration expects one vehicle
        // key just as for the other child tables. vehicle defaults to 0, so with foreign keys on,
        // an insert that omits it fails unless a vehicle row with _id 0 exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_appointment` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, appointmentTimestamp INTEGER NOT NULL, meno TEXT, reason TEXT, reminder TEXT, name TEXT, kvpsid TEXT , vehicle INTEGER NOT NULL DEFAULT(0) REFERENCES vehicle(_id) ON DELETE CASCADE, sentTimestamp INTEGER NOT NULL DEFAULT 0, server_id INTEGER NOT NULL DEFAULT 0)");
        // kvps_id is UNIQUE ON CONFLICT REPLACE. Inserting a partner whose kvps_id is already
        // stored deletes the old row and inserts the new one, which gets a fresh _id, so an _id
        // kept elsewhere can stop pointing at that partner. partner_number becomes -1 when an
        // insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_partner` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, kvps_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,name TEXT, city TEXT, street TEXT, zip TEXT, phone TEXT, email TEXT, web TEXT, logo TEXT, country_code TEXT, brand TEXT, type TEXT, lat REAL NOT NULL, long REAL NOT NULL, last_update_timestamp INTEGER NOT NULL , partner_number  INTEGER NOT NULL DEFAULT -1)");
        // Rows hang off trip, not vehicle, so a vehicle delete reaches them in two steps: the
        // vehicle's trips go, and each trip's smooth_drive and trip_statistic rows go with them.
        // The sensor columns with DEFAULT -1000 get that value for any row inserted without them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `smooth_drive` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, trip INTEGER NOT NULL, timestamp INTEGER NOT NULL, acceleration REAL NOT NULL, rpm REAL NOT NULL, coolant REAL NOT NULL, is_smooth INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, snapped INTEGER NOT NULL, speed REAL NOT NULL, altitude REAL NOT NULL, oil_temp REAL NOT NULL DEFAULT -1000, turbo_boost_pressure REAL NOT NULL DEFAULT -1000, turbo_boost_speed REAL NOT NULL DEFAULT -1000, exhaust_temp REAL NOT NULL DEFAULT -1000, intake_air_temp REAL NOT NULL DEFAULT -1000, throttle_abs REAL NOT NULL DEFAULT -1000, throttle_rel REAL NOT NULL DEFAULT -1000, FOREIGN KEY(trip) REFERENCES trip(_id) ON DELETE CASCADE )");
        // from_range, to_range and value have no NOT NULL, so they accept NULL, and
        // validateMigration marks them notNull false; row is required. The table has no foreign
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `smooth_drive_criteria` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, row INTEGER NOT NULL, from_range REAL, to_range REAL, value INTEGER, type TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tires` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mileage REAL NOT NULL, type TEXT, manufacturer TEXT, manufacturing_date INTEGER NOT NULL, tires_image BLOB, vehicle INTEGER NOT NULL, tires_change_date INTEGER NOT NULL, tires_change_reminder INTEGER NOT NULL, info TEXT, server_id INTEGER NOT NULL, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        // trip is a child of vehicle and the parent of smooth_drive and trip_statistic. seen and
        // sentToWxp become -1 and show becomes 1 when an insert leaves them out, and the summary
        // columns with DEFAULT -1000 are filled the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER NOT NULL, uuid TEXT, vehicle INTEGER NOT NULL, name TEXT, start_time INTEGER NOT NULL, end_time INTEGER NOT NULL, start_point TEXT, end_point TEXT, start_lat REAL NOT NULL, start_lon REAL NOT NULL, end_lat REAL NOT NULL, end_lon REAL NOT NULL, distance REAL NOT NULL, end_odometer REAL NOT NULL, trip_type TEXT, purpose TEXT, is_active INTEGER NOT NULL, map BLOB, adapter_name TEXT, start_gsp_status INTEGER NOT NULL, end_gsp_status INTEGER NOT NULL, start_next_service_distance REAL NOT NULL, end_next_service_distance REAL NOT NULL, start_next_service_time REAL NOT NULL, end_next_service_time REAL NOT NULL, start_oil_change_distance REAL NOT NULL, end_oil_change_distance REAL NOT NULL, start_oil_change_time REAL NOT NULL, end_oil_change_time REAL NOT NULL, start_average_consumption REAL NOT NULL, end_average_consumption REAL NOT NULL, start_fuel_state REAL NOT NULL, end_fuel_state REAL NOT NULL, duration INTEGER NOT NULL, snapped INTEGER NOT NULL, gap_state INTEGER NOT NULL, is_manually INTEGER NOT NULL, seen INTEGER NOT NULL DEFAULT -1, sentToWxp INTEGER NOT NULL DEFAULT -1, boost_pressure_min REAL NOT NULL DEFAULT -1000, boost_pressure_max REAL NOT NULL DEFAULT -1000, boost_speed_min REAL NOT NULL DEFAULT -1000, boost_speed_max REAL NOT NULL DEFAULT -1000, intake_air_avg REAL NOT NULL DEFAULT -1000, oil_temperature_avg REAL NOT NULL DEFAULT -1000, throttle_position_abs_min REAL NOT NULL DEFAULT -1000, throttle_position_abs_max REAL NOT NULL DEFAULT -1000, exhaust_temperature_max REAL NOT NULL DEFAULT -1000, trip_coolant_temperature_avg REAL NOT NULL DEFAULT -1000, show INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_statistic` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, trip INTEGER NOT NULL, rpm_count INTEGER NOT NULL, rpm_negative_count INTEGER NOT NULL, rpm_percentage_sum REAL NOT NULL, acceleration_positive_count INTEGER NOT NULL, acceleration_negative_count INTEGER NOT NULL, coolant_positive_count INTEGER NOT NULL, coolant_negative_count INTEGER NOT NULL, brake_positive_count INTEGER NOT NULL, brake_negative_count INTEGER NOT NULL, speed_positive_count INTEGER NOT NULL, speed_negative_count INTEGER NOT NULL, brake_result INTEGER NOT NULL, speed_result INTEGER NOT NULL, consumption REAL NOT NULL, rpm_result INTEGER NOT NULL, acceleration_result INTEGER NOT NULL, coolant_result INTEGER NOT NULL, aggregated_result INTEGER NOT NULL, FOREIGN KEY(trip) REFERENCES trip(_id) ON DELETE CASCADE )");
        // vehicle has no NOT NULL, and SQLite does not check a foreign key whose child value is
        // NULL. A row with a NULL vehicle is therefore accepted and is never removed by the
        // cascade from vehicle.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uds_vehicle_data` ( _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, vehicle INTEGER, name TEXT, url INTEGER NOT NULL, attribute_url INTEGER NOT NULL, timestamp INTEGER NOT NULL, double_value REAL NOT NULL, server_id INTEGER NOT NULL DEFAULT -1, FOREIGN KEY(vehicle) REFERENCES vehicle(_id) ON DELETE CASCADE )");
        // vehicle is the root that most child tables point at, and it declares no foreign key of
        // its own. contractWarranty, contractMaintenance and guide_inform are plain integers
        // defaulting to -1, not references, so SQLite does not check them against
        // contract_warranty, contract_maintenance or guide_inform.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, model TEXT, vin TEXT, licenceplate TEXT, registration_date INTEGER NOT NULL, next_check_timestamp INTEGER NOT NULL, max_service_days_timestamp INTEGER NOT NULL, max_service_kilometer_timestamp INTEGER NOT NULL, days_since_service REAL NOT NULL, days_since_service_timestamp INTEGER NOT NULL, kilometer_since_service_ REAL NOT NULL, kilometer_since_service__timestamp INTEGER NOT NULL, fuel_state_value REAL NOT NULL, fuel_state_timestamp INTEGER NOT NULL, average_consumption_value REAL NOT NULL, average_consumption_timestamp INTEGER NOT NULL, next_oil_change_days REAL NOT NULL, next_oil_change_days_timestamp INTEGER NOT NULL, next_oil_change_kilometer REAL NOT NULL, next_oil_change_kilometer_timestamp INTEGER NOT NULL, odometer_value REAL NOT NULL, odometer_timestamp INTEGER NOT NULL, connection_timestamp INTEGER NOT NULL, service_partner TEXT, image BLOB, counter_for_service_expired INTEGER NOT NULL, service_partner_for_service_contacted INTEGER NOT NULL, counter_for_oil_expired INTEGER NOT NULL, service_partner_for_oil_contacted INTEGER NOT NULL, summer_contaced INTEGER NOT NULL, tire_type TEXT, hide_new_tire_card INTEGER NOT NULL, mileageSinceLastMileageBasedService REAL NOT NULL, timeSinceLastTimeBasedService REAL NOT NULL, maxDaysToNextService REAL NOT NULL, maxMileageToNextService REAL NOT NULL, distanceSinceLastFuel REAL NOT NULL, vehicle_small_resolution INTEGER NOT NULL, vehicleVoltage REAL NOT NULL, platform INTEGER NOT NULL, automaticServiceLeadInspection INTEGER NOT NULL, automaticServiceLeadOil INTEGER NOT NULL, partner_bt_device TEXT, vehicleServicesActivated INTEGER NOT NULL, vehicleServicesCardShown INTEGER NOT NULL, server_id INTEGER NOT NULL, cruising_range_kilometer REAL NOT NULL DEFAULT -1, ad_blue_range_kilometer REAL NOT NULL DEFAULT -1, ad_blue_warn_one INTEGER NOT NULL DEFAULT 0, ad_blue_warn_two INTEGER NOT NULL DEFAULT 0, contractWarranty INTEGER NOT NULL DEFAULT -1, contractMaintenance INTEGER NOT NULL DEFAULT -1, Oil_change_status_distance INTEGER NOT NULL DEFAULT -1, Oil_change_unit_of_distance INTEGER NOT NULL DEFAULT -1, Oil_change_status_time INTEGER NOT NULL DEFAULT -1, Oil_change_distance INTEGER NOT NULL DEFAULT -1, Oil_change_time INTEGER NOT NULL DEFAULT -1, Inspection_status_distance INTEGER NOT NULL DEFAULT -1, Inspection_unit_of_distance INTEGER NOT NULL DEFAULT -1, Inspection_status_time INTEGER NOT NULL DEFAULT -1, Inspection_distance INTEGER NOT NULL DEFAULT -1, Inspection_time INTEGER NOT NULL DEFAULT -1, photo_id INTEGER NOT NULL DEFAULT -1, Fuel_type INTEGER NOT NULL DEFAULT -1, guide_inform INTEGER NOT NULL DEFAULT -1)");
        // room_master_table holds the schema's identity hash. RoomOpenHelper reads it on every
        // open and compares it with the hashes passed to its constructor; a mismatch stops the
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this at one row even when createAllTables runs again after
        // dropAllTables, which leaves room_master_table in place. The id is the fixed key Room
        // reads the row by, and the hash text must equal both hash arguments given to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f597c5f5843c3358e23b2e06f958fac')");
      }

      // RoomOpenHelper calls this, followed by createAllTables, when no migration path exists and
      // the builder allowed a destructive fallback. Every row in the app tables is lost.
      // room_master_table is not dropped; createAllTables then overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `additional_url`");
        _db.execSQL("DROP TABLE IF EXISTS `anonymous_data`");
        _db.execSQL("DROP TABLE IF EXISTS `automatic_service_lead`");
        _db.execSQL("DROP TABLE IF EXISTS `back_up`");
        _db.execSQL("DROP TABLE IF EXISTS `carport_data`");
        _db.execSQL("DROP TABLE IF EXISTS `challenge`");
        _db.execSQL("DROP TABLE IF EXISTS `consent`");
        _db.execSQL("DROP TABLE IF EXISTS `contract_insurance`");
        _db.execSQL("DROP TABLE IF EXISTS `contract_maintenance`");
        _db.execSQL("DROP TABLE IF EXISTS `contract_warranty`");
        _db.execSQL("DROP TABLE IF EXISTS `dongle`");
        _db.execSQL("DROP TABLE IF EXISTS `guide_inform`");
        _db.execSQL("DROP TABLE IF EXISTS `log_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `parking`");
        _db.execSQL("DROP TABLE IF EXISTS `pr_code`");
        _db.execSQL("DROP TABLE IF EXISTS `pro_values`");
        _db.execSQL("DROP TABLE IF EXISTS `refuel_stop`");
        _db.execSQL("DROP TABLE IF EXISTS `score`");
        _db.execSQL("DROP TABLE IF EXISTS `service_appointment`");
        _db.execSQL("DROP TABLE IF EXISTS `service_partner`");
        _db.execSQL("DROP TABLE IF EXISTS `smooth_drive`");
        _db.execSQL("DROP TABLE IF EXISTS `smooth_drive_criteria`");
        _db.execSQL("DROP TABLE IF EXISTS `tires`");
        _db.execSQL("DROP TABLE IF EXISTS `trip`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_statistic`");
        _db.execSQL("DROP TABLE IF EXISTS `uds_vehicle_data`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicle`");
      }

      // Runs once, right after createAllTables on a brand-new file, so builder callbacks can seed
      // rows into the finished schema. mCallbacks is null when the builder was given none, hence
      // the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The tables declare foreign keys with ON DELETE CASCADE.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection. This must happen
        // before observers can be told about writes to the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this before the migration steps, and onPostMigrate after them. Both
      // are empty, so nothing is prepared or cleaned up around a migration.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares every table with the shape createAllTables gives it (column names, affinities,
      // nullability, primary key positions and foreign keys); a difference stops the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table goes through the same four steps: build the expected columns, build the
        // expected foreign keys, read the live table, and throw if the two differ. Sizes such as 8
        // are only HashMap capacity hints that match the number of puts; a wrong size changes
        // nothing in the check. The first mismatch stops the method, so the message names one
        // table even when several differ.
        final HashMap<String, TableInfo.Column> _columnsadditional_url = new HashMap<String, TableInfo.Column>(8);
        // The last argument is the column's place in the primary key: 1 for _id, the only key
        // column, and 0 for every other column. notNull is true here because _id is declared NOT
        // NULL.
        _columnsadditional_url.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsadditional_url.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0));
        _columnsadditional_url.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsadditional_url.put("reftype", new TableInfo.Column("reftype", "TEXT", true, 0));
        _columnsadditional_url.put("reffk", new TableInfo.Column("reffk", "INTEGER", true, 0));
        // url and comment are the only nullable columns of additional_url, matching their TEXT
        // declarations without NOT NULL. The DEFAULT on server_id is not listed, since defaults
        // take no part in this comparison.
        _columnsadditional_url.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsadditional_url.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsadditional_url.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysadditional_url = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoadditional_url = new TableInfo("additional_url", _columnsadditional_url, _foreignKeysadditional_url, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingadditional_url = TableInfo.read(_db, "additional_url");
        if (!_infoadditional_url.equals(_existingadditional_url)) {
          // The exception leaves the open, so the first database call fails. During an upgrade the
          // migration transaction then stays uncommitted and the file keeps its old version
          // number, so every later open retries the same steps and fails the same way until the
          // migration is corrected.
          throw new IllegalStateException("Migration didn't properly handle additional_url.\n"
                  + " Expected:\n" + _infoadditional_url + "\n"
                  + " Found:\n" + _existingadditional_url);
        }
        // anonymous_data has nine columns and no foreign key. country and favourite_dealerId are
        // its only nullable columns, matching their TEXT declarations without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsanonymous_data = new HashMap<String, TableInfo.Column>(9);
        _columnsanonymous_data.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsanonymous_data.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsanonymous_data.put("status_app", new TableInfo.Column("status_app", "INTEGER", true, 0));
        _columnsanonymous_data.put("status_dp", new TableInfo.Column("status_dp", "INTEGER", true, 0));
        _columnsanonymous_data.put("status_reg", new TableInfo.Column("status_reg", "INTEGER", true, 0));
        _columnsanonymous_data.put("dp_coupled", new TableInfo.Column("dp_coupled", "INTEGER", true, 0));
        _columnsanonymous_data.put("favourite_dealerId", new TableInfo.Column("favourite_dealerId", "TEXT", false, 0));
        _columnsanonymous_data.put("app_date", new TableInfo.Column("app_date", "INTEGER", true, 0));
        _columnsanonymous_data.put("period", new TableInfo.Column("period", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysanonymous_data = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoanonymous_data = new TableInfo("anonymous_data", _columnsanonymous_data, _foreignKeysanonymous_data, new HashSet<TableInfo.Index>(0));
        final TableInfo _existinganonymous_data = TableInfo.read(_db, "anonymous_data");
        if (!_infoanonymous_data.equals(_existinganonymous_data)) {
          throw new IllegalStateException("Migration didn't properly handle anonymous_data.\n"
                  + " Expected:\n" + _infoanonymous_data + "\n"
                  + " Found:\n" + _existinganonymous_data);
        }
        // automatic_service_lead has thirteen columns, and only name and service_partner_kvps_id
        // are nullable. Columns are matched by exact name, so last_backend_trainsmission_time must
        // keep that spelling here, in the SQL and in any migration.
        final HashMap<String, TableInfo.Column> _columnsautomatic_service_lead = new HashMap<String, TableInfo.Column>(13);
        _columnsautomatic_service_lead.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsautomatic_service_lead.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsautomatic_service_lead.put("activated", new TableInfo.Column("activated", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("contacted", new TableInfo.Column("contacted", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("last_backend_trainsmission_time", new TableInfo.Column("last_backend_trainsmission_time", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("service_partner_kvps_id", new TableInfo.Column("service_partner_kvps_id", "TEXT", false, 0));
        _columnsautomatic_service_lead.put("activation_time", new TableInfo.Column("activation_time", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("deactivation_time", new TableInfo.Column("deactivation_time", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("contact_favourite_sp_time", new TableInfo.Column("contact_favourite_sp_time", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("last_service_interval_timestamp", new TableInfo.Column("last_service_interval_timestamp", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("hide_card", new TableInfo.Column("hide_card", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("already_shown_dialog", new TableInfo.Column("already_shown_dialog", "INTEGER", true, 0));
        _columnsautomatic_service_lead.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysautomatic_service_lead = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. The SQL states only ON DELETE CASCADE, so SQLite reports
        // NO ACTION for updates, and any other value here would fail the check on every file.
        _foreignKeysautomatic_service_lead.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infoautomatic_service_lead = new TableInfo("automatic_service_lead", _columnsautomatic_service_lead, _foreignKeysautomatic_service_lead, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingautomatic_service_lead = TableInfo.read(_db, "automatic_service_lead");
        if (!_infoautomatic_service_lead.equals(_existingautomatic_service_lead)) {
          throw new IllegalStateException("Migration didn't properly handle automatic_service_lead.\n"
                  + " Expected:\n" + _infoautomatic_service_lead + "\n"
                  + " Found:\n" + _existingautomatic_service_lead);
        }
        // back_up has no foreign key. ref_id and server_id are plain integers, so SQLite never
        // checks them against another table. table_name, vin and extra may be NULL.
        final HashMap<String, TableInfo.Column> _columnsback_up = new HashMap<String, TableInfo.Column>(8);
        _columnsback_up.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsback_up.put("table_name", new TableInfo.Column("table_name", "TEXT", false, 0));
        _columnsback_up.put("ref_id", new TableInfo.Column("ref_id", "INTEGER", true, 0));
        _columnsback_up.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsback_up.put("mobile_flag", new TableInfo.Column("mobile_flag", "INTEGER", true, 0));
        _columnsback_up.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsback_up.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnsback_up.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysback_up = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoback_up = new TableInfo("back_up", _columnsback_up, _foreignKeysback_up, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingback_up = TableInfo.read(_db, "back_up");
        if (!_infoback_up.equals(_existingback_up)) {
          throw new IllegalStateException("Migration didn't properly handle back_up.\n"
                  + " Expected:\n" + _infoback_up + "\n"
                  + " Found:\n" + _existingback_up);
        }
        // carport_data has twenty-four columns. cubic_capacity_ltr_real is its only REAL column,
        // and every TEXT column is nullable while every number is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnscarport_data = new HashMap<String, TableInfo.Column>(24);
        _columnscarport_data.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnscarport_data.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnscarport_data.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnscarport_data.put("modelYear", new TableInfo.Column("modelYear", "TEXT", false, 0));
        _columnscarport_data.put("modelCode", new TableInfo.Column("modelCode", "TEXT", false, 0));
        _columnscarport_data.put("engineType", new TableInfo.Column("engineType", "TEXT", false, 0));
        _columnscarport_data.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0));
        _columnscarport_data.put("transmission_type", new TableInfo.Column("transmission_type", "TEXT", false, 0));
        _columnscarport_data.put("engine", new TableInfo.Column("engine", "TEXT", false, 0));
        _columnscarport_data.put("powerHp", new TableInfo.Column("powerHp", "INTEGER", true, 0));
        _columnscarport_data.put("powerKw", new TableInfo.Column("powerKw", "INTEGER", true, 0));
        _columnscarport_data.put("cubic_capacity_ccs", new TableInfo.Column("cubic_capacity_ccs", "INTEGER", true, 0));
        _columnscarport_data.put("cubic_capacity_ltr_real", new TableInfo.Column("cubic_capacity_ltr_real", "REAL", true, 0));
        _columnscarport_data.put("cylinder_count", new TableInfo.Column("cylinder_count", "INTEGER", true, 0));
        _columnscarport_data.put("torque", new TableInfo.Column("torque", "INTEGER", true, 0));
        _columnscarport_data.put("warranty_date", new TableInfo.Column("warranty_date", "INTEGER", true, 0));
        _columnscarport_data.put("delivery_date", new TableInfo.Column("delivery_date", "INTEGER", true, 0));
        _columnscarport_data.put("color_inside", new TableInfo.Column("color_inside", "TEXT", false, 0));
        _columnscarport_data.put("color_outside", new TableInfo.Column("color_outside", "TEXT", false, 0));
        _columnscarport_data.put("subsequent_changes", new TableInfo.Column("subsequent_changes", "TEXT", false, 0));
        _columnscarport_data.put("fetch_date", new TableInfo.Column("fetch_date", "INTEGER", true, 0));
        _columnscarport_data.put("service_partner", new TableInfo.Column("service_partner", "TEXT", false, 0));
        _columnscarport_data.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnscarport_data.put("driveKind", new TableInfo.Column("driveKind", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscarport_data = new HashSet<TableInfo.ForeignKey>(1);
        // The single foreign key ties carport_data.vehicle to vehicle._id with cascading deletes,
        // the link that lets a vehicle delete reach pr_code through this table.
        _foreignKeyscarport_data.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infocarport_data = new TableInfo("carport_data", _columnscarport_data, _foreignKeyscarport_data, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingcarport_data = TableInfo.read(_db, "carport_data");
        if (!_infocarport_data.equals(_existingcarport_data)) {
          throw new IllegalStateException("Migration didn't properly handle carport_data.\n"
                  + " Expected:\n" + _infocarport_data + "\n"
                  + " Found:\n" + _existingcarport_data);
        }
        // challenge has sixty-two columns and, unlike the other tables that hold a vehicle column,
        // an empty foreign key set. _id still has key position 1 although it lacks AUTOINCREMENT,
        // because that keyword is not part of what is compared.
        final HashMap<String, TableInfo.Column> _columnschallenge = new HashMap<String, TableInfo.Column>(62);
        _columnschallenge.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnschallenge.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnschallenge.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnschallenge.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnschallenge.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnschallenge.put("successText", new TableInfo.Column("successText", "TEXT", false, 0));
        _columnschallenge.put("niceToKnow", new TableInfo.Column("niceToKnow", "TEXT", false, 0));
        _columnschallenge.put("unlockId", new TableInfo.Column("unlockId", "TEXT", false, 0));
        _columnschallenge.put("activation_time", new TableInfo.Column("activation_time", "INTEGER", true, 0));
        _columnschallenge.put("completion_time", new TableInfo.Column("completion_time", "INTEGER", true, 0));
        _columnschallenge.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columnschallenge.put("carSpecific", new TableInfo.Column("carSpecific", "INTEGER", true, 0));
        _columnschallenge.put("continuous", new TableInfo.Column("continuous", "INTEGER", true, 0));
        _columnschallenge.put("background", new TableInfo.Column("background", "INTEGER", true, 0));
        _columnschallenge.put("maxDistance", new TableInfo.Column("maxDistance", "REAL", true, 0));
        _columnschallenge.put("minDistance", new TableInfo.Column("minDistance", "REAL", true, 0));
        _columnschallenge.put("maxRpm", new TableInfo.Column("maxRpm", "REAL", true, 0));
        _columnschallenge.put("minRpm", new TableInfo.Column("minRpm", "REAL", true, 0));
        _columnschallenge.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", true, 0));
        _columnschallenge.put("minSpeed", new TableInfo.Column("minSpeed", "REAL", true, 0));
        _columnschallenge.put("maxBrake", new TableInfo.Column("maxBrake", "REAL", true, 0));
        _columnschallenge.put("minBrake", new TableInfo.Column("minBrake", "REAL", true, 0));
        _columnschallenge.put("maxAcceleration", new TableInfo.Column("maxAcceleration", "REAL", true, 0));
        _columnschallenge.put("minAcceleration", new TableInfo.Column("minAcceleration", "REAL", true, 0));
        _columnschallenge.put("maxCoolantTemp", new TableInfo.Column("maxCoolantTemp", "INTEGER", true, 0));
        _columnschallenge.put("minCoolantTemp", new TableInfo.Column("minCoolantTemp", "INTEGER", true, 0));
        _columnschallenge.put("maxSmoothDrive", new TableInfo.Column("maxSmoothDrive", "INTEGER", true, 0));
        _columnschallenge.put("minSmoothDrive", new TableInfo.Column("minSmoothDrive", "INTEGER", true, 0));
        _columnschallenge.put("progress", new TableInfo.Column("progress", "REAL", true, 0));
        _columnschallenge.put("numberofTrips", new TableInfo.Column("numberofTrips", "INTEGER", true, 0));
        _columnschallenge.put("radiusGeoLocation", new TableInfo.Column("radiusGeoLocation", "REAL", true, 0));
        _columnschallenge.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        // longtitude must keep this exact spelling, since a renamed column would read back under a
        // different key and fail the check.
        _columnschallenge.put("longtitude", new TableInfo.Column("longtitude", "REAL", true, 0));
        _columnschallenge.put("maxAltitudeChange", new TableInfo.Column("maxAltitudeChange", "REAL", true, 0));
        _columnschallenge.put("minAltitudeChange", new TableInfo.Column("minAltitudeChange", "REAL", true, 0));
        _columnschallenge.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnschallenge.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        _columnschallenge.put("timeperiod", new TableInfo.Column("timeperiod", "TEXT", false, 0));
        _columnschallenge.put("class_name", new TableInfo.Column("class_name", "TEXT", false, 0));
        _columnschallenge.put("success_headline", new TableInfo.Column("success_headline", "TEXT", false, 0));
        _columnschallenge.put("icon_big", new TableInfo.Column("icon_big", "TEXT", false, 0));
        _columnschallenge.put("icon_small", new TableInfo.Column("icon_small", "TEXT", false, 0));
        _columnschallenge.put("brake_relative", new TableInfo.Column("brake_relative", "INTEGER", true, 0));
        _columnschallenge.put("speed_relative", new TableInfo.Column("speed_relative", "INTEGER", true, 0));
        _columnschallenge.put("rpm_relative", new TableInfo.Column("rpm_relative", "INTEGER", true, 0));
        _columnschallenge.put("acceleration_relative", new TableInfo.Column("acceleration_relative", "INTEGER", true, 0));
        _columnschallenge.put("coolantRelative", new TableInfo.Column("coolantRelative", "INTEGER", true, 0));
        _columnschallenge.put("order_no", new TableInfo.Column("order_no", "INTEGER", true, 0));
        _columnschallenge.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        _columnschallenge.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnschallenge.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0));
        _columnschallenge.put("availableUntil", new TableInfo.Column("availableUntil", "TEXT", false, 0));
        _columnschallenge.put("tied_country", new TableInfo.Column("tied_country", "TEXT", false, 0));
        // The four columns with DEFAULT 0 in the SQL are listed only as INTEGER NOT NULL; an older
        // file gains them through its migration steps, and the values they hold are not checked.
        _columnschallenge.put("paused_time", new TableInfo.Column("paused_time", "INTEGER", true, 0));
        _columnschallenge.put("unlocked_manually", new TableInfo.Column("unlocked_manually", "INTEGER", true, 0));
        _columnschallenge.put("notification_blocked_time", new TableInfo.Column("notification_blocked_time", "INTEGER", true, 0));
        _columnschallenge.put("notification_shown_time", new TableInfo.Column("notification_shown_time", "INTEGER", true, 0));
        _columnschallenge.put("sub_category", new TableInfo.Column("sub_category", "TEXT", false, 0));
        _columnschallenge.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnschallenge.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnschallenge.put("over_category", new TableInfo.Column("over_category", "INTEGER", true, 0));
        _columnschallenge.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyschallenge = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infochallenge = new TableInfo("challenge", _columnschallenge, _foreignKeyschallenge, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingchallenge = TableInfo.read(_db, "challenge");
        if (!_infochallenge.equals(_existingchallenge)) {
          throw new IllegalStateException("Migration didn't properly handle challenge.\n"
                  + " Expected:\n" + _infochallenge + "\n"
                  + " Found:\n" + _existingchallenge);
        }
        // consent has six columns and no foreign key. Spacing in the SQL, such as the missing
        // space before server_id, does not matter, because only the column data SQLite reports is
        // compared.
        final HashMap<String, TableInfo.Column> _columnsconsent = new HashMap<String, TableInfo.Column>(6);
        _columnsconsent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsconsent.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnsconsent.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsconsent.put("given", new TableInfo.Column("given", "INTEGER", true, 0));
        _columnsconsent.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsconsent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysconsent = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoconsent = new TableInfo("consent", _columnsconsent, _foreignKeysconsent, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingconsent = TableInfo.read(_db, "consent");
        if (!_infoconsent.equals(_existingconsent)) {
          throw new IllegalStateException("Migration didn't properly handle consent.\n"
                  + " Expected:\n" + _infoconsent + "\n"
                  + " Found:\n" + _existingconsent);
        }
        // Every column of contract_insurance is NOT NULL, its TEXT columns included. An insert
        // with a null countryCode, productId, brandId or additionalInfo is rejected by SQLite, and
        // a file where any of them is nullable fails this check.
        final HashMap<String, TableInfo.Column> _columnscontract_insurance = new HashMap<String, TableInfo.Column>(7);
        _columnscontract_insurance.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnscontract_insurance.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0));
        _columnscontract_insurance.put("productId", new TableInfo.Column("productId", "TEXT", true, 0));
        _columnscontract_insurance.put("brandId", new TableInfo.Column("brandId", "TEXT", true, 0));
        _columnscontract_insurance.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", true, 0));
        _columnscontract_insurance.put("additionalDrivers", new TableInfo.Column("additionalDrivers", "INTEGER", true, 0));
        _columnscontract_insurance.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscontract_insurance = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infocontract_insurance = new TableInfo("contract_insurance", _columnscontract_insurance, _foreignKeyscontract_insurance, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingcontract_insurance = TableInfo.read(_db, "contract_insurance");
        if (!_infocontract_insurance.equals(_existingcontract_insurance)) {
          throw new IllegalStateException("Migration didn't properly handle contract_insurance.\n"
                  + " Expected:\n" + _infocontract_insurance + "\n"
                  + " Found:\n" + _existingcontract_insurance);
        }
        // contract_maintenance has no foreign key, and monthlyfee is its only nullable column.
        // vehicle.contractMaintenance refers to these rows only by number, without a constraint.
        final HashMap<String, TableInfo.Column> _columnscontract_maintenance = new HashMap<String, TableInfo.Column>(5);
        _columnscontract_maintenance.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnscontract_maintenance.put("appliedfor", new TableInfo.Column("appliedfor", "INTEGER", true, 0));
        _columnscontract_maintenance.put("monthlyfee", new TableInfo.Column("monthlyfee", "TEXT", false, 0));
        _columnscontract_maintenance.put("contractperiod", new TableInfo.Column("contractperiod", "INTEGER", true, 0));
        _columnscontract_maintenance.put("milageyear", new TableInfo.Column("milageyear", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscontract_maintenance = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infocontract_maintenance = new TableInfo("contract_maintenance", _columnscontract_maintenance, _foreignKeyscontract_maintenance, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingcontract_maintenance = TableInfo.read(_db, "contract_maintenance");
        if (!_infocontract_maintenance.equals(_existingcontract_maintenance)) {
          throw new IllegalStateException("Migration didn't properly handle contract_maintenance.\n"
                  + " Expected:\n" + _infocontract_maintenance + "\n"
                  + " Found:\n" + _existingcontract_maintenance);
        }
        // All five columns of contract_warranty are NOT NULL. The names insurancebeginn and
        // milagetotal are matched exactly as written.
        final HashMap<String, TableInfo.Column> _columnscontract_warranty = new HashMap<String, TableInfo.Column>(5);
        _columnscontract_warranty.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnscontract_warranty.put("insurancebeginn", new TableInfo.Column("insurancebeginn", "INTEGER", true, 0));
        _columnscontract_warranty.put("contractbegin", new TableInfo.Column("contractbegin", "INTEGER", true, 0));
        _columnscontract_warranty.put("contractperiod", new TableInfo.Column("contractperiod", "INTEGER", true, 0));
        _columnscontract_warranty.put("milagetotal", new TableInfo.Column("milagetotal", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscontract_warranty = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infocontract_warranty = new TableInfo("contract_warranty", _columnscontract_warranty, _foreignKeyscontract_warranty, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingcontract_warranty = TableInfo.read(_db, "contract_warranty");
        if (!_infocontract_warranty.equals(_existingcontract_warranty)) {
          throw new IllegalStateException("Migration didn't properly handle contract_warranty.\n"
                  + " Expected:\n" + _infocontract_warranty + "\n"
                  + " Found:\n" + _existingcontract_warranty);
        }
        // dongle has no foreign key. name and mac may be NULL, and last_connection_timestamp is
        // required.
        final HashMap<String, TableInfo.Column> _columnsdongle = new HashMap<String, TableInfo.Column>(4);
        _columnsdongle.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsdongle.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsdongle.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsdongle.put("last_connection_timestamp", new TableInfo.Column("last_connection_timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysdongle = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infodongle = new TableInfo("dongle", _columnsdongle, _foreignKeysdongle, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingdongle = TableInfo.read(_db, "dongle");
        if (!_infodongle.equals(_existingdongle)) {
          throw new IllegalStateException("Migration didn't properly handle dongle.\n"
                  + " Expected:\n" + _infodongle + "\n"
                  + " Found:\n" + _existingdongle);
        }
        // guide_inform has twelve columns, and kindOfUser is its only nullable column. A file
        // whose enrollmentStatus was created without NOT NULL fails here even when every stored
        // value is filled.
        final HashMap<String, TableInfo.Column> _columnsguide_inform = new HashMap<String, TableInfo.Column>(12);
        _columnsguide_inform.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsguide_inform.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsguide_inform.put("kindOfUser", new TableInfo.Column("kindOfUser", "TEXT", false, 0));
        _columnsguide_inform.put("seenInitial", new TableInfo.Column("seenInitial", "INTEGER", true, 0));
        _columnsguide_inform.put("seenKindOfUser", new TableInfo.Column("seenKindOfUser", "INTEGER", true, 0));
        _columnsguide_inform.put("enrollmentStatus", new TableInfo.Column("enrollmentStatus", "TEXT", true, 0));
        _columnsguide_inform.put("licenceExpired", new TableInfo.Column("licenceExpired", "INTEGER", true, 0));
        _columnsguide_inform.put("licenceExpiredCardDoNotShowAgain", new TableInfo.Column("licenceExpiredCardDoNotShowAgain", "INTEGER", true, 0));
        _columnsguide_inform.put("showContinueActivationCard", new TableInfo.Column("showContinueActivationCard", "INTEGER", true, 0));
        _columnsguide_inform.put("becomePrimaryUserClicked", new TableInfo.Column("becomePrimaryUserClicked", "INTEGER", true, 0));
        _columnsguide_inform.put("showActivatedCard", new TableInfo.Column("showActivatedCard", "INTEGER", true, 0));
        _columnsguide_inform.put("becomeSecondaryUserClicked", new TableInfo.Column("becomeSecondaryUserClicked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysguide_inform = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoguide_inform = new TableInfo("guide_inform", _columnsguide_inform, _foreignKeysguide_inform, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingguide_inform = TableInfo.read(_db, "guide_inform");
        if (!_infoguide_inform.equals(_existingguide_inform)) {
          throw new IllegalStateException("Migration didn't properly handle guide_inform.\n"
                  + " Expected:\n" + _infoguide_inform + "\n"
                  + " Found:\n" + _existingguide_inform);
        }
        // log_settings has no foreign key, and vehicle_id is a plain integer. Deleting a vehicle
        // therefore leaves its settings rows in place, unlike the child tables with cascades.
        final HashMap<String, TableInfo.Column> _columnslog_settings = new HashMap<String, TableInfo.Column>(6);
        _columnslog_settings.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnslog_settings.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnslog_settings.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnslog_settings.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0));
        _columnslog_settings.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnslog_settings.put("was_send_to_backend", new TableInfo.Column("was_send_to_backend", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyslog_settings = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infolog_settings = new TableInfo("log_settings", _columnslog_settings, _foreignKeyslog_settings, new HashSet<TableInfo.Index>(0));
        final TableInfo _existinglog_settings = TableInfo.read(_db, "log_settings");
        if (!_infolog_settings.equals(_existinglog_settings)) {
          throw new IllegalStateException("Migration didn't properly handle log_settings.\n"
                  + " Expected:\n" + _infolog_settings + "\n"
                  + " Found:\n" + _existinglog_settings);
        }
        // parking has twelve columns, with map and map_home as nullable BLOBs. odometer is
        // expected as REAL NOT NULL; its -1 default is not checked.
        final HashMap<String, TableInfo.Column> _columnsparking = new HashMap<String, TableInfo.Column>(12);
        _columnsparking.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsparking.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnsparking.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsparking.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsparking.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsparking.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnsparking.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsparking.put("zip_code", new TableInfo.Column("zip_code", "TEXT", false, 0));
        _columnsparking.put("map", new TableInfo.Column("map", "BLOB", false, 0));
        _columnsparking.put("map_home", new TableInfo.Column("map_home", "BLOB", false, 0));
        _columnsparking.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsparking.put("odometer", new TableInfo.Column("odometer", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysparking = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysparking.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infoparking = new TableInfo("parking", _columnsparking, _foreignKeysparking, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingparking = TableInfo.read(_db, "parking");
        if (!_infoparking.equals(_existingparking)) {
          throw new IllegalStateException("Migration didn't properly handle parking.\n"
                  + " Expected:\n" + _infoparking + "\n"
                  + " Found:\n" + _existingparking);
        }
        // pr_code has six columns, and only carport is required besides _id.
        final HashMap<String, TableInfo.Column> _columnspr_code = new HashMap<String, TableInfo.Column>(6);
        _columnspr_code.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnspr_code.put("option_code", new TableInfo.Column("option_code", "TEXT", false, 0));
        _columnspr_code.put("family", new TableInfo.Column("family", "TEXT", false, 0));
        _columnspr_code.put("equipment_class", new TableInfo.Column("equipment_class", "TEXT", false, 0));
        _columnspr_code.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnspr_code.put("carport", new TableInfo.Column("carport", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspr_code = new HashSet<TableInfo.ForeignKey>(1);
        // Here the parent table is carport_data while the child column is carport, so the first
        // argument and the child column list differ, unlike the vehicle keys where both say
        // vehicle.
        _foreignKeyspr_code.add(new TableInfo.ForeignKey("carport_data", "CASCADE", "NO ACTION", Arrays.asList("carport"), Arrays.asList("_id")));
        final TableInfo _infopr_code = new TableInfo("pr_code", _columnspr_code, _foreignKeyspr_code, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingpr_code = TableInfo.read(_db, "pr_code");
        if (!_infopr_code.equals(_existingpr_code)) {
          throw new IllegalStateException("Migration didn't properly handle pr_code.\n"
                  + " Expected:\n" + _infopr_code + "\n"
                  + " Found:\n" + _existingpr_code);
        }
        // In pro_values, type is TEXT NOT NULL, so an entry without a type cannot be stored. The
        // cascade from vehicle removes these rows with their vehicle.
        final HashMap<String, TableInfo.Column> _columnspro_values = new HashMap<String, TableInfo.Column>(7);
        _columnspro_values.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnspro_values.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnspro_values.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnspro_values.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0));
        _columnspro_values.put("value_order", new TableInfo.Column("value_order", "INTEGER", true, 0));
        _columnspro_values.put("new_counter", new TableInfo.Column("new_counter", "INTEGER", true, 0));
        _columnspro_values.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspro_values = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeyspro_values.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infopro_values = new TableInfo("pro_values", _columnspro_values, _foreignKeyspro_values, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingpro_values = TableInfo.read(_db, "pro_values");
        if (!_infopro_values.equals(_existingpro_values)) {
          throw new IllegalStateException("Migration didn't properly handle pro_values.\n"
                  + " Expected:\n" + _infopro_values + "\n"
                  + " Found:\n" + _existingpro_values);
        }
        // refuel_stop has twenty-eight columns. uuid, shop_name, shop_address and adapter_name are
        // its only nullable ones, and everything else, flags included, is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsrefuel_stop = new HashMap<String, TableInfo.Column>(28);
        _columnsrefuel_stop.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsrefuel_stop.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsrefuel_stop.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsrefuel_stop.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnsrefuel_stop.put("fuel_state", new TableInfo.Column("fuel_state", "REAL", true, 0));
        _columnsrefuel_stop.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsrefuel_stop.put("odometer_state", new TableInfo.Column("odometer_state", "REAL", true, 0));
        _columnsrefuel_stop.put("kilometer", new TableInfo.Column("kilometer", "REAL", true, 0));
        _columnsrefuel_stop.put("added_liter", new TableInfo.Column("added_liter", "REAL", true, 0));
        _columnsrefuel_stop.put("payment", new TableInfo.Column("payment", "REAL", true, 0));
        _columnsrefuel_stop.put("shop_name", new TableInfo.Column("shop_name", "TEXT", false, 0));
        _columnsrefuel_stop.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsrefuel_stop.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsrefuel_stop.put("shop_latitude", new TableInfo.Column("shop_latitude", "REAL", true, 0));
        _columnsrefuel_stop.put("shop_longitude", new TableInfo.Column("shop_longitude", "REAL", true, 0));
        _columnsrefuel_stop.put("shop_address", new TableInfo.Column("shop_address", "TEXT", false, 0));
        _columnsrefuel_stop.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsrefuel_stop.put("should_reload", new TableInfo.Column("should_reload", "INTEGER", true, 0));
        _columnsrefuel_stop.put("average_consumption", new TableInfo.Column("average_consumption", "REAL", true, 0));
        _columnsrefuel_stop.put("adapter_name", new TableInfo.Column("adapter_name", "TEXT", false, 0));
        _columnsrefuel_stop.put("gps_status", new TableInfo.Column("gps_status", "INTEGER", true, 0));
        _columnsrefuel_stop.put("next_service_time", new TableInfo.Column("next_service_time", "REAL", true, 0));
        _columnsrefuel_stop.put("next_service_distance", new TableInfo.Column("next_service_distance", "REAL", true, 0));
        _columnsrefuel_stop.put("oil_change_time", new TableInfo.Column("oil_change_time", "REAL", true, 0));
        _columnsrefuel_stop.put("oil_change_distance", new TableInfo.Column("oil_change_distance", "REAL", true, 0));
        _columnsrefuel_stop.put("average_consumption_dongle", new TableInfo.Column("average_consumption_dongle", "REAL", true, 0));
        _columnsrefuel_stop.put("has_been_shown", new TableInfo.Column("has_been_shown", "INTEGER", true, 0));
        _columnsrefuel_stop.put("is_detected", new TableInfo.Column("is_detected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysrefuel_stop = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysrefuel_stop.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _inforefuel_stop = new TableInfo("refuel_stop", _columnsrefuel_stop, _foreignKeysrefuel_stop, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingrefuel_stop = TableInfo.read(_db, "refuel_stop");
        if (!_inforefuel_stop.equals(_existingrefuel_stop)) {
          throw new IllegalStateException("Migration didn't properly handle refuel_stop.\n"
                  + " Expected:\n" + _inforefuel_stop + "\n"
                  + " Found:\n" + _existingrefuel_stop);
        }
        // score has no foreign key. trip_id, challenge_id and vehicle_id are plain integers, so
        // deleting a trip, challenge or vehicle leaves its score rows behind.
        final HashMap<String, TableInfo.Column> _columnsscore = new HashMap<String, TableInfo.Column>(10);
        _columnsscore.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsscore.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsscore.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0));
        _columnsscore.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0));
        _columnsscore.put("points", new TableInfo.Column("points", "INTEGER", true, 0));
        _columnsscore.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsscore.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0));
        _columnsscore.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsscore.put("extras", new TableInfo.Column("extras", "TEXT", false, 0));
        _columnsscore.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysscore = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoscore = new TableInfo("score", _columnsscore, _foreignKeysscore, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingscore = TableInfo.read(_db, "score");
        if (!_infoscore.equals(_existingscore)) {
          throw new IllegalStateException("Migration didn't properly handle score.\n"
                  + " Expected:\n" + _infoscore + "\n"
                  + " Found:\n" + _existingscore);
        }
        // The foreign key is checked like the table-level ones elsewhere, even though the SQL
        // writes it inline on the vehicle column. The DEFAULT(0) on vehicle and the other defaults
        // are not compared.
        final HashMap<String, TableInfo.Column> _columnsservice_appointment = new HashMap<String, TableInfo.Column>(10);
        _columnsservice_appointment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsservice_appointment.put("appointmentTimestamp", new TableInfo.Column("appointmentTimestamp", "INTEGER", true, 0));
        _columnsservice_appointment.put("meno", new TableInfo.Column("meno", "TEXT", false, 0));
        _columnsservice_appointment.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsservice_appointment.put("reminder", new TableInfo.Column("reminder", "TEXT", false, 0));
        _columnsservice_appointment.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsservice_appointment.put("kvpsid", new TableInfo.Column("kvpsid", "TEXT", false, 0));
        _columnsservice_appointment.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnsservice_appointment.put("sentTimestamp", new TableInfo.Column("sentTimestamp", "INTEGER", true, 0));
        _columnsservice_appointment.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysservice_appointment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysservice_appointment.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infoservice_appointment = new TableInfo("service_appointment", _columnsservice_appointment, _foreignKeysservice_appointment, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingservice_appointment = TableInfo.read(_db, "service_appointment");
        if (!_infoservice_appointment.equals(_existingservice_appointment)) {
          throw new IllegalStateException("Migration didn't properly handle service_appointment.\n"
                  + " Expected:\n" + _infoservice_appointment + "\n"
                  + " Found:\n" + _existingservice_appointment);
        }
        // service_partner has seventeen columns, and kvps_id is the only required TEXT column. The
        // UNIQUE ON CONFLICT REPLACE rule on kvps_id is not among the columns or foreign keys
        // listed here. The column named long is matched like any other name.
        final HashMap<String, TableInfo.Column> _columnsservice_partner = new HashMap<String, TableInfo.Column>(17);
        _columnsservice_partner.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsservice_partner.put("kvps_id", new TableInfo.Column("kvps_id", "TEXT", true, 0));
        _columnsservice_partner.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsservice_partner.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsservice_partner.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnsservice_partner.put("zip", new TableInfo.Column("zip", "TEXT", false, 0));
        _columnsservice_partner.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsservice_partner.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsservice_partner.put("web", new TableInfo.Column("web", "TEXT", false, 0));
        _columnsservice_partner.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsservice_partner.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0));
        _columnsservice_partner.put("brand", new TableInfo.Column("brand", "TEXT", false, 0));
        _columnsservice_partner.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsservice_partner.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsservice_partner.put("long", new TableInfo.Column("long", "REAL", true, 0));
        _columnsservice_partner.put("last_update_timestamp", new TableInfo.Column("last_update_timestamp", "INTEGER", true, 0));
        _columnsservice_partner.put("partner_number", new TableInfo.Column("partner_number", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysservice_partner = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoservice_partner = new TableInfo("service_partner", _columnsservice_partner, _foreignKeysservice_partner, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingservice_partner = TableInfo.read(_db, "service_partner");
        if (!_infoservice_partner.equals(_existingservice_partner)) {
          throw new IllegalStateException("Migration didn't properly handle service_partner.\n"
                  + " Expected:\n" + _infoservice_partner + "\n"
                  + " Found:\n" + _existingservice_partner);
        }
        // smooth_drive has nineteen columns, all NOT NULL, and one key to trip. The sensor columns
        // with -1000 defaults count as plain REAL NOT NULL here.
        final HashMap<String, TableInfo.Column> _columnssmooth_drive = new HashMap<String, TableInfo.Column>(19);
        _columnssmooth_drive.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnssmooth_drive.put("trip", new TableInfo.Column("trip", "INTEGER", true, 0));
        _columnssmooth_drive.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnssmooth_drive.put("acceleration", new TableInfo.Column("acceleration", "REAL", true, 0));
        _columnssmooth_drive.put("rpm", new TableInfo.Column("rpm", "REAL", true, 0));
        _columnssmooth_drive.put("coolant", new TableInfo.Column("coolant", "REAL", true, 0));
        _columnssmooth_drive.put("is_smooth", new TableInfo.Column("is_smooth", "INTEGER", true, 0));
        _columnssmooth_drive.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnssmooth_drive.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnssmooth_drive.put("snapped", new TableInfo.Column("snapped", "INTEGER", true, 0));
        _columnssmooth_drive.put("speed", new TableInfo.Column("speed", "REAL", true, 0));
        _columnssmooth_drive.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
        _columnssmooth_drive.put("oil_temp", new TableInfo.Column("oil_temp", "REAL", true, 0));
        _columnssmooth_drive.put("turbo_boost_pressure", new TableInfo.Column("turbo_boost_pressure", "REAL", true, 0));
        _columnssmooth_drive.put("turbo_boost_speed", new TableInfo.Column("turbo_boost_speed", "REAL", true, 0));
        _columnssmooth_drive.put("exhaust_temp", new TableInfo.Column("exhaust_temp", "REAL", true, 0));
        _columnssmooth_drive.put("intake_air_temp", new TableInfo.Column("intake_air_temp", "REAL", true, 0));
        _columnssmooth_drive.put("throttle_abs", new TableInfo.Column("throttle_abs", "REAL", true, 0));
        _columnssmooth_drive.put("throttle_rel", new TableInfo.Column("throttle_rel", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyssmooth_drive = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeyssmooth_drive.add(new TableInfo.ForeignKey("trip", "CASCADE", "NO ACTION", Arrays.asList("trip"), Arrays.asList("_id")));
        final TableInfo _infosmooth_drive = new TableInfo("smooth_drive", _columnssmooth_drive, _foreignKeyssmooth_drive, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingsmooth_drive = TableInfo.read(_db, "smooth_drive");
        if (!_infosmooth_drive.equals(_existingsmooth_drive)) {
          throw new IllegalStateException("Migration didn't properly handle smooth_drive.\n"
                  + " Expected:\n" + _infosmooth_drive + "\n"
                  + " Found:\n" + _existingsmooth_drive);
        }
        // smooth_drive_criteria has no foreign key. from_range, to_range, value and type are
        // nullable, and only row is required besides _id.
        final HashMap<String, TableInfo.Column> _columnssmooth_drive_criteria = new HashMap<String, TableInfo.Column>(6);
        _columnssmooth_drive_criteria.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnssmooth_drive_criteria.put("row", new TableInfo.Column("row", "INTEGER", true, 0));
        _columnssmooth_drive_criteria.put("from_range", new TableInfo.Column("from_range", "REAL", false, 0));
        _columnssmooth_drive_criteria.put("to_range", new TableInfo.Column("to_range", "REAL", false, 0));
        _columnssmooth_drive_criteria.put("value", new TableInfo.Column("value", "INTEGER", false, 0));
        _columnssmooth_drive_criteria.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyssmooth_drive_criteria = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infosmooth_drive_criteria = new TableInfo("smooth_drive_criteria", _columnssmooth_drive_criteria, _foreignKeyssmooth_drive_criteria, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingsmooth_drive_criteria = TableInfo.read(_db, "smooth_drive_criteria");
        if (!_infosmooth_drive_criteria.equals(_existingsmooth_drive_criteria)) {
          throw new IllegalStateException("Migration didn't properly handle smooth_drive_criteria.\n"
                  + " Expected:\n" + _infosmooth_drive_criteria + "\n"
                  + " Found:\n" + _existingsmooth_drive_criteria);
        }
        // tires has eleven columns. type, manufacturer, tires_image and info may be NULL, and the
        // vehicle key cascades deletes like the other vehicle children.
        final HashMap<String, TableInfo.Column> _columnstires = new HashMap<String, TableInfo.Column>(11);
        _columnstires.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnstires.put("mileage", new TableInfo.Column("mileage", "REAL", true, 0));
        _columnstires.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnstires.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnstires.put("manufacturing_date", new TableInfo.Column("manufacturing_date", "INTEGER", true, 0));
        _columnstires.put("tires_image", new TableInfo.Column("tires_image", "BLOB", false, 0));
        _columnstires.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnstires.put("tires_change_date", new TableInfo.Column("tires_change_date", "INTEGER", true, 0));
        _columnstires.put("tires_change_reminder", new TableInfo.Column("tires_change_reminder", "INTEGER", true, 0));
        _columnstires.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        _columnstires.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeystires = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeystires.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infotires = new TableInfo("tires", _columnstires, _foreignKeystires, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingtires = TableInfo.read(_db, "tires");
        if (!_infotires.equals(_existingtires)) {
          throw new IllegalStateException("Migration didn't properly handle tires.\n"
                  + " Expected:\n" + _infotires + "\n"
                  + " Found:\n" + _existingtires);
        }
        // trip has fifty-one columns with one key to vehicle. start_gsp_status and end_gsp_status
        // are matched by these exact names. map is the only nullable BLOB, and uuid, name, points,
        // trip_type, purpose and adapter_name are the nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnstrip = new HashMap<String, TableInfo.Column>(51);
        _columnstrip.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnstrip.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnstrip.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnstrip.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", true, 0));
        _columnstrip.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnstrip.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnstrip.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
        _columnstrip.put("start_point", new TableInfo.Column("start_point", "TEXT", false, 0));
        _columnstrip.put("end_point", new TableInfo.Column("end_point", "TEXT", false, 0));
        _columnstrip.put("start_lat", new TableInfo.Column("start_lat", "REAL", true, 0));
        _columnstrip.put("start_lon", new TableInfo.Column("start_lon", "REAL", true, 0));
        _columnstrip.put("end_lat", new TableInfo.Column("end_lat", "REAL", true, 0));
        _columnstrip.put("end_lon", new TableInfo.Column("end_lon", "REAL", true, 0));
        _columnstrip.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
        _columnstrip.put("end_odometer", new TableInfo.Column("end_odometer", "REAL", true, 0));
        _columnstrip.put("trip_type", new TableInfo.Column("trip_type", "TEXT", false, 0));
        _columnstrip.put("purpose", new TableInfo.Column("purpose", "TEXT", false, 0));
        _columnstrip.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnstrip.put("map", new TableInfo.Column("map", "BLOB", false, 0));
        _columnstrip.put("adapter_name", new TableInfo.Column("adapter_name", "TEXT", false, 0));
        _columnstrip.put("start_gsp_status", new TableInfo.Column("start_gsp_status", "INTEGER", true, 0));
        _columnstrip.put("end_gsp_status", new TableInfo.Column("end_gsp_status", "INTEGER", true, 0));
        _columnstrip.put("start_next_service_distance", new TableInfo.Column("start_next_service_distance", "REAL", true, 0));
        _columnstrip.put("end_next_service_distance", new TableInfo.Column("end_next_service_distance", "REAL", true, 0));
        _columnstrip.put("start_next_service_time", new TableInfo.Column("start_next_service_time", "REAL", true, 0));
        _columnstrip.put("end_next_service_time", new TableInfo.Column("end_next_service_time", "REAL", true, 0));
        _columnstrip.put("start_oil_change_distance", new TableInfo.Column("start_oil_change_distance", "REAL", true, 0));
        _columnstrip.put("end_oil_change_distance", new TableInfo.Column("end_oil_change_distance", "REAL", true, 0));
        _columnstrip.put("start_oil_change_time", new TableInfo.Column("start_oil_change_time", "REAL", true, 0));
        _columnstrip.put("end_oil_change_time", new TableInfo.Column("end_oil_change_time", "REAL", true, 0));
        _columnstrip.put("start_average_consumption", new TableInfo.Column("start_average_consumption", "REAL", true, 0));
        _columnstrip.put("end_average_consumption", new TableInfo.Column("end_average_consumption", "REAL", true, 0));
        _columnstrip.put("start_fuel_state", new TableInfo.Column("start_fuel_state", "REAL", true, 0));
        _columnstrip.put("end_fuel_state", new TableInfo.Column("end_fuel_state", "REAL", true, 0));
        _columnstrip.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnstrip.put("snapped", new TableInfo.Column("snapped", "INTEGER", true, 0));
        _columnstrip.put("gap_state", new TableInfo.Column("gap_state", "INTEGER", true, 0));
        _columnstrip.put("is_manually", new TableInfo.Column("is_manually", "INTEGER", true, 0));
        _columnstrip.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0));
        _columnstrip.put("sentToWxp", new TableInfo.Column("sentToWxp", "INTEGER", true, 0));
        _columnstrip.put("boost_pressure_min", new TableInfo.Column("boost_pressure_min", "REAL", true, 0));
        _columnstrip.put("boost_pressure_max", new TableInfo.Column("boost_pressure_max", "REAL", true, 0));
        _columnstrip.put("boost_speed_min", new TableInfo.Column("boost_speed_min", "REAL", true, 0));
        _columnstrip.put("boost_speed_max", new TableInfo.Column("boost_speed_max", "REAL", true, 0));
        _columnstrip.put("intake_air_avg", new TableInfo.Column("intake_air_avg", "REAL", true, 0));
        _columnstrip.put("oil_temperature_avg", new TableInfo.Column("oil_temperature_avg", "REAL", true, 0));
        _columnstrip.put("throttle_position_abs_min", new TableInfo.Column("throttle_position_abs_min", "REAL", true, 0));
        _columnstrip.put("throttle_position_abs_max", new TableInfo.Column("throttle_position_abs_max", "REAL", true, 0));
        _columnstrip.put("exhaust_temperature_max", new TableInfo.Column("exhaust_temperature_max", "REAL", true, 0));
        _columnstrip.put("trip_coolant_temperature_avg", new TableInfo.Column("trip_coolant_temperature_avg", "REAL", true, 0));
        _columnstrip.put("show", new TableInfo.Column("show", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeystrip = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeystrip.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infotrip = new TableInfo("trip", _columnstrip, _foreignKeystrip, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingtrip = TableInfo.read(_db, "trip");
        if (!_infotrip.equals(_existingtrip)) {
          throw new IllegalStateException("Migration didn't properly handle trip.\n"
                  + " Expected:\n" + _infotrip + "\n"
                  + " Found:\n" + _existingtrip);
        }
        // trip_statistic has twenty columns, all NOT NULL, and one cascading key to trip.
        // consumption and rpm_percentage_sum are its only REAL columns.
        final HashMap<String, TableInfo.Column> _columnstrip_statistic = new HashMap<String, TableInfo.Column>(20);
        _columnstrip_statistic.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnstrip_statistic.put("trip", new TableInfo.Column("trip", "INTEGER", true, 0));
        _columnstrip_statistic.put("rpm_count", new TableInfo.Column("rpm_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("rpm_negative_count", new TableInfo.Column("rpm_negative_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("rpm_percentage_sum", new TableInfo.Column("rpm_percentage_sum", "REAL", true, 0));
        _columnstrip_statistic.put("acceleration_positive_count", new TableInfo.Column("acceleration_positive_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("acceleration_negative_count", new TableInfo.Column("acceleration_negative_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("coolant_positive_count", new TableInfo.Column("coolant_positive_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("coolant_negative_count", new TableInfo.Column("coolant_negative_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("brake_positive_count", new TableInfo.Column("brake_positive_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("brake_negative_count", new TableInfo.Column("brake_negative_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("speed_positive_count", new TableInfo.Column("speed_positive_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("speed_negative_count", new TableInfo.Column("speed_negative_count", "INTEGER", true, 0));
        _columnstrip_statistic.put("brake_result", new TableInfo.Column("brake_result", "INTEGER", true, 0));
        _columnstrip_statistic.put("speed_result", new TableInfo.Column("speed_result", "INTEGER", true, 0));
        _columnstrip_statistic.put("consumption", new TableInfo.Column("consumption", "REAL", true, 0));
        _columnstrip_statistic.put("rpm_result", new TableInfo.Column("rpm_result", "INTEGER", true, 0));
        _columnstrip_statistic.put("acceleration_result", new TableInfo.Column("acceleration_result", "INTEGER", true, 0));
        _columnstrip_statistic.put("coolant_result", new TableInfo.Column("coolant_result", "INTEGER", true, 0));
        _columnstrip_statistic.put("aggregated_result", new TableInfo.Column("aggregated_result", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeystrip_statistic = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeystrip_statistic.add(new TableInfo.ForeignKey("trip", "CASCADE", "NO ACTION", Arrays.asList("trip"), Arrays.asList("_id")));
        final TableInfo _infotrip_statistic = new TableInfo("trip_statistic", _columnstrip_statistic, _foreignKeystrip_statistic, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingtrip_statistic = TableInfo.read(_db, "trip_statistic");
        if (!_infotrip_statistic.equals(_existingtrip_statistic)) {
          throw new IllegalStateException("Migration didn't properly handle trip_statistic.\n"
                  + " Expected:\n" + _infotrip_statistic + "\n"
                  + " Found:\n" + _existingtrip_statistic);
        }
        // Of all the foreign-key columns checked here, vehicle in uds_vehicle_data is the only one
        // with notNull false. The SQL places NOT NULL before PRIMARY KEY for _id, and SQLite
        // reports that the same way as the other tables.
        final HashMap<String, TableInfo.Column> _columnsuds_vehicle_data = new HashMap<String, TableInfo.Column>(8);
        _columnsuds_vehicle_data.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsuds_vehicle_data.put("vehicle", new TableInfo.Column("vehicle", "INTEGER", false, 0));
        _columnsuds_vehicle_data.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsuds_vehicle_data.put("url", new TableInfo.Column("url", "INTEGER", true, 0));
        _columnsuds_vehicle_data.put("attribute_url", new TableInfo.Column("attribute_url", "INTEGER", true, 0));
        _columnsuds_vehicle_data.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsuds_vehicle_data.put("double_value", new TableInfo.Column("double_value", "REAL", true, 0));
        _columnsuds_vehicle_data.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysuds_vehicle_data = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysuds_vehicle_data.add(new TableInfo.ForeignKey("vehicle", "CASCADE", "NO ACTION", Arrays.asList("vehicle"), Arrays.asList("_id")));
        final TableInfo _infouds_vehicle_data = new TableInfo("uds_vehicle_data", _columnsuds_vehicle_data, _foreignKeysuds_vehicle_data, new HashSet<TableInfo.Index>(0));
        final TableInfo _existinguds_vehicle_data = TableInfo.read(_db, "uds_vehicle_data");
        if (!_infouds_vehicle_data.equals(_existinguds_vehicle_data)) {
          throw new IllegalStateException("Migration didn't properly handle uds_vehicle_data.\n"
                  + " Expected:\n" + _infouds_vehicle_data + "\n"
                  + " Found:\n" + _existinguds_vehicle_data);
        }
        // vehicle has sixty-six columns and an empty foreign key set, and it is checked last. Map
        // keys compare as written, so mixed-case names such as Oil_change_time and Inspection_time
        // must keep their capitals here.
        final HashMap<String, TableInfo.Column> _columnsvehicle = new HashMap<String, TableInfo.Column>(66);
        _columnsvehicle.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsvehicle.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsvehicle.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsvehicle.put("vin", new TableInfo.Column("vin", "TEXT", false, 0));
        _columnsvehicle.put("licenceplate", new TableInfo.Column("licenceplate", "TEXT", false, 0));
        _columnsvehicle.put("registration_date", new TableInfo.Column("registration_date", "INTEGER", true, 0));
        _columnsvehicle.put("next_check_timestamp", new TableInfo.Column("next_check_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("max_service_days_timestamp", new TableInfo.Column("max_service_days_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("max_service_kilometer_timestamp", new TableInfo.Column("max_service_kilometer_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("days_since_service", new TableInfo.Column("days_since_service", "REAL", true, 0));
        _columnsvehicle.put("days_since_service_timestamp", new TableInfo.Column("days_since_service_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("kilometer_since_service_", new TableInfo.Column("kilometer_since_service_", "REAL", true, 0));
        _columnsvehicle.put("kilometer_since_service__timestamp", new TableInfo.Column("kilometer_since_service__timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("fuel_state_value", new TableInfo.Column("fuel_state_value", "REAL", true, 0));
        _columnsvehicle.put("fuel_state_timestamp", new TableInfo.Column("fuel_state_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("average_consumption_value", new TableInfo.Column("average_consumption_value", "REAL", true, 0));
        _columnsvehicle.put("average_consumption_timestamp", new TableInfo.Column("average_consumption_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("next_oil_change_days", new TableInfo.Column("next_oil_change_days", "REAL", true, 0));
        _columnsvehicle.put("next_oil_change_days_timestamp", new TableInfo.Column("next_oil_change_days_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("next_oil_change_kilometer", new TableInfo.Column("next_oil_change_kilometer", "REAL", true, 0));
        _columnsvehicle.put("next_oil_change_kilometer_timestamp", new TableInfo.Column("next_oil_change_kilometer_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("odometer_value", new TableInfo.Column("odometer_value", "REAL", true, 0));
        _columnsvehicle.put("odometer_timestamp", new TableInfo.Column("odometer_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("connection_timestamp", new TableInfo.Column("connection_timestamp", "INTEGER", true, 0));
        _columnsvehicle.put("service_partner", new TableInfo.Column("service_partner", "TEXT", false, 0));
        _columnsvehicle.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        _columnsvehicle.put("counter_for_service_expired", new TableInfo.Column("counter_for_service_expired", "INTEGER", true, 0));
        _columnsvehicle.put("service_partner_for_service_contacted", new TableInfo.Column("service_partner_for_service_contacted", "INTEGER", true, 0));
        _columnsvehicle.put("counter_for_oil_expired", new TableInfo.Column("counter_for_oil_expired", "INTEGER", true, 0));
        _columnsvehicle.put("service_partner_for_oil_contacted", new TableInfo.Column("service_partner_for_oil_contacted", "INTEGER", true, 0));
        _columnsvehicle.put("summer_contaced", new TableInfo.Column("summer_contaced", "INTEGER", true, 0));
        _columnsvehicle.put("tire_type", new TableInfo.Column("tire_type", "TEXT", false, 0));
        _columnsvehicle.put("hide_new_tire_card", new TableInfo.Column("hide_new_tire_card", "INTEGER", true, 0));
        _columnsvehicle.put("mileageSinceLastMileageBasedService", new TableInfo.Column("mileageSinceLastMileageBasedService", "REAL", true, 0));
        _columnsvehicle.put("timeSinceLastTimeBasedService", new TableInfo.Column("timeSinceLastTimeBasedService", "REAL", true, 0));
        _columnsvehicle.put("maxDaysToNextService", new TableInfo.Column("maxDaysToNextService", "REAL", true, 0));
        _columnsvehicle.put("maxMileageToNextService", new TableInfo.Column("maxMileageToNextService", "REAL", true, 0));
        _columnsvehicle.put("distanceSinceLastFuel", new TableInfo.Column("distanceSinceLastFuel", "REAL", true, 0));
        _columnsvehicle.put("vehicle_small_resolution", new TableInfo.Column("vehicle_small_resolution", "INTEGER", true, 0));
        _columnsvehicle.put("vehicleVoltage", new TableInfo.Column("vehicleVoltage", "REAL", true, 0));
        _columnsvehicle.put("platform", new TableInfo.Column("platform", "INTEGER", true, 0));
        _columnsvehicle.put("automaticServiceLeadInspection", new TableInfo.Column("automaticServiceLeadInspection", "INTEGER", true, 0));
        _columnsvehicle.put("automaticServiceLeadOil", new TableInfo.Column("automaticServiceLeadOil", "INTEGER", true, 0));
        _columnsvehicle.put("partner_bt_device", new TableInfo.Column("partner_bt_device", "TEXT", false, 0));
        _columnsvehicle.put("vehicleServicesActivated", new TableInfo.Column("vehicleServicesActivated", "INTEGER", true, 0));
        _columnsvehicle.put("vehicleServicesCardShown", new TableInfo.Column("vehicleServicesCardShown", "INTEGER", true, 0));
        _columnsvehicle.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsvehicle.put("cruising_range_kilometer", new TableInfo.Column("cruising_range_kilometer", "REAL", true, 0));
        _columnsvehicle.put("ad_blue_range_kilometer", new TableInfo.Column("ad_blue_range_kilometer", "REAL", true, 0));
        _columnsvehicle.put("ad_blue_warn_one", new TableInfo.Column("ad_blue_warn_one", "INTEGER", true, 0));
        _columnsvehicle.put("ad_blue_warn_two", new TableInfo.Column("ad_blue_warn_two", "INTEGER", true, 0));
        _columnsvehicle.put("contractWarranty", new TableInfo.Column("contractWarranty", "INTEGER", true, 0));
        _columnsvehicle.put("contractMaintenance", new TableInfo.Column("contractMaintenance", "INTEGER", true, 0));
        _columnsvehicle.put("Oil_change_status_distance", new TableInfo.Column("Oil_change_status_distance", "INTEGER", true, 0));
        _columnsvehicle.put("Oil_change_unit_of_distance", new TableInfo.Column("Oil_change_unit_of_distance", "INTEGER", true, 0));
        _columnsvehicle.put("Oil_change_status_time", new TableInfo.Column("Oil_change_status_time", "INTEGER", true, 0));
        _columnsvehicle.put("Oil_change_distance", new TableInfo.Column("Oil_change_distance", "INTEGER", true, 0));
        _columnsvehicle.put("Oil_change_time", new TableInfo.Column("Oil_change_time", "INTEGER", true, 0));
        _columnsvehicle.put("Inspection_status_distance", new TableInfo.Column("Inspection_status_distance", "INTEGER", true, 0));
        _columnsvehicle.put("Inspection_unit_of_distance", new TableInfo.Column("Inspection_unit_of_distance", "INTEGER", true, 0));
        _columnsvehicle.put("Inspection_status_time", new TableInfo.Column("Inspection_status_time", "INTEGER", true, 0));
        _columnsvehicle.put("Inspection_distance", new TableInfo.Column("Inspection_distance", "INTEGER", true, 0));
        _columnsvehicle.put("Inspection_time", new TableInfo.Column("Inspection_time", "INTEGER", true, 0));
        _columnsvehicle.put("photo_id", new TableInfo.Column("photo_id", "INTEGER", true, 0));
        _columnsvehicle.put("Fuel_type", new TableInfo.Column("Fuel_type", "INTEGER", true, 0));
        // guide_inform is a required INTEGER. Its -1 default in the SQL is what an older row gets
        // when a migration adds the column with that default, but only the type and nullability
        // are compared here.
        _columnsvehicle.put("guide_inform", new TableInfo.Column("guide_inform", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysvehicle = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infovehicle = new TableInfo("vehicle", _columnsvehicle, _foreignKeysvehicle, new HashSet<TableInfo.Index>(0));
        final TableInfo _existingvehicle = TableInfo.read(_db, "vehicle");
        if (!_infovehicle.equals(_existingvehicle)) {
          throw new IllegalStateException("Migration didn't properly handle vehicle.\n"
                  + " Expected:\n" + _infovehicle + "\n"
                  + " Found:\n" + _existingvehicle);
        }
      }
    }, "2f597c5f5843c3358e23b2e06f958fac", "2f597c5f5843c3358e23b2e06f958fac");
    // configuration.name comes from the Room builder; SupportSQLiteOpenHelper treats a null name
    // as an in-memory database. The callback passed in is the RoomOpenHelper above, so every
    // create, upgrade and open on this helper goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory also comes from the Room builder, so the SQLite implementation can be swapped
    // without touching this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Only the tables named here can notify observers, and the tracker identifies them by their
   * position in this list. A table added to createAllTables must also be added here, or writes to
   * it notify no one. The shadow-table and view maps are empty because the schema has no FTS
   * tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "additional_url", "anonymous_data", "automatic_service_lead", "back_up", "carport_data", "challenge", "consent", "contract_insurance", "contract_maintenance", "contract_warranty", "dongle", "guide_inform", "log_settings", "parking", "pr_code", "pro_values", "refuel_stop", "score", "service_appointment", "service_partner", "smooth_drive", "smooth_drive_criteria", "tires", "trip", "trip_statistic", "uds_vehicle_data", "vehicle");
  }

  /**
   * Empties every app table in one transaction but keeps the tables and room_master_table, so the
   * file opens afterwards without any migration or identity mismatch.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's beginTransaction rather than the connection's directly, so Room first
      // syncs its invalidation triggers. That way the deletes below reach observers when the
      // transaction ends.
      super.beginTransaction();
      // Foreign keys are switched off so that the tables can be emptied in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // defer_foreign_keys postpones foreign key checks to the commit, and SQLite resets it when
      // the transaction ends, so the setting does not outlast this call. By commit every table is
      // empty and no reference is left to violate.
      _db.execSQL("DELETE FROM `additional_url`");
      _db.execSQL("DELETE FROM `anonymous_data`");
      _db.execSQL("DELETE FROM `automatic_service_lead`");
      _db.execSQL("DELETE FROM `back_up`");
      // carport_data is emptied before its child pr_code, and vehicle comes last, after all its
      // children. The deferred checks make any order acceptable.
      _db.execSQL("DELETE FROM `carport_data`");
      _db.execSQL("DELETE FROM `challenge`");
      _db.execSQL("DELETE FROM `consent`");
      _db.execSQL("DELETE FROM `contract_insurance`");
      _db.execSQL("DELETE FROM `contract_maintenance`");
      _db.execSQL("DELETE FROM `contract_warranty`");
      _db.execSQL("DELETE FROM `dongle`");
      _db.execSQL("DELETE FROM `guide_inform`");
      _db.execSQL("DELETE FROM `log_settings`");
      _db.execSQL("DELETE FROM `parking`");
      _db.execSQL("DELETE FROM `pr_code`");
      _db.execSQL("DELETE FROM `pro_values`");
      _db.execSQL("DELETE FROM `refuel_stop`");
      _db.execSQL("DELETE FROM `score`");
      _db.execSQL("DELETE FROM `service_appointment`");
      _db.execSQL("DELETE FROM `service_partner`");
      _db.execSQL("DELETE FROM `smooth_drive`");
      _db.execSQL("DELETE FROM `smooth_drive_criteria`");
      _db.execSQL("DELETE FROM `tires`");
      _db.execSQL("DELETE FROM `trip`");
      _db.execSQL("DELETE FROM `trip_statistic`");
      _db.execSQL("DELETE FROM `uds_vehicle_data`");
      // vehicle is emptied last; with foreign keys on, its cascades find the child tables already
      // empty.
      _db.execSQL("DELETE FROM `vehicle`");
      // Reached only if every DELETE succeeds. On an exception, endTransaction rolls back and all
      // tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction through RoomDatabase, which also refreshes the invalidation tracker
      // once no transaction is left open, so observers learn the tables changed.
      super.endTransaction();
      // The full checkpoint copies the write-ahead log into the main file so the deleted rows do
      // not linger in the log. It runs even after a rollback, and the cursor it returns is closed
      // at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. When the caller had an outer transaction open,
      // it is still active here, and the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: once the DAO exists, the first read returns it without taking the
   * lock. On early calls, threads serialise on this database object, and the second null check
   * inside the lock stops two threads from each building a ProductCodeDao. Every getter here locks
   * the same object, so first calls to different getters also wait on each other.
   */
  @Override
  public EntityDao getProductCodeDao() {
    if (_productCodeDao != null) {
      return _productCodeDao;
    } else {
      synchronized(this) {
        if(_productCodeDao == null) {
          _productCodeDao = new ProductCodeDao(this);
        }
        return _productCodeDao;
      }
    }
  }

  /**
   * The GuideInformDao is built with this database and returned as a GuideInformDaoBase, so
   * callers reach it only through that type.
   */
  @Override
  public GuideInformDaoBase getGuideInformDao() {
    if (_guideInformDao != null) {
      return _guideInformDao;
    } else {
      synchronized(this) {
        if(_guideInformDao == null) {
          _guideInformDao = new GuideInformDao(this);
        }
        return _guideInformDao;
      }
    }
  }

  /**
   * Same lazy pattern: the AdditionalUrlDaoImpl is created on the first call and returned as an
   * AdditionalUrlDao from then on.
   */
  @Override
  public AdditionalUrlDao getAdditionalUrlDao() {
    if (_additionalUrlDaoImpl != null) {
      return _additionalUrlDaoImpl;
    } else {
      synchronized(this) {
        if(_additionalUrlDaoImpl == null) {
          _additionalUrlDaoImpl = new AdditionalUrlDaoImpl(this);
        }
        return _additionalUrlDaoImpl;
      }
    }
  }

  /**
   * The field holds a SmoothDriveDaoImpl, which this getter returns typed as SmoothDriveSnapper.
   */
  @Override
  public SmoothDriveSnapper getSmoothDriveDao() {
    if (_smoothDriveDaoImpl != null) {
      return _smoothDriveDaoImpl;
    } else {
      synchronized(this) {
        if(_smoothDriveDaoImpl == null) {
          _smoothDriveDaoImpl = new SmoothDriveDaoImpl(this);
        }
        return _smoothDriveDaoImpl;
      }
    }
  }

  /**
   * The ScoreDao is returned as a CommonDao; one instance serves every caller for the life of this
   * database object.
   */
  @Override
  public CommonDao getScoreDao() {
    if (_scoreDao != null) {
      return _scoreDao;
    } else {
      synchronized(this) {
        if(_scoreDao == null) {
          _scoreDao = new ScoreDao(this);
        }
        return _scoreDao;
      }
    }
  }

  /**
   * The ParkingDao is created on first use and handed out typed as ParkingRepository.
   */
  @Override
  public ParkingRepository getParkingDao() {
    if (_parkingDao != null) {
      return _parkingDao;
    } else {
      synchronized(this) {
        if(_parkingDao == null) {
          _parkingDao = new ParkingDao(this);
        }
        return _parkingDao;
      }
    }
  }

  /**
   * Shares _productCodeDao with getProductCodeDao, so whichever of the two runs first creates the
   * ProductCodeDao, and both then return that same object.
   */
  @Override
  public EntityDao getPrCodeDao() {
    if (_productCodeDao != null) {
      return _productCodeDao;
    } else {
      synchronized(this) {
        if(_productCodeDao == null) {
          _productCodeDao = new ProductCodeDao(this);
        }
        return _productCodeDao;
      }
    }
  }

  /**
   * The CarportDaoImpl is built on the first call and returned as a CarPortDao.
   */
  @Override
  public CarPortDao getCarportDao() {
    if (_carportDaoImpl != null) {
      return _carportDaoImpl;
    } else {
      synchronized(this) {
        if(_carportDaoImpl == null) {
          _carportDaoImpl = new CarportDaoImpl(this);
        }
        return _carportDaoImpl;
      }
    }
  }

  /**
   * The field holds a ServicePartnerDaoImpl, returned typed as MarkerFactory.
   */
  @Override
  public MarkerFactory getServicePartnerDao() {
    if (_servicePartnerDaoImpl != null) {
      return _servicePartnerDaoImpl;
    } else {
      synchronized(this) {
        if(_servicePartnerDaoImpl == null) {
          _servicePartnerDaoImpl = new ServicePartnerDaoImpl(this);
        }
        return _servicePartnerDaoImpl;
      }
    }
  }

  /**
   * Callers reach the VehicleDaoImpl through the name getCarDataDao, typed as VehicleDao.
   */
  @Override
  public VehicleDao getCarDataDao() {
    if (_vehicleDaoImpl != null) {
      return _vehicleDaoImpl;
    } else {
      synchronized(this) {
        if(_vehicleDaoImpl == null) {
          _vehicleDaoImpl = new VehicleDaoImpl(this);
        }
        return _vehicleDaoImpl;
      }
    }
  }

  /**
   * The RefuelStopDaoImpl is created once and returned as a RefuelStopDao.
   */
  @Override
  public RefuelStopDao getRefuelStopDao() {
    if (_refuelStopDaoImpl != null) {
      return _refuelStopDaoImpl;
    } else {
      synchronized(this) {
        if(_refuelStopDaoImpl == null) {
          _refuelStopDaoImpl = new RefuelStopDaoImpl(this);
        }
        return _refuelStopDaoImpl;
      }
    }
  }

  /**
   * The only getter that reads _tripStatisticDao2; it fills that field with a TripStatisticDaoImpl
   * on the first call.
   */
  @Override
  public TripStatisticDao getTripStatisticDao() {
    if (_tripStatisticDao2 != null) {
      return _tripStatisticDao2;
    } else {
      synchronized(this) {
        if(_tripStatisticDao2 == null) {
          _tripStatisticDao2 = new TripStatisticDaoImpl(this);
        }
        return _tripStatisticDao2;
      }
    }
  }

  /**
   * The TireDaoImpl is returned typed as TireRepository.
   */
  @Override
  public TireRepository getTireDao() {
    if (_tireDaoImpl != null) {
      return _tireDaoImpl;
    } else {
      synchronized(this) {
        if(_tireDaoImpl == null) {
          _tireDaoImpl = new TireDaoImpl(this);
        }
        return _tireDaoImpl;
      }
    }
  }

  /**
   * The DongleDaoImpl is created on the first call; later calls skip the lock.
   */
  @Override
  public DongleDao getDongleDao() {
    if (_dongleDaoImpl != null) {
      return _dongleDaoImpl;
    } else {
      synchronized(this) {
        if(_dongleDaoImpl == null) {
          _dongleDaoImpl = new DongleDaoImpl(this);
        }
        return _dongleDaoImpl;
      }
    }
  }

  /**
   * The AutomaticServiceLeadDao is returned typed as ServiceLeadDao.
   */
  @Override
  public ServiceLeadDao getAutomaticServiceLeadDao() {
    if (_automaticServiceLeadDao != null) {
      return _automaticServiceLeadDao;
    } else {
      synchronized(this) {
        if(_automaticServiceLeadDao == null) {
          _automaticServiceLeadDao = new AutomaticServiceLeadDao(this);
        }
        return _automaticServiceLeadDao;
      }
    }
  }

  /**
   * The ProValuesDaoImpl is built lazily like the other DAOs and returned as a ProValuesDao.
   */
  @Override
  public ProValuesDao getProValuesDao() {
    if (_proValuesDaoImpl != null) {
      return _proValuesDaoImpl;
    } else {
      synchronized(this) {
        if(_proValuesDaoImpl == null) {
          _proValuesDaoImpl = new ProValuesDaoImpl(this);
        }
        return _proValuesDaoImpl;
      }
    }
  }

  /**
   * The ContractMaintenanceDao is handed out typed as CarRecordDao.
   */
  @Override
  public CarRecordDao getContractMaintenanceDao() {
    if (_contractMaintenanceDao != null) {
      return _contractMaintenanceDao;
    } else {
      synchronized(this) {
        if(_contractMaintenanceDao == null) {
          _contractMaintenanceDao = new ContractMaintenanceDao(this);
        }
        return _contractMaintenanceDao;
      }
    }
  }

  /**
   * Callers reach the TripDaoImpl through getTripDao, typed as AddressDao.
   */
  @Override
  public AddressDao getTripDao() {
    if (_tripDaoImpl != null) {
      return _tripDaoImpl;
    } else {
      synchronized(this) {
        if(_tripDaoImpl == null) {
          _tripDaoImpl = new TripDaoImpl(this);
        }
        return _tripDaoImpl;
      }
    }
  }

  /**
   * The CriteriaDaoImpl is returned typed as SmoothDriveCriteria.
   */
  @Override
  public SmoothDriveCriteria getSmoothDriveCriteriaDao() {
    if (_criteriaDaoImpl != null) {
      return _criteriaDaoImpl;
    } else {
      synchronized(this) {
        if(_criteriaDaoImpl == null) {
          _criteriaDaoImpl = new CriteriaDaoImpl(this);
        }
        return _criteriaDaoImpl;
      }
    }
  }

  /**
   * The RoomChallengeDao is returned as a ChallengeDao; one instance serves all threads once
   * built.
   */
  @Override
  public ChallengeDao getChallengeDao() {
    if (_roomChallengeDao != null) {
      return _roomChallengeDao;
    } else {
      synchronized(this) {
        if(_roomChallengeDao == null) {
          _roomChallengeDao = new RoomChallengeDao(this);
        }
        return _roomChallengeDao;
      }
    }
  }

  /**
   * The BackUpDao is returned typed as BackUpEntryDao.
   */
  @Override
  public BackUpEntryDao getBackUpDao() {
    if (_backUpDao != null) {
      return _backUpDao;
    } else {
      synchronized(this) {
        if(_backUpDao == null) {
          _backUpDao = new BackUpDao(this);
        }
        return _backUpDao;
      }
    }
  }

  /**
   * The LogSettingsDaoImpl is created on the first call under the shared lock.
   */
  @Override
  public LogSettingsDao getLogSettingsDao() {
    if (_logSettingsDaoImpl != null) {
      return _logSettingsDaoImpl;
    } else {
      synchronized(this) {
        if(_logSettingsDaoImpl == null) {
          _logSettingsDaoImpl = new LogSettingsDaoImpl(this);
        }
        return _logSettingsDaoImpl;
      }
    }
  }

  /**
   * The ConsentDao is returned typed as ConsentDaoBase.
   */
  @Override
  public ConsentDaoBase getConsentDao() {
    if (_consentDao != null) {
      return _consentDao;
    } else {
      synchronized(this) {
        if(_consentDao == null) {
          _consentDao = new ConsentDao(this);
        }
        return _consentDao;
      }
    }
  }

  /**
   * The AppointmentDaoImpl is returned as an AppointmentDao through getServiceAppointmentDao.
   */
  @Override
  public AppointmentDao getServiceAppointmentDao() {
    if (_appointmentDaoImpl != null) {
      return _appointmentDaoImpl;
    } else {
      synchronized(this) {
        if(_appointmentDaoImpl == null) {
          _appointmentDaoImpl = new AppointmentDaoImpl(this);
        }
        return _appointmentDaoImpl;
      }
    }
  }

  /**
   * The ContractWarrantyDaoImpl is handed out typed as CarDao.
   */
  @Override
  public CarDao getContractWarrantyDao() {
    if (_contractWarrantyDaoImpl != null) {
      return _contractWarrantyDaoImpl;
    } else {
      synchronized(this) {
        if(_contractWarrantyDaoImpl == null) {
          _contractWarrantyDaoImpl = new ContractWarrantyDaoImpl(this);
        }
        return _contractWarrantyDaoImpl;
      }
    }
  }

  /**
   * The ContractInsuranceDao is returned typed as InsuranceDaoBase.
   */
  @Override
  public InsuranceDaoBase getContractInsuranceDao() {
    if (_contractInsuranceDao != null) {
      return _contractInsuranceDao;
    } else {
      synchronized(this) {
        if(_contractInsuranceDao == null) {
          _contractInsuranceDao = new ContractInsuranceDao(this);
        }
        return _contractInsuranceDao;
      }
    }
  }

  /**
   * Like every DAO here, the WarningDao is created only when first asked for, so opening the
   * database by itself builds no DAO objects. It is returned typed as WarningRepository.
   */
  @Override
  public WarningRepository getWarningDao() {
    if (_warningDao != null) {
      return _warningDao;
    } else {
      synchronized(this) {
        if(_warningDao == null) {
          _warningDao = new WarningDao(this);
        }
        return _warningDao;
      }
    }
  }
}
