/*
 * Implements the dmp_configurations queries by hand on Room's helpers. The constructor builds one
 * insert adapter and two shared delete statements against the given database, and each write
 * acquires, binds and runs them inside a transaction. On insert, JsonConverters turns the three
 * configuration objects into text, and on read it turns them back, so a row holds them as strings
 * next to createdAt and vin.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.daldazo.pdu.persistence.JsonConverters;

/**
 * DAO for the dmp_configurations table: the data collector configurations fetched for each car,
 * one row per vin, with the same columns as the configurations table.
 */
public final class DMPConfigurationDaoImpl extends DMPConfigurationDAO {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ConfigurationEntity> insertAdapter;

  private final SharedSQLiteStatement deleteByVinStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  private final JsonConverters converters = new JsonConverters();

  public DMPConfigurationDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<ConfigurationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key is deleted and the new one
        // written, instead of the insert failing.
        return "INSERT OR REPLACE INTO `dmp_configurations`(`tingelTourConfiguration`,`dataCollectorConfiguration`,`healthCheckConfiguration`,`createdAt`,`vin`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigurationEntity value) {
        // Positions 1 to 5 follow the column order in the query above, so a change to one must be
        // made to the other.
        bindText(stmt, 1, converters.electricConfigurationToJson(value.getTingelTourConfiguration()));
        bindText(stmt, 2, converters.batchConfigurationToJson(value.getDataCollectorConfiguration()));
        bindText(stmt, 3, converters.batchConfigurationToJson(value.getHealthCheckConfiguration()));
        stmt.bindLong(4, value.getCreatedAt());
        bindText(stmt, 5, value.getVin());
      }
    };
    this.deleteByVinStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM dmp_configurations WHERE vin = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM dmp_configurations";
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    // Turns a null value into SQL NULL instead of passing null to bindString.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public ConfigurationEntity findByVin(String vin) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dmp_configurations WHERE vin = ?", 1);
    // A null vin binds NULL, and vin = NULL is never true in SQL, so the lookup then finds no row
    // and returns null.
    if (vin == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, vin);
    }
    // Room's guard that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Only the first row is read. With no match the method returns null, and the finally block
      // still closes the cursor and releases the statement.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new ConfigurationEntity(
          converters.jsonToElectricConfiguration(_cursor.getString(CursorUtils.getColumnIndex(_cursor, "tingelTourConfiguration"))),
          converters.jsonToBatchConfiguration(_cursor.getString(CursorUtils.getColumnIndex(_cursor, "dataCollectorConfiguration"))),
          converters.jsonToBatchConfiguration(_cursor.getString(CursorUtils.getColumnIndex(_cursor, "healthCheckConfiguration"))),
          _cursor.getLong(CursorUtils.getColumnIndex(_cursor, "createdAt")),
          _cursor.getString(CursorUtils.getColumnIndex(_cursor, "vin")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(ConfigurationEntity configuration) {
    database.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful runs. An exception from the adapter
    // skips that call, so endTransaction rolls the write back.
    database.beginTransaction();
    try {
      insertAdapter.insert(configuration);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByVin(String vin) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction and released only after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteByVinStatement.acquire();
    bindText(_stmt, 1, vin);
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
}
