/*
 * Persists Challenge objects in the SQLite table `challenge` through the Room runtime. The
 * constructor builds, once, three entity adapters (insert-abort, insert-ignore and delete/update)
 * and two shared statements, all bound to the same RoomDatabase held in a field. Each write method
 * opens a transaction, runs one adapter or statement, marks it successful and ends it in a finally
 * block, so a thrown exception rolls the write back. Each read method takes a pooled
 * RoomSQLiteQuery and copies every row, column by column, into a new Challenge. The text columns
 * `type` and `language` go through EnumParsers, and integer flags go through BooleanConverter.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Overrides the abstract members of ChallengeDao with hand-written SQL. The column order in the
 * SQL strings must match the bind indexes in the three bind methods and the index lookups in the
 * three read methods, because nothing checks this at runtime. Adding or renaming a column
 * therefore means editing every one of those places together.
 */
public final class RoomChallengeDao extends ChallengeDao {
    /**
     * The single database every query, statement and transaction in this class goes through. The
     * adapters and shared statements are built against the same instance, so their statements run
     * inside the transactions that the write methods open on it.
     */
    private final RoomDatabase database;
    /**
     * Insert adapter whose SQL uses OR ABORT. It is used only by insertAllRaw, where a constraint
     * conflict throws and the enclosing transaction then rolls back the whole batch.
     */
    private final EntityInsertionAdapter<Challenge> insertAdapter;
    /**
     * Insert adapter whose SQL uses OR IGNORE. It is used by insert, and through it by insertRaw,
     * so a conflicting row is skipped instead of raising an exception.
     */
    private final EntityInsertionAdapter<Challenge> insertIgnoreAdapter;
    /**
     * Delete adapter keyed on `_id` alone. It is used by deleteWithoutNotify.
     */
    private final EntityDeletionOrUpdateAdapter<Challenge> deleteAdapter;
    /**
     * Update adapter that rewrites every column of the row matched by `_id`. It is used by both
     * deleteAllWithoutNotify and updateRaw.
     */
    private final EntityDeletionOrUpdateAdapter<Challenge> updateAdapter;
    /**
     * Reusable statement with no WHERE clause. count() runs it and returns the number of rows it
     * removed.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Reusable statement that overwrites `server_id` on every row. It is run by deleteAll().
     */
    private final SharedSQLiteStatement resetServerIdStatement;

