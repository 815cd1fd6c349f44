/*
 * Stores and reads configuration rows in the configurations table through Room, with queries
 * selecting rows by the vin column. Three configuration objects are turned into JSON text by one
 * shared converter on write and parsed back on read, while createdAt and vin are stored directly.
 * The constructor compiles the insert, update and delete statements once. Each method first checks
 * that it is off the main thread. The write methods then run their statement inside a transaction
 * and return the pooled statement afterwards.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.pdu.persistence.JsonConverters;

public final class ConfigurationDaoImpl extends ConfigurationDao {

  /**
   * Database that every statement below is bound to; it also provides the thread check and the
   * transactions.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so a row that conflicts with an existing key
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<ConfigurationEntity> __insertionAdapterOfConfigurationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVIN;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance is shared by the write adapters and by get, so writing and reading use
   * the same JSON mapping.
   */
  private final JsonConverters __jsonConverters = new JsonConverters();

  public ConfigurationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigurationEntity = new EntityInsertionAdapter<ConfigurationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `configurations`(`tingelTourConfiguration`,`dataCollectorConfiguration`,`healthCheckConfiguration`,`createdAt`,`vin`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigurationEntity value) {
        // A null JSON string is bound as SQL NULL; otherwise the text is stored. The same pattern
        // repeats for each nullable column.
        final String _tmp = __jsonConverters.electricConfigurationToJson(value.getTingelTourConfiguration());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // The data collector and health check sections both go through the batch converter, so the
        // two columns share one JSON format.
        final String _tmp_1 = __jsonConverters.batchConfigurationToJson(value.getDataCollectorConfiguration());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = __jsonConverters.batchConfigurationToJson(value.getHealthCheckConfiguration());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        // createdAt is a primitive long, so it is always bound as an integer with no null branch.
        stmt.bindLong(4, value.getCreatedAt());
        if (value.getVin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVin());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<ConfigurationEntity>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: the five new column values, then the vin used in the WHERE clause.
        return "UPDATE OR ABORT `configurations` SET `tingelTourConfiguration` = ?,`dataCollectorConfiguration` = ?,`healthCheckConfiguration` = ?,`createdAt` = ?,`vin` = ? WHERE `vin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigurationEntity value) {
        final String _tmp = __jsonConverters.electricConfigurationToJson(value.getTingelTourConfiguration());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __jsonConverters.batchConfigurationToJson(value.getDataCollectorConfiguration());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = __jsonConverters.batchConfigurationToJson(value.getHealthCheckConfiguration());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        stmt.bindLong(4, value.getCreatedAt());
        if (value.getVin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVin());
        }
        // Placeholder 6 also comes from the entity's vin, so the update targets the row whose vin
        // equals the entity's vin.
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
      }
    };
    // Reusable compiled statement; each acquire must be paired with a release so the shared
    // instance is free for the next caller.
    this.__preparedStmtOfDeleteByVIN = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configurations WHERE vin = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configurations";
        return _query;
      }
    };
  }

  @Override
  public ConfigurationEntity get(final String vin) {
    final String _sql = "SELECT * FROM configurations WHERE vin = ?";
    // Query taken from Room's pool with one argument slot; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vin is bound as NULL, and "vin = NULL" is never true in SQL, so get(null) finds no
    // row and returns null.
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are looked up by name once before reading, and a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfTingelTourConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "tingelTourConfiguration");
      final int _cursorIndexOfDataCollectorConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCollectorConfiguration");
      final int _cursorIndexOfHealthCheckConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCheckConfiguration");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final ConfigurationEntity _result;
      // Only the first row is read. Any further matching rows are ignored, and an empty result
      // yields null.
      if(_cursor.moveToFirst()) {
        final TingelTourConfig _tmpTingelTourConfiguration;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTingelTourConfiguration);
        _tmpTingelTourConfiguration = __jsonConverters.jsonToElectricConfiguration(_tmp);
        final ConfigSection _tmpDataCollectorConfiguration;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataCollectorConfiguration);
        _tmpDataCollectorConfiguration = __jsonConverters.jsonToBatchConfiguration(_tmp_1);
        final ConfigSection _tmpHealthCheckConfiguration;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfHealthCheckConfiguration);
        _tmpHealthCheckConfiguration = __jsonConverters.jsonToBatchConfiguration(_tmp_2);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpVin;
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
        _result = new ConfigurationEntity(_tmpTingelTourConfiguration,_tmpDataCollectorConfiguration,_tmpHealthCheckConfiguration,_tmpCreatedAt,_tmpVin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even when decoding a JSON column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Without setTransactionSuccessful, endTransaction rolls back, so a delete that throws leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the compiled statement can be reused by the
      // next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final String vin) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVIN.acquire();
    int _argIndex = 1;
    // A null vin binds NULL, which matches no row, so delete(null) removes nothing.
    if (vin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVIN.release(_stmt);
    }
  }

  @Override
  public void insert(final ConfigurationEntity configuration) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The adapter binds the entity and executes the insert. If it throws,
      // setTransactionSuccessful is skipped and the transaction rolls back.
      __insertionAdapterOfConfigurationEntity.insert(configuration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
