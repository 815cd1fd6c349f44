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
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.model.car.Setting;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// Room data access for the `vehicle` table: entity adapters and shared statements for inserting,
// deleting, updating and clearing vehicle rows.
public final class VehicleDaoImpl extends VehicleDao {
    private final RoomDatabase database;

    /**
     * Insert that uses OR ABORT, so a conflicting row makes the statement fail.
     */
    private final EntityInsertionAdapter<CarData> insertionAdapter;

    /**
     * Insert that uses OR IGNORE, so a conflicting row is dropped and the existing one is kept.
     */
    private final EntityInsertionAdapter<CarData> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<CarData> deleteAdapter;

    /**
     * Full-row update that is matched by `_id`.
     */
    private final EntityDeletionOrUpdateAdapter<CarData> updateAdapter;

    /**
     * Shared statement that resets `server_id` across the whole table.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Shared statement that empties the table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * All adapters and statements are built against the one database that is passed in. Each one
     * supplies only its SQL and bindings to the Room adapter it extends.
     */
    public VehicleDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Both insert adapters bind the same 66 values in the same order. They differ only in
        // their conflict clause, so a change to one binder must be made in the other as well.
        this.insertionAdapter = new EntityInsertionAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // The id goes through nullif, so an id of 0 is stored as NULL and any other id is
                // stored as given (0 → NULL, 12 → 12). This lets an entity that has not been saved
                // yet be inserted without picking its own key. The other 65 placeholders are
                // passed through unchanged.
                return "INSERT OR ABORT INTO `vehicle`(`_id`,`photo_id`,`vin`,`name`,`connection_timestamp`,`licenceplate`,`model`,`odometer_value`,`odometer_timestamp`,`fuel_state_value`,`fuel_state_timestamp`,`registration_date`,`next_check_timestamp`,`next_oil_change_days`,`max_service_days_timestamp`,`next_oil_change_kilometer`,`max_service_kilometer_timestamp`,`days_since_service`,`days_since_service_timestamp`,`kilometer_since_service_`,`kilometer_since_service__timestamp`,`next_oil_change_days_timestamp`,`next_oil_change_kilometer_timestamp`,`average_consumption_value`,`average_consumption_timestamp`,`service_partner`,`image`,`service_partner_for_oil_contacted`,`service_partner_for_service_contacted`,`summer_contaced`,`hide_new_tire_card`,`platform`,`counter_for_oil_expired`,`counter_for_service_expired`,`tire_type`,`timeSinceLastTimeBasedService`,`mileageSinceLastMileageBasedService`,`maxDaysToNextService`,`maxMileageToNextService`,`distanceSinceLastFuel`,`vehicle_small_resolution`,`vehicleVoltage`,`automaticServiceLeadInspection`,`automaticServiceLeadOil`,`vehicleServicesCardShown`,`vehicleServicesActivated`,`partner_bt_device`,`server_id`,`contractWarranty`,`contractMaintenance`,`cruising_range_kilometer`,`ad_blue_range_kilometer`,`ad_blue_warn_one`,`ad_blue_warn_two`,`Oil_change_status_distance`,`Oil_change_distance`,`Oil_change_unit_of_distance`,`Oil_change_status_time`,`Oil_change_time`,`Inspection_status_distance`,`Inspection_unit_of_distance`,`Inspection_distance`,`Inspection_status_time`,`Inspection_time`,`Fuel_type`,`guide_inform`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds a CarData to the 66 placeholders in the order of the column list above, using
            // 1-based positions. Each position must match its column, so adding, removing or
            // reordering a column means changing the query and this method together. The same
            // applies to the other two binders.
            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
                // Numeric getters are bound directly, so these columns are never written as NULL.
                // An unset number is stored as 0 or 0.0. The one exception is the id, which nullif
                // turns into NULL.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                // A null string is bound with bindNull, so the column holds SQL NULL rather than
                // the text "null". The same pattern covers every nullable string below.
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
                // Booleans are stored as 1 for true and 0 for false. The same pattern repeats for
                // every flag column below.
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
                // The `platform` value is stored as the integer that EnumParsers.toCode returns,
                // so reading it back depends on that same mapping.
                stmt.bindLong(32, EnumParsers.toId(value.getModel()));
                stmt.bindLong(33, value.getGearCount());
                stmt.bindLong(34, value.getSeatCount());
                // EnumParsers.toName can give null here, and that case is stored as NULL in
                // `tire_type`.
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
                // The values for `server_id` and `contractWarranty` are both stored as the long
                // from VehicleIdConverter.toStorageValue.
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
                // The last placeholder goes to `guide_inform`. Its count must stay equal to the
                // number of columns in the query, which is 66.
                stmt.bindLong(66, VehicleIdConverter.toStorageValue(value.getVehicleInfo()));
            }
        };
        // This binder is identical to the one above. Keep the two in step when columns change.
        this.insertAdapter = new EntityInsertionAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // This is the same column list and nullif rule as the aborting insert. OR IGNORE
                // means a row that breaks a constraint, such as an existing `_id`, is silently not
                // inserted and the stored row is left as it was.
                return "INSERT OR IGNORE INTO `vehicle`(`_id`,`photo_id`,`vin`,`name`,`connection_timestamp`,`licenceplate`,`model`,`odometer_value`,`odometer_timestamp`,`fuel_state_value`,`fuel_state_timestamp`,`registration_date`,`next_check_timestamp`,`next_oil_change_days`,`max_service_days_timestamp`,`next_oil_change_kilometer`,`max_service_kilometer_timestamp`,`days_since_service`,`days_since_service_timestamp`,`kilometer_since_service_`,`kilometer_since_service__timestamp`,`next_oil_change_days_timestamp`,`next_oil_change_kilometer_timestamp`,`average_consumption_value`,`average_consumption_timestamp`,`service_partner`,`image`,`service_partner_for_oil_contacted`,`service_partner_for_service_contacted`,`summer_contaced`,`hide_new_tire_card`,`platform`,`counter_for_oil_expired`,`counter_for_service_expired`,`tire_type`,`timeSinceLastTimeBasedService`,`mileageSinceLastMileageBasedService`,`maxDaysToNextService`,`maxMileageToNextService`,`distanceSinceLastFuel`,`vehicle_small_resolution`,`vehicleVoltage`,`automaticServiceLeadInspection`,`automaticServiceLeadOil`,`vehicleServicesCardShown`,`vehicleServicesActivated`,`partner_bt_device`,`server_id`,`contractWarranty`,`contractMaintenance`,`cruising_range_kilometer`,`ad_blue_range_kilometer`,`ad_blue_warn_one`,`ad_blue_warn_two`,`Oil_change_status_distance`,`Oil_change_distance`,`Oil_change_unit_of_distance`,`Oil_change_status_time`,`Oil_change_time`,`Inspection_status_distance`,`Inspection_unit_of_distance`,`Inspection_distance`,`Inspection_status_time`,`Inspection_time`,`Fuel_type`,`guide_inform`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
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
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // Only `_id` identifies the row to delete. The entity's other fields are not
                // compared.
                return "DELETE FROM `vehicle` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
                // Only the id is bound. An entity whose id matches no row deletes nothing.
                stmt.bindLong(1, value.getId());
            }
        };
        // Binds the 66 column values first and then the id again for the WHERE clause, so it uses
        // 67 placeholders in total.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CarData>(database) {
            @Override
            public String createQuery() {
                // Every column is set, including `_id`, so an update replaces the whole row with
                // the entity's current values. OR ABORT makes a constraint violation fail this
                // statement instead of being skipped.
                return "UPDATE OR ABORT `vehicle` SET `_id` = ?,`photo_id` = ?,`vin` = ?,`name` = ?,`connection_timestamp` = ?,`licenceplate` = ?,`model` = ?,`odometer_value` = ?,`odometer_timestamp` = ?,`fuel_state_value` = ?,`fuel_state_timestamp` = ?,`registration_date` = ?,`next_check_timestamp` = ?,`next_oil_change_days` = ?,`max_service_days_timestamp` = ?,`next_oil_change_kilometer` = ?,`max_service_kilometer_timestamp` = ?,`days_since_service` = ?,`days_since_service_timestamp` = ?,`kilometer_since_service_` = ?,`kilometer_since_service__timestamp` = ?,`next_oil_change_days_timestamp` = ?,`next_oil_change_kilometer_timestamp` = ?,`average_consumption_value` = ?,`average_consumption_timestamp` = ?,`service_partner` = ?,`image` = ?,`service_partner_for_oil_contacted` = ?,`service_partner_for_service_contacted` = ?,`summer_contaced` = ?,`hide_new_tire_card` = ?,`platform` = ?,`counter_for_oil_expired` = ?,`counter_for_service_expired` = ?,`tire_type` = ?,`timeSinceLastTimeBasedService` = ?,`mileageSinceLastMileageBasedService` = ?,`maxDaysToNextService` = ?,`maxMileageToNextService` = ?,`distanceSinceLastFuel` = ?,`vehicle_small_resolution` = ?,`vehicleVoltage` = ?,`automaticServiceLeadInspection` = ?,`automaticServiceLeadOil` = ?,`vehicleServicesCardShown` = ?,`vehicleServicesActivated` = ?,`partner_bt_device` = ?,`server_id` = ?,`contractWarranty` = ?,`contractMaintenance` = ?,`cruising_range_kilometer` = ?,`ad_blue_range_kilometer` = ?,`ad_blue_warn_one` = ?,`ad_blue_warn_two` = ?,`Oil_change_status_distance` = ?,`Oil_change_distance` = ?,`Oil_change_unit_of_distance` = ?,`Oil_change_status_time` = ?,`Oil_change_time` = ?,`Inspection_status_distance` = ?,`Inspection_unit_of_distance` = ?,`Inspection_distance` = ?,`Inspection_status_time` = ?,`Inspection_time` = ?,`Fuel_type` = ?,`guide_inform` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CarData value) {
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
                // Placeholder 67 is the WHERE key and is read from the same getter as placeholder
                // 1. The key is therefore never changed by an update, and an entity whose id has
                // no row updates nothing. If a column is added, this index must move up by one.
                stmt.bindLong(67, value.getId());
            }
        };
        // Each SharedSQLiteStatement compiles its query once and reuses it, so the SQL must not
        // depend on any argument.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This has no WHERE clause, so it sets `server_id` on every row of the table at
                // once. No rows are removed and all other columns keep their values.
                final String _query = "UPDATE vehicle SET server_id = -1";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row in `vehicle`. If the table is already empty, it changes
                // nothing.
                final String _query = "DELETE FROM vehicle";
                return _query;
            }
        };
    }

  /**
   * Returns a new list with one CarData per row whose server_id is -1, in cursor order. When no
   * row matches, the list is empty rather than null.
   */
  @Override
  public List<CarData> getAllVehicles() {
    // The filter value is a literal, so the statement has no bind arguments and the 0 passed to
    // acquire must match that. Adding a ? placeholder means raising the count and binding a value.
    final String _sql = "SELECT * FROM vehicle WHERE server_id = -1";
    // The statement comes from a shared pool and goes back only through release() in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Capacity is taken from the row count, so the list does not grow while it is filled.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      // The cursor starts before the first row. With no rows the loop body never runs.
      while (_cursor.moveToNext()) {
        _result.add(readVehicle(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This happens on a normal
      // return and on any exception, including a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the vehicle in the cursor's current row, column by column as the insert adapters write
   * them.
   */
  private static CarData readVehicle(final Cursor _cursor) {
      // getColumnIndexOrThrow throws IllegalArgumentException if a name is absent, so a renamed
      // or dropped column fails the whole call instead of yielding default values.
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
      // Column names must match the schema character for character. That includes the trailing
      // underscore here, the double underscore on the next line, the spelling summer_contaced and
      // the capitalised Oil_ and Inspection_ names.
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
        final CarData _item;
        _item = new CarData();
        // Column names and setter names do not line up: photo_id feeds setTimestamp and vin feeds
        // setModelName. Each pairing is defined only here, so keep an index and its setter
        // together when editing.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpImageRes;
        _tmpImageRes = _cursor.getLong(_cursorIndexOfImageRes);
        _item.setTimestamp(_tmpImageRes);
        final String _tmpModelName;
        // getString and getBlob give null for a SQL NULL, so text and image fields may be null.
        // The numeric getters give 0 for NULL instead, so a missing number reads as 0.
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
        _tmpImageBytes = _cursor.getBlob(_cursorIndexOfImageBytes);
        _item.setImageBytes(_tmpImageBytes);
        final boolean _tmpTracked;
        // Flag columns are stored as integers and turned into booleans by BooleanConverter. Every
        // boolean field below is read the same way.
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
        // The platform, tire_type, contract, Fuel_type and guide_inform columns go through
        // converters instead of raw getters. Changing the stored type of one of them means
        // changing both the getter used here and the converter call.
        _item.setModel(EnumParsers.featureFromCode(_cursor.getInt(_cursorIndexOfVehicleInfo)));
        final int _tmpGearCount;
        _tmpGearCount = _cursor.getInt(_cursorIndexOfGearCount);
        _item.setGearCount(_tmpGearCount);
        final int _tmpSeatCount;
        _tmpSeatCount = _cursor.getInt(_cursorIndexOfSeatCount);
        _item.setSeatCount(_tmpSeatCount);
        final String _tmp;
        // tire_type is read as text, unlike the other converted columns, so the converter receives
        // null when the column is NULL.
        _tmp = _cursor.getString(_cursorIndexOfEngineSpec);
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
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        // Both contract columns are read as long before conversion. An INTEGER value wider than
        // int would be cut if read with getInt.
        _item.setDataSource(VehicleIdConverter.toThreshold(_cursor.getLong(_cursorIndexOfId_1)));
        _item.setEngineSpec(VehicleIdConverter.toSetting(_cursor.getLong(_cursorIndexOfId_2)));
        final double _tmpChunkSizeDouble;
        _tmpChunkSizeDouble = _cursor.getDouble(_cursorIndexOfChunkSize_1);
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
        _item.setFuelType(EnumParsers.parseStatusCode(_cursor.getInt(_cursorIndexOfFuelType)));
        _item.setVehicleInfo(VehicleIdConverter.toGuideInform(_cursor.getLong(_cursorIndexOfListener)));
    return _item;
  }

  /**
   * Deletes whatever rows the deletion adapter matches for vehicle, inside a transaction of its
   * own. Returns the number of rows removed, which is 0 when nothing matched.
   */
  @Override
  public int deleteWithoutNotify(final CarData vehicle) {
    database.beginTransaction();
    try {
      int _total = 0;
      // handle returns the affected-row count, which becomes the method's result.
      _total +=deleteAdapter.handle(vehicle);
      // Only reached when handle did not throw. Without this call, endTransaction would roll the
      // delete back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      // Always runs. After an exception the transaction ends without being marked successful, so
      // the delete is undone and the exception propagates to the caller.
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens, so the finally block always has a
    // statement to release.
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    // Running the delete inside a transaction lets an exception roll it back as a whole.
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      // Only reached when executeUpdateDelete returns normally; without this call, endTransaction
      // rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      // Ending the transaction comes before releasing the statement, and both run even when the
      // delete throws.
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }


  @Override
  public CarData getVehicleById(final long id) {
    final String _sql = "SELECT * FROM vehicle WHERE _id = ?";
    // The argument count of 1 matches the single placeholder in the SQL; both must change
    // together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cursor and the pooled query are both released in the finally block below, including when
    // a column lookup throws.
    final Cursor _cursor = database.query(_statement);
    try {
      final CarData _result;
      // Only the first row is read. Any further rows are ignored, and an empty result yields null
      // rather than an empty CarData.
      if (_cursor.moveToFirst()) {
        _result = readVehicle(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run whether the method returns
      // a CarData, null, or throws.
      _cursor.close();
      _statement.release();
    }
  }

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
      final CarData vehicle;
      // Only the first matching row is read. Any further rows with the same vin are ignored.
      if (cursor.moveToFirst()) {
        vehicle = readVehicle(cursor);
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
    public CarData getActiveVehicle() {
        // Picks the row or rows holding the largest connection_timestamp. On an empty table MAX is
        // NULL and the equality matches nothing, so the method returns null. Rows whose
        // connection_timestamp is NULL can never match. With no ORDER BY, which of several tied
        // rows comes first is up to SQLite.
        final String sql = "SELECT * FROM vehicle WHERE connection_timestamp = ( SELECT MAX(connection_timestamp) FROM vehicle )";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);

        try {

            // Stays null when no row matches. Callers must handle a null vehicle.
            CarData result = null;
            // Only the first row is read. Any further rows tied on connection_timestamp are
            // ignored.
            if (cursor.moveToFirst()) {
                result = readVehicle(cursor);
            }
            return result;
        } finally {
            // This matches the cleanup order in getCount: close the cursor, then release the
            // pooled statement.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Emits the vehicle row whose _id equals id, or null while no such row exists. Each change to
     * the vehicle table triggers a fresh read, so observers can receive repeated values.
     */
    @Override
    public LiveData<CarData> observeVehicle(long id) {
        final String _sql = "SELECT * FROM vehicle WHERE _id = ?";
        // The statement has exactly one bind slot, matching the single placeholder in _sql. It is
        // acquired from Room's shared pool and stays bound for the whole life of the returned
        // LiveData, because every recompute reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        // The id is bound once here. Later recomputes run the same bound statement and never
        // rebind.
        _statement.bindLong(_argIndex, id);
        // compute() runs on the database query executor, so the cursor work below stays off the
        // main thread.
        return new ComputableLiveData<CarData>(database.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected CarData compute() {
                // Recompute the value whenever the vehicle table changes.
                if (_observer == null) {
                    // The table name given to the observer must match the table in _sql. Otherwise
                    // writes to the vehicle table would not trigger a new value.
                    _observer = new InvalidationTracker.Observer("vehicle") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // This only marks the LiveData stale. The actual re-read happens in a
                            // later compute() on the query executor.
                            invalidate();
                        }
                    };
                    // Registration happens inside the null check above, so the observer is added
                    // once on the first compute and not again on each recompute.
                    database.getInvalidationTracker().addObserver(_observer);
                }
                // The query runs against the statement bound above, and the returned cursor must
                // be closed in the finally block below.
                final Cursor _cursor = database.query(_statement);
                try {
                    final CarData _result;
                    // Only the first row is read. When the query matches nothing, moveToFirst
                    // returns false and the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        _result = readVehicle(_cursor);
                    } else {
                        // A missing row is a normal outcome, and observers must be able to handle
                        // null.
                        _result = null;
                    }
                    // A fresh CarData is built on every compute, so each emission is a separate
                    // object from the one before.
                    return _result;
                } finally {
                    // The cursor is closed here even when a getColumnIndexOrThrow call or a
                    // converter throws, so a failed read does not leak it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the LiveData object is garbage
                // collected, not when its last observer goes away. Until then the statement stays
                // out of Room's pool.
                _statement.release();
            }
        }.getLiveData();
    }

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
        statement.bindLong(1, VehicleIdConverter.toStorageValue(setting));
        final Cursor cursor = this.database.query(statement);
        try {
            CarData carData;
            // Only the first matching row is mapped. Any further rows with the same
            // contractMaintenance value are ignored.
            if (cursor.moveToFirst()) {
                carData = readVehicle(cursor);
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

    // Returns the first vehicle with the given warranty contract, or null if there is none.
    @Override
    CarData findVehicleByModel(Threshold threshold) {
        // The second argument is the number of bind parameters and must equal the count of
        // question marks in the SQL. The acquired statement is pooled and is given back in the
        // finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE contractWarranty = ?", 1);
        // The warranty is bound as a long produced by VehicleIdConverter. The stored column is
        // read back through the same converter class further down, so the lookup and the read-back
        // share one mapping.
        statement.bindLong(1, VehicleIdConverter.toStorageValue(threshold));
        Cursor cursor = database.query(statement);
        try {

            // Stays null when the query returns no rows.
            CarData performanceData = null;
            // Only the first matching row is mapped. Any further rows with the same warranty are
            // ignored.
            if (cursor.moveToFirst()) {
                performanceData = readVehicle(cursor);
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

  /**
   * Returns vehicles whose services card is still unshown, that last connected strictly before
   * timestamp, and whose max_service_days_timestamp or next_oil_change_days_timestamp falls in the
   * inclusive range startTimestamp to endTimestamp. With a range of 100 to 200, rows holding
   * exactly 100 or 200 match. When no row matches, the result is an empty list, never null.
   */
  @Override
  List<CarData> getVehiclesInRange(final long timestamp, final long startTimestamp,
      final long endTimestamp) {
    // BETWEEN includes both ends, and the two ranges are ORed, so one matching column is enough. A
    // NULL in a compared column never makes that comparison true, so a row with both range columns
    // NULL is never returned. The comparison on connection_timestamp is strict.
    final String _sql = "SELECT * FROM vehicle WHERE vehicleServicesCardShown = 0 AND connection_timestamp < ? AND ( (max_service_days_timestamp BETWEEN ? AND ?) OR (next_oil_change_days_timestamp BETWEEN ? AND ?) )";
    // The argument count must equal the five placeholders in the SQL. acquire takes a statement
    // from Room's shared pool, which is why it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // SQLite binding is 1-based, so the first placeholder is index 1, not 0.
    int _argIndex = 1;
    // Binding order must follow the placeholder order: timestamp first, then the range for the
    // service column, then the range for the oil-change column.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    // The same range is bound a second time because SQLite needs a value for each positional
    // placeholder, even when the value repeats.
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTimestamp);
    // Room checks the calling thread in query, so this method is meant to run off the main thread
    // unless the database allows main-thread queries.
    final Cursor _cursor = database.query(_statement);
    try {
      // The list is sized to the row count up front to avoid regrowth while rows are added.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. An empty
      // cursor skips the loop and leaves the list empty.
      while(_cursor.moveToNext()) {
        final CarData _item;
        // A new object is built per row, so no two list entries share state.
        _item = readVehicle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing hands the statement back to Room's pool. It must come after the cursor is closed
      // and must not be followed by any further use of _statement.
      _statement.release();
    }
  }

  @Override
  List<CarData> getVehiclesOfKind(final CarData.VehicleModel kind) {
    final String _sql = "SELECT * FROM vehicle WHERE platform = ?";
    // The statement comes from Room's shared pool with one argument slot. It must be handed back
    // by release() in the finally block and not used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1. The platform column is compared with the numeric value
    // EnumParsers.toName gives for kind, so rows only match if they were stored with that same
    // mapping.
    _statement.bindLong(_argIndex, EnumParsers.toId(kind));
    // Runs synchronously on the calling thread, and all rows are read before this method returns.
    final Cursor _cursor = database.query(_statement);
    try {
      // Sized to the row count. When nothing matches, an empty list is returned, never null.
      final List<CarData> _result = new ArrayList<CarData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarData _item;
        _item = readVehicle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a getter or converter throws partway through. The cursor is closed first,
      // then the pooled statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one vehicle inside its own transaction and returns the row id from the insertion
   * adapter. If the insert throws, nothing is committed and the exception propagates.
   */
  @Override
  public long insertRaw(CarData vehicle) {
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(vehicle);
      // Reached only when the insert did not throw. Without this call, endTransaction rolls the
      // insert back even though the id was obtained.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Always pairs the beginTransaction above. Skipping it would leave the database inside an
      // open transaction.
      database.endTransaction();
    }
  }

  // Returns every row of the vehicle table. An empty table gives an empty list, never null. With
  // no ORDER BY, row order is whatever SQLite returns and must not be relied on.
  @Override
  public List<CarData> getVehicleList() {
    final String sql = "SELECT * FROM vehicle";
    // The query has no bind arguments, hence 0. The statement comes from a shared pool, so it is
    // released in the finally block and must not be touched after that.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor cursor = database.query(statement);
    try {
      // Sized from the row count so the list does not grow while rows are added.
      final List<CarData> _result = new ArrayList<CarData>(cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. With no
      // rows, the loop body never runs.
      while (cursor.moveToNext()) {
        final CarData _item;
        _item = readVehicle(cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int updateRaw(final CarData vehicle) {
    database.beginTransaction();
    try {
      // The total starts at 0 so the count holds only what this call's adapter reports.
      int _total = 0;
      _total += updateAdapter.handle(vehicle);
      // Marked successful only after handle returns. If handle throws, this line is skipped and
      // endTransaction rolls the write back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      // Always balances beginTransaction, on success and on failure, so the database is never left
      // inside an open transaction.
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAllRaw(final List<? extends CarData> vehicles) {
    database.beginTransaction();
    try {
      long[] _result = insertionAdapter.insertAndReturnIdsArray(vehicles);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAllWithoutNotify(final List<? extends CarData> vehicles) {
    database.beginTransaction();
    try {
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
    final SupportSQLiteStatement stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(stmt);
    }
  }

  /** The stored vehicles with the same VIN as the given one. */
  @Override
  List<CarData> findVehicles(final CarData vehicle) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE vin = ?", 1);
    if (vehicle.getModelName() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, vehicle.getModelName());
    }
    final Cursor cursor = database.query(statement);
    try {
      final List<CarData> _result = new ArrayList<CarData>(cursor.getCount());
      while (cursor.moveToNext()) {
        _result.add(readVehicle(cursor));
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /** The vehicle stored first, null when there is none. */
  @Override
  public CarData getFirstVehicle() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle ORDER BY _id LIMIT 1", 0);
    final Cursor cursor = database.query(statement);
    try {
      return cursor.moveToFirst() ? readVehicle(cursor) : null;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
