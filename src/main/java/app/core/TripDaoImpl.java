package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import de.daldazo.avacar.model.car.Trip;

/**
 * Room data access for the `trip` table. Each write is its own reusable statement, and all of them
 * are compiled against the one database given to the constructor.
 */
public final class TripDaoImpl extends TripDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Holds the UPDATE OR ABORT adapter for whole rows, keyed by `_id`.
     */
    private final EntityDeletionOrUpdateAdapter tripInsertionAdapter;
    /**
     * Holds the INSERT OR ABORT adapter.
     */
    private final EntityInsertionAdapter deleteAdapter;
    /**
     * Holds the DELETE adapter, keyed by `_id` only.
     */
    private final EntityDeletionOrUpdateAdapter deleteTripAdapter;
    /**
     * Holds the statement that updates start_point, end_point and server_id of one row by `_id`.
     */
    private final SharedSQLiteStatement statementPool;
    /**
     * Holds the statement that marks every inactive trip as seen.
     */
    private final SharedSQLiteStatement connectionPool;
    private final SharedSQLiteStatement resetServerIdQuery;

    /**
     * Each adapter and statement captures this database. Room compiles a statement the first time
     * it is used and reuses it afterwards.
     */
    public TripDaoImpl(final RoomDatabase database) {
        this.database = database;
        // An id of 0 is written as NULL so that SQLite assigns a new one.
        this.deleteAdapter = new EntityInsertionAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a constraint, such as an existing `_id`, fails
                // the statement with a constraint error, and this row is not written. The 51
                // placeholders match the 51 columns one to one.
                return "INSERT OR ABORT INTO `trip`(`_id`,`server_id`,`name`,`uuid`,`start_time`,`end_time`,`start_lon`,`start_lat`,`end_lon`,`end_lat`,`distance`,`end_odometer`,`trip_type`,`purpose`,`vehicle`,`is_active`,`start_point`,`end_point`,`map`,`start_gsp_status`,`end_gsp_status`,`adapter_name`,`start_fuel_state`,`end_fuel_state`,`start_average_consumption`,`end_average_consumption`,`start_next_service_time`,`end_next_service_time`,`start_next_service_distance`,`end_next_service_distance`,`start_oil_change_time`,`end_oil_change_time`,`start_oil_change_distance`,`end_oil_change_distance`,`duration`,`snapped`,`gap_state`,`is_manually`,`seen`,`sentToWxp`,`show`,`boost_pressure_min`,`boost_pressure_max`,`boost_speed_min`,`boost_speed_max`,`intake_air_avg`,`oil_temperature_avg`,`throttle_position_abs_min`,`throttle_position_abs_max`,`exhaust_temperature_max`,`trip_coolant_temperature_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SqlStatement statement, final Trip trip) {
                // Binding is positional: index k fills the k-th column named in createQuery,
                // whatever the getter is called. For example, index 3 writes getStartAddress into
                // `name`, and index 4 writes getStartLocation into `uuid`. Adding, removing or
                // reordering a column means changing the query and every bind index together.
                statement.bindLong(1, trip.getId());
                statement.bindLong(2, trip.getServerId());
                // A null string is bound with bindNull rather than passed to bindString, so an
                // absent field is stored as SQL NULL. The same pattern repeats for every nullable
                // text and blob column below.
                if (trip.getStartAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, trip.getStartAddress());
                }
                if (trip.getStartLocation() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, trip.getStartLocation());
                }
                statement.bindLong(5, trip.getStartTime());
                statement.bindLong(6, trip.getEndTime());
                statement.bindDouble(7, trip.getOdometerOffset());
                statement.bindDouble(8, trip.getAverageSpeed());
                statement.bindDouble(9, trip.getDistance());
                statement.bindDouble(10, trip.getConsumption());
                statement.bindDouble(11, trip.ensureStartOdometer());
                statement.bindDouble(12, trip.getEndOdometer());
                // The trip type is stored by name as text. If toName gives null, the column holds
                // NULL.
                final String tripTypeName = EnumParsers.toName(trip.getType());
                if (tripTypeName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, tripTypeName);
                }
                if (trip.getEndAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, trip.getEndAddress());
                }
                statement.bindLong(15, trip.getVehicleId());
                // Booleans are stored as integers, 1 for true and 0 for false. A true
                // isStartOdometerManual therefore writes 1 into `is_active`.
                final int n = trip.isStartOdometerManual() ? 1 : 0;
                BooleanConverter.fromBoolean(n != 0);
                statement.bindLong(16, n);
                if (trip.getStartPoint() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, trip.getStartPoint());
                }
                if (trip.getLabel() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, trip.getLabel());
                }
                // The thumbnail is stored as a blob produced by BooleanConverter.toBytes. A null
                // result leaves the `map` column NULL.
                final byte[] byteArray = BooleanConverter.toBytes(trip.getThumbnail());
                if (byteArray == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindBlob(19, byteArray);
                }
                statement.bindLong(20, trip.getSequence());
                statement.bindLong(21, trip.getTripScore());
                if (trip.getTitle() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, trip.getTitle());
                }
                statement.bindDouble(23, trip.getFuelStart());
                statement.bindDouble(24, trip.getMaxSpeed());
                statement.bindDouble(25, trip.getFuelEnd());
                statement.bindDouble(26, trip.getEnergyUsed());
                statement.bindDouble(27, trip.getAverageConsumption());
                statement.bindDouble(28, trip.getEcoScore());
                statement.bindDouble(29, trip.getIdleTime());
                statement.bindDouble(30, trip.getFuelCost());
                statement.bindDouble(31, trip.getRecuperation());
                statement.bindDouble(32, trip.getEnergyStart());
                statement.bindDouble(33, trip.getTirePressure());
                statement.bindDouble(34, trip.getAccelerationScore());
                statement.bindLong(35, trip.getDuration());
                final int n2 = trip.isEdited() ? 1 : 0;
                BooleanConverter.fromBoolean(n2 != 0);
                statement.bindLong(36, n2);
                statement.bindLong(37, trip.getState());
                final int n3 = trip.isFinished() ? 1 : 0;
                BooleanConverter.fromBoolean(n3 != 0);
                statement.bindLong(38, n3);
                final int n4 = trip.isModified() ? 1 : 0;
                BooleanConverter.fromBoolean(n4 != 0);
                statement.bindLong(39, n4);
                final int n5 = trip.isUploaded() ? 1 : 0;
                BooleanConverter.fromBoolean(n5 != 0);
                statement.bindLong(40, n5);
                final int n6 = trip.isValid() ? 1 : 0;
                BooleanConverter.fromBoolean(n6 != 0);
                statement.bindLong(41, n6);
                statement.bindDouble(42, trip.getStartLatitude());
                statement.bindDouble(43, trip.getStartLongitude());
                statement.bindDouble(44, trip.getEndLatitude());
                statement.bindDouble(45, trip.getEndLongitude());
                statement.bindDouble(46, trip.getMaxLatitude());
                statement.bindDouble(47, trip.getMaxLongitude());
                statement.bindDouble(48, trip.getMinLatitude());
                statement.bindDouble(49, trip.getMinLongitude());
                statement.bindDouble(50, trip.getCenterLatitude());
                statement.bindDouble(51, trip.getCenterLongitude());
            }
        };
        // Second insert adapter with the same column list and bind order as the one above; only
        // the conflict rule differs.
        this.insertionAdapter = new EntityInsertionAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that breaks a constraint is skipped without error, and the
                // insert reports -1 as its row id. As in the other insert, an id of 0 becomes
                // NULL, so SQLite picks a fresh id.
                return "INSERT OR IGNORE INTO `trip`(`_id`,`server_id`,`name`,`uuid`,`start_time`,`end_time`,`start_lon`,`start_lat`,`end_lon`,`end_lat`,`distance`,`end_odometer`,`trip_type`,`purpose`,`vehicle`,`is_active`,`start_point`,`end_point`,`map`,`start_gsp_status`,`end_gsp_status`,`adapter_name`,`start_fuel_state`,`end_fuel_state`,`start_average_consumption`,`end_average_consumption`,`start_next_service_time`,`end_next_service_time`,`start_next_service_distance`,`end_next_service_distance`,`start_oil_change_time`,`end_oil_change_time`,`start_oil_change_distance`,`end_oil_change_distance`,`duration`,`snapped`,`gap_state`,`is_manually`,`seen`,`sentToWxp`,`show`,`boost_pressure_min`,`boost_pressure_max`,`boost_speed_min`,`boost_speed_max`,`intake_air_avg`,`oil_temperature_avg`,`throttle_position_abs_min`,`throttle_position_abs_max`,`exhaust_temperature_max`,`trip_coolant_temperature_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SqlStatement statement, final Trip trip) {
                statement.bindLong(1, trip.getId());
                statement.bindLong(2, trip.getServerId());
                if (trip.getStartAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, trip.getStartAddress());
                }
                if (trip.getStartLocation() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, trip.getStartLocation());
                }
                statement.bindLong(5, trip.getStartTime());
                statement.bindLong(6, trip.getEndTime());
                statement.bindDouble(7, trip.getOdometerOffset());
                statement.bindDouble(8, trip.getAverageSpeed());
                statement.bindDouble(9, trip.getDistance());
                statement.bindDouble(10, trip.getConsumption());
                statement.bindDouble(11, trip.ensureStartOdometer());
                statement.bindDouble(12, trip.getEndOdometer());
                final String tripTypeName = EnumParsers.toName(trip.getType());
                if (tripTypeName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, tripTypeName);
                }
                if (trip.getEndAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, trip.getEndAddress());
                }
                statement.bindLong(15, trip.getVehicleId());
                final int n = trip.isStartOdometerManual() ? 1 : 0;
                BooleanConverter.fromBoolean(n != 0);
                statement.bindLong(16, n);
                if (trip.getStartPoint() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, trip.getStartPoint());
                }
                if (trip.getLabel() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, trip.getLabel());
                }
                final byte[] byteArray = BooleanConverter.toBytes(trip.getThumbnail());
                if (byteArray == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindBlob(19, byteArray);
                }
                statement.bindLong(20, trip.getSequence());
                statement.bindLong(21, trip.getTripScore());
                if (trip.getTitle() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, trip.getTitle());
                }
                statement.bindDouble(23, trip.getFuelStart());
                statement.bindDouble(24, trip.getMaxSpeed());
                statement.bindDouble(25, trip.getFuelEnd());
                statement.bindDouble(26, trip.getEnergyUsed());
                statement.bindDouble(27, trip.getAverageConsumption());
                statement.bindDouble(28, trip.getEcoScore());
                statement.bindDouble(29, trip.getIdleTime());
                statement.bindDouble(30, trip.getFuelCost());
                statement.bindDouble(31, trip.getRecuperation());
                statement.bindDouble(32, trip.getEnergyStart());
                statement.bindDouble(33, trip.getTirePressure());
                statement.bindDouble(34, trip.getAccelerationScore());
                statement.bindLong(35, trip.getDuration());
                final int n2 = trip.isEdited() ? 1 : 0;
                BooleanConverter.fromBoolean(n2 != 0);
                statement.bindLong(36, n2);
                statement.bindLong(37, trip.getState());
                final int n3 = trip.isFinished() ? 1 : 0;
                BooleanConverter.fromBoolean(n3 != 0);
                statement.bindLong(38, n3);
                final int n4 = trip.isModified() ? 1 : 0;
                BooleanConverter.fromBoolean(n4 != 0);
                statement.bindLong(39, n4);
                final int n5 = trip.isUploaded() ? 1 : 0;
                BooleanConverter.fromBoolean(n5 != 0);
                statement.bindLong(40, n5);
                final int n6 = trip.isValid() ? 1 : 0;
                BooleanConverter.fromBoolean(n6 != 0);
                statement.bindLong(41, n6);
                statement.bindDouble(42, trip.getStartLatitude());
                statement.bindDouble(43, trip.getStartLongitude());
                statement.bindDouble(44, trip.getEndLatitude());
                statement.bindDouble(45, trip.getEndLongitude());
                statement.bindDouble(46, trip.getMaxLatitude());
                statement.bindDouble(47, trip.getMaxLongitude());
                statement.bindDouble(48, trip.getMinLatitude());
                statement.bindDouble(49, trip.getMinLongitude());
                statement.bindDouble(50, trip.getCenterLatitude());
                statement.bindDouble(51, trip.getCenterLongitude());
            }
        };
        // Only the primary key is bound, so the other fields of the Trip play no part. Deleting a
        // trip whose id is absent removes nothing and does not fail.
        this.deleteTripAdapter = new EntityDeletionOrUpdateAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `trip` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SqlStatement statement, final Trip trip) {
                statement.bindLong(1, trip.getId());
            }
        };
        // Update adapter for whole rows. It binds every column from the Trip, so fields left unset
        // on the object overwrite the stored values.
        this.tripInsertionAdapter = new EntityDeletionOrUpdateAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // There are 52 placeholders: 51 SET values in the same column order as the
                // inserts, then one more for the WHERE clause. `_id` is also in the SET list, so
                // the row keeps whatever id is bound first.
                return "UPDATE OR ABORT `trip` SET `_id` = ?,`server_id` = ?,`name` = ?,`uuid` = ?,`start_time` = ?,`end_time` = ?,`start_lon` = ?,`start_lat` = ?,`end_lon` = ?,`end_lat` = ?,`distance` = ?,`end_odometer` = ?,`trip_type` = ?,`purpose` = ?,`vehicle` = ?,`is_active` = ?,`start_point` = ?,`end_point` = ?,`map` = ?,`start_gsp_status` = ?,`end_gsp_status` = ?,`adapter_name` = ?,`start_fuel_state` = ?,`end_fuel_state` = ?,`start_average_consumption` = ?,`end_average_consumption` = ?,`start_next_service_time` = ?,`end_next_service_time` = ?,`start_next_service_distance` = ?,`end_next_service_distance` = ?,`start_oil_change_time` = ?,`end_oil_change_time` = ?,`start_oil_change_distance` = ?,`end_oil_change_distance` = ?,`duration` = ?,`snapped` = ?,`gap_state` = ?,`is_manually` = ?,`seen` = ?,`sentToWxp` = ?,`show` = ?,`boost_pressure_min` = ?,`boost_pressure_max` = ?,`boost_speed_min` = ?,`boost_speed_max` = ?,`intake_air_avg` = ?,`oil_temperature_avg` = ?,`throttle_position_abs_min` = ?,`throttle_position_abs_max` = ?,`exhaust_temperature_max` = ?,`trip_coolant_temperature_avg` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SqlStatement statement, final Trip trip) {
                statement.bindLong(1, trip.getId());
                statement.bindLong(2, trip.getServerId());
                if (trip.getStartAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, trip.getStartAddress());
                }
                if (trip.getStartLocation() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, trip.getStartLocation());
                }
                statement.bindLong(5, trip.getStartTime());
                statement.bindLong(6, trip.getEndTime());
                statement.bindDouble(7, trip.getOdometerOffset());
                statement.bindDouble(8, trip.getAverageSpeed());
                statement.bindDouble(9, trip.getDistance());
                statement.bindDouble(10, trip.getConsumption());
                statement.bindDouble(11, trip.ensureStartOdometer());
                statement.bindDouble(12, trip.getEndOdometer());
                final String tripTypeName = EnumParsers.toName(trip.getType());
                if (tripTypeName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, tripTypeName);
                }
                if (trip.getEndAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, trip.getEndAddress());
                }
                statement.bindLong(15, trip.getVehicleId());
                final int n = trip.isStartOdometerManual() ? 1 : 0;
                BooleanConverter.fromBoolean(n != 0);
                statement.bindLong(16, n);
                if (trip.getStartPoint() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, trip.getStartPoint());
                }
                if (trip.getLabel() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, trip.getLabel());
                }
                final byte[] byteArray = BooleanConverter.toBytes(trip.getThumbnail());
                if (byteArray == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindBlob(19, byteArray);
                }
                statement.bindLong(20, trip.getSequence());
                statement.bindLong(21, trip.getTripScore());
                if (trip.getTitle() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, trip.getTitle());
                }
                statement.bindDouble(23, trip.getFuelStart());
                statement.bindDouble(24, trip.getMaxSpeed());
                statement.bindDouble(25, trip.getFuelEnd());
                statement.bindDouble(26, trip.getEnergyUsed());
                statement.bindDouble(27, trip.getAverageConsumption());
                statement.bindDouble(28, trip.getEcoScore());
                statement.bindDouble(29, trip.getIdleTime());
                statement.bindDouble(30, trip.getFuelCost());
                statement.bindDouble(31, trip.getRecuperation());
                statement.bindDouble(32, trip.getEnergyStart());
                statement.bindDouble(33, trip.getTirePressure());
                statement.bindDouble(34, trip.getAccelerationScore());
                statement.bindLong(35, trip.getDuration());
                final int n2 = trip.isEdited() ? 1 : 0;
                BooleanConverter.fromBoolean(n2 != 0);
                statement.bindLong(36, n2);
                statement.bindLong(37, trip.getState());
                final int n3 = trip.isFinished() ? 1 : 0;
                BooleanConverter.fromBoolean(n3 != 0);
                statement.bindLong(38, n3);
                final int n4 = trip.isModified() ? 1 : 0;
                BooleanConverter.fromBoolean(n4 != 0);
                statement.bindLong(39, n4);
                final int n5 = trip.isUploaded() ? 1 : 0;
                BooleanConverter.fromBoolean(n5 != 0);
                statement.bindLong(40, n5);
                final int n6 = trip.isValid() ? 1 : 0;
                BooleanConverter.fromBoolean(n6 != 0);
                statement.bindLong(41, n6);
                statement.bindDouble(42, trip.getStartLatitude());
                statement.bindDouble(43, trip.getStartLongitude());
                statement.bindDouble(44, trip.getEndLatitude());
                statement.bindDouble(45, trip.getEndLongitude());
                statement.bindDouble(46, trip.getMaxLatitude());
                statement.bindDouble(47, trip.getMaxLongitude());
                statement.bindDouble(48, trip.getMinLatitude());
                statement.bindDouble(49, trip.getMinLongitude());
                statement.bindDouble(50, trip.getCenterLatitude());
                statement.bindDouble(51, trip.getCenterLongitude());
                // The WHERE id is the same getId value bound at index 1, so the row is found by
                // its current id and `_id` is rewritten to itself. A trip whose id is not in the
                // table updates no row and raises no error.
                statement.bindLong(52, trip.getId());
            }
        };
        // One statement, with no parameters, marks every row with is_active = 0 as seen. Rows with
        // any other is_active value keep their seen flag.
        this.connectionPool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE trip SET seen = 1 where is_active = 0";
            }
        };
        // There is no WHERE clause: every trip row, across all vehicles, gets server_id -1.
        this.resetServerIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE trip SET server_id = -1";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip WHERE is_active = 0 AND vehicle = ?";
            }
        };
        // Parameters are bound in this order: 1 start_point, 2 end_point, 3 server_id, 4 `_id`. If
        // no row has that `_id`, nothing is updated.
        this.statementPool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE trip SET start_point = ?, end_point = ?, server_id = ? WHERE _id = ? ";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip";
            }
        };
    }
}
