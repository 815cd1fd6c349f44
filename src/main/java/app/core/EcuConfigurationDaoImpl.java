/*
 * Keeps the ECU queue as ScheduleItem rows: insertAll turns each item's getItemId value into JSON
 * through JsonConverters, and getAll reads the columns back and turns the JSON into a request
 * again. Writes run inside a transaction, and the delete statement is a shared statement that is
 * acquired and released around each use.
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

import de.daldazo.pdu.persistence.JsonConverters;

/**
 * DAO for the ecuConfigurations table: the tingel tour's queue of ECUs still to identify, keyed by
 * (ecuId, nodeId), each with its request as JSON. The table has no vin column: it holds the queue
 * of the one tour in progress, so delete(vin) empties it.
 */
public final class EcuConfigurationDaoImpl extends EcuConfigurationDAO {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ScheduleItem> insertAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final JsonConverters converters = new JsonConverters();

  public EcuConfigurationDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<ScheduleItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an item whose key already exists replaces the old row instead
        // of failing.
        return "INSERT OR REPLACE INTO `ecuConfigurations`(`ecuId`,`nodeId`,`pduBatchRequest`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleItem value) {
        stmt.bindLong(1, value.getEcuId());
        stmt.bindLong(2, value.getNodeId());
        stmt.bindString(3, converters.pduBatchRequestToJson(value.getItemId()));
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ecuConfigurations";
      }
    };
  }

  @Override
  public void insertAll(List<ScheduleItem> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction for the whole list, so an exception on any item rolls back all of them.
      insertAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and handed back in the finally block
    // after it ends, so it can be reused on the next call even when deleting fails.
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
  public void delete(String vin) {
    deleteAll();
  }

  @Override
  public List<ScheduleItem> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecuConfigurations", 0);
    database.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, so it is read directly and closed in
    // the finally block.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfEcuId = CursorUtils.getColumnIndex(_cursor, "ecuId");
      final int _cursorIndexOfNodeId = CursorUtils.getColumnIndex(_cursor, "nodeId");
      final int _cursorIndexOfRequest = CursorUtils.getColumnIndex(_cursor, "pduBatchRequest");
      final List<ScheduleItem> _result = new ArrayList<ScheduleItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Rebuilds each item from the two ints and the request parsed back from its stored JSON
        // text.
        _result.add(new ScheduleItem(_cursor.getInt(_cursorIndexOfEcuId), _cursor.getInt(_cursorIndexOfNodeId),
            converters.jsonToPduBatchRequest(_cursor.getString(_cursorIndexOfRequest))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
