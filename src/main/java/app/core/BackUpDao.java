/*
 * Reads and writes rows of the back_up table through Room, mapping each row to a BackUpEntity. The
 * constructor builds four entity adapters and one shared statement once over the given database.
 * Every write method wraps its adapter call in a begin, mark-successful, end transaction, so a
 * thrown error rolls the change back. Each read method takes a pooled RoomSQLiteQuery, binds its
 * arguments and walks the cursor by column index, then closes the cursor and releases the query in
 * a finally block. Lookups and counts give 0, null or an empty list when nothing matches.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class BackUpDao extends BackUpEntryDao {
  /**
   * Shared by every adapter and query below; each write call opens its own transaction on it.
   */
  private final @NonNull RoomDatabase database;

  /**
   * Used only by insertAllRaw; with OR ABORT a key conflict throws, so the whole batch transaction
   * rolls back.
   */
  private final @NonNull EntityInsertionAdapter<BackUpEntity> insertAdapter;

  /**
   * Used only by insertRaw; with OR IGNORE a conflicting row is skipped instead of throwing.
   */
  private final @NonNull EntityInsertionAdapter<BackUpEntity> insertOrIgnoreAdapter;

  /**
   * Matches rows by _id alone, so the other fields of an entity passed to a delete play no part.
   */
  private final @NonNull EntityDeletionOrUpdateAdapter<BackUpEntity> deleteAdapter;

  /**
   * Overwrites every column of the row whose _id equals the entity's id.
   */
  private final @NonNull EntityDeletionOrUpdateAdapter<BackUpEntity> updateAdapter;

  /**
   * A parameterless DELETE of the whole table, reused by deleteAll.
   */
  private final @NonNull SharedSQLiteStatement clearStatement;

  public BackUpDao(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BackUpEntity>(database) {
      @Override
      public @NonNull String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 gets a key
        // chosen by SQLite (for an integer primary key) instead of 0, while an id of 7 is stored
        // as 7.
        return "INSERT OR ABORT INTO `back_up`(`_id`,`table_name`,`ref_id`,`mobile_flag`,`time`,`server_id`,`vin`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BackUpEntity entity) {
        // Bind indexes 1 to 8 follow the column order in the query text, so adding or moving a
        // column means changing both together.
        statement.bindLong(1, entity.getId());
        // Nullable text columns get an explicit bindNull, since Android's bindString does not
        // accept null.
        if (entity.getTableName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTableName());
        }
        statement.bindLong(3, entity.getRefId());
        final int _tmp;
        // mobile_flag is stored as 1 for true and 0 for false.
        _tmp = entity.isMobileFlag() ? 1 : 0;
        BooleanConverter.toInt(_tmp != 0);
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getTime());
        statement.bindLong(6, entity.getServerId());
        if (entity.getVin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVin());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExtra());
        }
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<BackUpEntity>(database) {
      @Override
      public @NonNull String createQuery() {
        // Same columns and bindings as insertAdapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `back_up`(`_id`,`table_name`,`ref_id`,`mobile_flag`,`time`,`server_id`,`vin`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BackUpEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTableName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTableName());
        }
        statement.bindLong(3, entity.getRefId());
        final int _tmp;
        _tmp = entity.isMobileFlag() ? 1 : 0;
        BooleanConverter.toInt(_tmp != 0);
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getTime());
        statement.bindLong(6, entity.getServerId());
        if (entity.getVin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVin());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExtra());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BackUpEntity>(database) {
      @Override
      public @NonNull String createQuery() {
        return "DELETE FROM `back_up` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BackUpEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BackUpEntity>(database) {
      @Override
      public @NonNull String createQuery() {
        // The key appears twice: binding 1 sets _id and binding 9 selects the row, and both take
        // the entity's id, so the key itself never changes. OR ABORT makes a constraint violation
        // throw.
        return "UPDATE OR ABORT `back_up` SET `_id` = ?,`table_name` = ?,`ref_id` = ?,`mobile_flag` = ?,`time` = ?,`server_id` = ?,`vin` = ?,`extra` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BackUpEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTableName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTableName());
        }
        statement.bindLong(3, entity.getRefId());
        final int _tmp;
        _tmp = entity.isMobileFlag() ? 1 : 0;
        BooleanConverter.toInt(_tmp != 0);
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getTime());
        statement.bindLong(6, entity.getServerId());
        if (entity.getVin() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVin());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExtra());
        }
        // Fills the WHERE placeholder; left unbound it would be NULL in SQLite and the update
        // would match no row.
        statement.bindLong(9, entity.getId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public @NonNull String createQuery() {
        final String _query = "DELETE FROM back_up";
        return _query;
      }
    };
  }

  @Override
  public long insertRaw(final BackUpEntity entity) {
    // Returns the new row id, or -1 when OR IGNORE skips the row because of a conflict.
    database.beginTransaction();
    try {
      final long _result = insertOrIgnoreAdapter.insertAndReturnId(entity);
      // Reached only if the insert did not throw; endTransaction in finally then commits, and
      // otherwise it rolls back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAllRaw(final List<? extends BackUpEntity> entities) {
    database.beginTransaction();
    try {
      // Returns one id per entity in iteration order; a conflict on any entity throws and rolls
      // back every row of the batch.
      final long[] _result = insertAdapter.insertAndReturnIdsArray(entities);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateRaw(final BackUpEntity entity) {
    database.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, so 0 means no row has this id.
      _total += updateAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(final BackUpEntity entity) {
    database.beginTransaction();
    try {
      int _total = 0;
      // The count is 0 when no row has this id, so callers can tell a missing row from a removed
      // one.
      _total += deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<BackUpEntity> getAll() {
    final String _sql = "SELECT * FROM back_up";
    // No bind arguments; the query comes from Room's pool and must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are resolved once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTableName = _cursor.getColumnIndexOrThrow("table_name");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("ref_id");
      final int _cursorIndexOfMobileFlag = _cursor.getColumnIndexOrThrow("mobile_flag");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<BackUpEntity> _result = new ArrayList<BackUpEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BackUpEntity _item;
        _item = new BackUpEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTableName;
        _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
        _item.setTableName(_tmpTableName);
        final long _tmpRefId;
        _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
        _item.setRefId(_tmpRefId);
        final boolean _tmpMobileFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMobileFlag);
        // mobile_flag is read back as an int and turned into a boolean by BooleanConverter.
        _tmpMobileFlag = BooleanConverter.toBoolean(_tmp);
        _item.setMobileFlag(_tmpMobileFlag);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _item.setVin(_tmpVin);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, so the cursor is closed and the query returned
      // to the pool either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BackUpEntity findByKeyAndTime(final String userId, final long refIds) {
    final String _sql = "SELECT * FROM back_up WHERE ref_id = ? and table_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, refIds);
    _argIndex = 2;
    // A null userId binds NULL, and table_name = NULL is never true in SQL, so the result is then
    // null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTableName = _cursor.getColumnIndexOrThrow("table_name");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("ref_id");
      final int _cursorIndexOfMobileFlag = _cursor.getColumnIndexOrThrow("mobile_flag");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
      final BackUpEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new BackUpEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTableName;
        _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
        _result.setTableName(_tmpTableName);
        final long _tmpRefId;
        _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
        _result.setRefId(_tmpRefId);
        final boolean _tmpMobileFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMobileFlag);
        _tmpMobileFlag = BooleanConverter.toBoolean(_tmp);
        _result.setMobileFlag(_tmpMobileFlag);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _result.setVin(_tmpVin);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BackUpEntity> findAllByUserId(final String userId) {
    final String _sql = "SELECT * FROM back_up WHERE table_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTableName = _cursor.getColumnIndexOrThrow("table_name");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("ref_id");
      final int _cursorIndexOfMobileFlag = _cursor.getColumnIndexOrThrow("mobile_flag");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
      final List<BackUpEntity> _result = new ArrayList<BackUpEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BackUpEntity _item;
        _item = new BackUpEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTableName;
        _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
        _item.setTableName(_tmpTableName);
        final long _tmpRefId;
        _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
        _item.setRefId(_tmpRefId);
        final boolean _tmpMobileFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMobileFlag);
        _tmpMobileFlag = BooleanConverter.toBoolean(_tmp);
        _item.setMobileFlag(_tmpMobileFlag);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _item.setVin(_tmpVin);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getTotalSize() {
    // Counts only rows whose mobile_flag is 1, that is entities saved with isMobileFlag true.
    final String _sql = "SELECT COUNT(*) FROM back_up WHERE mobile_flag = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // COUNT(*) without GROUP BY always yields one row, so this branch is a fallback that the
        // query itself does not reach.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCount() {
    final String _sql = "SELECT COUNT(*) FROM back_up";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public long toLocalId(final long serverId) {
    final String _sql = "SELECT server_id FROM back_up WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and handed back in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAllWithoutNotify(final List<? extends BackUpEntity> entities) {
    database.beginTransaction();
    try {
      // handleMultiple runs the _id delete once per entity and sums the rows removed; e.g. three
      // entities of which one no longer exists give 2.
      final int _total = deleteAdapter.handleMultiple(entities);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
