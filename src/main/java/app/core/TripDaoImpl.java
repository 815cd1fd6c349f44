/*
 * Stores and loads Trip objects in the SQLite table trip through Room. The constructor builds
 * reusable insert, update and delete adapters and shared statements. Each write method runs one of
 * them inside its own transaction, and each read method runs a pooled RoomSQLiteQuery and copies
 * the cursor rows back into new Trip objects. Writers bind Trip accessors to columns by position
 * and readers look columns up by name, so both sides share one fixed accessor-to-column pairing
 * and must change together. Every query closes its cursor and releases its pooled statement in a
 * finally block, so a thrown exception still returns them.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.graphics.Bitmap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import java.util.ArrayList;
import java.util.List;

public final class TripDaoImpl extends AddressDao {
    /**
     * The Room database that every adapter, shared statement and query here is bound to. Write
     * methods also use it to begin, mark successful and end their own transaction.
     */
    private final RoomDatabase database;
    /**
     * Insert adapter built on INSERT OR IGNORE and used by insertTrip. A row that breaks a table
     * constraint is skipped instead of raising an error.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Holds the UPDATE OR ABORT adapter that rewrites every column of the row whose `_id` equals
     * the Trip's id; updateTrip(Trip) runs it.
     */
    private final EntityDeletionOrUpdateAdapter tripInsertionAdapter;
    /**
     * Holds the INSERT OR ABORT adapter used by insertTrips. A row that breaks a constraint makes
     * the statement throw instead of being skipped.
     */
    private final EntityInsertionAdapter deleteAdapter;
    /**
     * Holds the delete adapter that matches rows by `_id` only; deleteWithoutNotify and
     * deleteAllWithoutNotify run it.
     */
    private final EntityDeletionOrUpdateAdapter deleteTripAdapter;
    /**
     * Holds the statement that updates adapter_name, end_point and server_id of one row by `_id`.
     */
    private final SharedSQLiteStatement statementPool;
    /**
     * Shared statement that sets seen to 1 on every row with is_active = 0, across all vehicles;
     * runTripUpdate executes it.
     */
    private final SharedSQLiteStatement connectionPool;
    /**
     * Shared statement that sets server_id to -1 on every row with no filter, the same value
     * getUnsyncedTrips selects on.
     */
    private final SharedSQLiteStatement resetServerIdQuery;
    /**
     * Shared statement that deletes every row of trip with no filter; deleteAllTrips runs it.
     */
    private final SharedSQLiteStatement deleteAllTripsStatement;

    /**
     * Builds every adapter and shared statement once against the given database. Room compiles
     * each SQL text when its statement is first acquired, so the constructor itself touches no
     * table.
     */
    public TripDaoImpl(final RoomDatabase database) {
        this.database = database;
        // An id of 0 is written as NULL so that SQLite assigns a new one.
        this.deleteAdapter = new EntityInsertionAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // The column list and the 51 placeholders must stay in the same order as the bind
                // calls below: placeholder N receives the value bound at index N. Only the first
                // placeholder is wrapped in nullif.
                return "INSERT OR ABORT INTO `trip`(`_id`,`server_id`,`name`,`uuid`,`start_time`,`end_time`,`start_lon`,`start_lat`,`end_lon`,`end_lat`,`distance`,`end_odometer`,`trip_type`,`purpose`,`vehicle`,`is_active`,`start_point`,`end_point`,`map`,`start_gsp_status`,`end_gsp_status`,`adapter_name`,`start_fuel_state`,`end_fuel_state`,`start_average_consumption`,`end_average_consumption`,`start_next_service_time`,`end_next_service_time`,`start_next_service_distance`,`end_next_service_distance`,`start_oil_change_time`,`end_oil_change_time`,`start_oil_change_distance`,`end_oil_change_distance`,`duration`,`snapped`,`gap_state`,`is_manually`,`seen`,`sentToWxp`,`show`,`boost_pressure_min`,`boost_pressure_max`,`boost_speed_min`,`boost_speed_max`,`intake_air_avg`,`oil_temperature_avg`,`throttle_position_abs_min`,`throttle_position_abs_max`,`exhaust_temperature_max`,`trip_coolant_temperature_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Trip trip) {
                // Any id other than 0, such as 42, reaches the `_id` column unchanged.
                statement.bindLong(1, trip.getId());
                // server_id is written as stored in the Trip; getUnsyncedTrips later finds rows by
                // the value -1 in this column.
                statement.bindLong(2, trip.getServerId());
                // name receives getStartAddress and uuid receives getStartLocation. The readers
                // copy name back into setStartAddress and uuid into setStartLocation, so the
                // pairing holds in both directions.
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
                // Times are bound as plain integers with no unit conversion. The range queries
                // compare start_time and end_time directly with their bound arguments, so callers
                // must use the same unit.
                statement.bindLong(5, trip.getStartTime());
                statement.bindLong(6, trip.getEndTime());
                // The four doubles bound from here fill start_lon, start_lat, end_lon and end_lat,
                // in that order, from getOdometerOffset, getAverageSpeed, getDistance and
                // getConsumption.
                statement.bindDouble(7, trip.getOdometerOffset());
                statement.bindDouble(8, trip.getAverageSpeed());
                statement.bindDouble(9, trip.getDistance());
                statement.bindDouble(10, trip.getConsumption());
                // The value written into distance comes from ensureStartOdometer, and every reader
                // passes distance back to setStartOdometer.
                statement.bindDouble(11, trip.ensureStartOdometer());
                statement.bindDouble(12, trip.getEndOdometer());
                // The enum is stored under the name EnumParsers.toName returns. A null result
                // leaves trip_type NULL, which neither the LIKE filter in findTripsByTypeBetween
                // nor the = filter in countTrips ever matches.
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
                // vehicle is filled from getPreviousTripId. Every vehicle filter in this class
                // compares this column with a key derived from CarData or passed as a raw id.
                statement.bindLong(15, trip.getPreviousTripId());
                // Booleans are stored as 1 or 0. This one fills is_active, which the queries
                // filter with is_active = 0 or is_active = 1, so it decides which lists and sums a
                // trip belongs to.
                final int n = trip.isStartOdometerManual() ? 1 : 0;
                BooleanConverter.fromBoolean(n != 0);
                statement.bindLong(16, n);
                if (trip.getRemark() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, trip.getRemark());
                }
                if (trip.getLabel() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, trip.getLabel());
                }
                // The thumbnail becomes bytes through BooleanConverter.toBytes; a null array
                // leaves map NULL.
                final byte[] byteArray = BooleanConverter.toBytes(trip.getThumbnail());
                if (byteArray == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindBlob(19, byteArray);
                }
                // start_gsp_status and end_gsp_status take getSequence and getTripScore as
                // integers.
                statement.bindLong(20, trip.getSequence());
                statement.bindLong(21, trip.getTripScore());
                // adapter_name holds the title; updateTrip(long, String, String, long) later
                // rewrites this column from its title argument.
                if (trip.getTitle() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, trip.getTitle());
                }
                // The twelve doubles from here on fill start_fuel_state through
                // end_oil_change_distance, one column each, in list order.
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
                // duration is what getTotalDuration and getTotalDurationBetween add up, so the
                // value bound here feeds those totals.
                statement.bindLong(35, trip.getDuration());
                // isEdited fills snapped, and gap_state right after takes the raw integer from
                // getState.
                final int n2 = trip.isEdited() ? 1 : 0;
                BooleanConverter.fromBoolean(n2 != 0);
                statement.bindLong(36, n2);
                statement.bindLong(37, trip.getState());
                final int n3 = trip.isFinished() ? 1 : 0;
                BooleanConverter.fromBoolean(n3 != 0);
                statement.bindLong(38, n3);
                // isModified fills seen. runTripUpdate can set seen to 1 on inactive rows without
                // going through this adapter, so a later read may return true even if this Trip
                // held false.
                final int n4 = trip.isModified() ? 1 : 0;
                BooleanConverter.fromBoolean(n4 != 0);
                statement.bindLong(39, n4);
                // isUploaded fills sentToWxp, the column getOldestUnsentTrip filters with
                // sentToWxp = 0.
                final int n5 = trip.isUploaded() ? 1 : 0;
                BooleanConverter.fromBoolean(n5 != 0);
                statement.bindLong(40, n5);
                // isValid fills show as 1 or 0.
                final int n6 = trip.isValid() ? 1 : 0;
                BooleanConverter.fromBoolean(n6 != 0);
                statement.bindLong(41, n6);
                // The ten coordinate getters fill boost_pressure_min through
                // trip_coolant_temperature_avg in order, and the readers map these columns back to
                // the same ten setters.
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
        this.insertionAdapter = new EntityInsertionAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // Same column list and placeholders as the INSERT OR ABORT adapter above; only the
                // conflict clause differs, so a conflicting row is dropped silently here.
                return "INSERT OR IGNORE INTO `trip`(`_id`,`server_id`,`name`,`uuid`,`start_time`,`end_time`,`start_lon`,`start_lat`,`end_lon`,`end_lat`,`distance`,`end_odometer`,`trip_type`,`purpose`,`vehicle`,`is_active`,`start_point`,`end_point`,`map`,`start_gsp_status`,`end_gsp_status`,`adapter_name`,`start_fuel_state`,`end_fuel_state`,`start_average_consumption`,`end_average_consumption`,`start_next_service_time`,`end_next_service_time`,`start_next_service_distance`,`end_next_service_distance`,`start_oil_change_time`,`end_oil_change_time`,`start_oil_change_distance`,`end_oil_change_distance`,`duration`,`snapped`,`gap_state`,`is_manually`,`seen`,`sentToWxp`,`show`,`boost_pressure_min`,`boost_pressure_max`,`boost_speed_min`,`boost_speed_max`,`intake_air_avg`,`oil_temperature_avg`,`throttle_position_abs_min`,`throttle_position_abs_max`,`exhaust_temperature_max`,`trip_coolant_temperature_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Trip trip) {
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
                // As in the other binders, a null type name leaves trip_type NULL.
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
                statement.bindLong(15, trip.getPreviousTripId());
                final int n = trip.isStartOdometerManual() ? 1 : 0;
                BooleanConverter.fromBoolean(n != 0);
                statement.bindLong(16, n);
                if (trip.getRemark() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, trip.getRemark());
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
        this.deleteTripAdapter = new EntityDeletionOrUpdateAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // Only `_id` identifies the row, so deleting a Trip whose id no row carries
                // removes nothing and counts 0.
                return "DELETE FROM `trip` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Trip trip) {
                // Only the key is bound, so other values of the Trip have no effect on which row
                // is deleted.
                statement.bindLong(1, trip.getId());
            }
        };
        this.tripInsertionAdapter = new EntityDeletionOrUpdateAdapter<Trip>(database) {
            @Override
            public String createQuery() {
                // Sets all 51 columns, including `_id` itself, and matches on `_id`. Both come
                // from getId, so the key never changes. OR ABORT makes a constraint violation
                // throw instead of skipping the row.
                return "UPDATE OR ABORT `trip` SET `_id` = ?,`server_id` = ?,`name` = ?,`uuid` = ?,`start_time` = ?,`end_time` = ?,`start_lon` = ?,`start_lat` = ?,`end_lon` = ?,`end_lat` = ?,`distance` = ?,`end_odometer` = ?,`trip_type` = ?,`purpose` = ?,`vehicle` = ?,`is_active` = ?,`start_point` = ?,`end_point` = ?,`map` = ?,`start_gsp_status` = ?,`end_gsp_status` = ?,`adapter_name` = ?,`start_fuel_state` = ?,`end_fuel_state` = ?,`start_average_consumption` = ?,`end_average_consumption` = ?,`start_next_service_time` = ?,`end_next_service_time` = ?,`start_next_service_distance` = ?,`end_next_service_distance` = ?,`start_oil_change_time` = ?,`end_oil_change_time` = ?,`start_oil_change_distance` = ?,`end_oil_change_distance` = ?,`duration` = ?,`snapped` = ?,`gap_state` = ?,`is_manually` = ?,`seen` = ?,`sentToWxp` = ?,`show` = ?,`boost_pressure_min` = ?,`boost_pressure_max` = ?,`boost_speed_min` = ?,`boost_speed_max` = ?,`intake_air_avg` = ?,`oil_temperature_avg` = ?,`throttle_position_abs_min` = ?,`throttle_position_abs_max` = ?,`exhaust_temperature_max` = ?,`trip_coolant_temperature_avg` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Trip trip) {
                // Parameters 1 to 51 mirror the insert binders exactly; only the trailing WHERE
                // parameter is extra.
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
                statement.bindLong(15, trip.getPreviousTripId());
                final int n = trip.isStartOdometerManual() ? 1 : 0;
                BooleanConverter.fromBoolean(n != 0);
                statement.bindLong(16, n);
                if (trip.getRemark() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, trip.getRemark());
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
                // Binds the WHERE key. With an id that no row carries, nothing is updated and
                // handle reports 0.
                statement.bindLong(52, trip.getId());
            }
        };
        this.connectionPool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Takes no parameters, so each run touches every inactive row of every vehicle.
                // For example, three inactive rows with seen 0 all become 1, while active rows
                // keep their value.
                return "UPDATE trip SET seen = 1 where is_active = 0";
            }
        };
        this.resetServerIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Applies to all rows at once, active or not and of any vehicle.
                return "UPDATE trip SET server_id = -1";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip WHERE is_active = 0 AND vehicle = ?";
            }
        };
        // Parameters are bound in this order: 1 adapter_name, 2 end_point, 3 server_id, 4 `_id`. If
        // no row has that `_id`, nothing is updated.
        this.statementPool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE trip SET adapter_name = ?, end_point = ?, server_id = ? WHERE _id = ? ";
            }
        };
        this.deleteAllTripsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip";
            }
        };
    }

  /**
   * Deletes every trip row in one transaction. The shared statement is released in finally, so it
   * can be acquired again even after a failure.
   */
  @Override
  public void deleteAllTrips() {
    final SupportSQLiteStatement _stmt = deleteAllTripsStatement.acquire();
    // The transaction begins after acquire. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllTripsStatement.release(_stmt);
    }
  }

  /**
   * Sums duration over inactive trips of one vehicle whose start_time lies in [start, end], both
   * ends inclusive. With start 100 and end 200, trips starting at 100 and at 200 both count, and
   * one starting at 201 does not.
   */
  @Override
  long getTotalDuration(final CarData vehicle, final long start, final long end) {
    final String _sql = "SELECT SUM(duration) FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The vehicle key comes from VehicleIdConverter.toId and is compared with the vehicle column
    // as an integer.
    final long _tmp = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // An aggregate without GROUP BY always returns exactly one row, so moveToFirst succeeds. When
    // no trip matches, that row holds NULL, which CursorWindow.getLong reads as 0.
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Reached only if the cursor has no row at all; it yields 0 like an empty sum.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the trip at the latest start_time among the vehicle's trips, active or not, or null
   * when the vehicle has none. MAX over no rows is NULL, and start_time = NULL matches nothing.
   */
  @Override
  public Trip getLatestTrip(final CarData vehicle) {
    final String _sql = "SELECT * FROM trip WHERE start_time = (SELECT MAX(start_time) FROM trip WHERE vehicle = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmpVehicleId = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmpVehicleId);
    // Only the first row is read. If several rows share the maximum start_time, the query does not
    // fix which of them comes first.
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException for a missing column, so a renamed column fails here
      // instead of filling the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      // The read side mirrors the write binders by name: name feeds setStartAddress, uuid feeds
      // setStartLocation, and so on down to trip_coolant_temperature_avg feeding
      // setCenterLongitude.
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      // is_active is read back into the start-odometer-manual flag, the same accessor the binders
      // write into this column.
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // moveToFirst returns false on an empty result, so the else branch yields null instead of a
      // Trip with default values.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        // getString returns null for a NULL column, so absent text stays null in the Trip.
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final Trip.TripType _tmpType;
        // The stored name is turned back into a Trip.TripType by EnumParsers.parseTripPrivacy.
        _tmpType = EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType));
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        // Integer flags pass through BooleanConverter.toBoolean before reaching the setter.
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        // The map bytes become a Bitmap through BooleanConverter.toBitmap. Some readers in this
        // class use BooleanConverter.fromBlob for the same column instead.
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_1);
        _result.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on the normal path and on an
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the row with the Trip's `_id` inside its own transaction and returns how many rows
   * went, 0 when none matched.
   */
  @Override
  public int deleteWithoutNotify(final Trip trip) {
    int total = 0;
    database.beginTransaction();
    try {
      // handle binds getId into the WHERE clause and returns the affected row count.
      total += deleteTripAdapter.handle(trip);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    // The finally block ends, and so commits, the transaction before this value is returned. An
    // exception from handle skips the commit and propagates instead.
    return total;
  }

  /**
   * Loads the row with the given `_id`, or null when there is none. Every column is copied into a
   * new Trip with the same mapping as the other readers.
   */
  @Override
  public Trip getById(final long id) {
    final String _sql = "SELECT * FROM trip WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Index lookups run before moveToFirst, so a schema missing one of these columns throws even
      // when no row matches the id.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // At most the first row is read. The id is compared with `_id` exactly, so an id of 0 or a
      // negative id simply finds nothing.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final Trip.TripType _tmpType;
        _tmpType = EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType));
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        // The thumbnail is decoded before the remaining numeric columns are read; a NULL map
        // column is handed to BooleanConverter.toBitmap as a null array.
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_1);
        _result.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even if a setter or converter above throws, so the pooled query is never
      // lost.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the vehicle's trip that ends soonest strictly after time. With time 500 and trips
   * ending at 500, 600 and 700, the one ending at 600 comes back. Active and inactive rows both
   * qualify, and the result is null when nothing ends later.
   */
  @Override
  public Trip getFirstEndedAfter(final CarData carData, final long time) {
    final String _sql = "SELECT * FROM trip WHERE end_time > ? AND vehicle = ? ORDER BY end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The time placeholder comes first in the SQL, so time takes index 1 and the vehicle index 2.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    // The vehicle key here is whatever VehicleIdConverter.toVehicleId returns for carData.
    _statement.bindLong(_argIndex, VehicleIdConverter.toVehicleId(carData));
    final Cursor _cursor = database.query(_statement);
    try {
      // ORDER BY end_time sorts ascending, so the first row is the earliest end after time, and
      // later rows are left unread.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // Only this first row is converted; the cursor may hold more, which are discarded when it
      // closes.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final Trip.TripType _tmpType;
        _tmpType = EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType));
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_1);
        _result.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Lists inactive trips of the given vehicle id whose trip_type matches the name of tripType
     * and whose start_time lies in [startFrom, startTo], oldest start first. The vehicle arrives
     * as a raw id, not as CarData.
     */
    @Override
    List<Trip> findTripsByTypeBetween(long startFrom, long startTo, long vehicleId, Trip.TripType tripType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE vehicle = ? AND is_active = 0 AND trip_type LIKE ? AND start_time BETWEEN ? AND ? ORDER BY start_time", 4);
        query.bindLong(1, vehicleId);
        // A null type name binds NULL, and trip_type LIKE NULL is never true, so the list comes
        // back empty. LIKE compares the whole value ignoring ASCII case, and any _ or % inside the
        // name acts as a wildcard.
        String typeName = EnumParsers.toName(tripType);
        if (typeName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, typeName);
        }
        // The range bounds take indexes 3 and 4, after the vehicle and the type, following the
        // placeholder order in the SQL.
        query.bindLong(3, startFrom);
        query.bindLong(4, startTo);
        Cursor cursor = this.database.query(query);
        try {
            // Here the indexes are kept in n to n51 in table order. n15 (vehicle) feeds
            // setPreviousTripId and n16 (is_active) feeds the start-odometer-manual flag, matching
            // the other readers.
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
            // The list is presized to the row count. An empty result returns an empty list, never
            // null.
            ArrayList<Trip> arrayList = new ArrayList<Trip>(cursor.getCount());
            // moveToNext starts before the first row, so every row, the first included, is visited
            // exactly once in query order.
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
                // The type column is decoded with the same EnumParsers.parseTripPrivacy call as in
                // the single-row readers.
                trip.setType(EnumParsers.parseTripPrivacy(cursor.getString(n13)));
                trip.setEndAddress(cursor.getString(n14));
                trip.setPreviousTripId(cursor.getLong(n15));
                trip.setStartOdometerManual(BooleanConverter.toBoolean(cursor.getInt(n16)));
                trip.setRemark(cursor.getString(n17));
                trip.setLabel(cursor.getString(n18));
                // This reader decodes map with BooleanConverter.fromBlob.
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
            // The cursor is closed and the query released even if building a Trip throws midway,
            // and the partly filled list is then discarded.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns all inactive trips of the vehicle, ordered by start_time and then end_time, so two
     * trips starting together are listed by which ended first.
     */
    @Override
    public List<Trip> findInactiveTripsByVehicle(CarData car) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? ORDER BY start_time, end_time", 1);
        // The vehicle key comes from VehicleIdConverter.toId, as in most CarData-based queries
        // here.
        query.bindLong(1, VehicleIdConverter.toId(car));
        Cursor cursor = this.database.query(query);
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
            // The presized list grows no further than the row count, and each row yields a fresh
            // Trip.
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
                // The thumbnail goes through BooleanConverter.fromBlob, like in
                // findTripsByTypeBetween.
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

    /**
     * Inserts the list with INSERT OR ABORT in one transaction and returns the new row ids in list
     * order. If one row fails, the statement throws, setTransactionSuccessful is never reached,
     * and the whole batch is rolled back.
     */
    @Override
    public long[] insertTrips(List<? extends Trip> list) {
        this.database.beginTransaction();
        try {
            // insertAndReturnIdsArray binds and executes once per element. An empty list gives an
            // empty array and commits an empty transaction.
            long[] ids = this.deleteAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
            // Returning inside try still runs the finally block, which commits because success was
            // marked just before.
            return ids;
        }
        finally {
            // endTransaction rolls back instead of committing whenever setTransactionSuccessful
            // was not reached.
            this.database.endTransaction();
        }
    }

  /**
   * Marks every inactive trip of every vehicle as seen in one transaction.
   */
  @Override
  public void runTripUpdate() {
    // Runs the shared update/delete statement inside a transaction
    final SupportSQLiteStatement _stmt = connectionPool.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      connectionPool.release(_stmt);
    }
  }

  /**
   * Inserts one trip with INSERT OR IGNORE in its own transaction and returns the row id. When a
   * conflict makes SQLite ignore the row, nothing is stored and the reported id is -1.
   */
  @Override
  public long insertTrip(Trip trip) {
    database.beginTransaction();
    try {
      // For a Trip with id 0, the returned value is the id SQLite chose, which the caller must
      // store if it later updates or deletes this trip by id.
      final long _result = insertionAdapter.insertAndReturnId(trip);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sums distance over inactive trips of all vehicles whose start_time lies in the inclusive
   * range; this query has no vehicle filter.
   */
  @Override
  double getTotalDistance(long startTimestamp, long endTimestamp) {
    final String _sql = "SELECT SUM(distance) FROM trip WHERE is_active = 0 AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimestamp);
    final Cursor _cursor = database.query(_statement);
    try {
      final double _result;
      // One row always comes back. With no match the sum is NULL, which CursorWindow.getDouble
      // reads as 0.0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        // Only reached for a cursor with no row at all, giving the same 0.0 as an empty sum.
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Trip getTripBefore(CarData vehicle, long timestamp) {
    // Rows are sorted by end_time descending and only the first one is read, so the result is the
    // matching trip with the largest end_time. The comparison is strict, so a trip ending exactly
    // at timestamp is not matched.
    final String _sql = "SELECT * FROM trip WHERE vehicle = ? AND end_time < ? ORDER BY end_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // This query converts the vehicle with VehicleIdConverter.toValue and considers active as well
    // as inactive rows.
    final long _tmp = VehicleIdConverter.toValue(vehicle);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // A null result means the vehicle has no trip ending before timestamp at all.
      if (_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final Trip.TripType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseTripPrivacy(_tmp_1);
        _result.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        // The thumbnail bytes go through BooleanConverter.toBitmap here.
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_3);
        _result.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        // In this reader the numeric values pass through boxed Double locals before the setters.
        // getDouble never returns null, so each setter still receives a number.
        final Double _tmpFuelStart;
        final double _tmp_4;
        _tmp_4 = _cursor.getDouble(_cursorIndexOfFuelStart);
        _tmpFuelStart = _tmp_4;
        _result.setFuelStart(_tmpFuelStart);
        final Double _tmpMaxSpeed;
        final double _tmp_5;
        _tmp_5 = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _tmpMaxSpeed = _tmp_5;
        _result.setMaxSpeed(_tmpMaxSpeed);
        final Double _tmpFuelEnd;
        final double _tmp_6;
        _tmp_6 = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _tmpFuelEnd = _tmp_6;
        _result.setFuelEnd(_tmpFuelEnd);
        final Double _tmpEnergyUsed;
        final double _tmp_7;
        _tmp_7 = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _tmpEnergyUsed = _tmp_7;
        _result.setEnergyUsed(_tmpEnergyUsed);
        final Double _tmpAverageConsumption;
        final double _tmp_8;
        _tmp_8 = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _tmpAverageConsumption = _tmp_8;
        _result.setAverageConsumption(_tmpAverageConsumption);
        final Double _tmpEcoScore;
        final double _tmp_9;
        _tmp_9 = _cursor.getDouble(_cursorIndexOfEcoScore);
        _tmpEcoScore = _tmp_9;
        _result.setEcoScore(_tmpEcoScore);
        final Double _tmpIdleTime;
        final double _tmp_10;
        _tmp_10 = _cursor.getDouble(_cursorIndexOfIdleTime);
        _tmpIdleTime = _tmp_10;
        _result.setIdleTime(_tmpIdleTime);
        final Double _tmpFuelCost;
        final double _tmp_11;
        _tmp_11 = _cursor.getDouble(_cursorIndexOfFuelCost);
        _tmpFuelCost = _tmp_11;
        _result.setFuelCost(_tmpFuelCost);
        final Double _tmpRecuperation;
        final double _tmp_12;
        _tmp_12 = _cursor.getDouble(_cursorIndexOfRecuperation);
        _tmpRecuperation = _tmp_12;
        _result.setRecuperation(_tmpRecuperation);
        final Double _tmpEnergyStart;
        final double _tmp_13;
        _tmp_13 = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _tmpEnergyStart = _tmp_13;
        _result.setEnergyStart(_tmpEnergyStart);
        final Double _tmpTirePressure;
        final double _tmp_14;
        _tmp_14 = _cursor.getDouble(_cursorIndexOfTirePressure);
        _tmpTirePressure = _tmp_14;
        _result.setTirePressure(_tmpTirePressure);
        final Double _tmpAccelerationScore;
        final double _tmp_15;
        _tmp_15 = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _tmpAccelerationScore = _tmp_15;
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_16);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_17);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_18);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_19);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_20);
        _result.setValid(_tmpValid);
        // The coordinates are boxed in the same way, and the values match those the other readers
        // produce.
        final Double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final Double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final Double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final Double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final Double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final Double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final Double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final Double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final Double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final Double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every trip of the vehicle, active or not, newest start first.
   */
  @Override
  public List<Trip> getVehicleTrips(CarData vehicle) {
    final String _sql = "SELECT * FROM trip WHERE vehicle = ? ORDER BY start_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The CarData is reduced to its key once, before the query runs.
    final long _tmp = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(1, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // Each iteration builds a fresh Trip and no object is shared between rows, so callers may
      // keep or modify them freely.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumParsers.parseTripPrivacy(_tmp_1));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        // The thumbnail here goes through BooleanConverter.fromBlob.
        _item.setThumbnail(BooleanConverter.fromBlob(_tmp_3));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _item.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_4);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_5);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_6);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_7);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_8);
        _item.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns inactive trips of the vehicle with start_time in [begin, end]. The SQL has no ORDER
   * BY, so the list follows whatever order SQLite returns.
   */
  @Override
  public List<Trip> getInactiveTripsBetween(CarData vehicle, long begin, long end)
      {
    // Compared with getInactiveTrips(long, long, long), this takes a CarData instead of a raw
    // vehicle id and leaves the order unspecified.
    final String _sql = "SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    final long _tmp = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(1, _tmp);
    _statement.bindLong(2, begin);
    _statement.bindLong(3, end);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // An empty match gives an empty list.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumParsers.parseTripPrivacy(_tmp_1));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        // The map column is decoded with BooleanConverter.fromBlob in this reader.
        _item.setThumbnail(BooleanConverter.fromBlob(_tmp_3));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _item.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_4);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_5);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_6);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_7);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_8);
        _item.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only server_id for one `_id`. A missing row gives 0, while rows not yet synced hold -1.
   */
  @Override
  public long getServerId(long tripId) {
    final String _sql = "SELECT server_id FROM trip WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tripId);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // A NULL server_id would also read as 0 here through CursorWindow.getLong.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts inactive trips of the vehicle starting within the inclusive range. COUNT(*) is never
   * NULL, so an empty match gives 0.
   */
  @Override
  public long countInactiveTrips(final CarData vehicle, final long startTime, final long endTime) {
    final String query = "SELECT COUNT(*) FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 3);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) always produces one row, so this branch is the normal path.
        _result = _cursor.getLong(0);
      } else {
        _result =  0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the latest-ending inactive trip of vehicleId that ended strictly before value; LIMIT 1
   * keeps only that row. With value 1000 and trips ending at 900 and 1000, the 900 one is
   * returned.
   */
  @Override
  public Trip findLastInactiveTrip(final long vehicleId, final long value) {
    final String query = "SELECT * FROM trip WHERE end_time < ? AND vehicle = ? AND is_active = 0 ORDER BY end_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 2);
    int _argIndex = 1;
    // value is bound first because the end_time placeholder precedes the vehicle placeholder in
    // the SQL.
    _statement.bindLong(_argIndex, value);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // With LIMIT 1 the cursor holds at most one row, and null means no inactive trip ended
      // before value.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        _result.setType(EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType)));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _result.setThumbnail(BooleanConverter.toBitmap(_tmp_1));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the vehicle's trip with is_active = 1, or null. Only the first row is read, so if
   * several rows are active for the vehicle, the query does not fix which one is returned.
   */
  @Override
  public Trip findActiveTrip(final CarData vehicle) {
    // The activity test uses the column the binders fill from the start-odometer-manual flag.
    final String query = "SELECT * FROM trip WHERE vehicle = ? AND is_active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 1);
    int _argIndex = 1;
    final long _tmpVehicle = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmpVehicle);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // Null here means no row of this vehicle has is_active = 1.
      if(_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        _result.setType(EnumParsers.parseTripPrivacy(_cursor.getString(_cursorIndexOfType)));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _result.setThumbnail(BooleanConverter.toBitmap(_tmp_1));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_2);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_3);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_4);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_5);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_6);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts trips of the vehicle in any activity state whose trip_type equals the type's name
   * exactly and whose start_time lies in the inclusive range. The answer comes back as a boxed
   * Integer.
   */
  @Override
  Integer countTrips(final CarData vehicle, final long timeFrom, final long timeTo,
      final Trip.TripType type) {
    final String _sql = "SELECT COUNT(*) FROM trip WHERE trip_type = ? AND vehicle = ? AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null type binds NULL, and trip_type = NULL is never true, so the count is 0.
    final String _tmp = EnumParsers.toName(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The vehicle placeholder is second in this SQL, after the type.
    final long _tmpVehicleId = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmpVehicleId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeFrom);
    _argIndex = 4;
    _statement.bindLong(_argIndex, timeTo);
    final Cursor _cursor = database.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp_1;
        // isNull is checked before getInt because getInt cannot signal NULL; the boxed Integer
        // carries that case as null. COUNT(*) itself is never NULL.
        if (_cursor.isNull(0)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(0);
        }
        _result = _tmp_1;
      } else {
        // Only reached when the cursor has no row. COUNT(*) always returns one, so callers
        // normally get a number.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same filter as findTripsByTypeBetween without the type condition: inactive trips of
   * vehicleId starting in [from, to], oldest first.
   */
  @Override
  List<Trip> getInactiveTrips(final long from, final long to, final long vehicleId) {
    final String _sql = "SELECT * FROM trip WHERE vehicle = ? AND is_active = 0 AND start_time BETWEEN ? AND ? ORDER BY start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The raw vehicleId is bound as given, with no converter.
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      // The index variables here are named after the columns, not the Trip fields, but they feed
      // the same setters as the other readers: name into setStartAddress, uuid into
      // setStartLocation, and start_lon into setOdometerOffset.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUUID = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIsEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfIsFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfIsValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // Returns an empty list when nothing matches.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfName);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfUUID);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfStartLon);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfStartLat);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfEndLon);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfEndLat);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        // The index named after distance feeds setStartOdometer, not setDistance, because
        // setDistance receives end_lon. This keeps the pairing the binders use.
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final Trip.TripType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseTripPrivacy(_tmp);
        _item.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        // The thumbnail goes through BooleanConverter.toBitmap in this reader.
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_2);
        _item.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _item.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpIsEdited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEdited);
        _tmpIsEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpIsEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpIsFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
        _tmpIsFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpIsFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpIsValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = BooleanConverter.toBoolean(_tmp_7);
        _item.setValid(_tmpIsValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit inactive trips of the given vehicle. Rows are sorted by start_time
   * descending, so these are the most recent matches, newest first. The row
   * mapping below must stay in step with the one in getInactiveTrips.
   */
  @Override
  public List<Trip> getLatestInactiveTrips(final CarData vehicle, final int limit) {
    final String _sql = "SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? order by start_time DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final long _tmpVehicleId = VehicleIdConverter.toId(vehicle);
    _statement.bindLong(_argIndex, _tmpVehicleId);
    _argIndex = 2;
    // limit is bound as an integer parameter. SQLite treats a negative LIMIT as no limit, and 0
    // returns an empty list.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUUID = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfIsStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIsEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfIsFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfIsValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // The list holds at most limit trips, in the descending start_time order of the SQL.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfName);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfUUID);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        // As in getInactiveTrips, start_lon feeds setOdometerOffset and start_lat feeds
        // setAverageSpeed.
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfStartLon);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfStartLat);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfEndLon);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfEndLat);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final Trip.TripType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = EnumParsers.parseTripPrivacy(_tmp);
        _item.setType(_tmpType);
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpIsStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStartOdometerManual);
        _tmpIsStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpIsStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final Bitmap _tmpThumbnail;
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _tmpThumbnail = BooleanConverter.toBitmap(_tmp_2);
        _item.setThumbnail(_tmpThumbnail);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _item.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpIsEdited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEdited);
        _tmpIsEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpIsEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpIsFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
        _tmpIsFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpIsFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpIsValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = BooleanConverter.toBoolean(_tmp_7);
        _item.setValid(_tmpIsValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Returns inactive trips of the vehicle that started at or before till, ordered by start_time
     * then end_time. Unlike the BETWEEN queries, there is no lower bound.
     */
    @Override
    public List<Trip> getInactiveTrips(CarData carUnit, long till) {
        // The <= comparison includes a trip starting exactly at till.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time <= ? ORDER BY start_time, end_time", 2);
        long _vehicleId;
        // The CarData is reduced to its key through VehicleIdConverter.toId.
        _vehicleId = VehicleIdConverter.toId(carUnit);
        _sql.bindLong(1, _vehicleId);
        _sql.bindLong(2, till);
        final Cursor _cursor = database.query(_sql);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
            final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
            final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
            final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
            final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
            final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
            final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
            final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
            final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
            final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
            final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
            final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
            final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
            final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
            final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
            final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
            final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
            final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
            final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
            final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
            final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
            final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
            final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
            final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
            final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
            final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
            final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
            final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
            final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
            final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
            final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
            // An empty match yields an empty, presized list.
            final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Trip _item;
                _item = new Trip();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _item.setServerId(_tmpServerId);
                final String _tmpStartAddress;
                _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                _item.setStartAddress(_tmpStartAddress);
                final String _tmpStartLocation;
                _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
                _item.setStartLocation(_tmpStartLocation);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEndTime(_tmpEndTime);
                final double _tmpOdometerOffset;
                _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
                _item.setOdometerOffset(_tmpOdometerOffset);
                final double _tmpAverageSpeed;
                _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
                _item.setAverageSpeed(_tmpAverageSpeed);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                _item.setDistance(_tmpDistance);
                final double _tmpConsumption;
                _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
                _item.setConsumption(_tmpConsumption);
                final double _tmpStartOdometer;
                _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
                _item.setStartOdometer(_tmpStartOdometer);
                final double _tmpEndOdometer;
                _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
                _item.setEndOdometer(_tmpEndOdometer);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                final Trip.TripType _tmpType;
                _tmpType = EnumParsers.parseTripPrivacy(_tmp);
                _item.setType(_tmpType);
                final String _tmpEndAddress;
                _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                _item.setEndAddress(_tmpEndAddress);
                final long _tmpPreviousTripId;
                _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
                _item.setPreviousTripId(_tmpPreviousTripId);
                final boolean _tmpStartOdometerManual;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
                _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
                _item.setStartOdometerManual(_tmpStartOdometerManual);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _item.setRemark(_tmpRemark);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                final Bitmap _tmpThumbnail;
                final byte[] _tmp_2;
                _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
                _tmpThumbnail = BooleanConverter.toBitmap(_tmp_2);
                _item.setThumbnail(_tmpThumbnail);
                final int _tmpSequence;
                _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                _item.setSequence(_tmpSequence);
                final int _tmpTripScore;
                _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
                _item.setTripScore(_tmpTripScore);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final double _tmpFuelStart;
                _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
                _item.setFuelStart(_tmpFuelStart);
                final double _tmpMaxSpeed;
                _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
                _item.setMaxSpeed(_tmpMaxSpeed);
                final double _tmpFuelEnd;
                _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
                _item.setFuelEnd(_tmpFuelEnd);
                final double _tmpEnergyUsed;
                _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
                _item.setEnergyUsed(_tmpEnergyUsed);
                final double _tmpAverageConsumption;
                _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
                _item.setAverageConsumption(_tmpAverageConsumption);
                final double _tmpEcoScore;
                _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
                _item.setEcoScore(_tmpEcoScore);
                final double _tmpIdleTime;
                _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
                _item.setIdleTime(_tmpIdleTime);
                final double _tmpFuelCost;
                _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
                _item.setFuelCost(_tmpFuelCost);
                final double _tmpRecuperation;
                _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
                _item.setRecuperation(_tmpRecuperation);
                final double _tmpEnergyStart;
                _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
                _item.setEnergyStart(_tmpEnergyStart);
                final double _tmpTirePressure;
                _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
                _item.setTirePressure(_tmpTirePressure);
                final double _tmpAccelerationScore;
                _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
                _item.setAccelerationScore(_tmpAccelerationScore);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final boolean _tmpEdited;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
                _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
                _item.setEdited(_tmpEdited);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final boolean _tmpFinished;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
                _item.setFinished(_tmpFinished);
                final boolean _tmpModified;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
                _tmpModified = BooleanConverter.toBoolean(_tmp_5);
                _item.setModified(_tmpModified);
                final boolean _tmpUploaded;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
                _item.setUploaded(_tmpUploaded);
                final boolean _tmpValid;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
                _tmpValid = BooleanConverter.toBoolean(_tmp_7);
                _item.setValid(_tmpValid);
                final double _tmpStartLatitude;
                _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
                _item.setStartLatitude(_tmpStartLatitude);
                final double _tmpStartLongitude;
                _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
                _item.setStartLongitude(_tmpStartLongitude);
                final double _tmpEndLatitude;
                _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
                _item.setEndLatitude(_tmpEndLatitude);
                final double _tmpEndLongitude;
                _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
                _item.setEndLongitude(_tmpEndLongitude);
                final double _tmpMaxLatitude;
                _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
                _item.setMaxLatitude(_tmpMaxLatitude);
                final double _tmpMaxLongitude;
                _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
                _item.setMaxLongitude(_tmpMaxLongitude);
                final double _tmpMinLatitude;
                _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
                _item.setMinLatitude(_tmpMinLatitude);
                final double _tmpMinLongitude;
                _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
                _item.setMinLongitude(_tmpMinLongitude);
                final double _tmpCenterLatitude;
                _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
                _item.setCenterLatitude(_tmpCenterLatitude);
                final double _tmpCenterLongitude;
                _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
                _item.setCenterLongitude(_tmpCenterLongitude);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * title goes into adapter_name and label into end_point, the columns the readers map to
     * setTitle and setLabel, so a later read returns these values. Only these three columns
     * change.
     */
    @Override
    void updateTrip(long id, String title, String label, long serverId) {
        // The shared statement is acquired before the transaction and released after it ends, in
        // the finally block.
        final SupportSQLiteStatement _stmt = statementPool.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // binds NULL when no value is given
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, title);
            }
            _argIndex = 2;
            if (label == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, label);
            }
            _argIndex = 3;
            // serverId is written as given; storing -1 makes the row show up again in
            // getUnsyncedTrips.
            _stmt.bindLong(_argIndex, serverId);
            _argIndex = 4;
            // id takes index 4 because the WHERE placeholder is the fourth one in the SQL.
            _stmt.bindLong(_argIndex, id);
            // runs the prepared update
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing in finally returns the shared statement even when binding or execution
            // throws.
            statementPool.release(_stmt);
        }
    }

    /**
     * Returns a trip at the earliest start_time among the vehicle's rows with sentToWxp = 0, or
     * null when there are none. Only the first row with that start_time is read.
     */
    @Override
    public Trip getOldestUnsentTrip(CarData carUnit) {
        // MIN over no rows is NULL, and start_time = NULL matches nothing, which is how the null
        // result arises.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM trip WHERE start_time = (SELECT MIN(start_time) FROM trip WHERE vehicle = ? AND sentToWxp = 0)", 1);
        long _vehicleId;
        // The vehicle key comes from VehicleIdConverter.toId.
        _vehicleId = VehicleIdConverter.toId(carUnit);
        _sql.bindLong(1, _vehicleId);
        final Cursor _cursor = database.query(_sql);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
            final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
            final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
            final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
            final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
            final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
            final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
            final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
            final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
            final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
            final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
            final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
            final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
            final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
            final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
            final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
            final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
            final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
            final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
            final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
            final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
            final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
            final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
            final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
            final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
            final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
            final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
            final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
            final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
            final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
            final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
            final Trip _result;
            // A row counts as unsent when its sentToWxp column, filled from isUploaded, is 0.
            if(_cursor.moveToFirst()) {
                _result = new Trip();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                _result.setServerId(_tmpServerId);
                final String _tmpStartAddress;
                _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                _result.setStartAddress(_tmpStartAddress);
                final String _tmpStartLocation;
                _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
                _result.setStartLocation(_tmpStartLocation);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final double _tmpOdometerOffset;
                _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
                _result.setOdometerOffset(_tmpOdometerOffset);
                final double _tmpAverageSpeed;
                _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
                _result.setAverageSpeed(_tmpAverageSpeed);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                _result.setDistance(_tmpDistance);
                final double _tmpConsumption;
                _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
                _result.setConsumption(_tmpConsumption);
                final double _tmpStartOdometer;
                _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
                _result.setStartOdometer(_tmpStartOdometer);
                final double _tmpEndOdometer;
                _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
                _result.setEndOdometer(_tmpEndOdometer);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                final Trip.TripType _tmpType;
                _tmpType = EnumParsers.parseTripPrivacy(_tmp);
                _result.setType(_tmpType);
                final String _tmpEndAddress;
                _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                _result.setEndAddress(_tmpEndAddress);
                final long _tmpPreviousTripId;
                _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
                _result.setPreviousTripId(_tmpPreviousTripId);
                final boolean _tmpStartOdometerManual;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
                _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
                _result.setStartOdometerManual(_tmpStartOdometerManual);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _result.setRemark(_tmpRemark);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _result.setLabel(_tmpLabel);
                final Bitmap _tmpThumbnail;
                final byte[] _tmp_2;
                _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
                _tmpThumbnail = BooleanConverter.toBitmap(_tmp_2);
                _result.setThumbnail(_tmpThumbnail);
                final int _tmpSequence;
                _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                _result.setSequence(_tmpSequence);
                final int _tmpTripScore;
                _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
                _result.setTripScore(_tmpTripScore);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final double _tmpFuelStart;
                _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
                _result.setFuelStart(_tmpFuelStart);
                final double _tmpMaxSpeed;
                _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
                _result.setMaxSpeed(_tmpMaxSpeed);
                final double _tmpFuelEnd;
                _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
                _result.setFuelEnd(_tmpFuelEnd);
                final double _tmpEnergyUsed;
                _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
                _result.setEnergyUsed(_tmpEnergyUsed);
                final double _tmpAverageConsumption;
                _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
                _result.setAverageConsumption(_tmpAverageConsumption);
                final double _tmpEcoScore;
                _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
                _result.setEcoScore(_tmpEcoScore);
                final double _tmpIdleTime;
                _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
                _result.setIdleTime(_tmpIdleTime);
                final double _tmpFuelCost;
                _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
                _result.setFuelCost(_tmpFuelCost);
                final double _tmpRecuperation;
                _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
                _result.setRecuperation(_tmpRecuperation);
                final double _tmpEnergyStart;
                _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
                _result.setEnergyStart(_tmpEnergyStart);
                final double _tmpTirePressure;
                _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
                _result.setTirePressure(_tmpTirePressure);
                final double _tmpAccelerationScore;
                _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
                _result.setAccelerationScore(_tmpAccelerationScore);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpEdited;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
                _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
                _result.setEdited(_tmpEdited);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final boolean _tmpFinished;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
                _result.setFinished(_tmpFinished);
                final boolean _tmpModified;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
                _tmpModified = BooleanConverter.toBoolean(_tmp_5);
                _result.setModified(_tmpModified);
                final boolean _tmpUploaded;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
                _result.setUploaded(_tmpUploaded);
                final boolean _tmpValid;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
                _tmpValid = BooleanConverter.toBoolean(_tmp_7);
                _result.setValid(_tmpValid);
                final double _tmpStartLatitude;
                _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
                _result.setStartLatitude(_tmpStartLatitude);
                final double _tmpStartLongitude;
                _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
                _result.setStartLongitude(_tmpStartLongitude);
                final double _tmpEndLatitude;
                _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
                _result.setEndLatitude(_tmpEndLatitude);
                final double _tmpEndLongitude;
                _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
                _result.setEndLongitude(_tmpEndLongitude);
                final double _tmpMaxLatitude;
                _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
                _result.setMaxLatitude(_tmpMaxLatitude);
                final double _tmpMaxLongitude;
                _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
                _result.setMaxLongitude(_tmpMaxLongitude);
                final double _tmpMinLatitude;
                _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
                _result.setMinLatitude(_tmpMinLatitude);
                final double _tmpMinLongitude;
                _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
                _result.setMinLongitude(_tmpMinLongitude);
                final double _tmpCenterLatitude;
                _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
                _result.setCenterLatitude(_tmpCenterLatitude);
                final double _tmpCenterLongitude;
                _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
                _result.setCenterLongitude(_tmpCenterLongitude);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    // Trips that have not been assigned a server id yet.
    @Override
    public List<Trip> getUnsyncedTrips() {
        final String _sql = "SELECT * FROM trip WHERE server_id = -1";
        // The query takes no parameters and has no vehicle filter, so active and inactive rows
        // alike are returned, in no fixed order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
        final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
        final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
        final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
        final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
        final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
        final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
        final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
        final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
        final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
        final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
        final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
        final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
        final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
        final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
        final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
        final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
        final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
        final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
        final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
        final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
        final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
        final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
        final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
        final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
        final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
        final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
        final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
        final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
        final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
        final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
        final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
        final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
        final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
        final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
        final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
        final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
        final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
        final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
        final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
        final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
        final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
        final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
        final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
        final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
        final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
        // The result is never null; with no unsynced rows it is an empty list.
        final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Trip _item;
          _item = new Trip();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpServerId;
          _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
          _item.setServerId(_tmpServerId);
          final String _tmpStartAddress;
          _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
          _item.setStartAddress(_tmpStartAddress);
          final String _tmpStartLocation;
          _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
          _item.setStartLocation(_tmpStartLocation);
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final double _tmpOdometerOffset;
          _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
          _item.setOdometerOffset(_tmpOdometerOffset);
          final double _tmpAverageSpeed;
          _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
          _item.setAverageSpeed(_tmpAverageSpeed);
          final double _tmpDistance;
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          _item.setDistance(_tmpDistance);
          final double _tmpConsumption;
          _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
          _item.setConsumption(_tmpConsumption);
          final double _tmpStartOdometer;
          _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
          _item.setStartOdometer(_tmpStartOdometer);
          final double _tmpEndOdometer;
          _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
          _item.setEndOdometer(_tmpEndOdometer);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
          _item.setType(EnumParsers.parseTripPrivacy(_tmp_1));
          final String _tmpEndAddress;
          _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
          _item.setEndAddress(_tmpEndAddress);
          final long _tmpPreviousTripId;
          _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
          _item.setPreviousTripId(_tmpPreviousTripId);
          final boolean _tmpStartOdometerManual;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
          _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
          _item.setStartOdometerManual(_tmpStartOdometerManual);
          final String _tmpRemark;
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
          _item.setRemark(_tmpRemark);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          _item.setLabel(_tmpLabel);
          final byte[] _tmp_3;
          _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
          _item.setThumbnail(BooleanConverter.fromBlob(_tmp_3));
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          _item.setSequence(_tmpSequence);
          final int _tmpTripScore;
          _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
          _item.setTripScore(_tmpTripScore);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _item.setTitle(_tmpTitle);
          final double _tmpFuelStart;
          _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
          _item.setFuelStart(_tmpFuelStart);
          final double _tmpMaxSpeed;
          _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
          _item.setMaxSpeed(_tmpMaxSpeed);
          final double _tmpFuelEnd;
          _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
          _item.setFuelEnd(_tmpFuelEnd);
          final double _tmpEnergyUsed;
          _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
          _item.setEnergyUsed(_tmpEnergyUsed);
          final double _tmpAverageConsumption;
          _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
          _item.setAverageConsumption(_tmpAverageConsumption);
          final double _tmpEcoScore;
          _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
          _item.setEcoScore(_tmpEcoScore);
          final double _tmpIdleTime;
          _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
          _item.setIdleTime(_tmpIdleTime);
          final double _tmpFuelCost;
          _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
          _item.setFuelCost(_tmpFuelCost);
          final double _tmpRecuperation;
          _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
          _item.setRecuperation(_tmpRecuperation);
          final double _tmpEnergyStart;
          _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
          _item.setEnergyStart(_tmpEnergyStart);
          final double _tmpTirePressure;
          _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
          _item.setTirePressure(_tmpTirePressure);
          final double _tmpAccelerationScore;
          _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
          _item.setAccelerationScore(_tmpAccelerationScore);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final boolean _tmpEdited;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
          _tmpEdited = BooleanConverter.toBoolean(_tmp_4);
          _item.setEdited(_tmpEdited);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          _item.setState(_tmpState);
          final boolean _tmpFinished;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
          _tmpFinished = BooleanConverter.toBoolean(_tmp_5);
          _item.setFinished(_tmpFinished);
          final boolean _tmpModified;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
          _tmpModified = BooleanConverter.toBoolean(_tmp_6);
          _item.setModified(_tmpModified);
          final boolean _tmpUploaded;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
          _tmpUploaded = BooleanConverter.toBoolean(_tmp_7);
          _item.setUploaded(_tmpUploaded);
          final boolean _tmpValid;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
          _tmpValid = BooleanConverter.toBoolean(_tmp_8);
          _item.setValid(_tmpValid);
          final double _tmpStartLatitude;
          _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
          _item.setStartLatitude(_tmpStartLatitude);
          final double _tmpStartLongitude;
          _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
          _item.setStartLongitude(_tmpStartLongitude);
          final double _tmpEndLatitude;
          _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
          _item.setEndLatitude(_tmpEndLatitude);
          final double _tmpEndLongitude;
          _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
          _item.setEndLongitude(_tmpEndLongitude);
          final double _tmpMaxLatitude;
          _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
          _item.setMaxLatitude(_tmpMaxLatitude);
          final double _tmpMaxLongitude;
          _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
          _item.setMaxLongitude(_tmpMaxLongitude);
          final double _tmpMinLatitude;
          _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
          _item.setMinLatitude(_tmpMinLatitude);
          final double _tmpMinLongitude;
          _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
          _item.setMinLongitude(_tmpMinLongitude);
          final double _tmpCenterLatitude;
          _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
          _item.setCenterLatitude(_tmpCenterLatitude);
          final double _tmpCenterLongitude;
          _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
          _item.setCenterLongitude(_tmpCenterLongitude);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }

    /**
     * Rewrites every column of the matching row in its own transaction and returns the number of
     * rows updated, 0 when the Trip's id matches no row.
     */
    @Override
    public int updateTrip(final Trip trip) {
        int _total = 0;
        database.beginTransaction();
        try {
            // With OR ABORT, a constraint failure throws here, and the finally block ends the
            // transaction without committing.
            _total +=tripInsertionAdapter.handle(trip);
            database.setTransactionSuccessful();
            // The count is returned only after the finally block has committed the update.
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Works like getTotalDuration but across all vehicles. It sums duration of inactive trips
     * starting within the inclusive range, and the bounds must be in the same unit as start_time
     * because nothing is converted.
     */
    @Override
    long getTotalDurationBetween(long startDateInSeconds, long currentTimeInSeconds) {
        final String _sql = "SELECT SUM(duration) FROM trip WHERE is_active = 0 AND start_time BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Bounds are bound in placeholder order: the start first, then the end.
        _statement.bindLong(_argIndex, startDateInSeconds);
        _argIndex = 2;
        _statement.bindLong(_argIndex, currentTimeInSeconds);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts every row of the vehicle, regardless of is_active.
     */
    @Override
    public long countTripsByVehicle(CarData car) {
        final String _sql = "SELECT COUNT(*) FROM trip WHERE vehicle = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The key comes from VehicleIdConverter.toId, the same conversion most per-vehicle queries
        // here use.
        final long _tmp = VehicleIdConverter.toId(car);
        _statement.bindLong(_argIndex, _tmp);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(0);
                _result = _tmp_1;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  /**
   * Returns every row of the table, of any vehicle and state, in no fixed order.
   */
  @Override
  public List<Trip> getAllTrips() {
    // There is no WHERE or LIMIT, so the list size equals the table size.
    final String _sql = "SELECT * FROM trip";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // An empty table yields an empty list.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumParsers.parseTripPrivacy(_tmp));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _item.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_7);
        _item.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Per-vehicle variant of getTotalDistance: it sums distance of inactive trips of carData
   * starting in the inclusive range.
   */
  @Override
  double getDistanceSum(final CarData carData, final long fromTime, final long toTime) {
    final String _sql = "SELECT SUM(distance) FROM trip WHERE is_active = 0 AND vehicle = ? AND start_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The vehicle key here comes from VehicleIdConverter.toDatabaseValue.
    final long _tmp = VehicleIdConverter.toDatabaseValue(carData);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toTime);
    final Cursor _cursor = database.query(_statement);
    try {
      final double _result;
      // One row always comes back; an empty match sums to NULL, which getDouble reads as 0.0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0D;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getLatestTrip, but the maximum is taken only over inactive trips of the vehicle. It
   * returns null when the vehicle has no inactive trip, since MAX over no rows is NULL.
   */
  @Override
  public Trip getLastTrip(final CarData carData) {
    // The outer select compares start_time only and reads the first row.
    final String _sql = "SELECT * FROM trip WHERE start_time = ( SELECT MAX(start_time) FROM trip WHERE is_active = 0 AND vehicle = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp = VehicleIdConverter.toDatabaseValue(carData);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfTripScore = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final Trip _result;
      // Null means the vehicle has no inactive trip at all.
      if (_cursor.moveToFirst()) {
        _result = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _result.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _result.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _result.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _result.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _result.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _result.setEndOdometer(_tmpEndOdometer);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _result.setType(EnumParsers.parseTripPrivacy(_tmp_1));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _result.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _result.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_2);
        _result.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _result.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final byte[] _tmp_3;
        _tmp_3 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _result.setThumbnail(BooleanConverter.toBitmap(_tmp_3));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final int _tmpTripScore;
        _tmpTripScore = _cursor.getInt(_cursorIndexOfTripScore);
        _result.setTripScore(_tmpTripScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _result.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _result.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _result.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _result.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _result.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _result.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _result.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _result.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _result.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _result.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _result.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_4);
        _result.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_5);
        _result.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_6);
        _result.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_7);
        _result.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_8);
        _result.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _result.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _result.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _result.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _result.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _result.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _result.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _result.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _result.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _result.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _result.setCenterLongitude(_tmpCenterLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows with is_active = 1, across every vehicle.
   */
  @Override
  public List<Trip> getActiveTrips() {
    // There is no vehicle filter and no ORDER BY, so the order is whatever SQLite returns.
    final String _sql = "SELECT * FROM trip WHERE is_active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      // The index named _cursorIndexOfId_1 holds end_gsp_status and feeds setTripScore, as
      // end_gsp_status does in every other reader. It has nothing to do with `_id`.
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumParsers.parseTripPrivacy(_tmp));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setTripScore(_tmpId_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_7);
        _item.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns trips of any vehicle that start or end inside the inclusive window, latest end first.
   * With window 100 to 200, a trip from 50 to 150 matches by its end and one from 150 to 300 by
   * its start, while one from 50 to 300 matches neither test.
   */
  @Override
  public List<Trip> getTripsBetween(long startTime, long endTime) {
    // BETWEEN binds tighter than OR, so the WHERE reads as one range test OR the other.
    final String _sql = "SELECT * FROM trip WHERE start_time BETWEEN ? AND ? OR end_time BETWEEN ? AND ? ORDER BY end_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // startTime and endTime are each bound twice, once for the start_time test and once for the
    // end_time test.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfStartAddress = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfOdometerOffset = _cursor.getColumnIndexOrThrow("start_lon");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("start_lat");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("end_lon");
      final int _cursorIndexOfConsumption = _cursor.getColumnIndexOrThrow("end_lat");
      final int _cursorIndexOfStartOdometer = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfEndOdometer = _cursor.getColumnIndexOrThrow("end_odometer");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("trip_type");
      final int _cursorIndexOfEndAddress = _cursor.getColumnIndexOrThrow("purpose");
      final int _cursorIndexOfPreviousTripId = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfStartOdometerManual = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("start_point");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("end_point");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("map");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("start_gsp_status");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("end_gsp_status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("adapter_name");
      final int _cursorIndexOfFuelStart = _cursor.getColumnIndexOrThrow("start_fuel_state");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("end_fuel_state");
      final int _cursorIndexOfFuelEnd = _cursor.getColumnIndexOrThrow("start_average_consumption");
      final int _cursorIndexOfEnergyUsed = _cursor.getColumnIndexOrThrow("end_average_consumption");
      final int _cursorIndexOfAverageConsumption = _cursor.getColumnIndexOrThrow("start_next_service_time");
      final int _cursorIndexOfEcoScore = _cursor.getColumnIndexOrThrow("end_next_service_time");
      final int _cursorIndexOfIdleTime = _cursor.getColumnIndexOrThrow("start_next_service_distance");
      final int _cursorIndexOfFuelCost = _cursor.getColumnIndexOrThrow("end_next_service_distance");
      final int _cursorIndexOfRecuperation = _cursor.getColumnIndexOrThrow("start_oil_change_time");
      final int _cursorIndexOfEnergyStart = _cursor.getColumnIndexOrThrow("end_oil_change_time");
      final int _cursorIndexOfTirePressure = _cursor.getColumnIndexOrThrow("start_oil_change_distance");
      final int _cursorIndexOfAccelerationScore = _cursor.getColumnIndexOrThrow("end_oil_change_distance");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEdited = _cursor.getColumnIndexOrThrow("snapped");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("gap_state");
      final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("is_manually");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("sentToWxp");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("show");
      final int _cursorIndexOfStartLatitude = _cursor.getColumnIndexOrThrow("boost_pressure_min");
      final int _cursorIndexOfStartLongitude = _cursor.getColumnIndexOrThrow("boost_pressure_max");
      final int _cursorIndexOfEndLatitude = _cursor.getColumnIndexOrThrow("boost_speed_min");
      final int _cursorIndexOfEndLongitude = _cursor.getColumnIndexOrThrow("boost_speed_max");
      final int _cursorIndexOfMaxLatitude = _cursor.getColumnIndexOrThrow("intake_air_avg");
      final int _cursorIndexOfMaxLongitude = _cursor.getColumnIndexOrThrow("oil_temperature_avg");
      final int _cursorIndexOfMinLatitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_min");
      final int _cursorIndexOfMinLongitude = _cursor.getColumnIndexOrThrow("throttle_position_abs_max");
      final int _cursorIndexOfCenterLatitude = _cursor.getColumnIndexOrThrow("exhaust_temperature_max");
      final int _cursorIndexOfCenterLongitude = _cursor.getColumnIndexOrThrow("trip_coolant_temperature_avg");
      // An empty window yields an empty list.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpStartAddress;
        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        _item.setStartLocation(_tmpStartLocation);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final double _tmpOdometerOffset;
        _tmpOdometerOffset = _cursor.getDouble(_cursorIndexOfOdometerOffset);
        _item.setOdometerOffset(_tmpOdometerOffset);
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpConsumption;
        _tmpConsumption = _cursor.getDouble(_cursorIndexOfConsumption);
        _item.setConsumption(_tmpConsumption);
        final double _tmpStartOdometer;
        _tmpStartOdometer = _cursor.getDouble(_cursorIndexOfStartOdometer);
        _item.setStartOdometer(_tmpStartOdometer);
        final double _tmpEndOdometer;
        _tmpEndOdometer = _cursor.getDouble(_cursorIndexOfEndOdometer);
        _item.setEndOdometer(_tmpEndOdometer);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumParsers.parseTripPrivacy(_tmp));
        final String _tmpEndAddress;
        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
        _item.setEndAddress(_tmpEndAddress);
        final long _tmpPreviousTripId;
        _tmpPreviousTripId = _cursor.getLong(_cursorIndexOfPreviousTripId);
        _item.setPreviousTripId(_tmpPreviousTripId);
        final boolean _tmpStartOdometerManual;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartOdometerManual);
        _tmpStartOdometerManual = BooleanConverter.toBoolean(_tmp_1);
        _item.setStartOdometerManual(_tmpStartOdometerManual);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final byte[] _tmp_2;
        _tmp_2 = _cursor.getBlob(_cursorIndexOfThumbnail);
        _item.setThumbnail(BooleanConverter.toBitmap(_tmp_2));
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        _item.setTripScore(_tmpId_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final double _tmpFuelStart;
        _tmpFuelStart = _cursor.getDouble(_cursorIndexOfFuelStart);
        _item.setFuelStart(_tmpFuelStart);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final double _tmpFuelEnd;
        _tmpFuelEnd = _cursor.getDouble(_cursorIndexOfFuelEnd);
        _item.setFuelEnd(_tmpFuelEnd);
        final double _tmpEnergyUsed;
        _tmpEnergyUsed = _cursor.getDouble(_cursorIndexOfEnergyUsed);
        _item.setEnergyUsed(_tmpEnergyUsed);
        final double _tmpAverageConsumption;
        _tmpAverageConsumption = _cursor.getDouble(_cursorIndexOfAverageConsumption);
        _item.setAverageConsumption(_tmpAverageConsumption);
        final double _tmpEcoScore;
        _tmpEcoScore = _cursor.getDouble(_cursorIndexOfEcoScore);
        _item.setEcoScore(_tmpEcoScore);
        final double _tmpIdleTime;
        _tmpIdleTime = _cursor.getDouble(_cursorIndexOfIdleTime);
        _item.setIdleTime(_tmpIdleTime);
        final double _tmpFuelCost;
        _tmpFuelCost = _cursor.getDouble(_cursorIndexOfFuelCost);
        _item.setFuelCost(_tmpFuelCost);
        final double _tmpRecuperation;
        _tmpRecuperation = _cursor.getDouble(_cursorIndexOfRecuperation);
        _item.setRecuperation(_tmpRecuperation);
        final double _tmpEnergyStart;
        _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
        _item.setEnergyStart(_tmpEnergyStart);
        final double _tmpTirePressure;
        _tmpTirePressure = _cursor.getDouble(_cursorIndexOfTirePressure);
        _item.setTirePressure(_tmpTirePressure);
        final double _tmpAccelerationScore;
        _tmpAccelerationScore = _cursor.getDouble(_cursorIndexOfAccelerationScore);
        _item.setAccelerationScore(_tmpAccelerationScore);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEdited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEdited);
        _tmpEdited = BooleanConverter.toBoolean(_tmp_3);
        _item.setEdited(_tmpEdited);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final boolean _tmpFinished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
        _tmpFinished = BooleanConverter.toBoolean(_tmp_4);
        _item.setFinished(_tmpFinished);
        final boolean _tmpModified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = BooleanConverter.toBoolean(_tmp_5);
        _item.setModified(_tmpModified);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = BooleanConverter.toBoolean(_tmp_6);
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpValid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfValid);
        _tmpValid = BooleanConverter.toBoolean(_tmp_7);
        _item.setValid(_tmpValid);
        final double _tmpStartLatitude;
        _tmpStartLatitude = _cursor.getDouble(_cursorIndexOfStartLatitude);
        _item.setStartLatitude(_tmpStartLatitude);
        final double _tmpStartLongitude;
        _tmpStartLongitude = _cursor.getDouble(_cursorIndexOfStartLongitude);
        _item.setStartLongitude(_tmpStartLongitude);
        final double _tmpEndLatitude;
        _tmpEndLatitude = _cursor.getDouble(_cursorIndexOfEndLatitude);
        _item.setEndLatitude(_tmpEndLatitude);
        final double _tmpEndLongitude;
        _tmpEndLongitude = _cursor.getDouble(_cursorIndexOfEndLongitude);
        _item.setEndLongitude(_tmpEndLongitude);
        final double _tmpMaxLatitude;
        _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        _item.setMaxLatitude(_tmpMaxLatitude);
        final double _tmpMaxLongitude;
        _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        _item.setMaxLongitude(_tmpMaxLongitude);
        final double _tmpMinLatitude;
        _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        _item.setMinLatitude(_tmpMinLatitude);
        final double _tmpMinLongitude;
        _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        _item.setMinLongitude(_tmpMinLongitude);
        final double _tmpCenterLatitude;
        _tmpCenterLatitude = _cursor.getDouble(_cursorIndexOfCenterLatitude);
        _item.setCenterLatitude(_tmpCenterLatitude);
        final double _tmpCenterLongitude;
        _tmpCenterLongitude = _cursor.getDouble(_cursorIndexOfCenterLongitude);
        _item.setCenterLongitude(_tmpCenterLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every row of the table, of any vehicle or state.
   */
  @Override
  public long getTripCount() {
    final String _sql = "SELECT COUNT(*) FROM trip";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      // COUNT(*) always returns one row, so this is the normal path.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The storage calls of BaseDao, which adds the change notifications around them.
  @Override
  public long insertRaw(Trip instance) {
    // Delegates to insertTrip, so single inserts use INSERT OR IGNORE, while insertAllRaw goes
    // through insertTrips and INSERT OR ABORT.
    return insertTrip(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends Trip> instances) {
    // Batch inserts throw on a conflict and roll back the whole list instead of skipping the row.
    return insertTrips(instances);
  }

  @Override
  public int updateRaw(Trip instance) {
    // Delegates to updateTrip(Trip), the full-row UPDATE OR ABORT.
    return updateTrip(instance);
  }

  /**
   * Deletes each Trip by `_id` in one transaction. A failure on any element rolls back all of
   * them.
   */
  @Override
  public int deleteAllWithoutNotify(List<? extends Trip> instances) {
    database.beginTransaction();
    try {
      // handleMultiple returns the summed count; for example, three trips of which one is already
      // gone give 2.
      final int _total = deleteTripAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // The server id stored for a row, 0 when no row has that id.
  @Override
  public long toLocalId(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT server_id FROM trip WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Same query and fallback as getServerId: the server_id of the row, or 0 when the cursor is
      // empty.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
