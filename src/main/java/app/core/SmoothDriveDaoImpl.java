/*
 * Reads and writes rows of the smooth_drive table as SmoothDriveMeasurement objects through a Room
 * database, as the concrete subclass of SmoothDriveSnapper. The constructor builds the insert,
 * update and delete adapters and a shared delete statement once. Each write method wraps its
 * adapter or statement call in a database transaction, so a failure rolls back the whole call.
 * Each read method binds a trip key into a pooled RoomSQLiteQuery, then either maps cursor rows
 * back into measurements field by field or reads one aggregate value, and closes the cursor and
 * releases the query in finally. The binders fill placeholders by position while the readers look
 * columns up by name, so adding or renaming a column means editing every binder and every row
 * mapper; one lookup reads the tires table instead.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.IdentifiableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set once in the constructor, and each method opens its own query or
 * transaction, so an instance carries no state between calls and its methods can be called in any
 * order.
 */
public final class SmoothDriveDaoImpl extends SmoothDriveSnapper {

    /**
     * Every adapter, shared statement and pooled query in this class runs against this database,
     * and every transaction here is begun and ended on it.
     */
    private final RoomDatabase                                     database;
    /**
     * Insert with OR ABORT: a conflicting row makes the insert throw, and because insertAllRaw has
     * not yet marked its transaction successful, endTransaction then rolls back every row already
     * written from that batch.
     */
    private final EntityInsertionAdapter<SmoothDriveMeasurement>   insertAbortAdapter;
    /**
     * Insert with OR IGNORE: a conflicting row is skipped rather than written, and
     * insertAndReturnId then yields -1 instead of a row id.
     */
    private final EntityInsertionAdapter<SmoothDriveMeasurement>   insertIgnoreAdapter;
    /**
     * Insert with OR REPLACE: a stored row that collides on a unique key is removed and the new
     * values are written in its place, so toIdArray can both add and overwrite measurements.
     */
    private final EntityInsertionAdapter<SmoothDriveMeasurement>   insertReplaceAdapter;
    /**
     * Deletes by _id only, so a measurement whose id matches no stored row removes nothing and its
     * count is 0.
     */
    private final EntityDeletionOrUpdateAdapter<SmoothDriveMeasurement> deleteAdapter;
    /**
     * Rewrites all nineteen columns of the row whose _id equals the measurement's id, under OR
     * ABORT so a constraint conflict throws and the surrounding transaction rolls back.
     */
    private final EntityDeletionOrUpdateAdapter<SmoothDriveMeasurement> updateAdapter;
    /**
     * Compiled once and shared; clearTripSnap acquires it and must release it afterwards so the
     * next caller can reuse the same compiled statement instead of compiling a new one.
     */
    private final SharedSQLiteStatement deleteByTripStatement;

