package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import de.daldazo.avacar.model.car.CarData;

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
            public void bind(SqlStatement stmt, CarData value) {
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
                stmt.bindLong(5, value.getLastSync2());
                if (value.getLicencePlate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLicencePlate());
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
                stmt.bindLong(13, value.getLastSync());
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
                    stmt.bindString(27, value.getImageBytes());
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
                stmt.bindLong(32, EnumParsers.toCode(value.getModel()));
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
                final int _tmp_7 = value.isVehicleServicesCardShown() ? 1 : 0;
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
                stmt.bindLong(58, value.getOilChangeStatusTime());
                stmt.bindLong(59, value.getRawAltitude());
                stmt.bindLong(60, value.getMode());
                stmt.bindLong(61, value.getStatus());
                stmt.bindLong(62, value.getCount());
                stmt.bindLong(63, value.getCode());
                stmt.bindLong(64, value.getLevel());
                stmt.bindLong(65, EnumParsers.toCode(value.getFuelType()));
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
            public void bind(SqlStatement stmt, CarData value) {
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
                stmt.bindLong(5, value.getLastSync2());
                if (value.getLicencePlate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLicencePlate());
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
                stmt.bindLong(13, value.getLastSync());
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
                    stmt.bindString(27, value.getImageBytes());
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
                stmt.bindLong(32, EnumParsers.toCode(value.getModel()));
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
                final int _tmp_7 = value.isVehicleServicesCardShown() ? 1 : 0;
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
                stmt.bindLong(58, value.getOilChangeStatusTime());
                stmt.bindLong(59, value.getRawAltitude());
                stmt.bindLong(60, value.getMode());
                stmt.bindLong(61, value.getStatus());
                stmt.bindLong(62, value.getCount());
                stmt.bindLong(63, value.getCode());
                stmt.bindLong(64, value.getLevel());
                stmt.bindLong(65, EnumParsers.toCode(value.getFuelType()));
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
            public void bind(SqlStatement stmt, CarData value) {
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
            public void bind(SqlStatement stmt, CarData value) {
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
                stmt.bindLong(5, value.getLastSync2());
                if (value.getLicencePlate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLicencePlate());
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
                stmt.bindLong(13, value.getLastSync());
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
                    stmt.bindString(27, value.getImageBytes());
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
                stmt.bindLong(32, EnumParsers.toCode(value.getModel()));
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
                final int _tmp_7 = value.isVehicleServicesCardShown() ? 1 : 0;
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
                stmt.bindLong(58, value.getOilChangeStatusTime());
                stmt.bindLong(59, value.getRawAltitude());
                stmt.bindLong(60, value.getMode());
                stmt.bindLong(61, value.getStatus());
                stmt.bindLong(62, value.getCount());
                stmt.bindLong(63, value.getCode());
                stmt.bindLong(64, value.getLevel());
                stmt.bindLong(65, EnumParsers.toCode(value.getFuelType()));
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
}
