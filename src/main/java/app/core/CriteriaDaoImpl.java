/*
 * Persists SmoothDriveCriteria entities in the smooth_drive_criteria table as a Room DAO. The
 * constructor builds every statement adapter once on the shared database handle, and each method
 * then reuses them. Writes run inside a transaction that commits only if the adapter call returns
 * normally. Reads acquire a pooled RoomSQLiteQuery, bind arguments and map the cursor into
 * results, then close the cursor and release the query in a finally block. Entities cross the
 * boundary through positional binding: the column order in each query text must match the bind
 * indices in its adapter.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CriteriaDaoImpl extends SmoothDriveCriteria {
  /**
   * Shared by every adapter and query. Each write brackets its work with beginTransaction,
   * setTransactionSuccessful and endTransaction on this handle.
   */
  private final RoomDatabase __db;

  /**
   * The ABORT variant: a constraint conflict fails the statement with an exception. Only
   * insertAllRaw uses it.
   */
  private final EntityInsertionAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria> __insertAdapterOfSmoothDriveCriteria;

  /**
   * The IGNORE variant: on a conflict SQLite skips the row instead of failing. Both insert and
   * insertRaw go through this adapter.
   */
  private final EntityInsertionAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria> __insertionAdapterOfSmoothDriveCriteria;

  /**
   * Identifies rows by _id alone, so the entity's other fields play no part in deletion.
   */
  private final EntityDeletionOrUpdateAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria> __deletionAdapterOfSmoothDriveCriteria;

  /**
   * Rewrites all six columns of the row whose _id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria> __updateAdapterOfSmoothDriveCriteria;

  /**
   * Backs reset. The statement is acquired and released on every call so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CriteriaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSmoothDriveCriteria = new EntityInsertionAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL, so an unsaved entity stores NULL for _id
        // rather than the literal 0.
        return "INSERT OR ABORT INTO `smooth_drive_criteria`(`_id`,`row`,`from_range`,`to_range`,`value`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          de.daldazo.avacar.model.car.SmoothDriveCriteria value) {
        // Bind positions 1 to 6 follow the column list above. Sensitivity goes into the `row`
        // column. Nullable boxed values become SQL NULL, so from = null gives bindNull(3), not
        // 0.0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSensitivity());
        if (value.getFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTo());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getValue());
        }
        final String _tmp;
        // The terrain is stored as its name string. A null name, such as from a null terrain, is
        // written as SQL NULL.
        _tmp = EnumParsers.toName(value.getTerrain());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__insertionAdapterOfSmoothDriveCriteria = new EntityInsertionAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria>(__db) {
      @Override
      public String createQuery() {
        // Same column layout and binding as the ABORT adapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `smooth_drive_criteria`(`_id`,`row`,`from_range`,`to_range`,`value`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          de.daldazo.avacar.model.car.SmoothDriveCriteria value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSensitivity());
        if (value.getFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTo());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getValue());
        }
        final String _tmp;
        _tmp = EnumParsers.toName(value.getTerrain());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSmoothDriveCriteria = new EntityDeletionOrUpdateAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `smooth_drive_criteria` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          de.daldazo.avacar.model.car.SmoothDriveCriteria value) {
        // Binds just the id for the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSmoothDriveCriteria = new EntityDeletionOrUpdateAdapter<de.daldazo.avacar.model.car.SmoothDriveCriteria>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 6 set the columns, and placeholder 7 selects the row by its current
        // id.
        return "UPDATE OR ABORT `smooth_drive_criteria` SET `_id` = ?,`row` = ?,`from_range` = ?,`to_range` = ?,`value` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          de.daldazo.avacar.model.car.SmoothDriveCriteria value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSensitivity());
        if (value.getFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTo());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getValue());
        }
        final String _tmp;
        _tmp = EnumParsers.toName(value.getTerrain());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The same id fills both the SET and WHERE slots, so the row keeps its key and the other
        // columns are overwritten.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM smooth_drive_criteria";
        return _query;
      }
    };
  }

  /**
   * Returns the new row id reported by insertAndReturnId. Because the IGNORE adapter is used, a
   * conflicting row is skipped rather than raising an exception.
   */
  public long insert(final de.daldazo.avacar.model.car.SmoothDriveCriteria criteria) {
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSmoothDriveCriteria.insertAndReturnId(criteria);
      // This must come before endTransaction in the finally block. If the adapter throws, this
      // line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction and returns the ids in list order. If any row
   * aborts, the exception skips setTransactionSuccessful, so rows already inserted from the same
   * list are rolled back too.
   */
  @Override
  public long[] insertAllRaw(
      final List<? extends de.daldazo.avacar.model.car.SmoothDriveCriteria> criteria) {
    __db.beginTransaction();
    try {
      final long[] _result = __insertAdapterOfSmoothDriveCriteria.insertAndReturnIdsArray(criteria);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 0 when no row has the entity's id, otherwise 1.
   */
  @Override
  public int updateRaw(final de.daldazo.avacar.model.car.SmoothDriveCriteria criteria) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfSmoothDriveCriteria.handle(criteria);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed for this entity, 0 or 1 since the match is on _id.
   */
  @Override
  public int deleteWithoutNotify(final de.daldazo.avacar.model.car.SmoothDriveCriteria criteria) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfSmoothDriveCriteria.handle(criteria);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the argument to the _id placeholder of a query on the tires table. It returns the
   * server_id of the first matching row, or 0 when nothing matches.
   */
  @Override
  public long toLocalId(final long serverId) {
    final String _sql = "SELECT server_id FROM tires WHERE _id = ?";
    // The second argument is the number of placeholders. The pooled query must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Selects rows whose type equals the terrain's name. A null terrain binds NULL, and in SQL `type
   * = NULL` is never true, so the result is then an empty list.
   */
  @Override
  public List<de.daldazo.avacar.model.car.SmoothDriveCriteria> getCriteria(
      final SmoothDriveCriterion terrain) {
    final String _sql = "SELECT * FROM smooth_drive_criteria WHERE type = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = EnumParsers.toName(terrain);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSensitivity = _cursor.getColumnIndexOrThrow("row");
      final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("from_range");
      final int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("to_range");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfTerrain = _cursor.getColumnIndexOrThrow("type");
      // Presized from the row count so adding rows does not trigger a resize.
      final List<de.daldazo.avacar.model.car.SmoothDriveCriteria> _result = new ArrayList<de.daldazo.avacar.model.car.SmoothDriveCriteria>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final de.daldazo.avacar.model.car.SmoothDriveCriteria _item;
        _item = new de.daldazo.avacar.model.car.SmoothDriveCriteria();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSensitivity;
        _tmpSensitivity = _cursor.getInt(_cursorIndexOfSensitivity);
        _item.setSensitivity(_tmpSensitivity);
        final Double _tmpFrom;
        // NULL columns map to null boxed values, keeping "unset" distinct from 0 when the entity
        // is read back.
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getDouble(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        final Double _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getDouble(_cursorIndexOfTo);
        }
        _item.setTo(_tmpTo);
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        final SmoothDriveCriterion _tmpTerrain;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTerrain);
        // Converts the stored type string back into a SmoothDriveCriterion for the entity.
        _tmpTerrain = EnumParsers.parseSpeedUnit(_tmp_1);
        _item.setTerrain(_tmpTerrain);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void reset() {
    // The statement is acquired outside the transaction. It is returned only after endTransaction,
    // in the finally block, so it is released even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * COUNT(*) always yields one row; the 0 fallback only covers a cursor that unexpectedly comes
   * back empty.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM smooth_drive_criteria";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Delegates to insert, so single inserts use IGNORE conflict handling, while insertAllRaw uses
   * ABORT.
   */
  @Override
  public long insertRaw(de.daldazo.avacar.model.car.SmoothDriveCriteria instance) {
    return insert(instance);
  }

  /**
   * Deletes every entity in one transaction; handleMultiple sums the rows removed. For example,
   * three entities of which two still exist return 2.
   */
  @Override
  public int deleteAllWithoutNotify(List<? extends de.daldazo.avacar.model.car.SmoothDriveCriteria> instances) {
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfSmoothDriveCriteria.handleMultiple(instances);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
