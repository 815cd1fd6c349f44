/*
 * Maps Attachment objects to rows of the additional_url table and back, using the RoomDatabase
 * handed to the constructor. The constructor prepares four reusable statement adapters and one
 * shared UPDATE. The write methods run these inside an explicit transaction that commits only when
 * no exception escapes. The read methods bind arguments, walk a cursor and copy each column into a
 * fresh Attachment. Enum fields are stored as names through EnumParsers and parsed back on read,
 * and a server_id of -1 is the marker that clearAll writes and getAll filters on.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.Attachment;

import java.util.ArrayList;
import java.util.List;

public final class AdditionalUrlDaoImpl extends AdditionalUrlDao {
  /**
   * Database that supplies every cursor and transaction; each adapter below is bound to it as
   * well.
   */
  private final RoomDatabase __db;

  /**
   * Insert used by insertAllRaw; with ABORT a constraint conflict throws, which rolls back the
   * whole batch.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Insert used by insertRaw; with IGNORE a conflicting row is skipped instead of throwing.
   */
  private final EntityInsertionAdapter insertOrIgnoreAdapter;

  /**
   * Deletes by _id alone, so the other fields of the passed Attachment have no effect.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites all eight columns of the row whose _id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Parameterless UPDATE shared between calls of clearAll; it is acquired and released around each
   * use.
   */
  private final SharedSQLiteStatement clearServerIdStatement;

  /**
   * Each adapter's bind fills the placeholders in the column order of its own SQL, so changing a
   * query's column list means changing its bind in step.
   */
  public AdditionalUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAdapter = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an Attachment whose id is still 0 does
        // not write the literal key 0.
        return "INSERT OR ABORT INTO `additional_url`(`_id`,`server_id`,`creationTime`,`type`,`reftype`,`reffk`,`url`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindLong(1, value.getId());
        // The remote id is written unchanged, so a value of -1 stays -1 and matches the getAll
        // filter.
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getCreatedTime());
        String _tmp;
        // A null name from EnumParsers is stored as SQL NULL rather than passed to bindString.
        _tmp = EnumParsers.toName(value.getFileType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        _tmp_1 = EnumParsers.toName(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // The date value goes into the reffk column; every read method copies reffk back through
        // setDate.
        stmt.bindLong(6, value.getDate());
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `additional_url`(`_id`,`server_id`,`creationTime`,`type`,`reftype`,`reffk`,`url`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        // Binding order matches the ABORT insert above; only the conflict clause of the SQL
        // differs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getCreatedTime());
        String _tmp;
        _tmp = EnumParsers.toName(value.getFileType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        _tmp_1 = EnumParsers.toName(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindLong(6, value.getDate());
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `additional_url` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at 1 for SET and at 9 for WHERE; with the same value the key
        // stays put, e.g. an entity with id 7 rewrites row 7 and leaves its _id at 7.
        return "UPDATE OR ABORT `additional_url` SET `_id` = ?,`server_id` = ?,`creationTime` = ?,`type` = ?,`reftype` = ?,`reffk` = ?,`url` = ?,`comment` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getCreatedTime());
        String _tmp;
        _tmp = EnumParsers.toName(value.getFileType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        _tmp_1 = EnumParsers.toName(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindLong(6, value.getDate());
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        stmt.bindLong(9, value.getId());
      }
    };
    this.clearServerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row's server_id becomes -1.
        final String _query = "UPDATE additional_url SET server_id = -1";
        return _query;
      }
    };
  }

  @Override
  public Attachment findById(final long mid) {
    // Only the first matching row is read into the result.
    final String _sql = "SELECT * FROM additional_url WHERE _id = ? ";
    // Statements come from a pool; the finally block closes the cursor first and then releases the
    // statement for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result lacks any expected column, before any row is
      // copied.
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("creationTime");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("reftype");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("reffk");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("comment");
      final Attachment _result;
      // moveToFirst is false on an empty cursor, which is the only path to a null result.
      if(_cursor.moveToFirst()) {
        _result = new Attachment();
        _result.setId(_cursor.getLong(_cursorIndexOfMid));
        _result.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _result.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        // Text columns are turned back into enums by EnumParsers; a NULL column reaches the parser
        // as null.
        final Attachment.FileType _tmp = EnumParsers.parseImageKind(_cursor.getString(_cursorIndexOfFileType));
        _result.setFileType(_tmp);
        final Attachment.Category _tmp_1 = EnumParsers.parseServiceKind(_cursor.getString(_cursorIndexOfCategory));
        _result.setCategory(_tmp_1);
        _result.setDate(_cursor.getLong(_cursorIndexOfDate));
        _result.setFileName(_cursor.getString(_cursorIndexOfFilename));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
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
  public List<Attachment> findByType(final Attachment.Category category) {
    // A null category binds NULL, and reftype = NULL matches no row in SQL, so that call yields an
    // empty list.
    final String _sql = "SELECT * FROM additional_url WHERE reftype = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
        final String _tmp;
        _tmp = EnumParsers.toName(category);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("creationTime");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("reftype");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("reffk");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("comment");
      // Sized from the cursor's row count; no matching rows gives an empty list, not null.
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        _item.setId(_cursor.getLong(_cursorIndexOfMid));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        final Attachment.FileType _tmp_1 = EnumParsers.parseImageKind(_cursor.getString(_cursorIndexOfFileType));
        _item.setFileType(_tmp_1);
        final Attachment.Category _tmp_2 = EnumParsers.parseServiceKind(_cursor.getString(_cursorIndexOfCategory));
        _item.setCategory(_tmp_2);
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setFileName(_cursor.getString(_cursorIndexOfFilename));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertAllRaw(List<? extends Attachment> entities) {
    // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row written so far.
    __db.beginTransaction();
    try {
      // One id per entity, in the order of the list.
      long[] _result = insertAdapter.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(Attachment entity) {
    // Holds the number of rows whose _id equals the entity's id; it is 0 when no such row exists.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += deleteAdapter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long toLocalId(final long sid) {
    // The argument is matched against _id, and that row's server_id is returned.
    final String _sql = "SELECT server_id FROM additional_url WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        final long _tmp;
        // Column 0 is the only selected column, server_id.
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        // No matching row yields 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Attachment> findAllByType(final Attachment.Category category, final long did) {
    // Both filters must match, e.g. a category with did 5 returns only rows whose reftype is that
    // category's name and whose reffk is 5; a null category again gives an empty list.
    final String _sql = "SELECT * FROM additional_url WHERE reftype = ? AND reffk = ?";
    // 2 is the number of placeholders; binding indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = EnumParsers.toName(category);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, did);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("creationTime");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("reftype");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("reffk");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("comment");
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        _item.setId(_cursor.getLong(_cursorIndexOfMid));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        final Attachment.FileType _tmp_1 = EnumParsers.parseImageKind(_cursor.getString(_cursorIndexOfFileType));
        _item.setFileType(_tmp_1);
        final Attachment.Category _tmp_2 = EnumParsers.parseServiceKind(_cursor.getString(_cursorIndexOfCategory));
        _item.setCategory(_tmp_2);
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setFileName(_cursor.getString(_cursorIndexOfFilename));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertRaw(Attachment entity) {
    __db.beginTransaction();
    try {
      // With OR IGNORE a conflicting row is not written and nothing is thrown, so the returned id
      // is the only sign of whether the insert happened.
      long _result = insertOrIgnoreAdapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Attachment> getAll() {
    // Only rows whose server_id is -1 come back: rows reset by clearAll and any stored with remote
    // id -1.
    final String _sql = "SELECT * FROM additional_url WHERE server_id = -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("creationTime");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("reftype");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("reffk");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("comment");
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        _item.setId(_cursor.getLong(_cursorIndexOfMid));
        _item.setRemoteId(_cursor.getLong(_cursorIndexOfRemoteId));
        _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
        final Attachment.FileType _tmp = EnumParsers.parseImageKind(_cursor.getString(_cursorIndexOfFileType));
        _item.setFileType(_tmp);
        final Attachment.Category _tmp_1 = EnumParsers.parseServiceKind(_cursor.getString(_cursorIndexOfCategory));
        _item.setCategory(_tmp_1);
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setFileName(_cursor.getString(_cursorIndexOfFilename));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateRaw(Attachment entity) {
    // Holds the number of rows changed; it is 0 when no row has the entity's id, and no row is
    // inserted in that case.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    // The statement is acquired before the transaction and released after it ends, so it goes back
    // to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = clearServerIdStatement.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearServerIdStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends Attachment> instances) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per instance and adds up the rows removed, all in this
      // one transaction, so a failure rolls back every delete.
      final int _total = deleteAdapter.handleMultiple(instances);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
