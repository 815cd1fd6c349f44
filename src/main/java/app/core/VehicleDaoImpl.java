/*
 * Maps CarData objects to and from the 66-column vehicle table of a Room database. Write
 * operations use Room adapters and shared statements that the constructor builds once. Each write
 * method runs them inside its own beginTransaction, setTransactionSuccessful and endTransaction
 * bracket, so a failure rolls the change back. Read operations acquire a pooled RoomSQLiteQuery,
 * bind any arguments, look up each column index by name, and copy every column into a new CarData
 * through setters and the converter helpers. Binders pair getters with columns by position, while
 * readers pair columns with setters by name, so both sides must change together. observeVehicle
 * repeats its read whenever the vehicle table is invalidated.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarData.FuelType;
import de.daldazo.avacar.model.car.CarData.VehicleModel;
import de.daldazo.avacar.model.car.GuideInform;
import de.daldazo.avacar.model.car.Tire.TireType;
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.persistence.IdentifiableEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// Room data access for the `vehicle` table: entity adapters and shared statements for inserting,
// deleting, updating and clearing vehicle rows.
public final class VehicleDaoImpl extends VehicleDao {
    /**
     * The single RoomDatabase that every adapter, shared statement, query and transaction in this
     * class uses. The write methods open a transaction on it before calling an adapter, so the
     * adapter's compiled statement runs inside that transaction. An exception thrown by the
     * adapter therefore leaves nothing half written. The read methods query it directly without a
     * transaction, because each read is a single SELECT statement.
     */
    private final RoomDatabase database;

    /**
     * Insert adapter using INSERT OR ABORT. A row that violates a table constraint makes the
     * statement throw instead of being skipped. insertRaw and insertAllRaw rely on this: the
     * exception stops them before they mark their transaction successful, so the transaction rolls
     * back. Its bind method defines the column-by-column storage format that the two other binders
     * copy.
     */
    private final EntityInsertionAdapter<CarData> insertionAdapter;

    /**
     * Second insert adapter. It binds exactly like insertionAdapter but uses INSERT OR IGNORE. A
     * row that would break a table constraint is dropped without an exception, and the row already
     * stored stays as it was. The two adapters differ only in that conflict clause, so any change
     * to the column list or the bindings must be made in both.
     */
    private final EntityInsertionAdapter<CarData> insertAdapter;

    /**
     * Delete adapter keyed only on _id. Every other field of the CarData passed in is ignored, so
     * a stale or partly filled object still removes the stored row as long as its id matches.
     * deleteWithoutNotify and deleteAllWithoutNotify run it, each inside its own transaction.
     */
    private final EntityDeletionOrUpdateAdapter<CarData> deleteAdapter;

    /**
     * Update adapter that rewrites all 66 columns of the row whose _id equals the entity's id. In
     * this class only updateVehicle2 calls it. An entity whose id matches no row changes nothing,
     * and that call reports a count of 0. Callers can use this count to tell a missing row from a
     * real update.
     */
    private final EntityDeletionOrUpdateAdapter<CarData> updateAdapter;

    /**
     * Reusable statement that sets server_id to -1 on every row. clear() executes it.
     * getAllVehicles selects exactly the rows holding -1, so right after clear() getAllVehicles
     * returns the whole table. toLocalId then reads -1 for every stored id.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Reusable statement that deletes every row of the vehicle table. deleteAll executes it inside
     * a transaction. Because it is a SharedSQLiteStatement, repeated calls reuse one compiled
     * statement instead of compiling the SQL each time.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * The constructor only creates the adapters and statements. SharedSQLiteStatement and the
     * entity adapters built on it compile their SQL lazily, the first time a statement is
     * acquired. Constructing this object therefore runs no SQL and does not open a transaction.
     * The database passed in must be the one the vehicle table lives in, because every later
     * operation goes through it.
     */
    public VehicleDaoImpl(final RoomDatabase database) {
        this.database = database;
        // OR ABORT insertion adapter. createQuery fixes the column order, and bind fills positions
        // 1 to 66 in that same order. insertAndReturnId and insertAndReturnIdsArray acquire this
        // statement, call bind for each entity, execute it and release it again.
        this.insertionAdapter = new EntityInsertionAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // The SQL lists 66 columns and 66 placeholders. The first placeholder is wrapped
                // in nullif(?, 0): an entity whose id is 0 inserts NULL for _id, while an entity
                // with id 42 inserts 42. To add a column, extend the column list, the placeholder
                // list and bind at the same position, in this adapter and in the other insert and
                // update adapters.
                return "INSERT OR ABORT INTO `vehicle`(`_id`,`photo_id`,`vin`,`name`,`connection_timestamp`,`licenceplate`,`model`,`odometer_value`,`odometer_timestamp`,`fuel_state_value`,`fuel_state_timestamp`,`registration_date`,`next_check_timestamp`,`next_oil_change_days`,`max_service_days_timestamp`,`next_oil_change_kilometer`,`max_service_kilometer_timestamp`,`days_since_service`,`days_since_service_timestamp`,`kilometer_since_service_`,`kilometer_since_service__timestamp`,`next_oil_change_days_timestamp`,`next_oil_change_kilometer_timestamp`,`average_consumption_value`,`average_consumption_timestamp`,`service_partner`,`image`,`service_partner_for_oil_contacted`,`service_partner_for_service_contacted`,`summer_contaced`,`hide_new_tire_card`,`platform`,`counter_for_oil_expired`,`counter_for_service_expired`,`tire_type`,`timeSinceLastTimeBasedService`,`mileageSinceLastMileageBasedService`,`maxDaysToNextService`,`maxMileageToNextService`,`distanceSinceLastFuel`,`vehicle_small_resolution`,`vehicleVoltage`,`automaticServiceLeadInspection`,`automaticServiceLeadOil`,`vehicleServicesCardShown`,`vehicleServicesActivated`,`partner_bt_device`,`server_id`,`contractWarranty`,`contractMaintenance`,`cruising_range_kilometer`,`ad_blue_range_kilometer`,`ad_blue_warn_one`,`ad_blue_warn_two`,`Oil_change_status_distance`,`Oil_change_distance`,`Oil_change_unit_of_distance`,`Oil_change_status_time`,`Oil_change_time`,`Inspection_status_distance`,`Inspection_unit_of_distance`,`Inspection_distance`,`Inspection_status_time`,`Inspection_time`,`Fuel_type`,`guide_inform`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter calls bind once for each entity, before the statement executes. Position
            // numbers follow the column list above: position 2 is photo_id, position 5 is
            // connection_timestamp, position 32 is platform and position 48 is server_id. Skipping
            // a position or shifting one by one would store values in the neighbouring column
            // without any error, because most neighbouring columns share a storage type.
            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
                // The id is bound first. Together with nullif in the SQL, an id of 0 stores NULL
                // in _id instead of zero. The insert adapters therefore never store an _id of 0.
                stmt.bindLong(1, value.getId());
                // Column names and getter names differ, and the pairing is fixed here. photo_id
                // receives getTimestamp, vin receives getModelName, name receives getDisplayName
                // and licenceplate receives getNickname. The read methods apply the matching
                // setters to the same columns, so a rename on either side must keep these pairs.
                stmt.bindLong(2, value.getTimestamp());
                // Every string is checked for null before binding, because bindString does not
                // accept null. A null model name becomes SQL NULL in the vin column and comes back
                // as null through getString in the readers. Removing a check would make binding
                // throw for a vehicle whose field is unset.
                if (value.getModelName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModelName());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisplayName());
                }
                // connection_timestamp is filled from getLastSync. getActiveVehicle looks for the
                // rows holding its maximum, and getVehiclesInRange compares it with its first
                // argument. A value written here therefore decides which vehicle counts as active.
                stmt.bindLong(5, value.getLastSync());
                if (value.getNickname() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNickname());
                }
                if (value.getMake() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMake());
                }
                // Double getters use bindDouble, so odometer_value keeps fractions such as
                // 12345.6. Long getters such as getStartTime at position 9 are stored as integers.
                // The readers call getDouble and getLong on the same columns, so changing a
                // getter's type must be matched on the read side.
                stmt.bindDouble(8, value.getMileage());
                stmt.bindLong(9, value.getStartTime());
                stmt.bindDouble(10, value.getFuelLevel());
                stmt.bindLong(11, value.getReportTime());
                stmt.bindLong(12, value.getCreatedAt());
                stmt.bindLong(13, value.getDistance());
                stmt.bindDouble(14, value.getRawTemperature());
                stmt.bindLong(15, value.getInterval());
                stmt.bindDouble(16, value.getVoltage());
                stmt.bindLong(17, value.getLastRead());
                stmt.bindDouble(18, value.getPower());
                stmt.bindLong(19, value.getDuration());
                stmt.bindDouble(20, value.getSpeed());
                stmt.bindLong(21, value.getExpiry());
                stmt.bindLong(22, value.getPollInterval());
                stmt.bindLong(23, value.getStartDate());
                stmt.bindDouble(24, value.getPressure());
                stmt.bindLong(25, value.getChunkSize());
                if (value.getNotes() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getNotes());
                }
                // The image blob is nullable like the strings. A null value goes through bindNull
                // and reads back as null from getBlob. A present byte array is bound with bindBlob
                // and returned by the readers as its own array.
                if (value.getImageBytes() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindBlob(27, value.getImageBytes());
                }
                // Flags are stored as the integers 1 and 0. For example, isTracked true writes 1
                // to service_partner_for_oil_contacted, and false writes 0. The readers turn the
                // integer back into a boolean through BooleanConverter. The same pattern repeats
                // for positions 29 to 31, 43 to 46, 53 and 54.
                final int _tmp = value.isTracked() ? 1 : 0;
                BooleanConverter.convert(_tmp != 0);
                stmt.bindLong(28, _tmp);
                final int _tmp_1 = value.isLocked() ? 1 : 0;
                BooleanConverter.convert(_tmp_1 != 0);
                stmt.bindLong(29, _tmp_1);
                final int _tmp_2 = value.isOnline() ? 1 : 0;
                BooleanConverter.convert(_tmp_2 != 0);
                stmt.bindLong(30, _tmp_2);
                final int _tmp_3 = value.isArchived() ? 1 : 0;
                BooleanConverter.convert(_tmp_3 != 0);
                stmt.bindLong(31, _tmp_3);
                // platform is written as EnumParsers.toId of the model. getVehiclesOfKind binds
                // its argument through the same call, so that lookup compares like with like. The
                // readers decode the integer with EnumParsers.featureFromCode.
                stmt.bindLong(32, EnumParsers.toId(value.getModel()));
                stmt.bindLong(33, value.getGearCount());
                stmt.bindLong(34, value.getSeatCount());
                // tire_type is stored as text produced by EnumParsers.toName. When that returns
                // null, the column holds NULL instead of an empty string. The readers pass the
                // stored text, or null, to EnumParsers.parseSeason and set the result through
                // setListener.
                final String _tmp_4 = EnumParsers.toName(value.getListener());
                if (_tmp_4 == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_4);
                }
                stmt.bindDouble(36, value.getMinValue());
                stmt.bindDouble(37, value.getRangeEnd());
                stmt.bindDouble(38, value.getRangeMax());
                stmt.bindDouble(39, value.getRangeMin());
                stmt.bindDouble(40, value.getDistanceKm());
                stmt.bindLong(41, value.getErrorCode());
                stmt.bindDouble(42, value.getReading());
                final int _tmp_5 = value.isRunning() ? 1 : 0;
                BooleanConverter.convert(_tmp_5 != 0);
                stmt.bindLong(43, _tmp_5);
                final int _tmp_6 = value.isEnabled() ? 1 : 0;
                BooleanConverter.convert(_tmp_6 != 0);
                stmt.bindLong(44, _tmp_6);
                final int _tmp_7 = value.isVisible() ? 1 : 0;
                BooleanConverter.convert(_tmp_7 != 0);
                stmt.bindLong(45, _tmp_7);
                final int _tmp_8 = value.isReady() ? 1 : 0;
                BooleanConverter.convert(_tmp_8 != 0);
                stmt.bindLong(46, _tmp_8);
                // partner_bt_device receives getVin. This is not the vin column, which holds
                // getModelName. getVehicleByVin therefore searches the value from getModelName,
                // not the one from getVin.
                if (value.getVin() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getVin());
                }
                // server_id is filled from getLastUpdated. clear() later overwrites it with -1 on
                // every row. toLocalId reads it back for a given _id, and getAllVehicles filters
                // on it.
                stmt.bindLong(48, value.getLastUpdated());
                // Both contract columns store the long produced by
                // VehicleIdConverter.toStorageValue. findVehicleByModel and findVehicle convert
                // their lookup argument with the same method, so equal objects produce equal
                // stored numbers. The readers rebuild the objects with toThreshold and toSetting.
                stmt.bindLong(49, VehicleIdConverter.toStorageValue(value.getDataSource()));
                stmt.bindLong(50, VehicleIdConverter.toStorageValue(value.getEngineSpec()));
                stmt.bindDouble(51, value.getOffset());
                stmt.bindDouble(52, value.getScale());
                final int _tmp_9 = value.isConnected() ? 1 : 0;
                BooleanConverter.convert(_tmp_9 != 0);
                stmt.bindLong(53, _tmp_9);
                final int _tmp_10 = value.isPaired() ? 1 : 0;
                BooleanConverter.convert(_tmp_10 != 0);
                stmt.bindLong(54, _tmp_10);
                // The integers from getSign through getLevel fill positions 55 to 64 in column
                // order, from Oil_change_status_distance to Inspection_time. The readers set them
                // back with the matching setters in the same order.
                stmt.bindLong(55, value.getSign());
                stmt.bindLong(56, value.getRawValue());
                stmt.bindLong(57, value.getRawType());
                stmt.bindLong(58, value.getEngineType());
                stmt.bindLong(59, value.getRawAltitude());
                stmt.bindLong(60, value.getMode());
                stmt.bindLong(61, value.getStatus());
                stmt.bindLong(62, value.getCount());
                stmt.bindLong(63, value.getCode());
                stmt.bindLong(64, value.getLevel());
                // Fuel_type holds EnumParsers.toValue of the fuel type. The readers decode it with
                // EnumParsers.parseStatusCode, so these two methods must stay inverse to each
                // other.
                stmt.bindLong(65, EnumParsers.toValue(value.getFuelType()));
                // guide_inform is the last column and position 66, filled from the converter's
                // storage value for getVehicleInfo. It must stay in the final position so that it
                // matches the last placeholder in createQuery.
                stmt.bindLong(66, VehicleIdConverter.toStorageValue(value.getVehicleInfo()));
            }
        };
        // Uses the same columns and bindings as insertionAdapter, but with INSERT OR IGNORE. A row
        // that would break a table constraint is skipped without an exception, and the stored row
        // is left untouched. This adapter never replaces data that is already in the table.
        this.insertAdapter = new EntityInsertionAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // The column order is identical to insertionAdapter's, so both bind methods can
                // use the same positions. A change to one list must be made in the other as well.
                return "INSERT OR IGNORE INTO `vehicle`(`_id`,`photo_id`,`vin`,`name`,`connection_timestamp`,`licenceplate`,`model`,`odometer_value`,`odometer_timestamp`,`fuel_state_value`,`fuel_state_timestamp`,`registration_date`,`next_check_timestamp`,`next_oil_change_days`,`max_service_days_timestamp`,`next_oil_change_kilometer`,`max_service_kilometer_timestamp`,`days_since_service`,`days_since_service_timestamp`,`kilometer_since_service_`,`kilometer_since_service__timestamp`,`next_oil_change_days_timestamp`,`next_oil_change_kilometer_timestamp`,`average_consumption_value`,`average_consumption_timestamp`,`service_partner`,`image`,`service_partner_for_oil_contacted`,`service_partner_for_service_contacted`,`summer_contaced`,`hide_new_tire_card`,`platform`,`counter_for_oil_expired`,`counter_for_service_expired`,`tire_type`,`timeSinceLastTimeBasedService`,`mileageSinceLastMileageBasedService`,`maxDaysToNextService`,`maxMileageToNextService`,`distanceSinceLastFuel`,`vehicle_small_resolution`,`vehicleVoltage`,`automaticServiceLeadInspection`,`automaticServiceLeadOil`,`vehicleServicesCardShown`,`vehicleServicesActivated`,`partner_bt_device`,`server_id`,`contractWarranty`,`contractMaintenance`,`cruising_range_kilometer`,`ad_blue_range_kilometer`,`ad_blue_warn_one`,`ad_blue_warn_two`,`Oil_change_status_distance`,`Oil_change_distance`,`Oil_change_unit_of_distance`,`Oil_change_status_time`,`Oil_change_time`,`Inspection_status_distance`,`Inspection_unit_of_distance`,`Inspection_distance`,`Inspection_status_time`,`Inspection_time`,`Fuel_type`,`guide_inform`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
                // This bind method repeats insertionAdapter's bindings position by position. A
                // change to how one property is stored must be made here, in insertionAdapter and
                // in updateAdapter. Otherwise, rows written by different paths would store that
                // property differently.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                if (value.getModelName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModelName());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisplayName());
                }
                stmt.bindLong(5, value.getLastSync());
                if (value.getNickname() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNickname());
                }
                if (value.getMake() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMake());
                }
                stmt.bindDouble(8, value.getMileage());
                stmt.bindLong(9, value.getStartTime());
                stmt.bindDouble(10, value.getFuelLevel());
                stmt.bindLong(11, value.getReportTime());
                stmt.bindLong(12, value.getCreatedAt());
                stmt.bindLong(13, value.getDistance());
                stmt.bindDouble(14, value.getRawTemperature());
                stmt.bindLong(15, value.getInterval());
                stmt.bindDouble(16, value.getVoltage());
                stmt.bindLong(17, value.getLastRead());
                stmt.bindDouble(18, value.getPower());
                stmt.bindLong(19, value.getDuration());
                stmt.bindDouble(20, value.getSpeed());
                stmt.bindLong(21, value.getExpiry());
                stmt.bindLong(22, value.getPollInterval());
                stmt.bindLong(23, value.getStartDate());
                stmt.bindDouble(24, value.getPressure());
                stmt.bindLong(25, value.getChunkSize());
                if (value.getNotes() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getNotes());
                }
                if (value.getImageBytes() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindBlob(27, value.getImageBytes());
                }
                final int _tmp = value.isTracked() ? 1 : 0;
                BooleanConverter.convert(_tmp != 0);
                stmt.bindLong(28, _tmp);
                final int _tmp_1 = value.isLocked() ? 1 : 0;
                BooleanConverter.convert(_tmp_1 != 0);
                stmt.bindLong(29, _tmp_1);
                final int _tmp_2 = value.isOnline() ? 1 : 0;
                BooleanConverter.convert(_tmp_2 != 0);
                stmt.bindLong(30, _tmp_2);
                final int _tmp_3 = value.isArchived() ? 1 : 0;
                BooleanConverter.convert(_tmp_3 != 0);
                stmt.bindLong(31, _tmp_3);
                // platform uses the same EnumParsers.toId encoding as the OR ABORT adapter, so
                // rows inserted through either adapter can be found by getVehiclesOfKind.
                stmt.bindLong(32, EnumParsers.toId(value.getModel()));
                stmt.bindLong(33, value.getGearCount());
                stmt.bindLong(34, value.getSeatCount());
                final String _tmp_4 = EnumParsers.toName(value.getListener());
                if (_tmp_4 == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_4);
                }
                stmt.bindDouble(36, value.getMinValue());
                stmt.bindDouble(37, value.getRangeEnd());
                stmt.bindDouble(38, value.getRangeMax());
                stmt.bindDouble(39, value.getRangeMin());
                stmt.bindDouble(40, value.getDistanceKm());
                stmt.bindLong(41, value.getErrorCode());
                stmt.bindDouble(42, value.getReading());
                final int _tmp_5 = value.isRunning() ? 1 : 0;
                BooleanConverter.convert(_tmp_5 != 0);
                stmt.bindLong(43, _tmp_5);
                final int _tmp_6 = value.isEnabled() ? 1 : 0;
                BooleanConverter.convert(_tmp_6 != 0);
                stmt.bindLong(44, _tmp_6);
                final int _tmp_7 = value.isVisible() ? 1 : 0;
                BooleanConverter.convert(_tmp_7 != 0);
                stmt.bindLong(45, _tmp_7);
                final int _tmp_8 = value.isReady() ? 1 : 0;
                BooleanConverter.convert(_tmp_8 != 0);
                stmt.bindLong(46, _tmp_8);
                if (value.getVin() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getVin());
                }
                stmt.bindLong(48, value.getLastUpdated());
                stmt.bindLong(49, VehicleIdConverter.toStorageValue(value.getDataSource()));
                stmt.bindLong(50, VehicleIdConverter.toStorageValue(value.getEngineSpec()));
                stmt.bindDouble(51, value.getOffset());
                stmt.bindDouble(52, value.getScale());
                final int _tmp_9 = value.isConnected() ? 1 : 0;
                BooleanConverter.convert(_tmp_9 != 0);
                stmt.bindLong(53, _tmp_9);
                final int _tmp_10 = value.isPaired() ? 1 : 0;
                BooleanConverter.convert(_tmp_10 != 0);
                stmt.bindLong(54, _tmp_10);
                stmt.bindLong(55, value.getSign());
                stmt.bindLong(56, value.getRawValue());
                stmt.bindLong(57, value.getRawType());
                stmt.bindLong(58, value.getEngineType());
                stmt.bindLong(59, value.getRawAltitude());
                stmt.bindLong(60, value.getMode());
                stmt.bindLong(61, value.getStatus());
                stmt.bindLong(62, value.getCount());
                stmt.bindLong(63, value.getCode());
                stmt.bindLong(64, value.getLevel());
                stmt.bindLong(65, EnumParsers.toValue(value.getFuelType()));
                stmt.bindLong(66, VehicleIdConverter.toStorageValue(value.getVehicleInfo()));
            }
        };
        // Delete adapter. handle binds one entity and returns the number of rows removed.
        // handleMultiple does the same for each entity in a list and adds up the counts.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // The row is matched on _id alone. At most the rows holding that key are removed,
                // and no other column is compared.
                return "DELETE FROM `vehicle` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
                // Only the id is bound. An entity with id 0 removes a row only if one is stored
                // with _id 0, which the insert adapters never store because nullif turns 0 into
                // NULL. Such a delete therefore returns 0.
                stmt.bindLong(1, value.getId());
            }
        };
        // Update adapter. Positions 1 to 66 carry the new values, in the same order as the insert
        // adapters, and position 67 carries the key that selects the row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // _id appears both in the SET list and in the WHERE clause. Both are bound from
                // getId, so the key is rewritten with its own value. OR ABORT makes a constraint
                // violation throw and undoes this statement, and updateVehicle2's transaction then
                // rolls back.
                return "UPDATE OR ABORT `vehicle` SET `_id` = ?,`photo_id` = ?,`vin` = ?,`name` = ?,`connection_timestamp` = ?,`licenceplate` = ?,`model` = ?,`odometer_value` = ?,`odometer_timestamp` = ?,`fuel_state_value` = ?,`fuel_state_timestamp` = ?,`registration_date` = ?,`next_check_timestamp` = ?,`next_oil_change_days` = ?,`max_service_days_timestamp` = ?,`next_oil_change_kilometer` = ?,`max_service_kilometer_timestamp` = ?,`days_since_service` = ?,`days_since_service_timestamp` = ?,`kilometer_since_service_` = ?,`kilometer_since_service__timestamp` = ?,`next_oil_change_days_timestamp` = ?,`next_oil_change_kilometer_timestamp` = ?,`average_consumption_value` = ?,`average_consumption_timestamp` = ?,`service_partner` = ?,`image` = ?,`service_partner_for_oil_contacted` = ?,`service_partner_for_service_contacted` = ?,`summer_contaced` = ?,`hide_new_tire_card` = ?,`platform` = ?,`counter_for_oil_expired` = ?,`counter_for_service_expired` = ?,`tire_type` = ?,`timeSinceLastTimeBasedService` = ?,`mileageSinceLastMileageBasedService` = ?,`maxDaysToNextService` = ?,`maxMileageToNextService` = ?,`distanceSinceLastFuel` = ?,`vehicle_small_resolution` = ?,`vehicleVoltage` = ?,`automaticServiceLeadInspection` = ?,`automaticServiceLeadOil` = ?,`vehicleServicesCardShown` = ?,`vehicleServicesActivated` = ?,`partner_bt_device` = ?,`server_id` = ?,`contractWarranty` = ?,`contractMaintenance` = ?,`cruising_range_kilometer` = ?,`ad_blue_range_kilometer` = ?,`ad_blue_warn_one` = ?,`ad_blue_warn_two` = ?,`Oil_change_status_distance` = ?,`Oil_change_distance` = ?,`Oil_change_unit_of_distance` = ?,`Oil_change_status_time` = ?,`Oil_change_time` = ?,`Inspection_status_distance` = ?,`Inspection_unit_of_distance` = ?,`Inspection_distance` = ?,`Inspection_status_time` = ?,`Inspection_time` = ?,`Fuel_type` = ?,`guide_inform` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
                // Positions 1 to 66 use the same bindings as the insert adapters, so an updated
                // row is stored in exactly the form a fresh insert would produce. Keep the three
                // binders in step.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                if (value.getModelName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModelName());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisplayName());
                }
                stmt.bindLong(5, value.getLastSync());
                if (value.getNickname() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNickname());
                }
                if (value.getMake() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMake());
                }
                stmt.bindDouble(8, value.getMileage());
                stmt.bindLong(9, value.getStartTime());
                stmt.bindDouble(10, value.getFuelLevel());
                stmt.bindLong(11, value.getReportTime());
                stmt.bindLong(12, value.getCreatedAt());
                stmt.bindLong(13, value.getDistance());
                stmt.bindDouble(14, value.getRawTemperature());
                stmt.bindLong(15, value.getInterval());
                stmt.bindDouble(16, value.getVoltage());
                stmt.bindLong(17, value.getLastRead());
                stmt.bindDouble(18, value.getPower());
                stmt.bindLong(19, value.getDuration());
                stmt.bindDouble(20, value.getSpeed());
                stmt.bindLong(21, value.getExpiry());
                stmt.bindLong(22, value.getPollInterval());
                stmt.bindLong(23, value.getStartDate());
                stmt.bindDouble(24, value.getPressure());
                stmt.bindLong(25, value.getChunkSize());
                if (value.getNotes() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getNotes());
                }
                if (value.getImageBytes() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindBlob(27, value.getImageBytes());
                }
                final int _tmp = value.isTracked() ? 1 : 0;
                BooleanConverter.convert(_tmp != 0);
                stmt.bindLong(28, _tmp);
                final int _tmp_1 = value.isLocked() ? 1 : 0;
                BooleanConverter.convert(_tmp_1 != 0);
                stmt.bindLong(29, _tmp_1);
                final int _tmp_2 = value.isOnline() ? 1 : 0;
                BooleanConverter.convert(_tmp_2 != 0);
                stmt.bindLong(30, _tmp_2);
                final int _tmp_3 = value.isArchived() ? 1 : 0;
                BooleanConverter.convert(_tmp_3 != 0);
                stmt.bindLong(31, _tmp_3);
                stmt.bindLong(32, EnumParsers.toId(value.getModel()));
                stmt.bindLong(33, value.getGearCount());
                stmt.bindLong(34, value.getSeatCount());
                final String _tmp_4 = EnumParsers.toName(value.getListener());
                if (_tmp_4 == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_4);
                }
                stmt.bindDouble(36, value.getMinValue());
                stmt.bindDouble(37, value.getRangeEnd());
                stmt.bindDouble(38, value.getRangeMax());
                stmt.bindDouble(39, value.getRangeMin());
                stmt.bindDouble(40, value.getDistanceKm());
                stmt.bindLong(41, value.getErrorCode());
                stmt.bindDouble(42, value.getReading());
                final int _tmp_5 = value.isRunning() ? 1 : 0;
                BooleanConverter.convert(_tmp_5 != 0);
                stmt.bindLong(43, _tmp_5);
                final int _tmp_6 = value.isEnabled() ? 1 : 0;
                BooleanConverter.convert(_tmp_6 != 0);
                stmt.bindLong(44, _tmp_6);
                final int _tmp_7 = value.isVisible() ? 1 : 0;
                BooleanConverter.convert(_tmp_7 != 0);
                stmt.bindLong(45, _tmp_7);
                final int _tmp_8 = value.isReady() ? 1 : 0;
                BooleanConverter.convert(_tmp_8 != 0);
                stmt.bindLong(46, _tmp_8);
                if (value.getVin() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getVin());
                }
                stmt.bindLong(48, value.getLastUpdated());
                stmt.bindLong(49, VehicleIdConverter.toStorageValue(value.getDataSource()));
                stmt.bindLong(50, VehicleIdConverter.toStorageValue(value.getEngineSpec()));
                stmt.bindDouble(51, value.getOffset());
                stmt.bindDouble(52, value.getScale());
                final int _tmp_9 = value.isConnected() ? 1 : 0;
                BooleanConverter.convert(_tmp_9 != 0);
                stmt.bindLong(53, _tmp_9);
                final int _tmp_10 = value.isPaired() ? 1 : 0;
                BooleanConverter.convert(_tmp_10 != 0);
                stmt.bindLong(54, _tmp_10);
                stmt.bindLong(55, value.getSign());
                stmt.bindLong(56, value.getRawValue());
                stmt.bindLong(57, value.getRawType());
                stmt.bindLong(58, value.getEngineType());
                stmt.bindLong(59, value.getRawAltitude());
                stmt.bindLong(60, value.getMode());
                stmt.bindLong(61, value.getStatus());
                stmt.bindLong(62, value.getCount());
                stmt.bindLong(63, value.getCode());
                stmt.bindLong(64, value.getLevel());
                stmt.bindLong(65, EnumParsers.toValue(value.getFuelType()));
                stmt.bindLong(66, VehicleIdConverter.toStorageValue(value.getVehicleInfo()));
                // Position 67 is the key in the WHERE clause. An entity with id 9 updates only the
                // row whose _id is 9, and the call returns 0 if no such row exists.
                stmt.bindLong(67, value.getId());
            }
        };
        // Shared statement behind clear(). acquire hands out the one compiled statement while it
        // is free, and release makes it available again.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row ends with server_id -1, whatever it held
                // before.
                final String _query = "UPDATE vehicle SET server_id = -1";
                return _query;
            }
        };
        // Shared statement behind deleteAll, reused across calls in the same way as
        // clearStatement.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row of the vehicle table is deleted.
                final String _query = "DELETE FROM vehicle";
                return _query;
            }
        };
    }

  /**
   * Returns the rows whose server_id is -1, the value clear() writes, as a new list. An empty
   * table, or a table with no matching row, gives an empty list, never null.
   */
  @Override
  public List<CarData> getAllVehicles() {
    final String _sql = "SELECT * FROM vehicle WHERE server_id = -1";
    // The query takes zero arguments. It comes from Room's pool and is returned in the finally
    // block, after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread. Room rejects the call on the main thread unless
    // main-thread queries were allowed when the database was built.
    final Cursor _cursor = database.query(_statement);
    try {
      // Each index is looked up by column name once, before the loop. getColumnIndexOrThrow throws
      // if the schema lacks a column, so a renamed column fails here instead of reading a wrong
      // value. Local names do not always match their columns; the string passed in decides which
      // column is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfImageRes = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("connection_timestamp");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("licenceplate");
      final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("odometer_value");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
      final int _cursorIndexOfReportTime = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int _cursorIndexOfRawTemperature = _cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int _cursorIndexOfVoltage = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int _cursorIndexOfLastRead = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("days_since_service");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int _cursorIndexOfPollInterval = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("average_consumption_value");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("service_partner");
      final int _cursorIndexOfImageBytes = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfTracked = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("summer_contaced");
      final int _cursorIndexOfArchived = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int _cursorIndexOfVehicleInfo = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfGearCount = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int _cursorIndexOfSeatCount = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int _cursorIndexOfEngineSpec = _cursor.getColumnIndexOrThrow("tire_type");
      final int _cursorIndexOfMinValue = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int _cursorIndexOfRangeEnd = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int _cursorIndexOfRangeMax = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int _cursorIndexOfRangeMin = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int _cursorIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int _cursorIndexOfReading = _cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int _cursorIndexOfRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfChunkSize_1 = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfConnected = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int _cursorIndexOfPaired = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int _cursorIndexOfRawValue = _cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int _cursorIndexOfRawType = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int _cursorIndexOfEngineType = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int _cursorIndexOfRawAltitude = _cursor.getColumnIndexOrThrow("Oil_change_time");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("Inspection_distance");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Inspection_time");
      final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
      final int _cursorIndexOfListener = _cursor.getColumnIndexOrThrow("guide_inform");
      // The list is sized from the row count, so it does not need to grow while it is filled.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      // moveToNext starts before the first row. The loop visits every row exactly once and does
      // not run at all for an empty result.
      while (_cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        final long _tmpId;
        // A NULL in a numeric column reads back as 0 from an SQLite cursor. A missing value and a
        // stored zero therefore look the same to CarData.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpImageRes;
        _tmpImageRes = _cursor.getLong(_cursorIndexOfImageRes);
        // photo_id goes to setTimestamp, the counterpart of getTimestamp in the binders.
        _item.setTimestamp(_tmpImageRes);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _item.setModelName(_tmpModelName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
        _item.setLastSync(_tmpLastSync);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpMake;
        _tmpMake = _cursor.getString(_cursorIndexOfMake);
        _item.setMake(_tmpMake);
        final double _tmpMileage;
        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage);
        _item.setMileage(_tmpMileage);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final double _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
        _item.setFuelLevel(_tmpFuelLevel);
        final long _tmpReportTime;
        _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _item.setReportTime(_tmpReportTime);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpDistance;
        _tmpDistance = _cursor.getLong(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpRawTemperature;
        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfRawTemperature);
        _item.setRawTemperature(_tmpRawTemperature);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        final double _tmpVoltage;
        _tmpVoltage = _cursor.getDouble(_cursorIndexOfVoltage);
        _item.setVoltage(_tmpVoltage);
        final long _tmpLastRead;
        _tmpLastRead = _cursor.getLong(_cursorIndexOfLastRead);
        _item.setLastRead(_tmpLastRead);
        final double _tmpPower;
        _tmpPower = _cursor.getDouble(_cursorIndexOfPower);
        _item.setPower(_tmpPower);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final long _tmpExpiry;
        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
        _item.setExpiry(_tmpExpiry);
        final long _tmpPollInterval;
        _tmpPollInterval = _cursor.getLong(_cursorIndexOfPollInterval);
        _item.setPollInterval(_tmpPollInterval);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
        _item.setPressure(_tmpPressure);
        final long _tmpChunkSize;
        _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
        _item.setChunkSize(_tmpChunkSize);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final byte[] _tmpImageBytes;
        // getBlob returns null for a NULL image. The binders write NULL when getImageBytes was
        // null, so the value round-trips.
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
        _item.setImageBytes(_tmpImageBytes);
        final boolean _tmpTracked;
        // Each stored flag is an integer converted by BooleanConverter.toBoolean. The integers are
        // the 1 or 0 that the binders wrote, or 0 for a NULL column.
        _tmpTracked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfTracked));
        _item.setTracked(_tmpTracked);
        final boolean _tmpLocked;
        _tmpLocked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfLocked));
        _item.setLocked(_tmpLocked);
        final boolean _tmpOnline;
        _tmpOnline = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfOnline));
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        _tmpArchived = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfArchived));
        _item.setArchived(_tmpArchived);
        // platform is decoded by EnumParsers.featureFromCode, the reverse of the toId call used
        // when writing.
        _item.setModel(EnumParsers.featureFromCode(_cursor.getInt(_cursorIndexOfVehicleInfo)));
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
        _item.setSeatCount(_tmpSeatCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfEngineSpec);
        // The tire_type text goes through parseSeason into setListener, the counterpart of
        // getListener in the binders.
        _item.setListener(EnumParsers.parseSeason(_tmp));
        final double _tmpMinValue;
        _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
        _item.setMinValue(_tmpMinValue);
        final double _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfRangeEnd);
        _item.setRangeEnd(_tmpRangeEnd);
        final double _tmpRangeMax;
        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfRangeMax);
        _item.setRangeMax(_tmpRangeMax);
        final double _tmpRangeMin;
        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfRangeMin);
        _item.setRangeMin(_tmpRangeMin);
        final double _tmpDistanceKm;
        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
        _item.setDistanceKm(_tmpDistanceKm);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final double _tmpReading;
        _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
        _item.setReading(_tmpReading);
        final boolean _tmpRunning;
        _tmpRunning = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfRunning));
        _item.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        _tmpEnabled = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled));
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        _tmpVisible = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfVisible));
        _item.setVisible(_tmpVisible);
        final boolean _tmpReady;
        _tmpReady = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfReady));
        _item.setReady(_tmpReady);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _item.setVin(_tmpVin);
        final long _tmpLastUpdated;
        // server_id goes to setLastUpdated. Because of this query's filter, the value is -1 for
        // every row returned.
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        // The contract columns hold the converter's storage values and are rebuilt with
        // toThreshold and toSetting. The guide_inform column further down is decoded the same way,
        // with toGuideInform.
        _item.setDataSource(VehicleIdConverter.toThreshold(_cursor.getLong(_cursorIndexOfId_1)));
        _item.setEngineSpec(VehicleIdConverter.toSetting(_cursor.getLong(_cursorIndexOfId_2)));
        final double _tmpChunkSizeDouble;
        _tmpChunkSizeDouble = _cursor.getDouble(_cursorIndexOfChunkSize_1);
        // cruising_range_kilometer fills setOffset, the counterpart of getOffset at bind position
        // 51.
        _item.setOffset(_tmpChunkSizeDouble);
        final double _tmpScale;
        _tmpScale = _cursor.getDouble(_cursorIndexOfScale);
        _item.setScale(_tmpScale);
        final boolean _tmpConnected;
        _tmpConnected = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected));
        _item.setConnected(_tmpConnected);
        final boolean _tmpPaired;
        _tmpPaired = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfPaired));
        _item.setPaired(_tmpPaired);
        final int _tmpSign;
        _tmpSign = _cursor.getInt(_cursorIndexOfSign);
        _item.setSign(_tmpSign);
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _item.setRawValue(_tmpRawValue);
        final int _tmpRawType;
        _tmpRawType = _cursor.getInt(_cursorIndexOfRawType);
        _item.setRawType(_tmpRawType);
        final int _tmpEngineType;
        _tmpEngineType = _cursor.getInt(_cursorIndexOfEngineType);
        _item.setEngineType(_tmpEngineType);
        final int _tmpRawAltitude;
        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfRawAltitude);
        _item.setRawAltitude(_tmpRawAltitude);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _item.setMode(_tmpMode);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        // Fuel_type goes back through parseStatusCode, the reverse of the toValue call used on
        // write.
        _item.setFuelType(EnumParsers.parseStatusCode(_cursor.getInt(_cursorIndexOfFuelType)));
        _item.setVehicleInfo(VehicleIdConverter.toGuideInform(_cursor.getLong(_cursorIndexOfListener)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when a read throws. The
      // cursor is closed first because it was produced from this query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the row with the vehicle's _id and returns how many rows were removed: 1 when the
   * vehicle was stored, 0 otherwise.
   */
  @Override
  public int deleteWithoutNotify(final CarData vehicle) {
    // The transaction bracket makes the delete all or nothing. If the caller already has a
    // transaction open on this database, this one nests inside it.
    database.beginTransaction();
    try {
      int _total = 0;
      // handle binds the id, runs the delete and reports the number of affected rows.
      _total +=deleteAdapter.handle(vehicle);
      // This line is reached only when handle returns normally. An exception skips it, and
      // endTransaction then rolls back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      // endTransaction commits when the transaction was marked successful and rolls back
      // otherwise. It runs on every exit path.
      database.endTransaction();
    }
  }

  /**
   * Removes every vehicle row in one statement and returns nothing.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens. The finally block releases it after
    // the transaction ends, so the shared statement is freed on every path.
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The number of deleted rows is not used.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the statement stays valid for the whole transaction.
      deleteAllStatement.release(stmt);
    }
  }

  /**
   * Updates the stored row that has the vehicle's _id and returns the number of changed rows.
   */
  @Override
  public int updateRaw(final CarData car) {
    // All the work happens in updateVehicle2, which runs updateAdapter inside a transaction.
    return updateVehicle2((CarData) car);
  }

  /**
   * Loads the vehicle whose _id matches, or returns null when none does.
   */
  @Override
  public CarData getVehicleById(final long id) {
    final String _sql = "SELECT * FROM vehicle WHERE _id = ?";
    // One argument, bound next as a long at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up by name, as in getAllVehicles. Some local names differ from
      // their columns; for example, _cursorIndexOfEngineSpec holds the platform index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("connection_timestamp");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("licenceplate");
      final int _cursorIndexOfMake1 = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("odometer_value");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
      final int _cursorIndexOfReportTime = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int _cursorIndexOfRawTemperature = _cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int _cursorIndexOfVoltage = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int _cursorIndexOfLastRead = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("days_since_service");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int _cursorIndexOfPollInterval = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("average_consumption_value");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("service_partner");
      final int _cursorIndexOfImageBytes = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsTracked = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("summer_contaced");
      final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int _cursorIndexOfEngineSpec = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfGearCount = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int _cursorIndexOfSeatCount = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int _cursorIndexOfVehicleInfo = _cursor.getColumnIndexOrThrow("tire_type");
      final int _cursorIndexOfMinValue = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int _cursorIndexOfRangeEnd = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int _cursorIndexOfRangeMax = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int _cursorIndexOfRangeMin = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int _cursorIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int _cursorIndexOfReading = _cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int _cursorIndexOfRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int _cursorIndexOfConnected2 = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfListener = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfConnected3 = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int _cursorIndexOfPaired = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int _cursorIndexOfRawValue = _cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int _cursorIndexOfRawType = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int _cursorIndexOfEngineType = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int _cursorIndexOfRawAltitude = _cursor.getColumnIndexOrThrow("Oil_change_time");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("Inspection_distance");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Inspection_time");
      final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
      final int _cursorIndexOfListener2 = _cursor.getColumnIndexOrThrow("guide_inform");
      final CarData _result;
      // moveToFirst is false for an empty result, which leads to a null return. If more than one
      // row matches, only the first is read.
      if (_cursor.moveToFirst()) {
        _result = new CarData();
        final long _tmpId;
        // _id is read first. It becomes the CarData id that later update and delete calls use as
        // their key.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _result.setModelName(_tmpModelName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
        _result.setLastSync(_tmpLastSync);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpMake;
        _tmpMake = _cursor.getString(_cursorIndexOfMake1);
        _result.setMake(_tmpMake);
        final double _tmpMileage;
        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage);
        _result.setMileage(_tmpMileage);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final double _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
        _result.setFuelLevel(_tmpFuelLevel);
        final long _tmpReportTime;
        _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _result.setReportTime(_tmpReportTime);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final long _tmpDistance;
        _tmpDistance = _cursor.getLong(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpRawTemperature;
        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfRawTemperature);
        _result.setRawTemperature(_tmpRawTemperature);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _result.setInterval(_tmpInterval);
        final double _tmpVoltage;
        _tmpVoltage = _cursor.getDouble(_cursorIndexOfVoltage);
        _result.setVoltage(_tmpVoltage);
        final long _tmpLastRead;
        _tmpLastRead = _cursor.getLong(_cursorIndexOfLastRead);
        _result.setLastRead(_tmpLastRead);
        final double _tmpPower;
        _tmpPower = _cursor.getDouble(_cursorIndexOfPower);
        _result.setPower(_tmpPower);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final long _tmpExpiry;
        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
        _result.setExpiry(_tmpExpiry);
        final long _tmpPollInterval;
        _tmpPollInterval = _cursor.getLong(_cursorIndexOfPollInterval);
        _result.setPollInterval(_tmpPollInterval);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
        _result.setPressure(_tmpPressure);
        final long _tmpChunkSize;
        _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
        _result.setChunkSize(_tmpChunkSize);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _result.setNotes(_tmpNotes);
        final byte[] _tmpImageBytes;
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
        _result.setImageBytes(_tmpImageBytes);
        final boolean _tmpIsTracked;
        _tmpIsTracked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsTracked));
        _result.setTracked(_tmpIsTracked);
        final boolean _tmpIsLocked;
        _tmpIsLocked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsLocked));
        _result.setLocked(_tmpIsLocked);
        final boolean _tmpIsOnline;
        _tmpIsOnline = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsOnline));
        _result.setOnline(_tmpIsOnline);
        final boolean _tmpIsArchived;
        _tmpIsArchived = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsArchived));
        _result.setArchived(_tmpIsArchived);
        final VehicleModel _tmpEngineSpec;
        final int _tmp;
        // The platform integer is decoded with featureFromCode, as in the other readers.
        _tmp = _cursor.getInt(_cursorIndexOfEngineSpec);
        _tmpEngineSpec = EnumParsers.featureFromCode(_tmp);
        _result.setModel(_tmpEngineSpec);
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
        _result.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
        _result.setSeatCount(_tmpSeatCount);
        final TireType _tmpVehicleInfo;
        final String _tmp_1;
        // tire_type may be NULL. In that case getString returns null, and parseSeason receives
        // null.
        _tmp_1 = _cursor.getString(_cursorIndexOfVehicleInfo);
        _tmpVehicleInfo = EnumParsers.parseSeason(_tmp_1);
        _result.setListener(_tmpVehicleInfo);
        final double _tmpMinValue;
        _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
        _result.setMinValue(_tmpMinValue);
        final double _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfRangeEnd);
        _result.setRangeEnd(_tmpRangeEnd);
        final double _tmpRangeMax;
        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfRangeMax);
        _result.setRangeMax(_tmpRangeMax);
        final double _tmpRangeMin;
        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfRangeMin);
        _result.setRangeMin(_tmpRangeMin);
        final double _tmpDistanceKm;
        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
        _result.setDistanceKm(_tmpDistanceKm);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _result.setErrorCode(_tmpErrorCode);
        final double _tmpReading;
        _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
        _result.setReading(_tmpReading);
        final boolean _tmpRunning;
        _tmpRunning = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfRunning));
        _result.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        _tmpEnabled = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled));
        _result.setEnabled(_tmpEnabled);
        final boolean _tmpConnected2;
        _tmpConnected2 = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected2));
        _result.setVisible(_tmpConnected2);
        final boolean _tmpReady;
        _tmpReady = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfReady));
        _result.setReady(_tmpReady);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _result.setVin(_tmpVin);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _result.setLastUpdated(_tmpLastUpdated);
        final Threshold _tmpDataSource;
        final long _tmp_2;
        // The contractWarranty value is rebuilt into a Threshold. findVehicleByModel searches this
        // column.
        _tmp_2 = _cursor.getLong(_cursorIndexOfDataSource);
        _tmpDataSource = VehicleIdConverter.toThreshold(_tmp_2);
        _result.setDataSource(_tmpDataSource);
        final Setting _tmpListener;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfListener);
        _tmpListener = VehicleIdConverter.toSetting(_tmp_3);
        _result.setEngineSpec(_tmpListener);
        final double _tmpOffset;
        _tmpOffset = _cursor.getDouble(_cursorIndexOfOffset);
        _result.setOffset(_tmpOffset);
        final double _tmpScale;
        _tmpScale = _cursor.getDouble(_cursorIndexOfScale);
        _result.setScale(_tmpScale);
        final boolean _tmpConnected3;
        _tmpConnected3 = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected3));
        _result.setConnected(_tmpConnected3);
        final boolean _tmpPaired;
        _tmpPaired = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfPaired));
        _result.setPaired(_tmpPaired);
        final int _tmpSign;
        _tmpSign = _cursor.getInt(_cursorIndexOfSign);
        _result.setSign(_tmpSign);
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
        _result.setRawValue(_tmpRawValue);
        final int _tmpRawType;
        _tmpRawType = _cursor.getInt(_cursorIndexOfRawType);
        _result.setRawType(_tmpRawType);
        final int _tmpEngineType;
        _tmpEngineType = _cursor.getInt(_cursorIndexOfEngineType);
        _result.setEngineType(_tmpEngineType);
        final int _tmpRawAltitude;
        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfRawAltitude);
        _result.setRawAltitude(_tmpRawAltitude);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _result.setMode(_tmpMode);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final FuelType _tmpFuelType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFuelType);
        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_4);
        _result.setFuelType(_tmpFuelType);
        final GuideInform _tmpGuideInfo;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfListener2);
        _tmpGuideInfo = VehicleIdConverter.toGuideInform(_tmp_5);
        _result.setVehicleInfo(_tmpGuideInfo);
      } else {
        // When there is no row, the caller receives null, not an empty CarData.
        _result = null;
      }
      return _result;
    } finally {
      // The same cleanup as in the other reads.
      _cursor.close();
      _statement.release();
    }
  }

 /**
  * Looks up a vehicle by the vin column, which the binders fill from getModelName.
  */
 @Override
  public CarData getVehicleByVin(final String vin) {
    final String sql = "SELECT * FROM vehicle WHERE vin = ?";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    int vinArgIndex = 1;
    // A null argument is bound as SQL NULL. In SQL, vin = NULL is never true, so a null VIN always
    // gives a null result, even when rows hold a NULL vin. findVehicles compares in Java instead,
    // where null does match null.
    if (vin == null) {
      query.bindNull(vinArgIndex);
    } else {
      query.bindString(vinArgIndex, vin);
    }
    final Cursor cursor = this.database.query(query);
    try {
      // Each index variable here is named after its column, so this method shows the
      // column-to-setter pairing most directly.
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
      final int summerContactedIndex = cursor.getColumnIndexOrThrow("summer_contaced");
      final int hideNewTireCardIndex = cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int platformIndex = cursor.getColumnIndexOrThrow("platform");
      final int counterForOilExpiredIndex = cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int counterForServiceExpiredIndex = cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int tireTypeIndex = cursor.getColumnIndexOrThrow("tire_type");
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
      if (cursor.moveToFirst()) {
        vehicle = new CarData();
        final long id = cursor.getLong(idIndex);
        vehicle.setId(id);
        final long photoId = cursor.getLong(photoIdIndex);
        vehicle.setTimestamp(photoId);
        // The vin column feeds setModelName, the reverse of getModelName at bind position 3.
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
        // next_oil_change_days is read as a double into setRawTemperature, matching the bindDouble
        // call at position 14.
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
        final byte[] image = cursor.getBlob(imageIndex);
        vehicle.setImageBytes(image);
        // Flag columns are read as ints and then converted. A NULL reads as 0 before conversion.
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
        final int platformRaw = cursor.getInt(platformIndex);
        final VehicleModel platform = EnumParsers.featureFromCode(platformRaw);
        vehicle.setModel(platform);
        final int counterForOilExpired = cursor.getInt(counterForOilExpiredIndex);
        vehicle.setGearCount(counterForOilExpired);
        final int counterForServiceExpired = cursor.getInt(counterForServiceExpiredIndex);
        vehicle.setSeatCount(counterForServiceExpired);
        final String tireTypeRaw = cursor.getString(tireTypeIndex);
        final TireType tireType = EnumParsers.parseSeason(tireTypeRaw);
        vehicle.setListener(tireType);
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
        // partner_bt_device, not vin, feeds setVin.
        final String partnerBtDevice = cursor.getString(partnerBtDeviceIndex);
        vehicle.setVin(partnerBtDevice);
        // server_id goes to setLastUpdated. After clear(), it is -1.
        final long serverId = cursor.getLong(serverIdIndex);
        vehicle.setLastUpdated(serverId);
        final long contractWarrantyRaw = cursor.getLong(contractWarrantyIndex);
        vehicle.setDataSource(VehicleIdConverter.toThreshold(contractWarrantyRaw));
        final long contractMaintenanceRaw = cursor.getLong(contractMaintenanceIndex);
        vehicle.setEngineSpec(VehicleIdConverter.toSetting(contractMaintenanceRaw));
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
        final FuelType fuelType = EnumParsers.parseStatusCode(fuelTypeRaw);
        vehicle.setFuelType(fuelType);
        final long guideInformRaw = cursor.getLong(guideInformIndex);
        vehicle.setVehicleInfo(VehicleIdConverter.toGuideInform(guideInformRaw));
      } else {
        vehicle = null;
      }
      // null when moveToFirst found no row.
      return vehicle;
    } finally {
      cursor.close();
      query.release();
    }
  }

    /**
     * Counts every row in the vehicle table.
     */
    @Override
    public int getCount() {
        // COUNT(*) returns one row even for an empty table, and that row holds 0.
        final String sql = "SELECT COUNT(*) FROM vehicle";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);

        try {
            if (cursor.moveToFirst()) {
                // The single column at index 0 holds the count.
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
            statement.release();
        }

        // Reached only if the cursor returned no row.
        return 0;
    }

    /**
     * Returns the vehicle with the greatest connection_timestamp, or null for an empty table.
     */
    @Override
    public CarData getActiveVehicle() {
        // Example: timestamps 100, 250 and 250 make two rows match, and only the first row the
        // cursor yields is returned. Without ORDER BY, SQLite decides which of the two that is. On
        // an empty table MAX is NULL, no row equals NULL, and the method returns null.
        final String sql = "SELECT * FROM vehicle WHERE connection_timestamp = ( SELECT MAX(connection_timestamp) FROM vehicle )";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);

        try {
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

            CarData result = null;
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                result = new CarData();
                result.setId(cursor.getLong(idIndex));
                result.setTimestamp(cursor.getLong(photoIdIndex));
                result.setModelName(cursor.getString(cloudIdIndex));
                result.setDisplayName(cursor.getString(nameIndex));
                // connection_timestamp is the value the subquery maximised.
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
                result.setPower(cursor.getDouble(daysSinceServiceIndex));
                result.setDuration(cursor.getLong(daysSinceServiceTimestampIndex));
                result.setSpeed(cursor.getDouble(kilometerSinceServiceIndex));
                result.setExpiry(cursor.getLong(kilometerSinceServiceTimestampIndex));
                result.setPollInterval(cursor.getLong(nextOilChangeDaysTimestampIndex));
                result.setStartDate(cursor.getLong(nextOilChangeKilometerTimestampIndex));
                result.setPressure(cursor.getDouble(averageConsumptionValueIndex));
                result.setChunkSize(cursor.getLong(averageConsumptionTimestampIndex));
                result.setNotes(cursor.getString(servicePartnerIndex));
                result.setImageBytes(cursor.getBlob(imageIndex));
                result.setTracked(BooleanConverter.toBoolean(cursor.getInt(servicePartnerForOilContactedIndex)));
                result.setLocked(BooleanConverter.toBoolean(cursor.getInt(servicePartnerForServiceContactedIndex)));
                result.setOnline(BooleanConverter.toBoolean(cursor.getInt(summerContacedIndex)));
                result.setArchived(BooleanConverter.toBoolean(cursor.getInt(hideNewTireCardIndex)));
                result.setModel(EnumParsers.featureFromCode(cursor.getInt(platformIndex)));
                result.setGearCount(cursor.getInt(counterForOilExpiredIndex));
                result.setSeatCount(cursor.getInt(counterForServiceExpiredIndex));
                result.setListener(EnumParsers.parseSeason(cursor.getString(tireTypeIndex)));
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
                result.setDataSource(VehicleIdConverter.toThreshold(cursor.getLong(contractWarrantyIndex)));
                result.setEngineSpec(VehicleIdConverter.toSetting(cursor.getLong(contractMaintenanceIndex)));
                result.setOffset(cursor.getDouble(cruisingRangeIndex));
                result.setScale(cursor.getDouble(adBlueRangeIndex));
                result.setConnected(BooleanConverter.toBoolean(cursor.getInt(adBlueWarnOneIndex)));
                result.setPaired(BooleanConverter.toBoolean(cursor.getInt(adBlueWarnTwoIndex)));
                result.setSign(cursor.getInt(oilChangeStatusDistanceIndex));
                result.setRawValue(cursor.getInt(oilChangeDistanceIndex));
                result.setRawType(cursor.getInt(oilChangeUnitOfDistanceIndex));
                result.setEngineType(cursor.getInt(oilChangeStatusTimeIndex));
                result.setRawAltitude(cursor.getInt(oilChangeTimeIndex));
                result.setMode(cursor.getInt(inspectionStatusDistanceIndex));
                result.setStatus(cursor.getInt(inspectionUnitOfDistanceIndex));
                result.setCount(cursor.getInt(inspectionDistanceIndex));
                result.setCode(cursor.getInt(inspectionStatusTimeIndex));
                result.setLevel(cursor.getInt(inspectionTimeIndex));
                result.setFuelType(EnumParsers.parseStatusCode(cursor.getInt(fuelTypeIndex)));
                result.setVehicleInfo(VehicleIdConverter.toGuideInform(cursor.getLong(guideInformIndex)));
            }
            // Returns null or the first matching row.
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns a LiveData that holds the vehicle with this id, or null. It refreshes after every
     * change to the vehicle table.
     */
    @Override
    public LiveData<CarData> observeVehicle(long id) {
        final String _sql = "SELECT * FROM vehicle WHERE _id = ?";
        // The query is acquired and bound once, here. Every later computation reuses this one
        // object with the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // ComputableLiveData runs compute on Room's query executor, off the main thread. It runs
        // when the LiveData becomes active and again after each invalidate().
        return new ComputableLiveData<CarData>(database.getQueryExecutor()) {
            // This field holds the observer strongly. The tracker keeps only a weak reference, so
            // this field is what keeps the observer alive while the LiveData is in use.
            private InvalidationTracker.Observer _observer;

            @Override
            protected CarData compute() {
                // Recompute the value whenever the vehicle table changes.
                if (_observer == null) {
                    // The observer is built on the first computation only; later runs find the
                    // field set and skip registration. The tables argument is not inspected,
                    // because the observer watches only the vehicle table.
                    _observer = new InvalidationTracker.Observer("vehicle") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the current value as stale, so compute runs again and posts
                            // the new row, or null.
                            invalidate();
                        }
                    };
                    // Registered weakly. Once this ComputableLiveData can be collected, the
                    // tracker drops the observer as well.
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each computation queries with the same statement, and its bound id never changes
                // between runs.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("photo_id");
                    final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("vin");
                    final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("connection_timestamp");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("licenceplate");
                    final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("model");
                    final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("odometer_value");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("odometer_timestamp");
                    final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
                    final int _cursorIndexOfReportTime = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("registration_date");
                    final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("next_check_timestamp");
                    final int _cursorIndexOfRawTemperature = _cursor.getColumnIndexOrThrow("next_oil_change_days");
                    final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
                    final int _cursorIndexOfVoltage = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
                    final int _cursorIndexOfLastRead = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
                    final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("days_since_service");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
                    final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
                    final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
                    final int _cursorIndexOfPollInterval = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
                    final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
                    final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("average_consumption_value");
                    final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
                    final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("service_partner");
                    final int _cursorIndexOfImageBytes = _cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfIsTracked = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
                    final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
                    final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("summer_contaced");
                    final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
                    final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("platform");
                    final int _cursorIndexOfGearCount = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
                    final int _cursorIndexOfSeatCount = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
                    final int _cursorIndexOfEngineSpec = _cursor.getColumnIndexOrThrow("tire_type");
                    final int _cursorIndexOfMinValue = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
                    final int _cursorIndexOfRangeEnd = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
                    final int _cursorIndexOfRangeMax = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
                    final int _cursorIndexOfRangeMin = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
                    final int _cursorIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
                    final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
                    final int _cursorIndexOfReading = _cursor.getColumnIndexOrThrow("vehicleVoltage");
                    final int _cursorIndexOfIsRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
                    final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
                    final int _cursorIndexOfIsVisible = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
                    final int _cursorIndexOfIsReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
                    final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
                    final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
                    final int _cursorIndexOfWarrantyContract = _cursor.getColumnIndexOrThrow("contractWarranty");
                    final int _cursorIndexOfMaintenanceContract = _cursor.getColumnIndexOrThrow("contractMaintenance");
                    final int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
                    final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
                    final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
                    final int _cursorIndexOfIsPaired = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
                    final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
                    final int _cursorIndexOfRawValue = _cursor.getColumnIndexOrThrow("Oil_change_distance");
                    final int _cursorIndexOfRawType = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
                    final int _cursorIndexOfEngineType = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
                    final int _cursorIndexOfRawAltitude = _cursor.getColumnIndexOrThrow("Oil_change_time");
                    final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
                    final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("Inspection_distance");
                    final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("Inspection_status_time");
                    final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Inspection_time");
                    final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
                    final int _cursorIndexOfGuideInform = _cursor.getColumnIndexOrThrow("guide_inform");
                    final CarData _result;
                    // When there is no row, the LiveData holds null, for example after the vehicle
                    // has been deleted.
                    if (_cursor.moveToFirst()) {
                        _result = new CarData();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _result.setTimestamp(_tmpTimestamp);
                        final String _tmpModelName;
                        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                        _result.setModelName(_tmpModelName);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        _result.setDisplayName(_tmpDisplayName);
                        final long _tmpLastSync;
                        _tmpLastSync = _cursor.getLong(_cursorIndexOfLastSync);
                        _result.setLastSync(_tmpLastSync);
                        final String _tmpNickname;
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        _result.setNickname(_tmpNickname);
                        final String _tmpMake;
                        _tmpMake = _cursor.getString(_cursorIndexOfMake);
                        _result.setMake(_tmpMake);
                        final double _tmpMileage;
                        _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage);
                        _result.setMileage(_tmpMileage);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        _result.setStartTime(_tmpStartTime);
                        final double _tmpFuelLevel;
                        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
                        _result.setFuelLevel(_tmpFuelLevel);
                        final long _tmpReportTime;
                        _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
                        _result.setReportTime(_tmpReportTime);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final long _tmpDistance;
                        _tmpDistance = _cursor.getLong(_cursorIndexOfDistance);
                        _result.setDistance(_tmpDistance);
                        final double _tmpRawTemperature;
                        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfRawTemperature);
                        _result.setRawTemperature(_tmpRawTemperature);
                        final long _tmpInterval;
                        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
                        _result.setInterval(_tmpInterval);
                        final double _tmpVoltage;
                        _tmpVoltage = _cursor.getDouble(_cursorIndexOfVoltage);
                        _result.setVoltage(_tmpVoltage);
                        final long _tmpLastRead;
                        _tmpLastRead = _cursor.getLong(_cursorIndexOfLastRead);
                        _result.setLastRead(_tmpLastRead);
                        final double _tmpPower;
                        _tmpPower = _cursor.getDouble(_cursorIndexOfPower);
                        _result.setPower(_tmpPower);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _result.setDuration(_tmpDuration);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        _result.setSpeed(_tmpSpeed);
                        final long _tmpExpiry;
                        _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
                        _result.setExpiry(_tmpExpiry);
                        final long _tmpPollInterval;
                        _tmpPollInterval = _cursor.getLong(_cursorIndexOfPollInterval);
                        _result.setPollInterval(_tmpPollInterval);
                        final long _tmpStartDate;
                        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        _result.setStartDate(_tmpStartDate);
                        final double _tmpPressure;
                        _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
                        _result.setPressure(_tmpPressure);
                        final long _tmpChunkSize;
                        _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
                        _result.setChunkSize(_tmpChunkSize);
                        final String _tmpNotes;
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        _result.setNotes(_tmpNotes);
                        final byte[] _tmpImageBytes;
                        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
                        _result.setImageBytes(_tmpImageBytes);
                        final boolean _tmpIsTracked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsTracked);
                        _tmpIsTracked = BooleanConverter.toBoolean(_tmp);
                        _result.setTracked(_tmpIsTracked);
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = BooleanConverter.toBoolean(_tmp_1);
                        _result.setLocked(_tmpIsLocked);
                        final boolean _tmpIsOnline;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnline);
                        _tmpIsOnline = BooleanConverter.toBoolean(_tmp_2);
                        _result.setOnline(_tmpIsOnline);
                        final boolean _tmpIsArchived;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = BooleanConverter.toBoolean(_tmp_3);
                        _result.setArchived(_tmpIsArchived);
                        final VehicleModel _tmpDataSource;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfDataSource);
                        _tmpDataSource = EnumParsers.featureFromCode(_tmp_4);
                        _result.setModel(_tmpDataSource);
                        final int _tmpGearCount;
                        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
                        _result.setGearCount(_tmpGearCount);
                        final int _tmpSeatCount;
                        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
                        _result.setSeatCount(_tmpSeatCount);
                        final TireType _tmpEngineSpec;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfEngineSpec);
                        _tmpEngineSpec = EnumParsers.parseSeason(_tmp_5);
                        _result.setListener(_tmpEngineSpec);
                        final double _tmpMinValue;
                        _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
                        _result.setMinValue(_tmpMinValue);
                        final double _tmpRangeEnd;
                        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfRangeEnd);
                        _result.setRangeEnd(_tmpRangeEnd);
                        final double _tmpRangeMax;
                        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfRangeMax);
                        _result.setRangeMax(_tmpRangeMax);
                        final double _tmpRangeMin;
                        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfRangeMin);
                        _result.setRangeMin(_tmpRangeMin);
                        final double _tmpDistanceKm;
                        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
                        _result.setDistanceKm(_tmpDistanceKm);
                        final int _tmpErrorCode;
                        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                        _result.setErrorCode(_tmpErrorCode);
                        final double _tmpReading;
                        _tmpReading = _cursor.getDouble(_cursorIndexOfReading);
                        _result.setReading(_tmpReading);
                        final boolean _tmpIsRunning;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRunning);
                        _tmpIsRunning = BooleanConverter.toBoolean(_tmp_6);
                        _result.setRunning(_tmpIsRunning);
                        final boolean _tmpIsEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnabled);
                        _tmpIsEnabled = BooleanConverter.toBoolean(_tmp_7);
                        _result.setEnabled(_tmpIsEnabled);
                        final boolean _tmpIsVisible;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsVisible);
                        _tmpIsVisible = BooleanConverter.toBoolean(_tmp_8);
                        _result.setVisible(_tmpIsVisible);
                        final boolean _tmpIsReady;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsReady);
                        _tmpIsReady = BooleanConverter.toBoolean(_tmp_9);
                        _result.setReady(_tmpIsReady);
                        final String _tmpVin;
                        _tmpVin = _cursor.getString(_cursorIndexOfVin);
                        _result.setVin(_tmpVin);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        _result.setLastUpdated(_tmpLastUpdated);
                        final Threshold _tmpWarrantyContract;
                        final long _tmp_10;
                        _tmp_10 = _cursor.getLong(_cursorIndexOfWarrantyContract);
                        _tmpWarrantyContract = VehicleIdConverter.toThreshold(_tmp_10);
                        _result.setDataSource(_tmpWarrantyContract);
                        final Setting _tmpMaintenanceContract;
                        final long _tmp_11;
                        _tmp_11 = _cursor.getLong(_cursorIndexOfMaintenanceContract);
                        _tmpMaintenanceContract = VehicleIdConverter.toSetting(_tmp_11);
                        _result.setEngineSpec(_tmpMaintenanceContract);
                        final double _tmpOffset;
                        _tmpOffset = _cursor.getDouble(_cursorIndexOfOffset);
                        _result.setOffset(_tmpOffset);
                        final double _tmpScale;
                        _tmpScale = _cursor.getDouble(_cursorIndexOfScale);
                        _result.setScale(_tmpScale);
                        final boolean _tmpIsConnected;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfIsConnected);
                        _tmpIsConnected = BooleanConverter.toBoolean(_tmp_12);
                        _result.setConnected(_tmpIsConnected);
                        final boolean _tmpIsPaired;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsPaired);
                        _tmpIsPaired = BooleanConverter.toBoolean(_tmp_13);
                        _result.setPaired(_tmpIsPaired);
                        final int _tmpSign;
                        _tmpSign = _cursor.getInt(_cursorIndexOfSign);
                        _result.setSign(_tmpSign);
                        final int _tmpRawValue;
                        _tmpRawValue = _cursor.getInt(_cursorIndexOfRawValue);
                        _result.setRawValue(_tmpRawValue);
                        final int _tmpRawType;
                        _tmpRawType = _cursor.getInt(_cursorIndexOfRawType);
                        _result.setRawType(_tmpRawType);
                        final int _tmpEngineType;
                        _tmpEngineType = _cursor.getInt(_cursorIndexOfEngineType);
                        _result.setEngineType(_tmpEngineType);
                        final int _tmpRawAltitude;
                        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfRawAltitude);
                        _result.setRawAltitude(_tmpRawAltitude);
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        _result.setMode(_tmpMode);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _result.setStatus(_tmpStatus);
                        final int _tmpCount;
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                        _result.setCount(_tmpCount);
                        final int _tmpCode;
                        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                        _result.setCode(_tmpCode);
                        final int _tmpLevel;
                        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                        _result.setLevel(_tmpLevel);
                        final FuelType _tmpFuelType;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfFuelType);
                        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_14);
                        _result.setFuelType(_tmpFuelType);
                        final GuideInform _tmpGuideInform;
                        final long _tmp_15;
                        _tmp_15 = _cursor.getLong(_cursorIndexOfGuideInform);
                        _tmpGuideInform = VehicleIdConverter.toGuideInform(_tmp_15);
                        _result.setVehicleInfo(_tmpGuideInform);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must survive for the next
                    // computation.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query goes back to the pool only when this object is finalized, after its
                // last computation.
                _statement.release();
            }
        }.getLiveData();
    }

    // Reads the server_id of the vehicle with the given local _id; 0 when there is no such row.
    @Override
    public long toLocalId(final long n) {
        // After clear(), every existing row reads back -1. A NULL server_id also reads as 0, so a
        // 0 result alone does not prove that the row is missing.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT server_id FROM vehicle WHERE _id = ?", 1);
        statement.bindLong(1, n);
        final Cursor cursor = this.database.query(statement);
        try {
            // Reads column 0 of the first row only.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the first vehicle whose contractMaintenance equals the setting's storage value, or
     * null if none does.
     */
    @Override
    CarData findVehicle(final Setting setting) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE contractMaintenance = ?", 1);
        // The argument is converted with VehicleIdConverter.toStorageValue, the same method the
        // binders use at position 50, so stored and searched values match.
        statement.bindLong(1, VehicleIdConverter.toStorageValue(setting));
        final Cursor cursor = this.database.query(statement);
        try {
            // columnIndexOrThrow holds the _id index, and columnIndexOrThrowN holds the index of
            // the Nth column in table order. For example, 48 is server_id and 66 is guide_inform.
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
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                carData = new CarData();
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
                carData.setTracked(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow28)));
                carData.setLocked(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow29)));
                carData.setOnline(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow30)));
                carData.setArchived(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow31)));
                carData.setModel(EnumParsers.featureFromCode(cursor.getInt(columnIndexOrThrow32)));
                carData.setGearCount(cursor.getInt(columnIndexOrThrow33));
                carData.setSeatCount(cursor.getInt(columnIndexOrThrow34));
                carData.setListener(EnumParsers.parseSeason(cursor.getString(columnIndexOrThrow35)));
                carData.setMinValue(cursor.getDouble(columnIndexOrThrow36));
                carData.setRangeEnd(cursor.getDouble(columnIndexOrThrow37));
                carData.setRangeMax(cursor.getDouble(columnIndexOrThrow38));
                carData.setRangeMin(cursor.getDouble(columnIndexOrThrow39));
                carData.setDistanceKm(cursor.getDouble(columnIndexOrThrow40));
                carData.setErrorCode(cursor.getInt(columnIndexOrThrow41));
                carData.setReading(cursor.getDouble(columnIndexOrThrow42));
                carData.setRunning(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow43)));
                carData.setEnabled(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow44)));
                carData.setVisible(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow45)));
                carData.setReady(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow46)));
                carData.setVin(cursor.getString(columnIndexOrThrow47));
                carData.setLastUpdated(cursor.getLong(columnIndexOrThrow48));
                carData.setDataSource(VehicleIdConverter.toThreshold(cursor.getLong(columnIndexOrThrow49)));
                // contractMaintenance is decoded by toSetting. For a matching row, it holds the
                // value that was searched for.
                carData.setEngineSpec(VehicleIdConverter.toSetting(cursor.getLong(columnIndexOrThrow50)));
                carData.setOffset(cursor.getDouble(columnIndexOrThrow51));
                carData.setScale(cursor.getDouble(columnIndexOrThrow52));
                carData.setConnected(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow53)));
                carData.setPaired(BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow54)));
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
                carData.setFuelType(EnumParsers.parseStatusCode(cursor.getInt(columnIndexOrThrow65)));
                carData.setVehicleInfo(VehicleIdConverter.toGuideInform(cursor.getLong(columnIndexOrThrow66)));
            }
            else {
                // null when no row matched.
                carData = null;
            }
            return carData;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }

    // Returns the first vehicle with the given warranty contract, or null if there is none.
    @Override
    CarData findVehicleByModel(Threshold threshold) {
        // The threshold is converted with toStorageValue, as at bind position 49, so only rows
        // written from an equal storage value match. If several rows match, the first cursor row
        // is returned.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE contractWarranty = ?", 1);
        statement.bindLong(1, VehicleIdConverter.toStorageValue(threshold));
        Cursor cursor = database.query(statement);
        try {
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

            // Stays null when moveToFirst finds no row.
            CarData performanceData = null;
            if (cursor.moveToFirst()) {
                performanceData = new CarData();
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
                performanceData.setLastRead(cursor.getLong(columnIndexOrThrow17));
                performanceData.setPower(cursor.getDouble(columnIndexOrThrow18));
                performanceData.setDuration(cursor.getLong(columnIndexOrThrow19));
                performanceData.setSpeed(cursor.getDouble(columnIndexOrThrow20));
                performanceData.setExpiry(cursor.getLong(columnIndexOrThrow21));
                performanceData.setPollInterval(cursor.getLong(columnIndexOrThrow22));
                performanceData.setStartDate(cursor.getLong(columnIndexOrThrow23));
                performanceData.setPressure(cursor.getDouble(columnIndexOrThrow24));
                performanceData.setChunkSize(cursor.getLong(columnIndexOrThrow25));
                performanceData.setNotes(cursor.getString(columnIndexOrThrow26));
                performanceData.setImageBytes(cursor.getBlob(columnIndexOrThrow27));
                // Flags here use BooleanConverter.fromIntToBoolean, while the other readers use
                // toBoolean. A change to flag decoding has to cover both methods.
                performanceData.setTracked(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow28)));
                performanceData.setLocked(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow29)));
                performanceData.setOnline(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow30)));
                performanceData.setArchived(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow31)));
                performanceData.setModel(EnumParsers.featureFromCode(cursor.getInt(columnIndexOrThrow32)));
                performanceData.setGearCount(cursor.getInt(columnIndexOrThrow33));
                performanceData.setSeatCount(cursor.getInt(columnIndexOrThrow34));
                performanceData.setListener(EnumParsers.parseSeason(cursor.getString(columnIndexOrThrow35)));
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
                // contractWarranty is the searched column, decoded with toThreshold.
                performanceData.setDataSource(VehicleIdConverter.toThreshold(cursor.getLong(columnIndexOrThrow49)));
                performanceData.setEngineSpec(VehicleIdConverter.toSetting(cursor.getLong(columnIndexOrThrow50)));
                performanceData.setOffset(cursor.getDouble(columnIndexOrThrow51));
                performanceData.setScale(cursor.getDouble(columnIndexOrThrow52));
                performanceData.setConnected(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow53)));
                performanceData.setPaired(BooleanConverter.fromIntToBoolean(cursor.getInt(columnIndexOrThrow54)));
                performanceData.setSign(cursor.getInt(columnIndexOrThrow55));
                performanceData.setRawValue(cursor.getInt(columnIndexOrThrow56));
                performanceData.setRawType(cursor.getInt(columnIndexOrThrow57));
                performanceData.setEngineType(cursor.getInt(columnIndexOrThrow58));
                performanceData.setRawAltitude(cursor.getInt(columnIndexOrThrow59));
                performanceData.setMode(cursor.getInt(columnIndexOrThrow60));
                performanceData.setStatus(cursor.getInt(columnIndexOrThrow61));
                performanceData.setCount(cursor.getInt(columnIndexOrThrow62));
                performanceData.setCode(cursor.getInt(columnIndexOrThrow63));
                performanceData.setLevel(cursor.getInt(columnIndexOrThrow64));
                performanceData.setFuelType(EnumParsers.parseStatusCode(cursor.getInt(columnIndexOrThrow65)));
                performanceData.setVehicleInfo(VehicleIdConverter.toGuideInform(cursor.getLong(columnIndexOrThrow66)));
            }
            // Returns the filled CarData, or null.
            return performanceData;
        } finally {
            cursor.close();
            statement.release();
        }
    }

  /**
   * Returns the vehicles whose vehicleServicesCardShown flag is 0 and whose connection_timestamp
   * is below timestamp. Their max_service_days_timestamp or next_oil_change_days_timestamp must
   * also lie in the inclusive range from startTimestamp to endTimestamp.
   */
  @Override
  List<CarData> getVehiclesInRange(final long timestamp, final long startTimestamp,
      final long endTimestamp) {
    // Example: timestamp 1000, start 500, end 700. A row with flag 0, connection_timestamp 900 and
    // max_service_days_timestamp 700 matches, because BETWEEN includes both ends. The same row
    // with connection_timestamp 1000 does not match, because the comparison is strict. If start is
    // greater than end, BETWEEN matches nothing.
    final String _sql = "SELECT * FROM vehicle WHERE vehicleServicesCardShown = 0 AND connection_timestamp < ? AND ( (max_service_days_timestamp BETWEEN ? AND ?) OR (next_oil_change_days_timestamp BETWEEN ? AND ?) )";
    // Five placeholders, because the range appears twice, once in each BETWEEN.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Position 1 is the upper bound for connection_timestamp.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    // The start and end values go into positions 2 and 3, and again into positions 4 and 5.
    // Reordering the OR clauses means reordering these binds too.
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTimestamp);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPhotoId = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfConnectionTimestamp = _cursor.getColumnIndexOrThrow("connection_timestamp");
      final int _cursorIndexOfLicenceplate = _cursor.getColumnIndexOrThrow("licenceplate");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer_value");
      final int _cursorIndexOfOdometerTimestamp = _cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
      final int _cursorIndexOfFuelLevelTimestamp = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int _cursorIndexOfRegistrationDate = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfNextCheck = _cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int _cursorIndexOfNextOilChange = _cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int _cursorIndexOfMaxServiceDays = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int _cursorIndexOfNextOilChangeTimestamp = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int _cursorIndexOfMaxServiceKil = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int _cursorIndexOfDaysSinceService = _cursor.getColumnIndexOrThrow("days_since_service");
      final int _cursorIndexOfDaysSinceServiceTimestamp = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      final int _cursorIndexOfKmSinceService = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int _cursorIndexOfKmSinceServiceTimestamp = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int _cursorIndexOfNextOilChangeDays = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int _cursorIndexOfNextOilChangeKm = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("average_consumption_value");
      final int _cursorIndexOfAverageConsumptionTimestamp = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("service_partner");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfServicePartnerForOilChange = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int _cursorIndexOfServicePartnerForService = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int _cursorIndexOfSummerContacted = _cursor.getColumnIndexOrThrow("summer_contaced");
      final int _cursorIndexOfHideNewTireCard = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
      final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfCounterForOilChange = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int _cursorIndexOfCounterForService = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int _cursorIndexOfTireType = _cursor.getColumnIndexOrThrow("tire_type");
      final int _cursorIndexOfTimeSinceLastTimeBasedService = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int _cursorIndexOfMileageSinceLastMileageBasedService = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int _cursorIndexOfMaxDaysToNextService = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int _cursorIndexOfMaxMileageToNextService = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int _cursorIndexOfDistanceSinceLastFuel = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int _cursorIndexOfVehicleSmallResolution = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int _cursorIndexOfVehicleVoltage = _cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int _cursorIndexOfAutomaticServiceLeadInspection = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfAutomaticServiceLeadOil = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      // vehicleServicesCardShown holds isVisible as 1 or 0, so the filter keeps vehicles stored
      // with isVisible false.
      final int _cursorIndexOfVehicleServicesCardShown = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfVehicleServicesActivated = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfPartnerBtDevice = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfContractWarranty = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfContractMaintenance = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfCruisingRangeKilometer = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfAdBlueRangeKilometer = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfAdBlueWarnOne = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int _cursorIndexOfAdBlueWarnTwo = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      final int _cursorIndexOfOilChangeStatusDistance = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int _cursorIndexOfOilChangeDistance = _cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int _cursorIndexOfOilChangeUnitOfDistance = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int _cursorIndexOfOilChangeStatusTime = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int _cursorIndexOfOilChangeTime = _cursor.getColumnIndexOrThrow("Oil_change_time");
      final int _cursorIndexOfInspectionStatusDistance = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int _cursorIndexOfInspectionUnitOfDistance = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int _cursorIndexOfInspectionDistance = _cursor.getColumnIndexOrThrow("Inspection_distance");
      final int _cursorIndexOfInspectionStatusTime = _cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int _cursorIndexOfInspectionTime = _cursor.getColumnIndexOrThrow("Inspection_time");
      final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
      final int _cursorIndexOfGuideInform = _cursor.getColumnIndexOrThrow("guide_inform");
      // The list is sized from the row count.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      // Visits each matching row once. For no matches, the loop does not run and the list stays
      // empty.
      while(_cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfPhotoId);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfVin);
        _item.setModelName(_tmpModelName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfName);
        _item.setDisplayName(_tmpDisplayName);
        final long _tmpLastSync;
        _tmpLastSync = _cursor.getLong(_cursorIndexOfConnectionTimestamp);
        _item.setLastSync(_tmpLastSync);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfLicenceplate);
        _item.setNickname(_tmpNickname);
        final String _tmpMake;
        _tmpMake = _cursor.getString(_cursorIndexOfModel);
        _item.setMake(_tmpMake);
        final double _tmpMileage;
        _tmpMileage = _cursor.getDouble(_cursorIndexOfOdometer);
        _item.setMileage(_tmpMileage);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfOdometerTimestamp);
        _item.setStartTime(_tmpStartTime);
        final double _tmpFuelLevel;
        _tmpFuelLevel = _cursor.getDouble(_cursorIndexOfFuelLevel);
        _item.setFuelLevel(_tmpFuelLevel);
        final long _tmpReportTime;
        _tmpReportTime = _cursor.getLong(_cursorIndexOfFuelLevelTimestamp);
        _item.setReportTime(_tmpReportTime);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfRegistrationDate);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpDistance;
        _tmpDistance = _cursor.getLong(_cursorIndexOfNextCheck);
        _item.setDistance(_tmpDistance);
        final double _tmpRawTemperature;
        _tmpRawTemperature = _cursor.getDouble(_cursorIndexOfNextOilChange);
        _item.setRawTemperature(_tmpRawTemperature);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfMaxServiceDays);
        // max_service_days_timestamp fills setInterval. It is one of the two columns the range
        // test checks.
        _item.setInterval(_tmpInterval);
        final double _tmpVoltage;
        _tmpVoltage = _cursor.getDouble(_cursorIndexOfNextOilChangeTimestamp);
        _item.setVoltage(_tmpVoltage);
        final long _tmpLastRead;
        _tmpLastRead = _cursor.getLong(_cursorIndexOfMaxServiceKil);
        _item.setLastRead(_tmpLastRead);
        final double _tmpPower;
        _tmpPower = _cursor.getDouble(_cursorIndexOfDaysSinceService);
        _item.setPower(_tmpPower);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDaysSinceServiceTimestamp);
        _item.setDuration(_tmpDuration);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfKmSinceService);
        _item.setSpeed(_tmpSpeed);
        final long _tmpExpiry;
        _tmpExpiry = _cursor.getLong(_cursorIndexOfKmSinceServiceTimestamp);
        _item.setExpiry(_tmpExpiry);
        final long _tmpPollInterval;
        _tmpPollInterval = _cursor.getLong(_cursorIndexOfNextOilChangeDays);
        // next_oil_change_days_timestamp fills setPollInterval. It is the other column the range
        // test checks.
        _item.setPollInterval(_tmpPollInterval);
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfNextOilChangeKm);
        _item.setStartDate(_tmpStartDate);
        final double _tmpPressure;
        _tmpPressure = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setPressure(_tmpPressure);
        final long _tmpChunkSize;
        _tmpChunkSize = _cursor.getLong(_cursorIndexOfAverageConsumptionTimestamp);
        _item.setChunkSize(_tmpChunkSize);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfAddress);
        _item.setNotes(_tmpNotes);
        final byte[] _tmpImageBytes;
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImage);
        _item.setImageBytes(_tmpImageBytes);
        final boolean _tmpTracked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfServicePartnerForOilChange);
        _tmpTracked = BooleanConverter.toBoolean(_tmp);
        _item.setTracked(_tmpTracked);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfServicePartnerForService);
        _tmpLocked = BooleanConverter.toBoolean(_tmp_1);
        _item.setLocked(_tmpLocked);
        final boolean _tmpOnline;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSummerContacted);
        _tmpOnline = BooleanConverter.toBoolean(_tmp_2);
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHideNewTireCard);
        _tmpArchived = BooleanConverter.toBoolean(_tmp_3);
        _item.setArchived(_tmpArchived);
        final VehicleModel _tmpVehicleInfo;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPlatform);
        _tmpVehicleInfo = EnumParsers.featureFromCode(_tmp_4);
        _item.setModel(_tmpVehicleInfo);
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfCounterForOilChange);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfCounterForService);
        _item.setSeatCount(_tmpSeatCount);
        final TireType _tmpEngineSpec;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfTireType);
        _tmpEngineSpec = EnumParsers.parseSeason(_tmp_5);
        _item.setListener(_tmpEngineSpec);
        final double _tmpMinValue;
        _tmpMinValue = _cursor.getDouble(_cursorIndexOfTimeSinceLastTimeBasedService);
        _item.setMinValue(_tmpMinValue);
        final double _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getDouble(_cursorIndexOfMileageSinceLastMileageBasedService);
        _item.setRangeEnd(_tmpRangeEnd);
        final double _tmpRangeMax;
        _tmpRangeMax = _cursor.getDouble(_cursorIndexOfMaxDaysToNextService);
        _item.setRangeMax(_tmpRangeMax);
        final double _tmpRangeMin;
        _tmpRangeMin = _cursor.getDouble(_cursorIndexOfMaxMileageToNextService);
        _item.setRangeMin(_tmpRangeMin);
        final double _tmpDistanceKm;
        _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceSinceLastFuel);
        _item.setDistanceKm(_tmpDistanceKm);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfVehicleSmallResolution);
        _item.setErrorCode(_tmpErrorCode);
        final double _tmpReading;
        _tmpReading = _cursor.getDouble(_cursorIndexOfVehicleVoltage);
        _item.setReading(_tmpReading);
        final boolean _tmpRunning;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAutomaticServiceLeadInspection);
        _tmpRunning = BooleanConverter.toBoolean(_tmp_6);
        _item.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAutomaticServiceLeadOil);
        _tmpEnabled = BooleanConverter.toBoolean(_tmp_7);
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfVehicleServicesCardShown);
        _tmpVisible = BooleanConverter.toBoolean(_tmp_8);
        _item.setVisible(_tmpVisible);
        final boolean _tmpReady;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfVehicleServicesActivated);
        _tmpReady = BooleanConverter.toBoolean(_tmp_9);
        _item.setReady(_tmpReady);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfPartnerBtDevice);
        _item.setVin(_tmpVin);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfServerId);
        _item.setLastUpdated(_tmpLastUpdated);
        final Threshold _tmpListener;
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfContractWarranty);
        _tmpListener = VehicleIdConverter.toThreshold(_tmp_10);
        _item.setDataSource(_tmpListener);
        final Setting _tmpListener_1;
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfContractMaintenance);
        _tmpListener_1 = VehicleIdConverter.toSetting(_tmp_11);
        _item.setEngineSpec(_tmpListener_1);
        final double _tmpOffset;
        _tmpOffset = _cursor.getDouble(_cursorIndexOfCruisingRangeKilometer);
        _item.setOffset(_tmpOffset);
        final double _tmpScale;
        _tmpScale = _cursor.getDouble(_cursorIndexOfAdBlueRangeKilometer);
        _item.setScale(_tmpScale);
        final boolean _tmpConnected;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfAdBlueWarnOne);
        _tmpConnected = BooleanConverter.toBoolean(_tmp_12);
        _item.setConnected(_tmpConnected);
        final boolean _tmpPaired;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdBlueWarnTwo);
        _tmpPaired = BooleanConverter.toBoolean(_tmp_13);
        _item.setPaired(_tmpPaired);
        final int _tmpSign;
        _tmpSign = _cursor.getInt(_cursorIndexOfOilChangeStatusDistance);
        _item.setSign(_tmpSign);
        final int _tmpRawValue;
        _tmpRawValue = _cursor.getInt(_cursorIndexOfOilChangeDistance);
        _item.setRawValue(_tmpRawValue);
        final int _tmpRawType;
        _tmpRawType = _cursor.getInt(_cursorIndexOfOilChangeUnitOfDistance);
        _item.setRawType(_tmpRawType);
        final int _tmpEngineType;
        _tmpEngineType = _cursor.getInt(_cursorIndexOfOilChangeStatusTime);
        _item.setEngineType(_tmpEngineType);
        final int _tmpRawAltitude;
        _tmpRawAltitude = _cursor.getInt(_cursorIndexOfOilChangeTime);
        _item.setRawAltitude(_tmpRawAltitude);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfInspectionStatusDistance);
        _item.setMode(_tmpMode);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfInspectionUnitOfDistance);
        _item.setStatus(_tmpStatus);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfInspectionDistance);
        _item.setCount(_tmpCount);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfInspectionStatusTime);
        _item.setCode(_tmpCode);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfInspectionTime);
        _item.setLevel(_tmpLevel);
        final CarData.FuelType _tmpFuelType;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfFuelType);
        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_14);
        _item.setFuelType(_tmpFuelType);
        final GuideInform _tmpListener_2;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfGuideInform);
        _tmpListener_2 = VehicleIdConverter.toGuideInform(_tmp_15);
        _item.setVehicleInfo(_tmpListener_2);
        _result.add(_item);
      }
      // Returns the list, which is empty if no row matched.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every vehicle whose platform column equals the id of the given model. The list is
   * empty when none match.
   */
  @Override
  List<CarData> getVehiclesOfKind(final CarData.VehicleModel kind) {
    final String _sql = "SELECT * FROM vehicle WHERE platform = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // toId is the same encoding that bind position 32 uses.
    _statement.bindLong(_argIndex, EnumParsers.toId(kind));
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("photo_id");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("connection_timestamp");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("licenceplate");
      final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfMileage = _cursor.getColumnIndexOrThrow("odometer_value");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("odometer_timestamp");
      final int _cursorIndexOfFuelLevel = _cursor.getColumnIndexOrThrow("fuel_state_value");
      final int _cursorIndexOfReportTime = _cursor.getColumnIndexOrThrow("fuel_state_timestamp");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("next_check_timestamp");
      final int _cursorIndexOfRawTemperature = _cursor.getColumnIndexOrThrow("next_oil_change_days");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("max_service_days_timestamp");
      final int _cursorIndexOfVoltage = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer");
      final int _cursorIndexOfLastRead = _cursor.getColumnIndexOrThrow("max_service_kilometer_timestamp");
      final int _cursorIndexOfPower = _cursor.getColumnIndexOrThrow("days_since_service");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("days_since_service_timestamp");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("kilometer_since_service_");
      final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("kilometer_since_service__timestamp");
      final int _cursorIndexOfPollInterval = _cursor.getColumnIndexOrThrow("next_oil_change_days_timestamp");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
      final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("average_consumption_value");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("average_consumption_timestamp");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("service_partner");
      final int _cursorIndexOfImageBytes = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfTracked = _cursor.getColumnIndexOrThrow("service_partner_for_oil_contacted");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("service_partner_for_service_contacted");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("summer_contaced");
      final int _cursorIndexOfArchived = _cursor.getColumnIndexOrThrow("hide_new_tire_card");
      // This index, named Listener, holds the platform column; the string passed in decides which
      // column is read.
      final int _cursorIndexOfListener = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfGearCount = _cursor.getColumnIndexOrThrow("counter_for_oil_expired");
      final int _cursorIndexOfSeatCount = _cursor.getColumnIndexOrThrow("counter_for_service_expired");
      final int _cursorIndexOfEngineSpec = _cursor.getColumnIndexOrThrow("tire_type");
      final int _cursorIndexOfMinValue = _cursor.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
      final int _cursorIndexOfRangeEnd = _cursor.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
      final int _cursorIndexOfRangeMax = _cursor.getColumnIndexOrThrow("maxDaysToNextService");
      final int _cursorIndexOfRangeMin = _cursor.getColumnIndexOrThrow("maxMileageToNextService");
      final int _cursorIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceSinceLastFuel");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("vehicle_small_resolution");
      final int _cursorIndexOfReading = _cursor.getColumnIndexOrThrow("vehicleVoltage");
      final int _cursorIndexOfRunning = _cursor.getColumnIndexOrThrow("automaticServiceLeadInspection");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("automaticServiceLeadOil");
      final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("vehicleServicesCardShown");
      final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("vehicleServicesActivated");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("partner_bt_device");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfVehicleInfo = _cursor.getColumnIndexOrThrow("contractWarranty");
      final int _cursorIndexOfDataSource = _cursor.getColumnIndexOrThrow("contractMaintenance");
      final int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("cruising_range_kilometer");
      final int _cursorIndexOfScale = _cursor.getColumnIndexOrThrow("ad_blue_range_kilometer");
      final int _cursorIndexOfConnected = _cursor.getColumnIndexOrThrow("ad_blue_warn_one");
      final int _cursorIndexOfPaired = _cursor.getColumnIndexOrThrow("ad_blue_warn_two");
      final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("Oil_change_status_distance");
      final int _cursorIndexOfRawValue = _cursor.getColumnIndexOrThrow("Oil_change_distance");
      final int _cursorIndexOfRawType = _cursor.getColumnIndexOrThrow("Oil_change_unit_of_distance");
      final int _cursorIndexOfEngineType = _cursor.getColumnIndexOrThrow("Oil_change_status_time");
      final int _cursorIndexOfRawAltitude = _cursor.getColumnIndexOrThrow("Oil_change_time");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("Inspection_status_distance");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Inspection_unit_of_distance");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("Inspection_distance");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("Inspection_status_time");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("Inspection_time");
      final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("Fuel_type");
      final int _cursorIndexOfGuideInform = _cursor.getColumnIndexOrThrow("guide_inform");
      // The list is sized from the row count.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        final Long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setModelName(_cursor.getString(_cursorIndexOfModelName));
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setLastSync(_cursor.getLong(_cursorIndexOfLastSync));
        _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
        _item.setMake(_cursor.getString(_cursorIndexOfMake));
        _item.setMileage(_cursor.getDouble(_cursorIndexOfMileage));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setFuelLevel(_cursor.getDouble(_cursorIndexOfFuelLevel));
        _item.setReportTime(_cursor.getLong(_cursorIndexOfReportTime));
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setDistance(_cursor.getLong(_cursorIndexOfDistance));
        _item.setRawTemperature(_cursor.getDouble(_cursorIndexOfRawTemperature));
        _item.setInterval(_cursor.getLong(_cursorIndexOfInterval));
        _item.setVoltage(_cursor.getDouble(_cursorIndexOfVoltage));
        _item.setLastRead(_cursor.getLong(_cursorIndexOfLastRead));
        _item.setPower(_cursor.getDouble(_cursorIndexOfPower));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setSpeed(_cursor.getDouble(_cursorIndexOfSpeed));
        _item.setExpiry(_cursor.getLong(_cursorIndexOfExpiry));
        _item.setPollInterval(_cursor.getLong(_cursorIndexOfPollInterval));
        _item.setStartDate(_cursor.getLong(_cursorIndexOfStartDate));
        _item.setPressure(_cursor.getDouble(_cursorIndexOfPressure));
        _item.setChunkSize(_cursor.getLong(_cursorIndexOfChunkSize));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setImageBytes(_cursor.getBlob(_cursorIndexOfImageBytes));
        final boolean _tmpTracked;
        _tmpTracked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfTracked));
        _item.setTracked(_tmpTracked);
        final boolean _tmpLocked;
        _tmpLocked = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfLocked));
        _item.setLocked(_tmpLocked);
        final boolean _tmpOnline;
        _tmpOnline = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfOnline));
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        _tmpArchived = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfArchived));
        _item.setArchived(_tmpArchived);
        final VehicleModel _tmpListener;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfListener);
        // platform is decoded back to the model with featureFromCode.
        _tmpListener = EnumParsers.featureFromCode(_tmp);
        _item.setModel(_tmpListener);
        _item.setGearCount(_cursor.getInt(_cursorIndexOfGearCount));
        _item.setSeatCount(_cursor.getInt(_cursorIndexOfSeatCount));
        final String _tmpEngineSpec;
        _tmpEngineSpec = _cursor.getString(_cursorIndexOfEngineSpec);
        _item.setListener(EnumParsers.parseSeason(_tmpEngineSpec));
        _item.setMinValue(_cursor.getDouble(_cursorIndexOfMinValue));
        _item.setRangeEnd(_cursor.getDouble(_cursorIndexOfRangeEnd));
        _item.setRangeMax(_cursor.getDouble(_cursorIndexOfRangeMax));
        _item.setRangeMin(_cursor.getDouble(_cursorIndexOfRangeMin));
        _item.setDistanceKm(_cursor.getDouble(_cursorIndexOfDistanceKm));
        _item.setErrorCode(_cursor.getInt(_cursorIndexOfErrorCode));
        _item.setReading(_cursor.getDouble(_cursorIndexOfReading));
        final boolean _tmpRunning;
        _tmpRunning = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfRunning));
        _item.setRunning(_tmpRunning);
        final boolean _tmpEnabled;
        _tmpEnabled = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled));
        _item.setEnabled(_tmpEnabled);
        final boolean _tmpVisible;
        _tmpVisible = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfVisible));
        _item.setVisible(_tmpVisible);
        final boolean _tmpReady;
        _tmpReady = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfReady));
        _item.setReady(_tmpReady);
        _item.setVin(_cursor.getString(_cursorIndexOfVin));
        _item.setLastUpdated(_cursor.getLong(_cursorIndexOfLastUpdated));
        final Long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfVehicleInfo);
        _item.setDataSource(VehicleIdConverter.toThreshold(_tmp_1));
        final Long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfDataSource);
        _item.setEngineSpec(VehicleIdConverter.toSetting(_tmp_2));
        _item.setOffset(_cursor.getDouble(_cursorIndexOfOffset));
        _item.setScale(_cursor.getDouble(_cursorIndexOfScale));
        final boolean _tmpConnected;
        _tmpConnected = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfConnected));
        _item.setConnected(_tmpConnected);
        final boolean _tmpPaired;
        _tmpPaired = BooleanConverter.toBoolean(_cursor.getInt(_cursorIndexOfPaired));
        _item.setPaired(_tmpPaired);
        _item.setSign(_cursor.getInt(_cursorIndexOfSign));
        _item.setRawValue(_cursor.getInt(_cursorIndexOfRawValue));
        _item.setRawType(_cursor.getInt(_cursorIndexOfRawType));
        _item.setEngineType(_cursor.getInt(_cursorIndexOfEngineType));
        _item.setRawAltitude(_cursor.getInt(_cursorIndexOfRawAltitude));
        _item.setMode(_cursor.getInt(_cursorIndexOfMode));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _item.setCode(_cursor.getInt(_cursorIndexOfCode));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final FuelType _tmpFuelType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFuelType);
        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_3);
        _item.setFuelType(_tmpFuelType);
        final Long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfGuideInform);
        _item.setVehicleInfo(VehicleIdConverter.toGuideInform(_tmp_4));
        _result.add(_item);
      }
      // Returns the list, which may be empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one vehicle with OR ABORT and returns the row id of the insert.
   */
  @Override
  public long insertRaw(CarData vehicle) {
    database.beginTransaction();
    try {
      // insertAndReturnId binds the entity, runs the insert and returns its row id. A constraint
      // violation throws before setTransactionSuccessful, so nothing is kept.
      long _result = insertionAdapter.insertAndReturnId(vehicle);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits or rolls back.
      database.endTransaction();
    }
  }

  /**
   * Returns every row, in whatever order SQLite produces without ORDER BY. findVehicles and
   * getFirstVehicle build on this method.
   */
  @Override
  public List<CarData> getVehicleList() {
    // There is no WHERE clause, so the whole table is read.
    final String sql = "SELECT * FROM vehicle";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor cursor = database.query(statement);
    try {
      // columnIndex holds the _id index, and columnIndex_N holds the index of column N+1 in table
      // order. For example, columnIndex_47 is server_id and columnIndex_65 is guide_inform.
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
      // The list is sized from the row count.
      final List<CarData> _result = new ArrayList<CarData>(cursor.getCount());
      // Visits each row once.
      while (cursor.moveToNext()) {
        final CarData _item;
        _item = new CarData();
        final long _tmpId;
        _tmpId = cursor.getLong(columnIndex);
        _item.setId(_tmpId);
        final long _tmpTimestamp;
        _tmpTimestamp = cursor.getLong(columnIndex_1);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpModelName;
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
        final int _tmp;
        _tmp = cursor.getInt(columnIndex_27);
        _tmpTracked = BooleanConverter.toBoolean(_tmp);
        _item.setTracked(_tmpTracked);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = cursor.getInt(columnIndex_28);
        _tmpLocked = BooleanConverter.toBoolean(_tmp_1);
        _item.setLocked(_tmpLocked);
        final boolean _tmpOnline;
        final int _tmp_2;
        _tmp_2 = cursor.getInt(columnIndex_29);
        _tmpOnline = BooleanConverter.toBoolean(_tmp_2);
        _item.setOnline(_tmpOnline);
        final boolean _tmpArchived;
        final int _tmp_3;
        _tmp_3 = cursor.getInt(columnIndex_30);
        _tmpArchived = BooleanConverter.toBoolean(_tmp_3);
        _item.setArchived(_tmpArchived);
        final VehicleModel _tmpDataSource;
        final int _tmp_4;
        _tmp_4 = cursor.getInt(columnIndex_31);
        _tmpDataSource = EnumParsers.featureFromCode(_tmp_4);
        _item.setModel(_tmpDataSource);
        final int _tmpGearCount;
        _tmpGearCount = cursor.getInt(columnIndex_32);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = cursor.getInt(columnIndex_33);
        _item.setSeatCount(_tmpSeatCount);
        final TireType _tmpTireType;
        final String _tmp_5;
        _tmp_5 = cursor.getString(columnIndex_34);
        _tmpTireType = EnumParsers.parseSeason(_tmp_5);
        _item.setListener(_tmpTireType);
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
        final Threshold _tmpVehicleInfo;
        final long _tmp_10;
        _tmp_10 = cursor.getLong(columnIndex_48);
        _tmpVehicleInfo = VehicleIdConverter.toThreshold(_tmp_10);
        _item.setDataSource(_tmpVehicleInfo);
        final Setting _tmpEngineSpec;
        final long _tmp_11;
        _tmp_11 = cursor.getLong(columnIndex_49);
        _tmpEngineSpec = VehicleIdConverter.toSetting(_tmp_11);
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
        _item.setRawValue(_tmpRawOdometer);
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
        _tmp_14 = cursor.getInt(columnIndex_64);
        _tmpFuelType = EnumParsers.parseStatusCode(_tmp_14);
        _item.setFuelType(_tmpFuelType);
        final GuideInform _tmpGuideInform;
        final long _tmp_15;
        _tmp_15 = cursor.getLong(columnIndex_65);
        _tmpGuideInform = VehicleIdConverter.toGuideInform(_tmp_15);
        _item.setVehicleInfo(_tmpGuideInform);
        _result.add(_item);
      }
      // Returns the list, which is empty for an empty table.
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Runs updateAdapter for one vehicle inside a transaction and returns the number of changed
   * rows, 1 or 0.
   */
  int updateVehicle2(final CarData vehicle) {
    database.beginTransaction();
    try {
      int _total = 0;
      // handle binds all 67 positions and executes the update.
      _total += updateAdapter.handle(vehicle);
      // Marked successful only after the update returned normally.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts a list with OR ABORT in one transaction and returns the row ids in list order.
   */
  @Override
  public long[] insertAllRaw(final List<? extends CarData> vehicles) {
    database.beginTransaction();
    try {
      // Example: three vehicles give an array of three ids, where element i belongs to list item
      // i. If the second vehicle breaks a constraint, the exception skips setTransactionSuccessful
      // and the first insert is rolled back too. An empty list returns an empty array.
      long[] _result = insertionAdapter.insertAndReturnIdsArray(vehicles);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits or rolls back.
      database.endTransaction();
    }
  }

  /**
   * Deletes each listed vehicle by _id in one transaction and returns the total number of rows
   * removed.
   */
  @Override
  public int deleteAllWithoutNotify(final List<? extends CarData> vehicles) {
    database.beginTransaction();
    try {
      // handleMultiple runs the delete once per vehicle and adds up the counts. For three vehicles
      // of which one is no longer stored, the result is 2.
      int _total = deleteAdapter.handleMultiple(vehicles);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /** Marks every vehicle as not yet on the backend. */
  @Override
  public void clear() {
    // The statement is acquired before the transaction, as in deleteAll.
    final SupportSQLiteStatement stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      // Affects every row. The count of changed rows is not used.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction.
      clearStatement.release(stmt);
    }
  }

  /** The stored vehicles with the same VIN as the given one. */
  @Override
  List<CarData> findVehicles(final CarData vehicle) {
    // The match is done in Java, not in SQL.
    final List<CarData> _result = new ArrayList<CarData>();
    // getVehicleList reads every row, so the cost grows with the size of the table.
    for (CarData stored : getVehicleList()) {
      // Unlike SQL equality, a null compares equal to null: a stored null vin matches a vehicle
      // whose getModelName is null. If the table has rows, a null vehicle argument throws
      // NullPointerException here.
      if (stored.getModelName() == null ? vehicle.getModelName() == null : stored.getModelName().equals(vehicle.getModelName())) {
        _result.add(stored);
      }
    }
    // The list may be empty, and its order follows getVehicleList.
    return _result;
  }

  /** The vehicle stored first, null when there is none. */
  @Override
  public CarData getFirstVehicle() {
    // Loads every row in order to return one.
    final List<CarData> vehicles = getVehicleList();
    // Element 0 is the first row the unordered query returned.
    return vehicles.isEmpty() ? null : vehicles.get(0);
  }
}