    /**
     * Only builds adapter and statement objects; Room compiles each SQL string when a statement is
     * first acquired, so no SQL runs here and a mistake in a query shows up at its first use
     * rather than at construction.
     */
    public SmoothDriveDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAbortAdapter = new EntityInsertionAdapter<SmoothDriveMeasurement>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a measurement that was never saved
                // reaches the table with a NULL key, which SQLite fills with a new row id when _id
                // is an integer primary key; any other id is written as given.
                return "INSERT OR ABORT INTO `smooth_drive`(`_id`,`trip`,`timestamp`,`latitude`,`longitude`,`rpm`,`acceleration`,`coolant`,`is_smooth`,`speed`,`altitude`,`snapped`,`oil_temp`,`turbo_boost_pressure`,`turbo_boost_speed`,`exhaust_temp`,`intake_air_temp`,`throttle_abs`,`throttle_rel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, SmoothDriveMeasurement smoothDriveMeasurement) {
                // Positions 1 to 19 follow the column list of createQuery one for one; moving or
                // adding a column in the SQL without shifting these indices writes values into the
                // wrong columns.
                sqlStatement.bindLong(1, smoothDriveMeasurement.getId());
                sqlStatement.bindLong(2, smoothDriveMeasurement.getTrackId());
                sqlStatement.bindLong(3, smoothDriveMeasurement.getTimestamp());
                sqlStatement.bindDouble(4, smoothDriveMeasurement.getLatitude());
                // The longitude column is filled from getLongitude2, and the row readers below
                // restore it with setLongitude.
                sqlStatement.bindDouble(5, smoothDriveMeasurement.getLongitude2());
                sqlStatement.bindDouble(6, smoothDriveMeasurement.getRpm());
                sqlStatement.bindDouble(7, smoothDriveMeasurement.getAcceleration());
                sqlStatement.bindDouble(8, smoothDriveMeasurement.getCoolant());
                // Booleans are stored as 1 or 0; the readers turn any nonzero value back into
                // true.
                sqlStatement.bindLong(9, smoothDriveMeasurement.isSmooth() ? 1L : 0L);
                sqlStatement.bindDouble(10, smoothDriveMeasurement.getSpeed());
                // The altitude column is filled from getHeading, and the readers hand it back
                // through setHeading, so a round trip keeps whatever getHeading returned.
                sqlStatement.bindDouble(11, smoothDriveMeasurement.getHeading());
                sqlStatement.bindLong(12, smoothDriveMeasurement.isSnapped() ? 1L : 0L);
                sqlStatement.bindDouble(13, smoothDriveMeasurement.getOilTemp());
                sqlStatement.bindDouble(14, smoothDriveMeasurement.getTurboBoosterPressure());
                sqlStatement.bindDouble(15, smoothDriveMeasurement.getTurboBoosterSpeed());
                sqlStatement.bindDouble(16, smoothDriveMeasurement.getExhaustTemp());
                sqlStatement.bindDouble(17, smoothDriveMeasurement.getIntakeAirTemp());
                sqlStatement.bindDouble(18, smoothDriveMeasurement.getThrottleAbs());
                sqlStatement.bindDouble(19, smoothDriveMeasurement.getThrottleRel());
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<SmoothDriveMeasurement>(roomDatabase) {
            @Override
            public String createQuery() {
                // Same columns and nullif key rule as the OR ABORT adapter; only the conflict
                // clause differs.
                return "INSERT OR IGNORE INTO `smooth_drive`(`_id`,`trip`,`timestamp`,`latitude`,`longitude`,`rpm`,`acceleration`,`coolant`,`is_smooth`,`speed`,`altitude`,`snapped`,`oil_temp`,`turbo_boost_pressure`,`turbo_boost_speed`,`exhaust_temp`,`intake_air_temp`,`throttle_abs`,`throttle_rel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, SmoothDriveMeasurement smoothDriveMeasurement) {
                // Binding identical to the OR ABORT adapter; a change to any of the three insert
                // binders has to be repeated in the other two, or the insert modes would store
                // different data.
                sqlStatement.bindLong(1, smoothDriveMeasurement.getId());
                sqlStatement.bindLong(2, smoothDriveMeasurement.getTrackId());
                sqlStatement.bindLong(3, smoothDriveMeasurement.getTimestamp());
                sqlStatement.bindDouble(4, smoothDriveMeasurement.getLatitude());
                sqlStatement.bindDouble(5, smoothDriveMeasurement.getLongitude2());
                sqlStatement.bindDouble(6, smoothDriveMeasurement.getRpm());
                sqlStatement.bindDouble(7, smoothDriveMeasurement.getAcceleration());
                sqlStatement.bindDouble(8, smoothDriveMeasurement.getCoolant());
                sqlStatement.bindLong(9, smoothDriveMeasurement.isSmooth() ? 1L : 0L);
                sqlStatement.bindDouble(10, smoothDriveMeasurement.getSpeed());
                sqlStatement.bindDouble(11, smoothDriveMeasurement.getHeading());
                sqlStatement.bindLong(12, smoothDriveMeasurement.isSnapped() ? 1L : 0L);
                sqlStatement.bindDouble(13, smoothDriveMeasurement.getOilTemp());
                sqlStatement.bindDouble(14, smoothDriveMeasurement.getTurboBoosterPressure());
                sqlStatement.bindDouble(15, smoothDriveMeasurement.getTurboBoosterSpeed());
                sqlStatement.bindDouble(16, smoothDriveMeasurement.getExhaustTemp());
                sqlStatement.bindDouble(17, smoothDriveMeasurement.getIntakeAirTemp());
                sqlStatement.bindDouble(18, smoothDriveMeasurement.getThrottleAbs());
                sqlStatement.bindDouble(19, smoothDriveMeasurement.getThrottleRel());
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<SmoothDriveMeasurement>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any stored row that collides on a unique key before
                // inserting, so an id that already exists overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `smooth_drive`(`_id`,`trip`,`timestamp`,`latitude`,`longitude`,`rpm`,`acceleration`,`coolant`,`is_smooth`,`speed`,`altitude`,`snapped`,`oil_temp`,`turbo_boost_pressure`,`turbo_boost_speed`,`exhaust_temp`,`intake_air_temp`,`throttle_abs`,`throttle_rel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, SmoothDriveMeasurement smoothDriveMeasurement) {
                // Same binding as the other two insert adapters, position for position.
                sqlStatement.bindLong(1, smoothDriveMeasurement.getId());
                sqlStatement.bindLong(2, smoothDriveMeasurement.getTrackId());
                sqlStatement.bindLong(3, smoothDriveMeasurement.getTimestamp());
                sqlStatement.bindDouble(4, smoothDriveMeasurement.getLatitude());
                sqlStatement.bindDouble(5, smoothDriveMeasurement.getLongitude2());
                sqlStatement.bindDouble(6, smoothDriveMeasurement.getRpm());
                sqlStatement.bindDouble(7, smoothDriveMeasurement.getAcceleration());
                sqlStatement.bindDouble(8, smoothDriveMeasurement.getCoolant());
                sqlStatement.bindLong(9, smoothDriveMeasurement.isSmooth() ? 1L : 0L);
                sqlStatement.bindDouble(10, smoothDriveMeasurement.getSpeed());
                sqlStatement.bindDouble(11, smoothDriveMeasurement.getHeading());
                sqlStatement.bindLong(12, smoothDriveMeasurement.isSnapped() ? 1L : 0L);
                sqlStatement.bindDouble(13, smoothDriveMeasurement.getOilTemp());
                sqlStatement.bindDouble(14, smoothDriveMeasurement.getTurboBoosterPressure());
                sqlStatement.bindDouble(15, smoothDriveMeasurement.getTurboBoosterSpeed());
                sqlStatement.bindDouble(16, smoothDriveMeasurement.getExhaustTemp());
                sqlStatement.bindDouble(17, smoothDriveMeasurement.getIntakeAirTemp());
                sqlStatement.bindDouble(18, smoothDriveMeasurement.getThrottleAbs());
                sqlStatement.bindDouble(19, smoothDriveMeasurement.getThrottleRel());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SmoothDriveMeasurement>(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the key is compared, so the other eighteen fields of the passed measurement
                // never need to match the stored row.
                return "DELETE FROM `smooth_drive` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, SmoothDriveMeasurement smoothDriveMeasurement) {
                sqlStatement.bindLong(1, smoothDriveMeasurement.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SmoothDriveMeasurement>(roomDatabase) {
            @Override
            public String createQuery() {
                // The SET list rewrites _id as well; because position 1 and the WHERE position 20
                // both take getId, the key itself stays the same through this statement.
                return "UPDATE OR ABORT `smooth_drive` SET `_id` = ?,`trip` = ?,`timestamp` = ?,`latitude` = ?,`longitude` = ?,`rpm` = ?,`acceleration` = ?,`coolant` = ?,`is_smooth` = ?,`speed` = ?,`altitude` = ?,`snapped` = ?,`oil_temp` = ?,`turbo_boost_pressure` = ?,`turbo_boost_speed` = ?,`exhaust_temp` = ?,`intake_air_temp` = ?,`throttle_abs` = ?,`throttle_rel` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, SmoothDriveMeasurement smoothDriveMeasurement) {
                // Positions 1 to 19 mirror the insert binders exactly; the twentieth binds the
                // WHERE clause.
                sqlStatement.bindLong(1, smoothDriveMeasurement.getId());
                sqlStatement.bindLong(2, smoothDriveMeasurement.getTrackId());
                sqlStatement.bindLong(3, smoothDriveMeasurement.getTimestamp());
                sqlStatement.bindDouble(4, smoothDriveMeasurement.getLatitude());
                sqlStatement.bindDouble(5, smoothDriveMeasurement.getLongitude2());
                sqlStatement.bindDouble(6, smoothDriveMeasurement.getRpm());
                sqlStatement.bindDouble(7, smoothDriveMeasurement.getAcceleration());
                sqlStatement.bindDouble(8, smoothDriveMeasurement.getCoolant());
                sqlStatement.bindLong(9, smoothDriveMeasurement.isSmooth() ? 1L : 0L);
                sqlStatement.bindDouble(10, smoothDriveMeasurement.getSpeed());
                sqlStatement.bindDouble(11, smoothDriveMeasurement.getHeading());
                sqlStatement.bindLong(12, smoothDriveMeasurement.isSnapped() ? 1L : 0L);
                sqlStatement.bindDouble(13, smoothDriveMeasurement.getOilTemp());
                sqlStatement.bindDouble(14, smoothDriveMeasurement.getTurboBoosterPressure());
                sqlStatement.bindDouble(15, smoothDriveMeasurement.getTurboBoosterSpeed());
                sqlStatement.bindDouble(16, smoothDriveMeasurement.getExhaustTemp());
                sqlStatement.bindDouble(17, smoothDriveMeasurement.getIntakeAirTemp());
                sqlStatement.bindDouble(18, smoothDriveMeasurement.getThrottleAbs());
                sqlStatement.bindDouble(19, smoothDriveMeasurement.getThrottleRel());
                // The WHERE key must come from the same id as position 1; with two different ids
                // the row found by position 20 would be given the key from position 1.
                sqlStatement.bindLong(20, smoothDriveMeasurement.getId());
            }
        };
        // Created but not referenced by any method of this class
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM smooth_drive WHERE trip = ?";
            }
        };
        this.deleteByTripStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Only rows with snapped = 0 are removed; with the 1/0 encoding used by the
                // binders, every row written while isSnapped() was false matches, and rows written
                // with true stay.
                return "DELETE FROM smooth_drive WHERE trip = ? AND snapped = 0";
            }
        };
        // Created but not referenced by any method of this class
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM smooth_drive";
            }
        };
    }

    /**
     * Inserts or replaces the whole list in one transaction and returns the row ids in list order;
     * if any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
     * rows already written. An empty list yields an empty array.
     */
    @Override
    public long[] toIdArray(List<SmoothDriveMeasurement> list) {
        // beginTransaction comes before the adapter call and endTransaction sits in finally, so
        // the transaction is closed on every path, including an exception from the insert.
        this.database.beginTransaction();
        try {
            // The adapter reuses one acquired statement for every element, rebinding it per row,
            // and collects each insert's row id into an array of the list's size.
            long[] insertAndReturnIdsArray = this.insertReplaceAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the list under OR ABORT inside one transaction: either every row is stored and its
     * ids come back in list order, or a conflict throws and none of the rows remain.
     */
    @Override
    public long[] insertAllRaw(List<? extends SmoothDriveMeasurement> list) {
        this.database.beginTransaction();
        try {
            // A constraint conflict throws out of this call, so the next line is skipped and the
            // transaction ends without being marked successful.
            long[] insertAndReturnIdsArray = this.insertAbortAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single insert under OR IGNORE; returns the new row id, or -1 when a conflicting row already
     * exists and nothing was written, so callers have to check for -1 before using the result as a
     * key.
     */
    @Override
    public long insertRaw(SmoothDriveMeasurement smoothDriveMeasurement) {
        this.database.beginTransaction();
        try {
            // An ignored conflict is not an error, so the transaction is still marked successful
            // and commits with no change.
            long insertAndReturnId = this.insertIgnoreAdapter.insertAndReturnId(smoothDriveMeasurement);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the count of rows whose _id matches the measurement's id, so 0 tells the caller that
     * no stored row had that id and nothing was changed.
     */
    @Override
    public int updateRaw(SmoothDriveMeasurement smoothDriveMeasurement) {
        this.database.beginTransaction();
        try {
            // handle binds the measurement, runs the UPDATE and returns the number of rows it
            // changed.
            int handle = this.updateAdapter.handle(smoothDriveMeasurement);
            int rowCount = handle + 0;
            this.database.setTransactionSuccessful();
            return rowCount;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row with the measurement's _id in its own transaction and returns how many rows
     * were removed, 0 when no row had that id.
     */
    public int deleteSmoothDrive(SmoothDriveMeasurement smoothDriveMeasurement) {
        this.database.beginTransaction();
        try {
            // Only getId is bound, so this works for a measurement whose other fields differ from
            // the stored row.
            int handle = this.deleteAdapter.handle(smoothDriveMeasurement);
            int rowCount = handle + 0;
            this.database.setTransactionSuccessful();
            return rowCount;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every point of the trip that is not marked snapped, in one transaction, and reports
     * nothing back; snapped points and the points of other trips are kept.
     */
    @Override
    public void clearTripSnap(Trip trip) {
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteByTripStatement;
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it is never handed to another caller while this one is still using
        // it.
        SupportSQLiteStatement sqlStatementAcquire = sharedSQLiteStatement.acquire();
        this.database.beginTransaction();
        try {
            // The trip is bound as the long that TripConverter.convert yields, the same key the
            // trip-based readers below bind, so points read with getPoints for a trip are the ones
            // this call can clear.
            sqlStatementAcquire.bindLong(1, TripConverter.convert(trip));
            // executeUpdateDelete returns the number of removed rows, but the count is not passed
            // on; a trip with no unsnapped points simply commits with no change.
            sqlStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release must follow every acquire, even when the delete throws; while the statement
            // stays checked out, later acquires compile a fresh statement each time.
            sharedSQLiteStatement.release(sqlStatementAcquire);
        }
    }

    /**
     * Returns every point of the trip sorted by timestamp, oldest first, or an empty list when the
     * trip has none; it never returns null.
     */
    @Override
    public List<SmoothDriveMeasurement> getPoints(Trip trip) {
        // The pooled query is acquired with one argument slot to match the single placeholder; the
        // count must change together with the SQL if the WHERE clause gains parameters.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? ORDER BY timestamp", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        // The query runs synchronously and the whole result is read through the returned cursor
        // before this method returns.
        Cursor cursorQuery = this.database.query(acquire);
        try {
            // Column indices are resolved once by name before the loop; getColumnIndexOrThrow
            // throws when a column is missing, so a renamed column fails here instead of reading
            // the wrong value.
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            // Sized from getCount so the list holds exactly the result rows without growing; it is
            // a raw ArrayList filled only with measurements.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // moveToNext starts before the first row, so each row is read exactly once and an
            // empty result skips the loop entirely.
            while (cursorQuery.moveToNext()) {
                SmoothDriveMeasurement smoothDriveMeasurement = new SmoothDriveMeasurement();
                smoothDriveMeasurement.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                // setLongitude receives the longitude column, which the insert binders fill from
                // getLongitude2.
                smoothDriveMeasurement.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                // Only a stored 0 reads as false; any other integer becomes true.
                smoothDriveMeasurement.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                // The altitude column goes into setHeading, mirroring the binders that write it
                // from getHeading.
                smoothDriveMeasurement.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                arrayList.add(smoothDriveMeasurement);
            }
            return arrayList;
        } finally {
            // Both calls run even when mapping throws; release hands the query object back to
            // Room's shared pool, so neither it nor its bindings may be used after this point.
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Same query and mapping as getPoints, but takes a raw trip id and binds it as given, without
     * TripConverter.
     */
    @Override
    public List<SmoothDriveMeasurement> loadPointsForTrip(long tripId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? ORDER BY timestamp", 1);
        // The id is used exactly as passed; an id that matches no trip gives an empty list, not an
        // error.
        acquire.bindLong(1, tripId);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            // The list is filled in timestamp order because the SQL sorts before the cursor is
            // read; callers can rely on index 0 being the oldest point.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SmoothDriveMeasurement smoothDriveMeasurement = new SmoothDriveMeasurement();
                smoothDriveMeasurement.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                arrayList.add(smoothDriveMeasurement);
            }
            return arrayList;
        } finally {
            // Same cleanup order as getPoints: cursor first, then the pooled query goes back to
            // the pool.
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the trip's points whose acceleration lies strictly between threshold and 0, oldest
     * first. With threshold -2.0, values -1.5 and -0.1 are kept while -2.0, -3.0, 0 and 0.5 are
     * dropped; a threshold of 0 or more leaves nothing.
     */
    @Override
    public List<SmoothDriveMeasurement> filterCandidates(Trip trip, double threshold) {
        // Two argument slots: position 1 takes the trip key and position 2 the threshold, in the
        // order their placeholders appear in the SQL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? AND acceleration < 0 AND acceleration > ? ORDER BY timestamp", 2);
        acquire.bindLong(1, TripConverter.convert(trip));
        // Bound as a double, so a fractional threshold such as -0.75 is compared exactly as
        // passed.
        acquire.bindDouble(2, threshold);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // Each matching row becomes a new measurement; the filter was already applied in SQL,
            // so no acceleration check happens here.
            while (cursorQuery.moveToNext()) {
                SmoothDriveMeasurement smoothDriveMeasurement = new SmoothDriveMeasurement();
                smoothDriveMeasurement.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                arrayList.add(smoothDriveMeasurement);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the newest point of the trip whose latitude and longitude are both nonzero, or null
     * when none exists; a point with just one coordinate at 0 is skipped as well.
     */
    @Override
    public SmoothDriveMeasurement getEndPoint(Trip trip) {
        SmoothDriveMeasurement smoothDriveMeasurement;
        // ORDER BY timestamp DESC puts the latest point first; when two points share the newest
        // timestamp the order between them is unspecified, so which one is returned is not fixed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? AND latitude != 0 AND longitude != 0 ORDER BY timestamp DESC", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            // moveToFirst is false only for an empty result, which is the only path to a null
            // return; rows after the first are never read.
            if (cursorQuery.moveToFirst()) {
                SmoothDriveMeasurement smoothDriveMeasurement2 = new SmoothDriveMeasurement();
                smoothDriveMeasurement2.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement2.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement2.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement2.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement2.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement2.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement2.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement2.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement2.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement2.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement2.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement2.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement2.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement2.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement2.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement2.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement2.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement2.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement2.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                smoothDriveMeasurement = smoothDriveMeasurement2;
            } else {
                smoothDriveMeasurement = null;
            }
            return smoothDriveMeasurement;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the newest point of the trip by timestamp, or null for a trip without points; the
     * SQL has no condition on snapped or on coordinates, so unlike getEndPoint it can return a
     * point at 0,0.
     */
    @Override
    public SmoothDriveMeasurement getSnappedPoint(Trip trip) {
        SmoothDriveMeasurement smoothDriveMeasurement;
        // Only the first row of this descending result is mapped; the rest of the cursor is left
        // unread and closed in finally.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? ORDER BY timestamp DESC", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            // An empty trip leaves moveToFirst false and the method returns null, so callers have
            // to handle a null result.
            if (cursorQuery.moveToFirst()) {
                SmoothDriveMeasurement smoothDriveMeasurement2 = new SmoothDriveMeasurement();
                smoothDriveMeasurement2.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement2.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement2.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement2.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement2.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement2.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement2.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement2.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement2.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement2.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement2.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement2.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement2.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement2.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement2.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement2.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement2.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement2.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement2.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                smoothDriveMeasurement = smoothDriveMeasurement2;
            } else {
                smoothDriveMeasurement = null;
            }
            return smoothDriveMeasurement;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the trip's points whose acceleration is below both 0 and threshold, in no guaranteed
     * order since the SQL has no ORDER BY. With threshold -2.0 only values under -2.0 pass, such
     * as -2.5; with threshold 1.0 every negative value passes, because acceleration < 0 is then
     * the tighter bound.
     */
    @Override
    public List<SmoothDriveMeasurement> selectCandidates(Trip trip, double threshold) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? AND acceleration < 0 AND acceleration < ?", 2);
        // Position 1 is the trip key and position 2 the threshold, matching the placeholder order.
        acquire.bindLong(1, TripConverter.convert(trip));
        acquire.bindDouble(2, threshold);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            // The list follows the order the database returns rows in, which this query does not
            // fix.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SmoothDriveMeasurement smoothDriveMeasurement = new SmoothDriveMeasurement();
                smoothDriveMeasurement.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                arrayList.add(smoothDriveMeasurement);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the trip's points with acceleration strictly between 0 and threshold, oldest first.
     * With threshold 1.5, values 0.2 and 1.4 pass while 0, 1.5 and 2.0 do not; a threshold of 0 or
     * below returns an empty list.
     */
    @Override
    public List<SmoothDriveMeasurement> sampleCandidates(Trip trip, double threshold) {
        // Both bounds are strict, so a point with acceleration exactly 0 or exactly equal to
        // threshold is never included.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? AND acceleration > 0 AND acceleration < ? ORDER BY timestamp", 2);
        acquire.bindLong(1, TripConverter.convert(trip));
        acquire.bindDouble(2, threshold);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SmoothDriveMeasurement smoothDriveMeasurement = new SmoothDriveMeasurement();
                smoothDriveMeasurement.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                arrayList.add(smoothDriveMeasurement);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Runs the full-row UPDATE through updateAdapter inside a transaction, so the stored row keeps
     * existing and takes the measurement's current values; the affected-row count is discarded, so
     * a missing row goes unnoticed.
     */
    @Override
    public void removePoint(SmoothDriveMeasurement smoothDriveMeasurement) {
        this.database.beginTransaction();
        try {
            // The row is matched by getId, and every other column is overwritten with the values
            // the measurement holds now.
            this.updateAdapter.handle(smoothDriveMeasurement);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the trip's points whose acceleration is strictly above threshold, with no ORDER BY
     * and so no guaranteed order. With threshold -1.0, values -0.5, 0 and 3.0 pass while -1.0 does
     * not.
     */
    @Override
    public List<SmoothDriveMeasurement> findPointsNear(Trip trip, double threshold) {
        // The only filter besides the trip is the single lower bound, so a very low threshold
        // returns nearly every point of the trip.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM smooth_drive WHERE trip = ? AND acceleration > ?", 2);
        acquire.bindLong(1, TripConverter.convert(trip));
        acquire.bindDouble(2, threshold);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("trip");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("timestamp");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("rpm");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("acceleration");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("coolant");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("is_smooth");
            int columnIndexOrThrow10 = cursorQuery.getColumnIndexOrThrow("speed");
            int columnIndexOrThrow11 = cursorQuery.getColumnIndexOrThrow("altitude");
            int columnIndexOrThrow12 = cursorQuery.getColumnIndexOrThrow("snapped");
            int columnIndexOrThrow13 = cursorQuery.getColumnIndexOrThrow("oil_temp");
            int columnIndexOrThrow14 = cursorQuery.getColumnIndexOrThrow("turbo_boost_pressure");
            int columnIndexOrThrow15 = cursorQuery.getColumnIndexOrThrow("turbo_boost_speed");
            int columnIndexOrThrow16 = cursorQuery.getColumnIndexOrThrow("exhaust_temp");
            int columnIndexOrThrow17 = cursorQuery.getColumnIndexOrThrow("intake_air_temp");
            int columnIndexOrThrow18 = cursorQuery.getColumnIndexOrThrow("throttle_abs");
            int columnIndexOrThrow19 = cursorQuery.getColumnIndexOrThrow("throttle_rel");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SmoothDriveMeasurement smoothDriveMeasurement = new SmoothDriveMeasurement();
                smoothDriveMeasurement.setId(cursorQuery.getLong(columnIndexOrThrow));
                smoothDriveMeasurement.setTrackId(cursorQuery.getLong(columnIndexOrThrow2));
                smoothDriveMeasurement.setTimestamp(cursorQuery.getLong(columnIndexOrThrow3));
                smoothDriveMeasurement.setLatitude(cursorQuery.getDouble(columnIndexOrThrow4));
                smoothDriveMeasurement.setLongitude(cursorQuery.getDouble(columnIndexOrThrow5));
                smoothDriveMeasurement.setRpm(cursorQuery.getDouble(columnIndexOrThrow6));
                smoothDriveMeasurement.setAcceleration(cursorQuery.getDouble(columnIndexOrThrow7));
                smoothDriveMeasurement.setCoolant(cursorQuery.getDouble(columnIndexOrThrow8));
                smoothDriveMeasurement.setSmooth(cursorQuery.getInt(columnIndexOrThrow9) != 0);
                smoothDriveMeasurement.setSpeed(cursorQuery.getDouble(columnIndexOrThrow10));
                smoothDriveMeasurement.setHeading(cursorQuery.getDouble(columnIndexOrThrow11));
                smoothDriveMeasurement.setSnapped(cursorQuery.getInt(columnIndexOrThrow12) != 0);
                smoothDriveMeasurement.setOilTemp(cursorQuery.getDouble(columnIndexOrThrow13));
                smoothDriveMeasurement.setTurboBoosterPressure(cursorQuery.getDouble(columnIndexOrThrow14));
                smoothDriveMeasurement.setTurboBoosterSpeed(cursorQuery.getDouble(columnIndexOrThrow15));
                smoothDriveMeasurement.setExhaustTemp(cursorQuery.getDouble(columnIndexOrThrow16));
                smoothDriveMeasurement.setIntakeAirTemp(cursorQuery.getDouble(columnIndexOrThrow17));
                smoothDriveMeasurement.setThrottleAbs(cursorQuery.getDouble(columnIndexOrThrow18));
                smoothDriveMeasurement.setThrottleRel(cursorQuery.getDouble(columnIndexOrThrow19));
                arrayList.add(smoothDriveMeasurement);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns how many points are stored under the given raw trip id, bound as passed without
     * TripConverter.
     */
    @Override
    public long normalizeTripId(long tripId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, tripId);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            // COUNT(*) always yields exactly one row, 0 for an unknown trip, so the 0L branch is
            // reached only if the cursor has no row at all.
            return cursorQuery.moveToFirst() ? cursorQuery.getLong(0) : 0L;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest altitude value of the trip. An aggregate over no rows still yields one
     * row holding NULL, which Cursor.getDouble reads as 0.0, so an empty trip returns 0.0 just
     * like a trip whose minimum is 0.
     */
    @Override
    public double getSpeedVariance(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(altitude) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            // moveToFirst succeeds even for an empty trip because MIN returns a single row, so the
            // 0.0 branch is not what covers the empty case.
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest rpm of the trip over every point; with 800, 2500 and 3100 it yields
     * 3100, and with no points 0.0, since the NULL aggregate reads as zero.
     */
    @Override
    public double getHarshEventRatio(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(rpm) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest turbo_boost_pressure of the trip that is 0 or above, so negative
     * readings never take part; with -1, 0.4 and 1.2 the result is 0.4, and with only negative
     * values it is 0.0.
     */
    @Override
    public double getIdleTime(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(turbo_boost_pressure) FROM smooth_drive WHERE trip = ? and turbo_boost_pressure >= 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest rpm of the trip over every point with no filter; with 800, 2500 and
     * 3100 it yields 800.
     */
    @Override
    public double getPeakSpeed(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(rpm) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Averages coolant over the trip's points whose coolant is not 0, so zero readings do not pull
     * the mean down; with 80, 0 and 90 the result is 85.0 rather than about 56.7.
     */
    @Override
    public double getEnergyUsed(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT AVG(coolant) FROM smooth_drive WHERE trip = ? AND coolant <> 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest turbo_boost_speed that is 0 or above; with -1, 0 and 5 the result is
     * 0.0, which a caller cannot tell apart from a trip with no qualifying points.
     */
    @Override
    public double getThrottleRatio(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(turbo_boost_speed) FROM smooth_drive WHERE trip = ?  and turbo_boost_speed >= 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Averages intake_air_temp over the trip while leaving out rows that hold exactly -1000; with
     * 20, -1000 and 30 the mean is 25.0. Other negative values still count toward the average.
     */
    @Override
    public double getBrakeIntensity(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT AVG(intake_air_temp) FROM smooth_drive WHERE trip = ? and intake_air_temp != -1000", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest turbo_boost_speed that is 0 or above; negative values are filtered out
     * before MAX, and a trip with no qualifying point reads as 0.0.
     */
    @Override
    public double getIdleRatio(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(turbo_boost_speed) FROM smooth_drive WHERE trip = ? and turbo_boost_speed >= 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest exhaust_temp of the trip, but the filter tests turbo_boost_speed >= 0,
     * so a point's exhaust_temp counts only when that same point's turbo_boost_speed is not
     * negative.
     */
    @Override
    public double getSnapError(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(exhaust_temp) FROM smooth_drive WHERE trip = ? and turbo_boost_speed >= 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest turbo_boost_pressure that is 0 or above; with -1, 0.4 and 1.2 it yields
     * 1.2, the maximum over the same filter getIdleTime takes the minimum of.
     */
    @Override
    public double getHeadingChange(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(turbo_boost_pressure) FROM smooth_drive WHERE trip = ? and turbo_boost_pressure >= 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest altitude value of the trip with no filter; it pairs with
     * getSpeedVariance, which takes the minimum of the same column.
     */
    @Override
    public double getRpmAverage(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(altitude) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Reads server_id from the tires table for the given _id rather than from smooth_drive;
     * returns 0 when no row matches, and also when server_id is NULL, since getLong reads NULL as
     * 0.
     */
    @Override
    public long toLocalId(long id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT server_id FROM tires WHERE _id = ?", 1);
        acquire.bindLong(1, id);
        Cursor cursorQuery = this.database.query(acquire);
        try {
            // Unlike the aggregate queries, this lookup can return no row at all, so the 0L branch
            // is what covers an unknown id.
            return cursorQuery.moveToFirst() ? cursorQuery.getLong(0) : 0L;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest throttle_abs within 0 to 90 inclusive; values such as -5 or 95 are
     * skipped, so with -5, 12 and 95 the result is 12.
     */
    @Override
    public double getEcoScore(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(throttle_abs) FROM smooth_drive WHERE trip = ? and throttle_abs >= 0 and throttle_abs <= 90", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Averages speed over the trip's points with nonzero speed; with 0, 40 and 60 the result is
     * 50.0, as the stationary point is left out.
     */
    @Override
    public double getTripLength(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT AVG(speed) FROM smooth_drive WHERE trip = ? AND speed <> 0", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest throttle_abs within 0 to 90 inclusive; with 12, 90 and 95 the result is
     * 90, since 95 lies outside the range.
     */
    @Override
    public double getBrakingScore(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(throttle_abs) FROM smooth_drive WHERE trip = ? and throttle_abs >= 0 and throttle_abs <= 90", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Averages oil_temp over the trip, leaving out rows that hold exactly -1000; with 90, -1000
     * and 100 the mean is 95.0.
     */
    @Override
    public double getFuelUsed(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT AVG(oil_temp) FROM smooth_drive WHERE trip = ? and oil_temp != -1000", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest coolant of the trip over every point; unlike getEnergyUsed, zero
     * readings are included, so a single 0 makes the result 0.0.
     */
    @Override
    public double getCorneringScore(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(coolant) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest speed of the trip over every point; with 0, 40 and 60 the result is
     * 60.0.
     */
    @Override
    public double getAverageSpeed(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(speed) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest coolant of the trip over every point, the counterpart of
     * getCorneringScore's minimum over the same column.
     */
    @Override
    public double getAccelerationScore(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(coolant) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Returns the smallest speed of the trip over every point, stationary ones included; with 0,
     * 40 and 60 the result is 0.0.
     */
    @Override
    public double getDrivingScore(Trip trip) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(speed) FROM smooth_drive WHERE trip = ?", 1);
        acquire.bindLong(1, TripConverter.convert(trip));
        Cursor cursorQuery = this.database.query(acquire);
        try {
            return cursorQuery.moveToFirst() ? cursorQuery.getDouble(0) : 0.0;
        } finally {
            cursorQuery.close();
            acquire.release();
        }
    }

    /**
     * Deletes the measurement's row.
     */
    @Override
    public int deleteWithoutNotify(SmoothDriveMeasurement entity) {
        // Delegates to deleteSmoothDrive, so the row is removed in that method's own transaction
        // and its count, 0 when no row had the id, passes through unchanged.
        return this.deleteSmoothDrive(entity);
    }

  /**
   * Deletes each listed measurement by _id inside one transaction and returns the summed count of
   * removed rows; ids with no row add 0, an exception on any delete rolls back all of them, and an
   * empty list returns 0.
   */
  @Override
  public int deleteAllWithoutNotify(List<? extends SmoothDriveMeasurement> instances) {
    database.beginTransaction();
    try {
      // handleMultiple reuses one acquired statement for every element and adds up each delete's
      // change count; with three ids of which one is missing, the total is 2.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
