/*
 * Carries out the four table operations on a Room database. The constructor builds one insert
 * adapter and two reusable delete statements. Each write method checks that it is not inside a
 * suspending transaction and runs in its own transaction, while getAll maps every row of a pooled
 * query to a WarningLight. All parameter binding goes through bindText so that null values are
 * handled in one place.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the warning_lights table, keyed by (vin, name): a light polled again replaces its row.
 */
public final class WarningLightDaoImpl extends WarningLightDAO {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<WarningLight> insertAdapter;

  private final SharedSQLiteStatement deleteByVinStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public WarningLightDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<WarningLight>(__db) {
      @Override
      public String createQuery() {
        // The four placeholders follow the column list, so bind must fill index 1 with name up to
        // index 4 with vin. OR REPLACE overwrites a row that clashes with an existing key instead
        // of failing.
        return "INSERT OR REPLACE INTO `warning_lights`(`name`,`status`,`timeStamp`,`vin`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WarningLight value) {
        bindText(stmt, 1, value.getName());
        bindText(stmt, 2, value.getStatus());
        bindText(stmt, 3, value.getTimeStamp());
        bindText(stmt, 4, value.getVin());
      }
    };
    this.deleteByVinStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM warning_lights WHERE vin = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM warning_lights";
      }
    };
  }

  /**
   * Android's bindString refuses null, so a null value is bound with bindNull and stored as SQL
   * NULL.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(WarningLight[] warningLights) {
    database.assertNotSuspendingTransaction();
    // All rows of the array commit together. If one insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back; an empty array commits nothing.
    database.beginTransaction();
    try {
      insertAdapter.insert(warningLights);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByVin(String vin) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByVinStatement.acquire();
    // A null vin binds NULL, and since vin = NULL is never true in SQL, deleteByVin(null) removes
    // no rows.
    bindText(_stmt, 1, vin);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // handed to the next caller.
      deleteByVinStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<WarningLight> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM warning_lights", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Columns are looked up by name once, before the loop, so the order in which SELECT *
      // returns them does not matter.
      final int _cursorIndexOfName = CursorUtils.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtils.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfTimeStamp = CursorUtils.getColumnIndex(_cursor, "timeStamp");
      final int _cursorIndexOfVin = CursorUtils.getColumnIndex(_cursor, "vin");
      final List<WarningLight> _result = new ArrayList<WarningLight>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WarningLight(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfStatus),
            _cursor.getString(_cursorIndexOfTimeStamp), _cursor.getString(_cursorIndexOfVin)));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even when building a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
