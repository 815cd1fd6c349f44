/*
 * Maps TripUsage objects to rows of the score table. Inserts, updates and deletes go through
 * adapters and shared statements built once in the constructor. Every read acquires a
 * RoomSQLiteQuery, walks a cursor and closes and releases both in a finally block. Sync state
 * lives in server_id: -1 marks a row as unsynced, getUnsynced selects those rows and
 * resetServerIds puts every row back to -1. Columns map to fields by position, not by name, and
 * the readers mirror the writers, so a row read back fills the same fields it was written from.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.TripUsage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the `score` table as TripUsage rows. Each write calls beginTransaction first and
 * endTransaction in a finally block. setTransactionSuccessful is reached only when the write did not throw.
 */
public final class ScoreDao extends CommonDao {
   private final RoomDatabase database;
   /**
    * Used by insertAll, and so by insertAllRaw; a duplicate key fails the whole call.
    */
   private final EntityInsertionAdapter insertAbortAdapter;
   /**
    * Used by insert, and so by insertRaw; a duplicate key is skipped instead of throwing.
    */
   private final EntityInsertionAdapter insertIgnoreAdapter;
   private final EntityDeletionOrUpdateAdapter deleteAdapter;
   private final EntityDeletionOrUpdateAdapter updateAdapter;
   /**
    * Built once and reused by every resetServerIds call through acquire and release.
    */
   private final SharedSQLiteStatement resetServerIdsStatement;
   private final SharedSQLiteStatement deleteAllStatement;

