/*
 * Stores ECU fingerprint rows in the fingerprintEcus table through Room: one insert, two deletes
 * and three reads, where the deletes and reads either filter by vin or cover the whole table.
 * Writes run inside a transaction that is marked successful only after the statement finishes, so
 * an exception rolls the change back. Reads take a pooled query, bind the vin and map each cursor
 * row to an EcuFingerprint by column name. Statements and cursors are released in finally blocks
 * so they go back even when a call throws. A null vin is bound as SQL NULL, which equals nothing,
 * so vin-filtered calls then match no rows.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FingerprintEcuDaoImpl extends FingerprintEcuDAO {
  /**
   * Shared by every call for the transaction guard, begin and end of transactions, and cursor
   * queries.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EcuFingerprint> insertAdapter;

  /**
   * A shared statement hands out one reusable compiled statement, so each acquire must be paired
   * with a release.
   */
  private final SharedSQLiteStatement deleteByVinStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public FingerprintEcuDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<EcuFingerprint>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR IGNORE, a row that breaks a table constraint is skipped silently instead
        // of raising an error.
        return "INSERT OR IGNORE INTO `fingerprintEcus`(`vin`,`nodeId`,`ecuId`,`asamFileName`,`asamFileVersion`,`timeNeededToRetrieve`,`jobId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcuFingerprint value) {
        // Placeholders are numbered from 1 in column order. Nullable strings are bound as NULL
        // explicitly because bindString needs a non-null value.
        if (value.getVin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVin());
        }
        // nodeId, ecuId and timeNeededToRetrieve are always bound; the int values widen to long
        // for bindLong.
        stmt.bindLong(2, value.getNodeId());
        stmt.bindLong(3, value.getEcuId());
        if (value.getAsamFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAsamFileName());
        }
        if (value.getAsamFileVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAsamFileVersion());
        }
        stmt.bindLong(6, value.getTimeNeededToRetrieve());
        if (value.getJobId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<EcuFingerprint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fingerprintEcus` WHERE `vin` = ? AND `asamFileName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcuFingerprint value) {
        if (value.getVin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVin());
        }
        if (value.getAsamFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAsamFileName());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<EcuFingerprint>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fingerprintEcus` SET `vin` = ?,`nodeId` = ?,`ecuId` = ?,`asamFileName` = ?,`asamFileVersion` = ?,`timeNeededToRetrieve` = ?,`jobId` = ? WHERE `vin` = ? AND `asamFileName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcuFingerprint value) {
        if (value.getVin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVin());
        }
        stmt.bindLong(2, value.getNodeId());
        stmt.bindLong(3, value.getEcuId());
        if (value.getAsamFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAsamFileName());
        }
        if (value.getAsamFileVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAsamFileVersion());
        }
        stmt.bindLong(6, value.getTimeNeededToRetrieve());
        if (value.getJobId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVin());
        }
        if (value.getAsamFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAsamFileName());
        }
      }
    };
    this.deleteByVinStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The vin value is bound by deleteAllForVin after acquiring this statement.
        final String _query = "DELETE FROM fingerprintEcus WHERE vin = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fingerprintEcus";
        return _query;
      }
    };
  }

  @Override
  public void insert(EcuFingerprint vin) {
    // Guards against being called from within a suspending transaction before opening a blocking
    // one.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(vin);
      // Marked successful only after the insert returns; if it throws, endTransaction rolls the
      // change back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the
    // compiled statement returns to its slot even on failure.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method does not use.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAllForVin(String vin) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByVinStatement.acquire();
    // With a null vin the filter becomes vin = NULL, which is never true in SQL, so nothing is
    // deleted.
    if (vin == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, vin);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByVinStatement.release(_stmt);
    }
  }

  @Override
  public List<EcuFingerprint> getAll() {
    final String _sql = "SELECT * FROM fingerprintEcus";
    // Pooled query with zero arguments; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // false is DBUtil's maybeCopy flag, so the cursor is used directly on the calling thread.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Column positions are resolved by name once before iterating, so the column order of SELECT
      // * doesn't matter.
      final int _cursorIndexOfVin = CursorUtils.getColumnIndex(_cursor, "vin");
      final int _cursorIndexOfNodeId = CursorUtils.getColumnIndex(_cursor, "nodeId");
      final int _cursorIndexOfEcuId = CursorUtils.getColumnIndex(_cursor, "ecuId");
      final int _cursorIndexOfAsamFileName = CursorUtils.getColumnIndex(_cursor, "asamFileName");
      final int _cursorIndexOfAsamFileVersion = CursorUtils.getColumnIndex(_cursor, "asamFileVersion");
      final int _cursorIndexOfTimeNeededToRetrieve = CursorUtils.getColumnIndex(_cursor, "timeNeededToRetrieve");
      final int _cursorIndexOfJobId = CursorUtils.getColumnIndex(_cursor, "jobId");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<EcuFingerprint> _result = new ArrayList<EcuFingerprint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EcuFingerprint _item;
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final int _tmpNodeId;
        // nodeId and ecuId are read as int and timeNeededToRetrieve as long, matching how insert
        // binds them.
        _tmpNodeId = _cursor.getInt(_cursorIndexOfNodeId);
        final int _tmpEcuId;
        _tmpEcuId = _cursor.getInt(_cursorIndexOfEcuId);
        final String _tmpAsamFileName;
        _tmpAsamFileName = _cursor.getString(_cursorIndexOfAsamFileName);
        final String _tmpAsamFileVersion;
        _tmpAsamFileVersion = _cursor.getString(_cursorIndexOfAsamFileVersion);
        final long _tmpTimeNeededToRetrieve;
        _tmpTimeNeededToRetrieve = _cursor.getLong(_cursorIndexOfTimeNeededToRetrieve);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _item = new EcuFingerprint(_tmpVin,_tmpNodeId,_tmpEcuId,_tmpAsamFileName,_tmpAsamFileVersion,_tmpTimeNeededToRetrieve,_tmpJobId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EcuFingerprint> getAllForVin(String vin) {
    final String _sql = "SELECT * FROM fingerprintEcus WHERE vin = ?";
    // One argument slot, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vin binds NULL and returns an empty list, because vin = NULL matches no row.
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfVin = CursorUtils.getColumnIndex(_cursor, "vin");
      final int _cursorIndexOfNodeId = CursorUtils.getColumnIndex(_cursor, "nodeId");
      final int _cursorIndexOfEcuId = CursorUtils.getColumnIndex(_cursor, "ecuId");
      final int _cursorIndexOfAsamFileName = CursorUtils.getColumnIndex(_cursor, "asamFileName");
      final int _cursorIndexOfAsamFileVersion = CursorUtils.getColumnIndex(_cursor, "asamFileVersion");
      final int _cursorIndexOfTimeNeededToRetrieve = CursorUtils.getColumnIndex(_cursor, "timeNeededToRetrieve");
      final int _cursorIndexOfJobId = CursorUtils.getColumnIndex(_cursor, "jobId");
      final List<EcuFingerprint> _result = new ArrayList<EcuFingerprint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EcuFingerprint _item;
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final int _tmpNodeId;
        _tmpNodeId = _cursor.getInt(_cursorIndexOfNodeId);
        final int _tmpEcuId;
        _tmpEcuId = _cursor.getInt(_cursorIndexOfEcuId);
        final String _tmpAsamFileName;
        _tmpAsamFileName = _cursor.getString(_cursorIndexOfAsamFileName);
        final String _tmpAsamFileVersion;
        _tmpAsamFileVersion = _cursor.getString(_cursorIndexOfAsamFileVersion);
        final long _tmpTimeNeededToRetrieve;
        _tmpTimeNeededToRetrieve = _cursor.getLong(_cursorIndexOfTimeNeededToRetrieve);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        _item = new EcuFingerprint(_tmpVin,_tmpNodeId,_tmpEcuId,_tmpAsamFileName,_tmpAsamFileVersion,_tmpTimeNeededToRetrieve,_tmpJobId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountForVin(String vin) {
    // COUNT(*) always yields one row, for example 0 when the vin has no fingerprints.
    final String _sql = "SELECT COUNT(*) FROM fingerprintEcus WHERE vin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _result;
      // getInt(0) reads the single count column; the 0 fallback covers a cursor that has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
