/*
 * Stores ContractInsurance objects in the contract_insurance table through Room and reads them
 * back. Writes bind the key, server id, vin, policy and provider into the _id, server_id,
 * countryCode, productId and brandId columns, the whole object as Gson JSON into additionalInfo,
 * and the additional-drivers flag as 0 or 1. Reads rebuild the object from that JSON and then
 * overwrite it with the column values. A server_id of -1 marks a row as unsynced: getUnsynced
 * selects those rows and resetServerIds puts every row back into that state. Each write runs in
 * its own transaction on the shared RoomDatabase.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import com.google.gson.Gson;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ContractInsuranceDao extends InsuranceDaoBase {
  private final RoomDatabase database;

  /**
   * Backs insertAll and insertAllRaw; its OR ABORT makes a conflicting row raise an error.
   */
  private final EntityInsertionAdapter insertAbortAdapter;

  /**
   * Backs insert and insertRaw; its OR IGNORE skips a conflicting row instead of failing.
   */
  private final EntityInsertionAdapter insertIgnoreAdapter;

  /**
   * Matches rows by _id only, so every other field of the passed entity is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites every column, the key included, of the row whose _id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Marks every row unsynced at once, which makes getUnsynced return the whole table afterwards.
   */
  private final SharedSQLiteStatement resetServerIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public ContractInsuranceDao(RoomDatabase database) {
    this.database = database;
    this.insertAbortAdapter = new EntityInsertionAdapter<ContractInsurance>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 for _id, so an entity whose id is still 0 does not
        // insert 0 as its key; any other id is stored as given.
        return "INSERT OR ABORT INTO `contract_insurance`(`_id`,`server_id`,`countryCode`,`productId`,`brandId`,`additionalInfo`,`additionalDrivers`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContractInsurance entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        // bindString does not accept null on Android, so each nullable text goes through bindNull
        // instead; the three text columns follow the same pattern.
        if (entity.getVin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVin());
        }
        if (entity.getPolicy() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPolicy());
        }
        if (entity.getProvider() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProvider());
        }
        // The additionalInfo column holds the whole contract as JSON text, so the policy details,
        // product, product name and third-person flag, which have no column of their own, are kept.
        final String _tmp = new Gson().toJson(entity);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // The boolean is stored as 1 or 0, and readers turn any nonzero value back into true.
        statement.bindLong(7, entity.hasAdditionalDrivers() ? 1L : 0L);
      }
    };
    // Same bindings as insertAbortAdapter; only the conflict clause differs.
    this.insertIgnoreAdapter = new EntityInsertionAdapter<ContractInsurance>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contract_insurance`(`_id`,`server_id`,`countryCode`,`productId`,`brandId`,`additionalInfo`,`additionalDrivers`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContractInsurance entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        if (entity.getVin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVin());
        }
        if (entity.getPolicy() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPolicy());
        }
        if (entity.getProvider() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProvider());
        }
        final String _tmp = new Gson().toJson(entity);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, entity.hasAdditionalDrivers() ? 1L : 0L);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContractInsurance>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contract_insurance` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContractInsurance entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContractInsurance>(database) {
      @Override
      public String createQuery() {
        // The key is both set and matched, so parameters 1 and 8 carry the same id and the row
        // keeps its key.
        return "UPDATE OR ABORT `contract_insurance` SET `_id` = ?,`server_id` = ?,`countryCode` = ?,`productId` = ?,`brandId` = ?,`additionalInfo` = ?,`additionalDrivers` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContractInsurance entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        if (entity.getVin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVin());
        }
        if (entity.getPolicy() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPolicy());
        }
        if (entity.getProvider() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProvider());
        }
        final String _tmp = new Gson().toJson(entity);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, entity.hasAdditionalDrivers() ? 1L : 0L);
        // Parameter 8 feeds the WHERE clause; when no row has that id nothing changes and handle
        // reports 0.
        statement.bindLong(8, entity.getId());
      }
    };
    this.resetServerIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE contract_insurance SET server_id = -1";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contract_insurance";
        return _query;
      }
    };
  }

  @Override
  public List<ContractInsurance> getUnsynced() {
    // Only rows whose server_id is exactly -1 are returned; rows with 0 or any positive id are
    // left out.
    final String _sql = "SELECT * FROM contract_insurance WHERE server_id = -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and throw at once if the
      // table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
      final int _cursorIndexOfAdditionalInfo = _cursor.getColumnIndexOrThrow("additionalInfo");
      final int _cursorIndexOfAdditionalDrivers = _cursor.getColumnIndexOrThrow("additionalDrivers");
      final List<ContractInsurance> _result = new ArrayList<ContractInsurance>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContractInsurance _item;
        // The object is first built from the JSON snapshot, and the column reads below then
        // overwrite key, server id, vin, policy and provider, so the columns win where the two
        // differ. Example: after resetServerIds, any server id held in the JSON is replaced by the
        // column's -1.
        _item = new Gson().fromJson(_cursor.getString(_cursorIndexOfAdditionalInfo), ContractInsurance.class);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        // countryCode holds the vin, productId the policy and brandId the provider, matching the
        // insert bindings.
        _item.setVin(_tmpCountryCode);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setPolicy(_tmpProductId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setProvider(_tmpBrandId);
        final InsuranceData.AdditionalInfo _tmpAdditionalInfo;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdditionalInfo);
        // The contract's JSON holds no additionalDrivers key; the flag itself comes from its column.
        _tmpAdditionalInfo = new Gson().fromJson(_tmp, InsuranceData.AdditionalInfo.class);
        // The same JSON text is decoded a second time, now as InsuranceData.AdditionalInfo, so
        // that object is built from the contract's own top-level keys and replaces whatever the
        // first decode put there.
        _item.setAdditionalInfo(_tmpAdditionalInfo);
        final boolean _tmpAdditionalDrivers;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAdditionalDrivers);
        _tmpAdditionalDrivers = _tmp_1 != 0;
        _item.setAdditionalDrivers(_tmpAdditionalDrivers);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled RoomSQLiteQuery are given back even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(ContractInsurance model) {
    long _result;
    database.beginTransaction();
    try {
      // With OR IGNORE a duplicate key neither throws nor changes the stored row, and the
      // transaction still commits.
      _result = insertIgnoreAdapter.insertAndReturnId(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public ContractInsurance getById(long id) {
    final String _sql = "SELECT * FROM contract_insurance WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
      final int _cursorIndexOfAdditionalInfo = _cursor.getColumnIndexOrThrow("additionalInfo");
      final int _cursorIndexOfAdditionalDrivers = _cursor.getColumnIndexOrThrow("additionalDrivers");
      final ContractInsurance _result;
      // Only the first matching row is used; when no row has that id the result is null.
      if(_cursor.moveToFirst()) {
        // Mapped the same way as in getUnsynced: JSON first, then the column values on top.
        _result = new Gson().fromJson(_cursor.getString(_cursorIndexOfAdditionalInfo), ContractInsurance.class);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.setVin(_tmpCountryCode);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setPolicy(_tmpProductId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _result.setProvider(_tmpBrandId);
        final InsuranceData.AdditionalInfo _tmpAdditionalInfo;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdditionalInfo);
        _tmpAdditionalInfo = new Gson().fromJson(_tmp, InsuranceData.AdditionalInfo.class);
        _result.setAdditionalInfo(_tmpAdditionalInfo);
        final boolean _tmpAdditionalDrivers;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAdditionalDrivers);
        _tmpAdditionalDrivers = _tmp_1 != 0;
        _result.setAdditionalDrivers(_tmpAdditionalDrivers);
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
  public long[] insertAll(List<? extends ContractInsurance> items) {
    long[] _result;
    database.beginTransaction();
    try {
      // OR ABORT makes a conflicting row throw, so setTransactionSuccessful is skipped and
      // endTransaction rolls back the rows of this batch already inserted. On success one id per
      // item is returned, in list order.
      _result = insertAbortAdapter.insertAndReturnIdsArray(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public int updateRaw(ContractInsurance model) {
    int _total = 0;
    database.beginTransaction();
    try {
      // handle returns the count of rows changed, which is 0 when no row has the entity's id.
      _total += updateAdapter.handle(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteWithoutNotify(ContractInsurance model) {
    int _total = 0;
    database.beginTransaction();
    try {
      // Counts the rows removed; deleting an entity that is not stored yields 0.
      _total += deleteAdapter.handle(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _total;
  }

  @Override
  public long getServerId(long id) {
    final String _sql = "SELECT server_id FROM contract_insurance WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is server_id, the only selected column; an absent row gives 0, which differs
        // from the -1 unsynced marker.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void resetServerIds() {
    // The shared compiled statement is borrowed before the transaction and handed back in finally
    // after endTransaction, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = resetServerIdStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      resetServerIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Uses the same acquire and release order as resetServerIds.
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
  public List<ContractInsurance> getAll() {
    final String _sql = "SELECT * FROM contract_insurance";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
      final int _cursorIndexOfAdditionalInfo = _cursor.getColumnIndexOrThrow("additionalInfo");
      final int _cursorIndexOfAdditionalDrivers = _cursor.getColumnIndexOrThrow("additionalDrivers");
      final List<ContractInsurance> _result = new ArrayList<ContractInsurance>(_cursor.getCount());
      // Every row is mapped the same way as in getUnsynced, and an empty table yields an empty
      // list.
      while(_cursor.moveToNext()) {
        final ContractInsurance _item;
        _item = new Gson().fromJson(_cursor.getString(_cursorIndexOfAdditionalInfo), ContractInsurance.class);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.setVin(_tmpCountryCode);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setPolicy(_tmpProductId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setProvider(_tmpBrandId);
        final InsuranceData.AdditionalInfo _tmpAdditionalInfo;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdditionalInfo);
        _tmpAdditionalInfo = new Gson().fromJson(_tmp, InsuranceData.AdditionalInfo.class);
        _item.setAdditionalInfo(_tmpAdditionalInfo);
        final boolean _tmpAdditionalDrivers;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAdditionalDrivers);
        _tmpAdditionalDrivers = _tmp_1 != 0;
        _item.setAdditionalDrivers(_tmpAdditionalDrivers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertRaw(ContractInsurance instance) {
    // Delegates to insert, so a conflicting key is ignored here too.
    return insert(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends ContractInsurance> instances) {
    // Delegates to insertAll, so a conflict aborts and rolls back the whole batch.
    return insertAll(instances);
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends ContractInsurance> instances) {
    database.beginTransaction();
    try {
      // handleMultiple deletes each entity by _id and sums the rows removed, with unstored
      // entities adding 0; the return inside try still lets finally end the transaction as
      // committed.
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT server_id FROM contract_insurance WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // Same query as getServerId; the result has only column 0.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
