/*
 * Implements the dongle DAO by storing CarPreferences objects in the `dongle` table, with
 * displayName in `name`, theme in `mac` and refreshInterval in `last_connection_timestamp`. Reads
 * go through query, which binds at most one argument, and readRows, which maps the cursor back in
 * the same column order. Each write runs in its own transaction through one of three adapters
 * built once in the constructor. Insert and update share bindRow, so parameters 1 to 4 mean the
 * same columns in both statements.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.daldazo.avacar.model.car.CarPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DongleDao on the `dongle` table, in the form Room generates. A row holds a paired
 * adapter: its name, its address and the time of the last connection.
 */
public final class DongleDaoImpl extends DongleDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CarPreferences> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<CarPreferences> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<CarPreferences> updateAdapter;

  public DongleDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CarPreferences>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new `_id`; any other id is stored
        // as given. OR ABORT makes a clash on an existing `_id` fail the statement instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `dongle`(`_id`,`name`,`mac`,`last_connection_timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarPreferences value) {
        bindRow(stmt, value);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CarPreferences>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dongle` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarPreferences value) {
        // Only the id is bound, so a row is deleted by its `_id` alone and the other fields of the
        // object are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CarPreferences>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `dongle` SET `_id` = ?,`name` = ?,`mac` = ?,`last_connection_timestamp` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarPreferences value) {
        // Parameters 1 to 4 fill the SET list; the same id then goes to the WHERE clause at
        // position 5, so the statement rewrites the row in place and never moves it to another id.
        bindRow(stmt, value);
        stmt.bindLong(5, value.getId());
      }
    };
  }

  /**
   * Null strings are bound with bindNull, because bindString does not accept null.
   */
  private static void bindRow(SupportSQLiteStatement stmt, CarPreferences value) {
    stmt.bindLong(1, value.getId());
    if (value.getDisplayName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDisplayName());
    }
    if (value.getTheme() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTheme());
    }
    stmt.bindLong(4, value.getRefreshInterval());
  }

  private static List<CarPreferences> readRows(Cursor cursor) {
    // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws if
    // the result set lacks one of them.
    final int idIndex = cursor.getColumnIndexOrThrow("_id");
    final int nameIndex = cursor.getColumnIndexOrThrow("name");
    final int macIndex = cursor.getColumnIndexOrThrow("mac");
    final int lastConnectionIndex = cursor.getColumnIndexOrThrow("last_connection_timestamp");
    // Sized to the row count; an empty cursor yields an empty list, never null.
    final List<CarPreferences> result = new ArrayList<CarPreferences>(cursor.getCount());
    while (cursor.moveToNext()) {
      final CarPreferences item = new CarPreferences();
      item.setId(cursor.getLong(idIndex));
      item.setDisplayName(cursor.getString(nameIndex));
      item.setTheme(cursor.getString(macIndex));
      item.setRefreshInterval(cursor.getLong(lastConnectionIndex));
      result.add(item);
    }
    return result;
  }

  private List<CarPreferences> query(String sql, String arg) {
    // The pooled statement has one parameter slot only when an argument is given; the finally
    // block closes the cursor and returns the statement to the pool even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    // Throws when called from inside a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      return readRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private long countRows() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM dongle", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      // An empty result gives a count of 0.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long count() {
    return countRows();
  }

  @Override
  public int size() {
    // Narrows the long count to int, which wraps for counts above Integer.MAX_VALUE.
    return (int) countRows();
  }

  @Override
  public CarPreferences findByVin(String name) {
    // Matches on the `name` column; with no match the list is empty and null is returned.
    final List<CarPreferences> rows = query("SELECT * FROM dongle WHERE name = ? LIMIT 1", name);
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public CarPreferences getLatest() {
    // Newest last connection first; an empty table gives null.
    final List<CarPreferences> rows = query("SELECT * FROM dongle ORDER BY last_connection_timestamp DESC LIMIT 1", null);
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public List<CarPreferences> getAll() {
    return query("SELECT * FROM dongle", null);
  }

  @Override
  public long insertRaw(CarPreferences instance) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // setTransactionSuccessful comes before endTransaction so the insert commits; if the insert
      // throws, endTransaction rolls it back.
      long _result = insertAdapter.insertAndReturnId(instance);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAllRaw(List<? extends CarPreferences> instances) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure on any of them rolls back the whole
      // batch; ids come back in input order.
      long[] _result = insertAdapter.insertAndReturnIdsArray(instances);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateRaw(CarPreferences instance) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has that id.
      int _total = updateAdapter.handle(instance);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(CarPreferences instance) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = deleteAdapter.handle(instance);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends CarPreferences> instances) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the summed count of deleted rows; one transaction covers the whole list.
      int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // Dongle rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }
}