   public ScoreDao(RoomDatabase database) {
      this.database = database;
      this.insertAbortAdapter = new EntityInsertionAdapter<TripUsage>(database) {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a fresh _id; for example, id 0
            // gets the next rowid, while id 5 writes row 5 and fails with a constraint error if
            // row 5 already exists.
            return "INSERT OR ABORT INTO `score`(`_id`,`points`,`challenge_id`,`timestamp`,`trip_id`,`vehicle_id`,`uuid`,`level`,`extras`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TripUsage score) {
            statement.bindLong(1, score.getId());
            statement.bindLong(2, score.getAmount());
            statement.bindLong(3, score.getChallengeId());
            // The bind order follows the column list, not the field names: the timestamp column
            // gets getUsageId and vehicle_id gets getStartTime, and the readers below undo the
            // same mapping.
            statement.bindLong(4, score.getUsageId());
            statement.bindLong(5, score.getTripId());
            statement.bindLong(6, score.getStartTime());
            // bindString does not take null, so a missing label is bound as SQL NULL.
            if (score.getLabel() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, score.getLabel());
            }
            statement.bindLong(8, score.getSequence());
            if (score.getSourceName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, score.getSourceName());
            }
            statement.bindLong(10, score.getServerId());
         }
      };
      this.insertIgnoreAdapter = new EntityInsertionAdapter<TripUsage>(database) {
         @Override
         public String createQuery() {
            // Same columns and bind order as the abort adapter; only the conflict clause differs.
            return "INSERT OR IGNORE INTO `score`(`_id`,`points`,`challenge_id`,`timestamp`,`trip_id`,`vehicle_id`,`uuid`,`level`,`extras`,`server_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TripUsage score) {
            statement.bindLong(1, score.getId());
            statement.bindLong(2, score.getAmount());
            statement.bindLong(3, score.getChallengeId());
            statement.bindLong(4, score.getUsageId());
            statement.bindLong(5, score.getTripId());
            statement.bindLong(6, score.getStartTime());
            if (score.getLabel() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, score.getLabel());
            }
            statement.bindLong(8, score.getSequence());
            if (score.getSourceName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, score.getSourceName());
            }
            statement.bindLong(10, score.getServerId());
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TripUsage>(database) {
         @Override
         public String createQuery() {
            // Matches on _id alone, so the other fields of the passed object play no part in which
            // row is deleted.
            return "DELETE FROM `score` WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TripUsage score) {
            statement.bindLong(1, score.getId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<TripUsage>(database) {
         @Override
         public String createQuery() {
            // _id appears both in SET and in WHERE, and both are bound from getId, so an update
            // never moves a row to a new key.
            return "UPDATE OR ABORT `score` SET `_id` = ?,`points` = ?,`challenge_id` = ?,`timestamp` = ?,`trip_id` = ?,`vehicle_id` = ?,`uuid` = ?,`level` = ?,`extras` = ?,`server_id` = ? WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TripUsage score) {
            statement.bindLong(1, score.getId());
            statement.bindLong(2, score.getAmount());
            statement.bindLong(3, score.getChallengeId());
            statement.bindLong(4, score.getUsageId());
            statement.bindLong(5, score.getTripId());
            statement.bindLong(6, score.getStartTime());
            if (score.getLabel() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, score.getLabel());
            }
            statement.bindLong(8, score.getSequence());
            if (score.getSourceName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, score.getSourceName());
            }
            statement.bindLong(10, score.getServerId());
            // Parameter 11 is the WHERE key, the same id as parameter 1.
            statement.bindLong(11, score.getId());
         }
      };
      this.resetServerIdsStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Has no WHERE clause, so it marks every row as unsynced.
            return "UPDATE score SET server_id = -1";
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM score";
         }
      };
   }

   @Override
   public List<TripUsage> getUnsynced() {
      // -1 is the unsynced marker that resetServerIds writes into every row.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM score WHERE server_id = -1", 0);
      Cursor cursor = this.database.query(query);
      List<TripUsage> list;
      try {
         // All column indexes are looked up before any row is read, so a schema missing a column
         // throws before the list is built.
         int idIndex = cursor.getColumnIndexOrThrow("_id");
         int pointsIndex = cursor.getColumnIndexOrThrow("points");
         int challengeIdIndex = cursor.getColumnIndexOrThrow("challenge_id");
         int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
         int tripIdIndex = cursor.getColumnIndexOrThrow("trip_id");
         int vehicleIdIndex = cursor.getColumnIndexOrThrow("vehicle_id");
         int uuidIndex = cursor.getColumnIndexOrThrow("uuid");
         int levelIndex = cursor.getColumnIndexOrThrow("level");
         int extrasIndex = cursor.getColumnIndexOrThrow("extras");
         int serverIdIndex = cursor.getColumnIndexOrThrow("server_id");
         // The list is sized to the row count; an empty result gives an empty list, never null.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            TripUsage score = new TripUsage();
            score.setId(cursor.getLong(idIndex));
            score.setAmount(cursor.getInt(pointsIndex));
            score.setChallengeId(cursor.getLong(challengeIdIndex));
            // The timestamp column goes back into the usage id, mirroring the bind in the
            // adapters.
            score.setUsageId(cursor.getLong(timestampIndex));
            score.setTripId(cursor.getLong(tripIdIndex));
            score.setStartTime(cursor.getLong(vehicleIdIndex));
            score.setLabel(cursor.getString(uuidIndex));
            score.setSequence(cursor.getInt(levelIndex));
            score.setSourceName(cursor.getString(extrasIndex));
            score.setServerId(cursor.getLong(serverIdIndex));
            list.add(score);
         }
      } finally {
         // The cursor is closed before the query is released back to its pool; neither may be used
         // after this block.
         cursor.close();
         query.release();
      }
      return list;
   }

   @Override
   public long insert(TripUsage point) {
      this.database.beginTransaction();
      long id;
      try {
         // With OR IGNORE, a row whose key already exists is not written, and the returned id is
         // -1 instead of an exception.
         id = this.insertIgnoreAdapter.insertAndReturnId(point);
         // Skipped if the insert throws; endTransaction below runs either way.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
      return id;
   }

   @Override
   public TripUsage getById(long id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM score WHERE _id = ?", 1);
      query.bindLong(1, id);
      Cursor cursor = this.database.query(query);
      TripUsage score;
      try {
         int idIndex = cursor.getColumnIndexOrThrow("_id");
         int pointsIndex = cursor.getColumnIndexOrThrow("points");
         int challengeIdIndex = cursor.getColumnIndexOrThrow("challenge_id");
         int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
         int tripIdIndex = cursor.getColumnIndexOrThrow("trip_id");
         int vehicleIdIndex = cursor.getColumnIndexOrThrow("vehicle_id");
         int uuidIndex = cursor.getColumnIndexOrThrow("uuid");
         int levelIndex = cursor.getColumnIndexOrThrow("level");
         int extrasIndex = cursor.getColumnIndexOrThrow("extras");
         int serverIdIndex = cursor.getColumnIndexOrThrow("server_id");
         // Only the first row is read; when no row has that id, the method returns null.
         if (cursor.moveToFirst()) {
            score = new TripUsage();
            score.setId(cursor.getLong(idIndex));
            score.setAmount(cursor.getInt(pointsIndex));
            score.setChallengeId(cursor.getLong(challengeIdIndex));
            score.setUsageId(cursor.getLong(timestampIndex));
            score.setTripId(cursor.getLong(tripIdIndex));
            score.setStartTime(cursor.getLong(vehicleIdIndex));
            score.setLabel(cursor.getString(uuidIndex));
            score.setSequence(cursor.getInt(levelIndex));
            score.setSourceName(cursor.getString(extrasIndex));
            score.setServerId(cursor.getLong(serverIdIndex));
         } else {
            score = null;
         }
      } finally {
         cursor.close();
         query.release();
      }
      return score;
   }

   @Override
   public long[] insertAll(List<? extends TripUsage> points) {
      this.database.beginTransaction();
      long[] ids;
      try {
         // With OR ABORT a conflicting row throws, so setTransactionSuccessful is skipped for the whole list.
         ids = this.insertAbortAdapter.insertAndReturnIdsArray(points);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
      return ids;
   }

   @Override
   public int sumPointsUntil(long timestamp) {
      // SUM always yields one row, and that row holds NULL when nothing matches. The bound is
      // inclusive: with rows at timestamps 100 and 200 and an argument of 150, only the first
      // row's points are summed.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(points) FROM score WHERE timestamp <= ? ", 1);
      query.bindLong(1, timestamp);
      Cursor cursor = this.database.query(query);
      try {
         return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
         cursor.close();
         query.release();
      }
   }

   @Override
   public int getTotalScore() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(points) FROM score", 0);
      Cursor cursor = this.database.query(query);
      try {
         // Sums the whole table with no filter; the 0 fallback covers only a cursor without a
         // first row.
         return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
         cursor.close();
         query.release();
      }
   }

   @Override
   public int updateRaw(TripUsage point) {
      this.database.beginTransaction();
      int count;
      try {
         // handle returns the number of rows changed, 0 when no row has that id.
         count = this.updateAdapter.handle(point) + 0;
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
      return count;
   }

   @Override
   public int deleteWithoutNotify(TripUsage instance) {
      this.database.beginTransaction();
      int count;
      try {
         // Returns 1 when the row existed and 0 when no row had that id.
         count = this.deleteAdapter.handle(instance) + 0;
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
      return count;
   }

   @Override
   public long getServerId(long id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT server_id FROM score WHERE _id = ?", 1);
      query.bindLong(1, id);
      Cursor cursor = this.database.query(query);
      try {
         // 0 comes back both when no row has that id and when the stored server id is 0.
         return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
      } finally {
         cursor.close();
         query.release();
      }
   }

   @Override
   public void deleteAll() {
      // The statement is taken before beginTransaction and released after endTransaction, also on failure.
      SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
      this.database.beginTransaction();
      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllStatement.release(statement);
      }
   }

   @Override
   public List<TripUsage> getAllByTimestamp() {
      // Rows with equal timestamps come back in no fixed order.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM score ORDER BY timestamp ASC", 0);
      Cursor cursor = this.database.query(query);
      List<TripUsage> list;
      try {
         int idIndex = cursor.getColumnIndexOrThrow("_id");
         int pointsIndex = cursor.getColumnIndexOrThrow("points");
         int challengeIdIndex = cursor.getColumnIndexOrThrow("challenge_id");
         int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
         int tripIdIndex = cursor.getColumnIndexOrThrow("trip_id");
         int vehicleIdIndex = cursor.getColumnIndexOrThrow("vehicle_id");
         int uuidIndex = cursor.getColumnIndexOrThrow("uuid");
         int levelIndex = cursor.getColumnIndexOrThrow("level");
         int extrasIndex = cursor.getColumnIndexOrThrow("extras");
         int serverIdIndex = cursor.getColumnIndexOrThrow("server_id");
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            TripUsage score = new TripUsage();
            score.setId(cursor.getLong(idIndex));
            score.setAmount(cursor.getInt(pointsIndex));
            score.setChallengeId(cursor.getLong(challengeIdIndex));
            score.setUsageId(cursor.getLong(timestampIndex));
            score.setTripId(cursor.getLong(tripIdIndex));
            score.setStartTime(cursor.getLong(vehicleIdIndex));
            score.setLabel(cursor.getString(uuidIndex));
            score.setSequence(cursor.getInt(levelIndex));
            score.setSourceName(cursor.getString(extrasIndex));
            score.setServerId(cursor.getLong(serverIdIndex));
            list.add(score);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return list;
   }

   @Override
   public void resetServerIds() {
      // Same acquire, transaction and release order as deleteAll.
      SupportSQLiteStatement statement = this.resetServerIdsStatement.acquire();
      this.database.beginTransaction();
      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.resetServerIdsStatement.release(statement);
      }
   }

  @Override
  public long insertRaw(TripUsage instance) {
    // This goes through insert, so a conflicting row is ignored and -1 comes back; insertAllRaw
    // goes through insertAll, where a conflict throws.
    return insert(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends TripUsage> instances) {
    return insertAll(instances);
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends TripUsage> instances) {
    database.beginTransaction();
    try {
      // handleMultiple adds up the rows deleted for each instance; a failure partway skips
      // setTransactionSuccessful, so none of the deletes are kept.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // The server id stored for a row, 0 when no row has that id.
  @Override
  public long toLocalId(long id) {
    // This runs the same query as getServerId, so both methods give the same value for the same
    // id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT server_id FROM score WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = database.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