    /**
     * Only stores the database and wraps each SQL string in its adapter. Room's shared-statement
     * base class compiles a statement the first time it is acquired, so the constructor runs no
     * SQL and does not need an open transaction.
     */
    public RoomChallengeDao(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<Challenge>(database) {
            @Override
            public String createQuery() {
                // Lists 62 columns. The n-th `?` is filled by bind index n in the bind method
                // below, so the position of a column name here fixes which getter supplies its
                // value. On a primary-key or unique conflict, OR ABORT makes the statement throw
                // instead of replacing the row.
                return "INSERT OR ABORT INTO `challenge`(`_id`,`type`,`activation_time`,`completion_time`,`unlockId`,`score`,`name`,`description`,`successText`,`success_headline`,`niceToKnow`,`carSpecific`,`continuous`,`background`,`vehicle`,`seen`,`server_id`,`maxDistance`,`minDistance`,`maxRpm`,`minRpm`,`maxSpeed`,`minSpeed`,`maxAcceleration`,`minAcceleration`,`maxBrake`,`minBrake`,`maxCoolantTemp`,`minCoolantTemp`,`maxSmoothDrive`,`minSmoothDrive`,`progress`,`numberofTrips`,`radiusGeoLocation`,`latitude`,`longtitude`,`maxAltitudeChange`,`minAltitudeChange`,`brake_relative`,`speed_relative`,`rpm_relative`,`acceleration_relative`,`coolantRelative`,`country`,`language`,`timeperiod`,`availableUntil`,`icon_small`,`icon_big`,`class_name`,`order_no`,`extra`,`tied_country`,`paused_time`,`unlocked_manually`,`notification_blocked_time`,`notification_shown_time`,`over_category`,`sub_category`,`street`,`city`,`fuelType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Challenge value) {
                // The caller's id is bound unchanged, so the stored `_id` is whatever the
                // Challenge carries at the time of the insert.
                stmt.bindLong(1, value.getId());
                // The type is stored as text through the converter. A null name becomes SQL NULL,
                // and on read EnumParsers.parseMetric turns the text back into a type.
                final String _tmp = EnumParsers.toName(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // Start and end times go in as longs with no null check, unlike the String fields
                // that follow.
                stmt.bindLong(3, value.getStartTime());
                stmt.bindLong(4, value.getEndTime());
                // Every String field uses this same null test. The platform's bindString rejects a
                // null argument, so a missing value has to be sent as an explicit SQL NULL through
                // bindNull. Reads later turn that NULL back into a null String through getString.
                if (value.getUnlockIds() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUnlockIds());
                }
                // The points value is stored in the `score` column at position 6.
                stmt.bindLong(6, value.getPoints());
                if (value.getNameKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNameKey());
                }
                // Positions 8 to 11 take four nullable strings in a fixed order: altitude template
                // into `description`, altitude source into `successText`, subtitle key into
                // `success_headline`, and detail key into `niceToKnow`.
                if (value.getAltitudeTemplate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAltitudeTemplate());
                }
                if (value.getAltitudeSource() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAltitudeSource());
                }
                if (value.getSubtitleKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubtitleKey());
                }
                if (value.getDetailKey() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDetailKey());
                }
                // Each boolean flag becomes 1 or 0 before binding. BooleanConverter.validate is
                // called with the flag, but its return value is not used, so the value stored is
                // this local integer. For example, isHighlighted() true gives 1 in `carSpecific`,
                // and false gives 0.
                final int _tmp_1 = value.isHighlighted() ? 1 : 0;
                BooleanConverter.validate(_tmp_1 != 0);
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2 = value.isTracked() ? 1 : 0;
                BooleanConverter.validate(_tmp_2 != 0);
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3 = value.isFinished() ? 1 : 0;
                BooleanConverter.validate(_tmp_3 != 0);
                stmt.bindLong(14, _tmp_3);
                // The vehicle id is bound as a long at position 15, the `vehicle` column.
                stmt.bindLong(15, value.getVehicleId());
                final int _tmp_4 = value.isSkipped() ? 1 : 0;
                BooleanConverter.validate(_tmp_4 != 0);
                stmt.bindLong(16, _tmp_4);
                // `server_id` is written from getServerId. Other methods use the literal -1 in
                // this column: getAll selects the rows holding -1, and deleteAll sets every row to
                // -1.
                stmt.bindLong(17, value.getServerId());
                // Positions 18 to 27 are five max/min pairs (distance, engine speed, speed,
                // acceleration, brake), each bound with bindDouble. The read methods fetch these
                // columns back with getFloat.
                stmt.bindDouble(18, value.getMaxDistance());
                stmt.bindDouble(19, value.getMinDistance());
                stmt.bindDouble(20, value.getMaxEngineSpeed());
                stmt.bindDouble(21, value.getMinEngineSpeed());
                stmt.bindDouble(22, value.getMaxSpeed());
                stmt.bindDouble(23, value.getMinSpeed());
                stmt.bindDouble(24, value.getMaxAcceleration());
                stmt.bindDouble(25, value.getMinAcceleration());
                stmt.bindDouble(26, value.getMaxBrake());
                stmt.bindDouble(27, value.getMinBrake());
                // The coolant-temperature and smooth-driving limits at positions 28 to 31 are
                // bound as longs. The read methods fetch them with getInt.
                stmt.bindLong(28, value.getMaxCoolantTemp());
                stmt.bindLong(29, value.getMinCoolantTemp());
                stmt.bindLong(30, value.getMaxSmoothDriving());
                stmt.bindLong(31, value.getMinSmoothDriving());
                // Progress is bound as a double at position 32, and the trip count as a long at
                // position 33.
                stmt.bindDouble(32, value.getProgressValue());
                stmt.bindLong(33, value.getNoOfTrips());
                // Radius, latitude and longitude fill positions 34 to 36. The longitude column is
                // named `longtitude` in every SQL string here, and the read methods look it up by
                // that exact spelling.
                stmt.bindDouble(34, value.getRadius());
                stmt.bindDouble(35, value.getLatitude());
                stmt.bindDouble(36, value.getLongitude());
                // The height-difference pair fills positions 37 and 38 as doubles.
                stmt.bindDouble(37, value.getMaxHeightDifference());
                stmt.bindDouble(38, value.getMinHeightDifference());
                // Positions 39 to 43 are five more flags, each stored as 1 or 0 in the same way as
                // the flags above.
                final int _tmp_5 = value.isUseBrakeRange() ? 1 : 0;
                BooleanConverter.validate(_tmp_5 != 0);
                stmt.bindLong(39, _tmp_5);
                final int _tmp_6 = value.isSpeedAverage() ? 1 : 0;
                BooleanConverter.validate(_tmp_6 != 0);
                stmt.bindLong(40, _tmp_6);
                final int _tmp_7 = value.isUseEngineRpmRange() ? 1 : 0;
                BooleanConverter.validate(_tmp_7 != 0);
                stmt.bindLong(41, _tmp_7);
                final int _tmp_8 = value.isUseDirectAcceleration() ? 1 : 0;
                BooleanConverter.validate(_tmp_8 != 0);
                stmt.bindLong(42, _tmp_8);
                final int _tmp_9 = value.isCoolantRequired() ? 1 : 0;
                BooleanConverter.validate(_tmp_9 != 0);
                stmt.bindLong(43, _tmp_9);
                // The reward text is stored in the `country` column at position 44.
                if (value.getRewardText() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getRewardText());
                }
                // Language is stored as text via the converter, and a null name becomes SQL NULL.
                // Reads turn it back through EnumParsers.parseLanguage.
                final String _tmp_10 = EnumParsers.toName(value.getLanguage());
                if (_tmp_10 == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, _tmp_10);
                }
                // Positions 46 to 50 are five nullable strings: filter conditions, expiry date,
                // text key, checkpoint text and image name. Expiry date is kept as text, so no
                // date conversion happens here.
                if (value.getFilterConditions() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getFilterConditions());
                }
                if (value.getExpiryDate() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getExpiryDate());
                }
                if (value.getTextKey() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getTextKey());
                }
                if (value.getCheckpointText() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getCheckpointText());
                }
                if (value.getImageName() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getImageName());
                }
                // Position 51, `order_no`, holds getPosition as a long.
                stmt.bindLong(51, value.getPosition());
                if (value.getInfoKey() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.getInfoKey());
                }
                if (value.getNotice() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getNotice());
                }
                // getActiveSince is stored in `paused_time`. The read methods restore it through
                // setActiveSinceInternal, not through a setActiveSince.
                stmt.bindLong(54, value.getActiveSince());
                // The GPS flag is stored as 1 or 0 in `unlocked_manually`, at position 55.
                final int _tmp_11 = value.isGpsEnabled() ? 1 : 0;
                BooleanConverter.validate(_tmp_11 != 0);
                stmt.bindLong(55, _tmp_11);
                // The unlock time and last-seen time fill the two notification time columns at
                // positions 56 and 57.
                stmt.bindLong(56, value.getUnlockTime());
                stmt.bindLong(57, value.getLastSeen());
                // The group flag is stored as 1 or 0 in `over_category`, at position 58.
                final int _tmp_12 = value.isGroup() ? 1 : 0;
                BooleanConverter.validate(_tmp_12 != 0);
                stmt.bindLong(58, _tmp_12);
                // Positions 59 to 62 are the last four nullable strings. Position 62 is the last
                // placeholder of the INSERT, and in the update adapter position 63 is reserved for
                // the WHERE id.
                if (value.getCheckpointKey() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getCheckpointKey());
                }
                if (value.getCompletionText() == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, value.getCompletionText());
                }
                if (value.getSourceKey() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, value.getSourceKey());
                }
                if (value.getDescriptionKey() == null) {
                    stmt.bindNull(62);
                } else {
                    stmt.bindString(62, value.getDescriptionKey());
                }
            }
        };
        // Uses the same column list and bind body as insertAdapter; only the conflict clause
        // differs. Both bind bodies, and the update one, must stay identical position by position,
        // or one insert path would store values in different columns from the other.
        insertIgnoreAdapter = new EntityInsertionAdapter<Challenge>(database) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that would break a primary-key or unique constraint is
                // skipped without an error. The platform's executeInsert then reports -1 instead
                // of a row id, and that is what insert returns.
                return "INSERT OR IGNORE INTO `challenge`(`_id`,`type`,`activation_time`,`completion_time`,`unlockId`,`score`,`name`,`description`,`successText`,`success_headline`,`niceToKnow`,`carSpecific`,`continuous`,`background`,`vehicle`,`seen`,`server_id`,`maxDistance`,`minDistance`,`maxRpm`,`minRpm`,`maxSpeed`,`minSpeed`,`maxAcceleration`,`minAcceleration`,`maxBrake`,`minBrake`,`maxCoolantTemp`,`minCoolantTemp`,`maxSmoothDrive`,`minSmoothDrive`,`progress`,`numberofTrips`,`radiusGeoLocation`,`latitude`,`longtitude`,`maxAltitudeChange`,`minAltitudeChange`,`brake_relative`,`speed_relative`,`rpm_relative`,`acceleration_relative`,`coolantRelative`,`country`,`language`,`timeperiod`,`availableUntil`,`icon_small`,`icon_big`,`class_name`,`order_no`,`extra`,`tied_country`,`paused_time`,`unlocked_manually`,`notification_blocked_time`,`notification_shown_time`,`over_category`,`sub_category`,`street`,`city`,`fuelType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Challenge value) {
                // The bindings from here to the end of this method repeat the insertAdapter ones
                // at the same positions.
                stmt.bindLong(1, value.getId());
                final String _tmp = EnumParsers.toName(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                stmt.bindLong(3, value.getStartTime());
                stmt.bindLong(4, value.getEndTime());
                if (value.getUnlockIds() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUnlockIds());
                }
                stmt.bindLong(6, value.getPoints());
                if (value.getNameKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNameKey());
                }
                if (value.getAltitudeTemplate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAltitudeTemplate());
                }
                if (value.getAltitudeSource() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAltitudeSource());
                }
                if (value.getSubtitleKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubtitleKey());
                }
                if (value.getDetailKey() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDetailKey());
                }
                final int _tmp_1 = value.isHighlighted() ? 1 : 0;
                BooleanConverter.validate(_tmp_1 != 0);
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2 = value.isTracked() ? 1 : 0;
                BooleanConverter.validate(_tmp_2 != 0);
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3 = value.isFinished() ? 1 : 0;
                BooleanConverter.validate(_tmp_3 != 0);
                stmt.bindLong(14, _tmp_3);
                stmt.bindLong(15, value.getVehicleId());
                final int _tmp_4 = value.isSkipped() ? 1 : 0;
                BooleanConverter.validate(_tmp_4 != 0);
                stmt.bindLong(16, _tmp_4);
                stmt.bindLong(17, value.getServerId());
                stmt.bindDouble(18, value.getMaxDistance());
                stmt.bindDouble(19, value.getMinDistance());
                stmt.bindDouble(20, value.getMaxEngineSpeed());
                stmt.bindDouble(21, value.getMinEngineSpeed());
                stmt.bindDouble(22, value.getMaxSpeed());
                stmt.bindDouble(23, value.getMinSpeed());
                stmt.bindDouble(24, value.getMaxAcceleration());
                stmt.bindDouble(25, value.getMinAcceleration());
                stmt.bindDouble(26, value.getMaxBrake());
                stmt.bindDouble(27, value.getMinBrake());
                stmt.bindLong(28, value.getMaxCoolantTemp());
                stmt.bindLong(29, value.getMinCoolantTemp());
                stmt.bindLong(30, value.getMaxSmoothDriving());
                stmt.bindLong(31, value.getMinSmoothDriving());
                stmt.bindDouble(32, value.getProgressValue());
                stmt.bindLong(33, value.getNoOfTrips());
                stmt.bindDouble(34, value.getRadius());
                stmt.bindDouble(35, value.getLatitude());
                stmt.bindDouble(36, value.getLongitude());
                stmt.bindDouble(37, value.getMaxHeightDifference());
                stmt.bindDouble(38, value.getMinHeightDifference());
                final int _tmp_5 = value.isUseBrakeRange() ? 1 : 0;
                BooleanConverter.validate(_tmp_5 != 0);
                stmt.bindLong(39, _tmp_5);
                final int _tmp_6 = value.isSpeedAverage() ? 1 : 0;
                BooleanConverter.validate(_tmp_6 != 0);
                stmt.bindLong(40, _tmp_6);
                final int _tmp_7 = value.isUseEngineRpmRange() ? 1 : 0;
                BooleanConverter.validate(_tmp_7 != 0);
                stmt.bindLong(41, _tmp_7);
                final int _tmp_8 = value.isUseDirectAcceleration() ? 1 : 0;
                BooleanConverter.validate(_tmp_8 != 0);
                stmt.bindLong(42, _tmp_8);
                final int _tmp_9 = value.isCoolantRequired() ? 1 : 0;
                BooleanConverter.validate(_tmp_9 != 0);
                stmt.bindLong(43, _tmp_9);
                if (value.getRewardText() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getRewardText());
                }
                final String _tmp_10 = EnumParsers.toName(value.getLanguage());
                if (_tmp_10 == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, _tmp_10);
                }
                if (value.getFilterConditions() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getFilterConditions());
                }
                if (value.getExpiryDate() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getExpiryDate());
                }
                if (value.getTextKey() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getTextKey());
                }
                if (value.getCheckpointText() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getCheckpointText());
                }
                if (value.getImageName() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getImageName());
                }
                stmt.bindLong(51, value.getPosition());
                if (value.getInfoKey() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.getInfoKey());
                }
                if (value.getNotice() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getNotice());
                }
                stmt.bindLong(54, value.getActiveSince());
                final int _tmp_11 = value.isGpsEnabled() ? 1 : 0;
                BooleanConverter.validate(_tmp_11 != 0);
                stmt.bindLong(55, _tmp_11);
                stmt.bindLong(56, value.getUnlockTime());
                stmt.bindLong(57, value.getLastSeen());
                final int _tmp_12 = value.isGroup() ? 1 : 0;
                BooleanConverter.validate(_tmp_12 != 0);
                stmt.bindLong(58, _tmp_12);
                if (value.getCheckpointKey() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getCheckpointKey());
                }
                if (value.getCompletionText() == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, value.getCompletionText());
                }
                if (value.getSourceKey() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, value.getSourceKey());
                }
                if (value.getDescriptionKey() == null) {
                    stmt.bindNull(62);
                } else {
                    stmt.bindString(62, value.getDescriptionKey());
                }
            }
        };
        // Deletes one row per Challenge, using only its id. Every other field of the passed object
        // is ignored.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<Challenge>(database) {
            @Override
            public String createQuery() {
                // If no row has the given `_id`, the statement affects nothing and the adapter
                // reports 0.
                return "DELETE FROM `challenge` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Challenge value) {
                // The single placeholder is filled from getId, so the object needs only a correct
                // id to delete its row.
                stmt.bindLong(1, value.getId());
            }
        };
        // Rewrites all 62 columns of the row matched by id. It is shared by the single-row and
        // list update methods.
        updateAdapter = new EntityDeletionOrUpdateAdapter<Challenge>(database) {
            @Override
            public String createQuery() {
                // SET assigns all 62 columns, `_id` included, and WHERE adds a 63rd placeholder.
                // OR ABORT makes a constraint conflict throw, and the calling method's transaction
                // then rolls back.
                return "UPDATE OR ABORT `challenge` SET `_id` = ?,`type` = ?,`activation_time` = ?,`completion_time` = ?,`unlockId` = ?,`score` = ?,`name` = ?,`description` = ?,`successText` = ?,`success_headline` = ?,`niceToKnow` = ?,`carSpecific` = ?,`continuous` = ?,`background` = ?,`vehicle` = ?,`seen` = ?,`server_id` = ?,`maxDistance` = ?,`minDistance` = ?,`maxRpm` = ?,`minRpm` = ?,`maxSpeed` = ?,`minSpeed` = ?,`maxAcceleration` = ?,`minAcceleration` = ?,`maxBrake` = ?,`minBrake` = ?,`maxCoolantTemp` = ?,`minCoolantTemp` = ?,`maxSmoothDrive` = ?,`minSmoothDrive` = ?,`progress` = ?,`numberofTrips` = ?,`radiusGeoLocation` = ?,`latitude` = ?,`longtitude` = ?,`maxAltitudeChange` = ?,`minAltitudeChange` = ?,`brake_relative` = ?,`speed_relative` = ?,`rpm_relative` = ?,`acceleration_relative` = ?,`coolantRelative` = ?,`country` = ?,`language` = ?,`timeperiod` = ?,`availableUntil` = ?,`icon_small` = ?,`icon_big` = ?,`class_name` = ?,`order_no` = ?,`extra` = ?,`tied_country` = ?,`paused_time` = ?,`unlocked_manually` = ?,`notification_blocked_time` = ?,`notification_shown_time` = ?,`over_category` = ?,`sub_category` = ?,`street` = ?,`city` = ?,`fuelType` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Challenge value) {
                // Positions 1 to 62 are bound exactly as in the two insert adapters, so the SET
                // list and the INSERT column list must keep the same order.
                stmt.bindLong(1, value.getId());
                final String _tmp = EnumParsers.toName(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                stmt.bindLong(3, value.getStartTime());
                stmt.bindLong(4, value.getEndTime());
                if (value.getUnlockIds() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUnlockIds());
                }
                stmt.bindLong(6, value.getPoints());
                if (value.getNameKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNameKey());
                }
                if (value.getAltitudeTemplate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAltitudeTemplate());
                }
                if (value.getAltitudeSource() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAltitudeSource());
                }
                if (value.getSubtitleKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubtitleKey());
                }
                if (value.getDetailKey() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDetailKey());
                }
                final int _tmp_1 = value.isHighlighted() ? 1 : 0;
                BooleanConverter.validate(_tmp_1 != 0);
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2 = value.isTracked() ? 1 : 0;
                BooleanConverter.validate(_tmp_2 != 0);
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3 = value.isFinished() ? 1 : 0;
                BooleanConverter.validate(_tmp_3 != 0);
                stmt.bindLong(14, _tmp_3);
                stmt.bindLong(15, value.getVehicleId());
                final int _tmp_4 = value.isSkipped() ? 1 : 0;
                BooleanConverter.validate(_tmp_4 != 0);
                stmt.bindLong(16, _tmp_4);
                stmt.bindLong(17, value.getServerId());
                stmt.bindDouble(18, value.getMaxDistance());
                stmt.bindDouble(19, value.getMinDistance());
                stmt.bindDouble(20, value.getMaxEngineSpeed());
                stmt.bindDouble(21, value.getMinEngineSpeed());
                stmt.bindDouble(22, value.getMaxSpeed());
                stmt.bindDouble(23, value.getMinSpeed());
                stmt.bindDouble(24, value.getMaxAcceleration());
                stmt.bindDouble(25, value.getMinAcceleration());
                stmt.bindDouble(26, value.getMaxBrake());
                stmt.bindDouble(27, value.getMinBrake());
                stmt.bindLong(28, value.getMaxCoolantTemp());
                stmt.bindLong(29, value.getMinCoolantTemp());
                stmt.bindLong(30, value.getMaxSmoothDriving());
                stmt.bindLong(31, value.getMinSmoothDriving());
                stmt.bindDouble(32, value.getProgressValue());
                stmt.bindLong(33, value.getNoOfTrips());
                stmt.bindDouble(34, value.getRadius());
                stmt.bindDouble(35, value.getLatitude());
                stmt.bindDouble(36, value.getLongitude());
                stmt.bindDouble(37, value.getMaxHeightDifference());
                stmt.bindDouble(38, value.getMinHeightDifference());
                final int _tmp_5 = value.isUseBrakeRange() ? 1 : 0;
                BooleanConverter.validate(_tmp_5 != 0);
                stmt.bindLong(39, _tmp_5);
                final int _tmp_6 = value.isSpeedAverage() ? 1 : 0;
                BooleanConverter.validate(_tmp_6 != 0);
                stmt.bindLong(40, _tmp_6);
                final int _tmp_7 = value.isUseEngineRpmRange() ? 1 : 0;
                BooleanConverter.validate(_tmp_7 != 0);
                stmt.bindLong(41, _tmp_7);
                final int _tmp_8 = value.isUseDirectAcceleration() ? 1 : 0;
                BooleanConverter.validate(_tmp_8 != 0);
                stmt.bindLong(42, _tmp_8);
                final int _tmp_9 = value.isCoolantRequired() ? 1 : 0;
                BooleanConverter.validate(_tmp_9 != 0);
                stmt.bindLong(43, _tmp_9);
                if (value.getRewardText() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getRewardText());
                }
                final String _tmp_10 = EnumParsers.toName(value.getLanguage());
                if (_tmp_10 == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, _tmp_10);
                }
                if (value.getFilterConditions() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getFilterConditions());
                }
                if (value.getExpiryDate() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getExpiryDate());
                }
                if (value.getTextKey() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getTextKey());
                }
                if (value.getCheckpointText() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getCheckpointText());
                }
                if (value.getImageName() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getImageName());
                }
                stmt.bindLong(51, value.getPosition());
                if (value.getInfoKey() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.getInfoKey());
                }
                if (value.getNotice() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getNotice());
                }
                stmt.bindLong(54, value.getActiveSince());
                final int _tmp_11 = value.isGpsEnabled() ? 1 : 0;
                BooleanConverter.validate(_tmp_11 != 0);
                stmt.bindLong(55, _tmp_11);
                stmt.bindLong(56, value.getUnlockTime());
                stmt.bindLong(57, value.getLastSeen());
                final int _tmp_12 = value.isGroup() ? 1 : 0;
                BooleanConverter.validate(_tmp_12 != 0);
                stmt.bindLong(58, _tmp_12);
                if (value.getCheckpointKey() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getCheckpointKey());
                }
                if (value.getCompletionText() == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, value.getCompletionText());
                }
                if (value.getSourceKey() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, value.getSourceKey());
                }
                if (value.getDescriptionKey() == null) {
                    stmt.bindNull(62);
                } else {
                    stmt.bindString(62, value.getDescriptionKey());
                }
                // The WHERE placeholder takes the same getId value bound to `_id` at position 1.
                // The row is therefore found and keeps its id, and an id with no row updates 0
                // rows.
                stmt.bindLong(63, value.getId());
            }
        };
        // Runs a DELETE with no condition. Through count() it removes every challenge row at once.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No placeholders, so acquire and executeUpdateDelete need no binding.
                return "DELETE FROM challenge";
            }
        };
        // Overwrites `server_id` on all rows, with no filter, so afterwards getAll returns every
        // row.
        resetServerIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // -1 is a literal in the SQL, so nothing is bound before execution.
                return "UPDATE challenge SET server_id = -1";
            }
        };
    }

    // Returns only the challenges whose server_id is -1.
    @Override
    public List<Challenge> getAll() {
        // The -1 is part of the SQL text, so the query has no arguments, which matches the 0
        // passed to acquire.
        final String _sql = "SELECT * FROM challenge WHERE server_id = -1";
        // RoomSQLiteQuery objects come from a shared pool, and the finally block must release this
        // one back to the pool after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs outside any transaction opened here; it reads whatever is committed when
        // it executes.
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if a name is absent, so a name changed in the table but not here fails on the
            // first call, not silently. `SELECT *` returns every column looked up below.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("activation_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("completion_time");
            final int _cursorIndexOfUnlockIds = _cursor.getColumnIndexOrThrow("unlockId");
            final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAltitudeTemplate = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAltitudeSource = _cursor.getColumnIndexOrThrow("successText");
            final int _cursorIndexOfSubtitleKey = _cursor.getColumnIndexOrThrow("success_headline");
            final int _cursorIndexOfDetailKey = _cursor.getColumnIndexOrThrow("niceToKnow");
            final int _cursorIndexOfHighlighted = _cursor.getColumnIndexOrThrow("carSpecific");
            final int _cursorIndexOfTracked = _cursor.getColumnIndexOrThrow("continuous");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("background");
            final int _cursorIndexOfTripStartTime = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfSkipped = _cursor.getColumnIndexOrThrow("seen");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfMaxDistance = _cursor.getColumnIndexOrThrow("maxDistance");
            final int _cursorIndexOfMinDistance = _cursor.getColumnIndexOrThrow("minDistance");
            final int _cursorIndexOfMaxEngineSpeed = _cursor.getColumnIndexOrThrow("maxRpm");
            final int _cursorIndexOfMinEngineSpeed = _cursor.getColumnIndexOrThrow("minRpm");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
            final int _cursorIndexOfMinSpeed = _cursor.getColumnIndexOrThrow("minSpeed");
            final int _cursorIndexOfMaxAcceleration = _cursor.getColumnIndexOrThrow("maxAcceleration");
            final int _cursorIndexOfMinAcceleration = _cursor.getColumnIndexOrThrow("minAcceleration");
            final int _cursorIndexOfMaxBrake = _cursor.getColumnIndexOrThrow("maxBrake");
            final int _cursorIndexOfMinBrake = _cursor.getColumnIndexOrThrow("minBrake");
            final int _cursorIndexOfMaxCoolantTemp = _cursor.getColumnIndexOrThrow("maxCoolantTemp");
            final int _cursorIndexOfMinCoolantTemp = _cursor.getColumnIndexOrThrow("minCoolantTemp");
            final int _cursorIndexOfMaxSmoothDriving = _cursor.getColumnIndexOrThrow("maxSmoothDrive");
            final int _cursorIndexOfMinSmoothDriving = _cursor.getColumnIndexOrThrow("minSmoothDrive");
            final int _cursorIndexOfProgressValue = _cursor.getColumnIndexOrThrow("progress");
            final int _cursorIndexOfNoOfTrips = _cursor.getColumnIndexOrThrow("numberofTrips");
            final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radiusGeoLocation");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longtitude");
            final int _cursorIndexOfMaxHeightDifference = _cursor.getColumnIndexOrThrow("maxAltitudeChange");
            final int _cursorIndexOfMinHeightDifference = _cursor.getColumnIndexOrThrow("minAltitudeChange");
            final int _cursorIndexOfUseBrakeRange = _cursor.getColumnIndexOrThrow("brake_relative");
            final int _cursorIndexOfSpeedAverage = _cursor.getColumnIndexOrThrow("speed_relative");
            final int _cursorIndexOfUseEngineRpmRange = _cursor.getColumnIndexOrThrow("rpm_relative");
            final int _cursorIndexOfUseDirectAcceleration = _cursor.getColumnIndexOrThrow("acceleration_relative");
            final int _cursorIndexOfCoolantRequired = _cursor.getColumnIndexOrThrow("coolantRelative");
            final int _cursorIndexOfRewardText = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
            final int _cursorIndexOfFilterConditions = _cursor.getColumnIndexOrThrow("timeperiod");
            final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("availableUntil");
            final int _cursorIndexOfTextKey = _cursor.getColumnIndexOrThrow("icon_small");
            final int _cursorIndexOfCheckpointText = _cursor.getColumnIndexOrThrow("icon_big");
            final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("class_name");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("order_no");
            final int _cursorIndexOfInfoKey = _cursor.getColumnIndexOrThrow("extra");
            final int _cursorIndexOfNotice = _cursor.getColumnIndexOrThrow("tied_country");
            final int _cursorIndexOfActiveSince = _cursor.getColumnIndexOrThrow("paused_time");
            final int _cursorIndexOfGpsEnabled = _cursor.getColumnIndexOrThrow("unlocked_manually");
            final int _cursorIndexOfUnlockTime = _cursor.getColumnIndexOrThrow("notification_blocked_time");
            final int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("notification_shown_time");
            final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("over_category");
            final int _cursorIndexOfCheckpointKey_1 = _cursor.getColumnIndexOrThrow("sub_category");
            final int _cursorIndexOfCompletionText = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfSourceKey = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfDescriptionKey = _cursor.getColumnIndexOrThrow("fuelType");
            // Sizing the list from getCount avoids regrowth. For an empty result the list starts
            // empty and the method returns it, not null.
            final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and tests. The
            // loop body runs once per matching row.
            while (_cursor.moveToNext()) {
                final Challenge _item;
                _item = new Challenge();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // `type` is read as text and turned back into a type by EnumParsers.parseMetric. A
                // NULL column reaches parseMetric as a null String.
                _item.setType(EnumParsers.parseMetric(_cursor.getString(_cursorIndexOfType)));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setUnlockIds(_cursor.getString(_cursorIndexOfUnlockIds));
                _item.setPoints(_cursor.getInt(_cursorIndexOfPoints));
                _item.setNameKey(_cursor.getString(_cursorIndexOfNameKey));
                _item.setTitleKey(_cursor.getString(_cursorIndexOfAltitudeTemplate));
                _item.setAltitudeTemplate(_cursor.getString(_cursorIndexOfAltitudeSource));
                _item.setSubtitleKey(_cursor.getString(_cursorIndexOfSubtitleKey));
                _item.setDetailKey(_cursor.getString(_cursorIndexOfDetailKey));
                final int _tmp;
                // Each flag column is read with getInt and passed to BooleanConverter.toBoolean,
                // the reverse of the 1/0 written by the bind methods.
                _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
                _item.setHighlighted(BooleanConverter.toBoolean(_tmp));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _item.setTracked(BooleanConverter.toBoolean(_tmp_1));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFinished);
                _item.setFinishedFlag(BooleanConverter.toBoolean(_tmp_2));
                _item.setTripStartTime(_cursor.getLong(_cursorIndexOfTripStartTime));
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSkipped);
                _item.setSkipped(BooleanConverter.toBoolean(_tmp_3));
                _item.setServerId(_cursor.getLong(_cursorIndexOfServerId));
                // Threshold columns come back through getFloat, while progress, latitude and
                // longitude use getDouble.
                _item.setMaxDistance(_cursor.getFloat(_cursorIndexOfMaxDistance));
                _item.setMinDistance(_cursor.getFloat(_cursorIndexOfMinDistance));
                _item.setMaxEngineSpeed(_cursor.getFloat(_cursorIndexOfMaxEngineSpeed));
                _item.setMinEngineSpeed(_cursor.getFloat(_cursorIndexOfMinEngineSpeed));
                _item.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
                _item.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
                _item.setMaxAcceleration(_cursor.getFloat(_cursorIndexOfMaxAcceleration));
                _item.setMinAcceleration(_cursor.getFloat(_cursorIndexOfMinAcceleration));
                _item.setMaxBrake(_cursor.getFloat(_cursorIndexOfMaxBrake));
                _item.setMinBrake(_cursor.getFloat(_cursorIndexOfMinBrake));
                _item.setMaxCoolantTemp(_cursor.getInt(_cursorIndexOfMaxCoolantTemp));
                _item.setMinCoolantTemp(_cursor.getInt(_cursorIndexOfMinCoolantTemp));
                _item.setMaxSmoothDriving(_cursor.getInt(_cursorIndexOfMaxSmoothDriving));
                _item.setMinSmoothDriving(_cursor.getInt(_cursorIndexOfMinSmoothDriving));
                _item.setProgressValue(_cursor.getDouble(_cursorIndexOfProgressValue));
                _item.setNoOfTrips(_cursor.getInt(_cursorIndexOfNoOfTrips));
                _item.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
                _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _item.setMaxHeightDifference(_cursor.getFloat(_cursorIndexOfMaxHeightDifference));
                _item.setMinHeightDifference(_cursor.getFloat(_cursorIndexOfMinHeightDifference));
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUseBrakeRange);
                _item.setUseBrakeRange(BooleanConverter.toBoolean(_tmp_4));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSpeedAverage);
                _item.setSpeedAverage(BooleanConverter.toBoolean(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfUseEngineRpmRange);
                _item.setUseEngineRpmRange(BooleanConverter.toBoolean(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfUseDirectAcceleration);
                _item.setUseDirectAcceleration(BooleanConverter.toBoolean(_tmp_7));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfCoolantRequired);
                _item.setCoolantRequired(BooleanConverter.toBoolean(_tmp_8));
                _item.setRewardText(_cursor.getString(_cursorIndexOfRewardText));
                // The language text is converted back with EnumParsers.parseLanguage, mirroring
                // the toName call used when binding.
                _item.setLanguage(EnumParsers.parseLanguage(_cursor.getString(_cursorIndexOfLanguage)));
                _item.setFilterConditions(_cursor.getString(_cursorIndexOfFilterConditions));
                _item.setExpiryDate(_cursor.getString(_cursorIndexOfExpiryDate));
                // These setters run in a different order from the columns, which is harmless
                // because each value is fetched by its own precomputed index.
                _item.setImageName(_cursor.getString(_cursorIndexOfImageName));
                _item.setCheckpointText(_cursor.getString(_cursorIndexOfCheckpointText));
                _item.setTextKey(_cursor.getString(_cursorIndexOfTextKey));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setInfoKey(_cursor.getString(_cursorIndexOfInfoKey));
                _item.setNotice(_cursor.getString(_cursorIndexOfNotice));
                // `paused_time` goes into setActiveSinceInternal, pairing with getActiveSince on
                // the write side.
                _item.setActiveSinceInternal(_cursor.getLong(_cursorIndexOfActiveSince));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfGpsEnabled);
                _item.setGpsEnabled(BooleanConverter.toBoolean(_tmp_9));
                _item.setUnlockTime(_cursor.getLong(_cursorIndexOfUnlockTime));
                _item.setLastSeen(_cursor.getLong(_cursorIndexOfLastSeen));
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfGroup);
                _item.setGroup(BooleanConverter.toBoolean(_tmp_10));
                _item.setCheckpointKey(_cursor.getString(_cursorIndexOfCheckpointKey_1));
                _item.setCompletionText(_cursor.getString(_cursorIndexOfCompletionText));
                _item.setSourceKey(_cursor.getString(_cursorIndexOfSourceKey));
                _item.setDescriptionKey(_cursor.getString(_cursorIndexOfDescriptionKey));
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Runs even if a lookup or setter throws. The cursor is closed first, and only then is
            // the query returned to the pool for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final Challenge challenge) {
        // The 0 is only the initial value; the variable always holds the adapter's result before
        // the return.
        long _result = 0;
        // One transaction per insert lets the commit happen only after the adapter returns without
        // an exception.
        database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped a conflicting row, so callers
            // can tell a skipped insert from a stored one.
            _result = insertIgnoreAdapter.insertAndReturnId(challenge);
            // Marks the transaction for commit. If the insert threw, this line is skipped and
            // endTransaction rolls the insert back.
            database.setTransactionSuccessful();
            return _result;
        }
        finally {
            // Always ends the transaction, committing only if setTransactionSuccessful was
            // reached.
            database.endTransaction();
        }
    }

    @Override
    public Challenge findById(final long id) {
        // One placeholder, for the `_id` to match.
        final String _sql = "SELECT * FROM challenge WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indexes are 1-based, so the id goes to index 1.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = database.query(_statement);
        try {
            // These lookups are the same as in getAll, so any column change has to be made in all
            // three read methods.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("activation_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("completion_time");
            final int _cursorIndexOfUnlockIds = _cursor.getColumnIndexOrThrow("unlockId");
            final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAltitudeTemplate = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAltitudeSource = _cursor.getColumnIndexOrThrow("successText");
            final int _cursorIndexOfSubtitleKey = _cursor.getColumnIndexOrThrow("success_headline");
            final int _cursorIndexOfDetailKey = _cursor.getColumnIndexOrThrow("niceToKnow");
            final int _cursorIndexOfHighlighted = _cursor.getColumnIndexOrThrow("carSpecific");
            final int _cursorIndexOfTracked = _cursor.getColumnIndexOrThrow("continuous");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("background");
            final int _cursorIndexOfTripStartTime = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfSkipped = _cursor.getColumnIndexOrThrow("seen");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfMaxDistance = _cursor.getColumnIndexOrThrow("maxDistance");
            final int _cursorIndexOfMinDistance = _cursor.getColumnIndexOrThrow("minDistance");
            final int _cursorIndexOfMaxEngineSpeed = _cursor.getColumnIndexOrThrow("maxRpm");
            final int _cursorIndexOfMinEngineSpeed = _cursor.getColumnIndexOrThrow("minRpm");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
            final int _cursorIndexOfMinSpeed = _cursor.getColumnIndexOrThrow("minSpeed");
            final int _cursorIndexOfMaxAcceleration = _cursor.getColumnIndexOrThrow("maxAcceleration");
            final int _cursorIndexOfMinAcceleration = _cursor.getColumnIndexOrThrow("minAcceleration");
            final int _cursorIndexOfMaxBrake = _cursor.getColumnIndexOrThrow("maxBrake");
            final int _cursorIndexOfMinBrake = _cursor.getColumnIndexOrThrow("minBrake");
            final int _cursorIndexOfMaxCoolantTemp = _cursor.getColumnIndexOrThrow("maxCoolantTemp");
            final int _cursorIndexOfMinCoolantTemp = _cursor.getColumnIndexOrThrow("minCoolantTemp");
            final int _cursorIndexOfMaxSmoothDriving = _cursor.getColumnIndexOrThrow("maxSmoothDrive");
            final int _cursorIndexOfMinSmoothDriving = _cursor.getColumnIndexOrThrow("minSmoothDrive");
            final int _cursorIndexOfProgressValue = _cursor.getColumnIndexOrThrow("progress");
            final int _cursorIndexOfNoOfTrips = _cursor.getColumnIndexOrThrow("numberofTrips");
            final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radiusGeoLocation");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longtitude");
            final int _cursorIndexOfMaxHeightDifference = _cursor.getColumnIndexOrThrow("maxAltitudeChange");
            final int _cursorIndexOfMinHeightDifference = _cursor.getColumnIndexOrThrow("minAltitudeChange");
            final int _cursorIndexOfUseBrakeRange = _cursor.getColumnIndexOrThrow("brake_relative");
            final int _cursorIndexOfSpeedAverage = _cursor.getColumnIndexOrThrow("speed_relative");
            final int _cursorIndexOfUseEngineRpmRange = _cursor.getColumnIndexOrThrow("rpm_relative");
            final int _cursorIndexOfUseDirectAcceleration = _cursor.getColumnIndexOrThrow("acceleration_relative");
            final int _cursorIndexOfCoolantRequired = _cursor.getColumnIndexOrThrow("coolantRelative");
            final int _cursorIndexOfRewardText = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
            final int _cursorIndexOfFilterConditions = _cursor.getColumnIndexOrThrow("timeperiod");
            final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("availableUntil");
            final int _cursorIndexOfTextKey = _cursor.getColumnIndexOrThrow("icon_small");
            final int _cursorIndexOfCheckpointText = _cursor.getColumnIndexOrThrow("icon_big");
            final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("class_name");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("order_no");
            final int _cursorIndexOfInfoKey = _cursor.getColumnIndexOrThrow("extra");
            final int _cursorIndexOfNotice = _cursor.getColumnIndexOrThrow("tied_country");
            final int _cursorIndexOfActiveSince = _cursor.getColumnIndexOrThrow("paused_time");
            final int _cursorIndexOfGpsEnabled = _cursor.getColumnIndexOrThrow("unlocked_manually");
            final int _cursorIndexOfUnlockTime = _cursor.getColumnIndexOrThrow("notification_blocked_time");
            final int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("notification_shown_time");
            final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("over_category");
            final int _cursorIndexOfCheckpointKey_1 = _cursor.getColumnIndexOrThrow("sub_category");
            final int _cursorIndexOfCompletionText = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfSourceKey = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfDescriptionKey = _cursor.getColumnIndexOrThrow("fuelType");
            final Challenge _result;
            // Only the first row is used. If the cursor is empty, the method returns null instead
            // of an empty Challenge.
            if(_cursor.moveToFirst()) {
                _result = new Challenge();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                // The conversions on this row repeat the getAll mapping column for column.
                _result.setType(EnumParsers.parseMetric(_cursor.getString(_cursorIndexOfType)));
                _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _result.setUnlockIds(_cursor.getString(_cursorIndexOfUnlockIds));
                _result.setPoints(_cursor.getInt(_cursorIndexOfPoints));
                _result.setNameKey(_cursor.getString(_cursorIndexOfNameKey));
                _result.setTitleKey(_cursor.getString(_cursorIndexOfAltitudeTemplate));
                _result.setAltitudeTemplate(_cursor.getString(_cursorIndexOfAltitudeSource));
                _result.setSubtitleKey(_cursor.getString(_cursorIndexOfSubtitleKey));
                _result.setDetailKey(_cursor.getString(_cursorIndexOfDetailKey));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
                _result.setHighlighted(BooleanConverter.toBoolean(_tmp));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _result.setTracked(BooleanConverter.toBoolean(_tmp_1));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFinished);
                _result.setFinishedFlag(BooleanConverter.toBoolean(_tmp_2));
                _result.setTripStartTime(_cursor.getLong(_cursorIndexOfTripStartTime));
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSkipped);
                _result.setSkipped(BooleanConverter.toBoolean(_tmp_3));
                _result.setServerId(_cursor.getLong(_cursorIndexOfServerId));
                _result.setMaxDistance(_cursor.getFloat(_cursorIndexOfMaxDistance));
                _result.setMinDistance(_cursor.getFloat(_cursorIndexOfMinDistance));
                _result.setMaxEngineSpeed(_cursor.getFloat(_cursorIndexOfMaxEngineSpeed));
                _result.setMinEngineSpeed(_cursor.getFloat(_cursorIndexOfMinEngineSpeed));
                _result.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
                _result.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
                _result.setMaxAcceleration(_cursor.getFloat(_cursorIndexOfMaxAcceleration));
                _result.setMinAcceleration(_cursor.getFloat(_cursorIndexOfMinAcceleration));
                _result.setMaxBrake(_cursor.getFloat(_cursorIndexOfMaxBrake));
                _result.setMinBrake(_cursor.getFloat(_cursorIndexOfMinBrake));
                _result.setMaxCoolantTemp(_cursor.getInt(_cursorIndexOfMaxCoolantTemp));
                _result.setMinCoolantTemp(_cursor.getInt(_cursorIndexOfMinCoolantTemp));
                _result.setMaxSmoothDriving(_cursor.getInt(_cursorIndexOfMaxSmoothDriving));
                _result.setMinSmoothDriving(_cursor.getInt(_cursorIndexOfMinSmoothDriving));
                _result.setProgressValue(_cursor.getDouble(_cursorIndexOfProgressValue));
                _result.setNoOfTrips(_cursor.getInt(_cursorIndexOfNoOfTrips));
                _result.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _result.setMaxHeightDifference(_cursor.getFloat(_cursorIndexOfMaxHeightDifference));
                _result.setMinHeightDifference(_cursor.getFloat(_cursorIndexOfMinHeightDifference));
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUseBrakeRange);
                _result.setUseBrakeRange(BooleanConverter.toBoolean(_tmp_4));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSpeedAverage);
                _result.setSpeedAverage(BooleanConverter.toBoolean(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfUseEngineRpmRange);
                _result.setUseEngineRpmRange(BooleanConverter.toBoolean(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfUseDirectAcceleration);
                _result.setUseDirectAcceleration(BooleanConverter.toBoolean(_tmp_7));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfCoolantRequired);
                _result.setCoolantRequired(BooleanConverter.toBoolean(_tmp_8));
                _result.setRewardText(_cursor.getString(_cursorIndexOfRewardText));
                _result.setLanguage(EnumParsers.parseLanguage(_cursor.getString(_cursorIndexOfLanguage)));
                _result.setFilterConditions(_cursor.getString(_cursorIndexOfFilterConditions));
                _result.setExpiryDate(_cursor.getString(_cursorIndexOfExpiryDate));
                _result.setImageName(_cursor.getString(_cursorIndexOfImageName));
                _result.setCheckpointText(_cursor.getString(_cursorIndexOfCheckpointText));
                _result.setTextKey(_cursor.getString(_cursorIndexOfTextKey));
                _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _result.setInfoKey(_cursor.getString(_cursorIndexOfInfoKey));
                _result.setNotice(_cursor.getString(_cursorIndexOfNotice));
                _result.setActiveSinceInternal(_cursor.getLong(_cursorIndexOfActiveSince));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfGpsEnabled);
                _result.setGpsEnabled(BooleanConverter.toBoolean(_tmp_9));
                _result.setUnlockTime(_cursor.getLong(_cursorIndexOfUnlockTime));
                _result.setLastSeen(_cursor.getLong(_cursorIndexOfLastSeen));
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfGroup);
                _result.setGroup(BooleanConverter.toBoolean(_tmp_10));
                _result.setCheckpointKey(_cursor.getString(_cursorIndexOfCheckpointKey_1));
                _result.setCompletionText(_cursor.getString(_cursorIndexOfCompletionText));
                _result.setSourceKey(_cursor.getString(_cursorIndexOfSourceKey));
                _result.setDescriptionKey(_cursor.getString(_cursorIndexOfDescriptionKey));
            } else {
                // Callers must handle null for an id with no stored row.
                _result = null;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] insertAllRaw(final List<? extends Challenge> challenges) {
        // Stays null only if the adapter throws, and in that case the exception leaves the method
        // before the return.
        long[] _result = null;
        database.beginTransaction();
        try {
            // Inserts the list in order and returns one row id per element. An empty list yields
            // an empty array. Because this adapter uses OR ABORT, a conflict on any element
            // throws, setTransactionSuccessful is skipped, and every earlier insert in the batch
            // is rolled back.
            _result = insertAdapter.insertAndReturnIdsArray(challenges);
            database.setTransactionSuccessful();
            return _result;
        }
        finally {
            database.endTransaction();
        }
    }

    // Updates the given challenges and returns the number of changed rows.
    @Override
    public int deleteAllWithoutNotify(final List<? extends Challenge> challenges) {
        // Starts at 0 and receives the sum of affected rows that handleMultiple reports for the
        // whole list.
        int _total = 0;
        // All updates share one transaction, so they commit together or not at all.
        database.beginTransaction();
        try {
            // Each Challenge is matched by its id. An element with no stored row adds 0, so the
            // total can be lower than the list size. For example, three elements of which one id
            // is missing give 2.
            _total += updateAdapter.handleMultiple(challenges);
            database.setTransactionSuccessful();
            return _total;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateRaw(final Challenge challenge) {
        // Holds the adapter's affected-row count, which is 1 when the id exists and 0 when it does
        // not.
        int _total = 0;
        database.beginTransaction();
        try {
            // Replaces every column of the matched row with the object's current values. Fields
            // left unset on the object overwrite stored data as well.
            _total += updateAdapter.handle(challenge);
            database.setTransactionSuccessful();
            return _total;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteWithoutNotify(final Challenge challenge) {
        // Holds the count of rows removed: 1 when the id exists, 0 otherwise.
        int _total = 0;
        database.beginTransaction();
        try {
            // Only the id of the passed Challenge takes part in the delete.
            _total += deleteAdapter.handle(challenge);
            database.setTransactionSuccessful();
            return _total;
        }
        finally {
            database.endTransaction();
        }
    }

    // Looks up the server_id of the row with the given _id; 0 if there is none.
    @Override
    public long toLocalId(final long serverId) {
        // The method's parameter is bound to the `_id` placeholder, so the row is found by `_id`,
        // whatever the parameter is named.
        final String _sql = "SELECT server_id FROM challenge WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds the single argument at index 1.
        _statement.bindLong(_argIndex, serverId);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                // The query selects one column, so index 0 is `server_id`. Only the first row is
                // read.
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Sets server_id to -1 on every challenge.
    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction opens and released last in the
        // finally block, so the next caller can reuse the same compiled statement.
        final SupportSQLiteStatement _stmt = resetServerIdStatement.acquire();
        database.beginTransaction();
        try {
            // The count of changed rows returned by executeUpdateDelete is dropped, since this
            // method returns nothing.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            // Release comes after endTransaction. Skipping it would make later acquires compile
            // new statements instead of reusing this one.
            resetServerIdStatement.release(_stmt);
        }
    }

    // Deletes every challenge and returns the number of removed rows.
    @Override
    public int count() {
        // Same acquire, transaction and release order as deleteAll, but with the unconditional
        // DELETE statement.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows the DELETE removed, for example 0 on an
            // empty table. That number is the method's result.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        }
        finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<Challenge> getAllSorted() {
        // There is no WHERE and no ORDER BY, so every row is returned in whatever order SQLite
        // produces.
        final String _sql = "SELECT * FROM challenge";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // The same column lookups as in getAll and findById; a column added to the table needs
            // a new lookup here too.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("activation_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("completion_time");
            final int _cursorIndexOfUnlockIds = _cursor.getColumnIndexOrThrow("unlockId");
            final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfAltitudeTemplate = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfAltitudeSource = _cursor.getColumnIndexOrThrow("successText");
            final int _cursorIndexOfSubtitleKey = _cursor.getColumnIndexOrThrow("success_headline");
            final int _cursorIndexOfDetailKey = _cursor.getColumnIndexOrThrow("niceToKnow");
            final int _cursorIndexOfHighlighted = _cursor.getColumnIndexOrThrow("carSpecific");
            final int _cursorIndexOfTracked = _cursor.getColumnIndexOrThrow("continuous");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("background");
            final int _cursorIndexOfTripStartTime = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfSkipped = _cursor.getColumnIndexOrThrow("seen");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfMaxDistance = _cursor.getColumnIndexOrThrow("maxDistance");
            final int _cursorIndexOfMinDistance = _cursor.getColumnIndexOrThrow("minDistance");
            final int _cursorIndexOfMaxEngineSpeed = _cursor.getColumnIndexOrThrow("maxRpm");
            final int _cursorIndexOfMinEngineSpeed = _cursor.getColumnIndexOrThrow("minRpm");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
            final int _cursorIndexOfMinSpeed = _cursor.getColumnIndexOrThrow("minSpeed");
            final int _cursorIndexOfMaxAcceleration = _cursor.getColumnIndexOrThrow("maxAcceleration");
            final int _cursorIndexOfMinAcceleration = _cursor.getColumnIndexOrThrow("minAcceleration");
            final int _cursorIndexOfMaxBrake = _cursor.getColumnIndexOrThrow("maxBrake");
            final int _cursorIndexOfMinBrake = _cursor.getColumnIndexOrThrow("minBrake");
            final int _cursorIndexOfMaxCoolantTemp = _cursor.getColumnIndexOrThrow("maxCoolantTemp");
            final int _cursorIndexOfMinCoolantTemp = _cursor.getColumnIndexOrThrow("minCoolantTemp");
            final int _cursorIndexOfMaxSmoothDriving = _cursor.getColumnIndexOrThrow("maxSmoothDrive");
            final int _cursorIndexOfMinSmoothDriving = _cursor.getColumnIndexOrThrow("minSmoothDrive");
            final int _cursorIndexOfProgressValue = _cursor.getColumnIndexOrThrow("progress");
            final int _cursorIndexOfNoOfTrips = _cursor.getColumnIndexOrThrow("numberofTrips");
            final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radiusGeoLocation");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longtitude");
            final int _cursorIndexOfMaxHeightDifference = _cursor.getColumnIndexOrThrow("maxAltitudeChange");
            final int _cursorIndexOfMinHeightDifference = _cursor.getColumnIndexOrThrow("minAltitudeChange");
            final int _cursorIndexOfUseBrakeRange = _cursor.getColumnIndexOrThrow("brake_relative");
            final int _cursorIndexOfSpeedAverage = _cursor.getColumnIndexOrThrow("speed_relative");
            final int _cursorIndexOfUseEngineRpmRange = _cursor.getColumnIndexOrThrow("rpm_relative");
            final int _cursorIndexOfUseDirectAcceleration = _cursor.getColumnIndexOrThrow("acceleration_relative");
            final int _cursorIndexOfCoolantRequired = _cursor.getColumnIndexOrThrow("coolantRelative");
            final int _cursorIndexOfRewardText = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
            final int _cursorIndexOfFilterConditions = _cursor.getColumnIndexOrThrow("timeperiod");
            final int _cursorIndexOfExpiryDate = _cursor.getColumnIndexOrThrow("availableUntil");
            final int _cursorIndexOfTextKey = _cursor.getColumnIndexOrThrow("icon_small");
            final int _cursorIndexOfCheckpointText = _cursor.getColumnIndexOrThrow("icon_big");
            final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("class_name");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("order_no");
            final int _cursorIndexOfInfoKey = _cursor.getColumnIndexOrThrow("extra");
            final int _cursorIndexOfNotice = _cursor.getColumnIndexOrThrow("tied_country");
            final int _cursorIndexOfActiveSince = _cursor.getColumnIndexOrThrow("paused_time");
            final int _cursorIndexOfGpsEnabled = _cursor.getColumnIndexOrThrow("unlocked_manually");
            final int _cursorIndexOfUnlockTime = _cursor.getColumnIndexOrThrow("notification_blocked_time");
            final int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("notification_shown_time");
            final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("over_category");
            final int _cursorIndexOfCheckpointKey_1 = _cursor.getColumnIndexOrThrow("sub_category");
            final int _cursorIndexOfCompletionText = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfSourceKey = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfDescriptionKey = _cursor.getColumnIndexOrThrow("fuelType");
            // An empty table gives an empty list, never null.
            final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Challenge _item;
                _item = new Challenge();
                // From here to the end of the loop, each row is mapped exactly as in getAll.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setType(EnumParsers.parseMetric(_cursor.getString(_cursorIndexOfType)));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setUnlockIds(_cursor.getString(_cursorIndexOfUnlockIds));
                _item.setPoints(_cursor.getInt(_cursorIndexOfPoints));
                _item.setNameKey(_cursor.getString(_cursorIndexOfNameKey));
                _item.setTitleKey(_cursor.getString(_cursorIndexOfAltitudeTemplate));
                _item.setAltitudeTemplate(_cursor.getString(_cursorIndexOfAltitudeSource));
                _item.setSubtitleKey(_cursor.getString(_cursorIndexOfSubtitleKey));
                _item.setDetailKey(_cursor.getString(_cursorIndexOfDetailKey));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHighlighted);
                _item.setHighlighted(BooleanConverter.toBoolean(_tmp));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _item.setTracked(BooleanConverter.toBoolean(_tmp_1));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFinished);
                _item.setFinishedFlag(BooleanConverter.toBoolean(_tmp_2));
                _item.setTripStartTime(_cursor.getLong(_cursorIndexOfTripStartTime));
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSkipped);
                _item.setSkipped(BooleanConverter.toBoolean(_tmp_3));
                _item.setServerId(_cursor.getLong(_cursorIndexOfServerId));
                _item.setMaxDistance(_cursor.getFloat(_cursorIndexOfMaxDistance));
                _item.setMinDistance(_cursor.getFloat(_cursorIndexOfMinDistance));
                _item.setMaxEngineSpeed(_cursor.getFloat(_cursorIndexOfMaxEngineSpeed));
                _item.setMinEngineSpeed(_cursor.getFloat(_cursorIndexOfMinEngineSpeed));
                _item.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
                _item.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
                _item.setMaxAcceleration(_cursor.getFloat(_cursorIndexOfMaxAcceleration));
                _item.setMinAcceleration(_cursor.getFloat(_cursorIndexOfMinAcceleration));
                _item.setMaxBrake(_cursor.getFloat(_cursorIndexOfMaxBrake));
                _item.setMinBrake(_cursor.getFloat(_cursorIndexOfMinBrake));
                _item.setMaxCoolantTemp(_cursor.getInt(_cursorIndexOfMaxCoolantTemp));
                _item.setMinCoolantTemp(_cursor.getInt(_cursorIndexOfMinCoolantTemp));
                _item.setMaxSmoothDriving(_cursor.getInt(_cursorIndexOfMaxSmoothDriving));
                _item.setMinSmoothDriving(_cursor.getInt(_cursorIndexOfMinSmoothDriving));
                _item.setProgressValue(_cursor.getDouble(_cursorIndexOfProgressValue));
                _item.setNoOfTrips(_cursor.getInt(_cursorIndexOfNoOfTrips));
                _item.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
                _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _item.setMaxHeightDifference(_cursor.getFloat(_cursorIndexOfMaxHeightDifference));
                _item.setMinHeightDifference(_cursor.getFloat(_cursorIndexOfMinHeightDifference));
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUseBrakeRange);
                _item.setUseBrakeRange(BooleanConverter.toBoolean(_tmp_4));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSpeedAverage);
                _item.setSpeedAverage(BooleanConverter.toBoolean(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfUseEngineRpmRange);
                _item.setUseEngineRpmRange(BooleanConverter.toBoolean(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfUseDirectAcceleration);
                _item.setUseDirectAcceleration(BooleanConverter.toBoolean(_tmp_7));
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfCoolantRequired);
                _item.setCoolantRequired(BooleanConverter.toBoolean(_tmp_8));
                _item.setRewardText(_cursor.getString(_cursorIndexOfRewardText));
                _item.setLanguage(EnumParsers.parseLanguage(_cursor.getString(_cursorIndexOfLanguage)));
                _item.setFilterConditions(_cursor.getString(_cursorIndexOfFilterConditions));
                _item.setExpiryDate(_cursor.getString(_cursorIndexOfExpiryDate));
                _item.setImageName(_cursor.getString(_cursorIndexOfImageName));
                _item.setCheckpointText(_cursor.getString(_cursorIndexOfCheckpointText));
                _item.setTextKey(_cursor.getString(_cursorIndexOfTextKey));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setInfoKey(_cursor.getString(_cursorIndexOfInfoKey));
                _item.setNotice(_cursor.getString(_cursorIndexOfNotice));
                _item.setActiveSinceInternal(_cursor.getLong(_cursorIndexOfActiveSince));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfGpsEnabled);
                _item.setGpsEnabled(BooleanConverter.toBoolean(_tmp_9));
                _item.setUnlockTime(_cursor.getLong(_cursorIndexOfUnlockTime));
                _item.setLastSeen(_cursor.getLong(_cursorIndexOfLastSeen));
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfGroup);
                _item.setGroup(BooleanConverter.toBoolean(_tmp_10));
                _item.setCheckpointKey(_cursor.getString(_cursorIndexOfCheckpointKey_1));
                _item.setCompletionText(_cursor.getString(_cursorIndexOfCompletionText));
                _item.setSourceKey(_cursor.getString(_cursorIndexOfSourceKey));
                _item.setDescriptionKey(_cursor.getString(_cursorIndexOfDescriptionKey));
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Releases the cursor and the pooled query on both the normal and the exception path,
            // in that order.
            _cursor.close();
            _statement.release();
        }
    }

  @Override
  public long insertRaw(Challenge instance) {
    // Goes through insert and therefore the OR IGNORE adapter. A conflicting id yields -1 here,
    // whereas the same conflict in insertAllRaw throws and rolls back the batch.
    return insert(instance);
  }
}
