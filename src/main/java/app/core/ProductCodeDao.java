/*
 * Room-style data access for CarDetails rows in the pr_code table. The constructor builds four
 * adapters once, each pairing an SQL statement with a bind method that fills its positional
 * parameters from a CarDetails: vin into option_code, make into family, model into
 * equipment_class, licensePlate into description and lastUpdated into carport. Each write method
 * wraps its adapter call in a database transaction that is marked successful only when the call
 * returns normally. findServerId is a read-only lookup that reports whether a row with the given
 * _id exists.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.daldazo.avacar.model.car.CarDetails;

import java.util.List;

public final class ProductCodeDao extends EntityDao{
    /**
     * Used for queries and for every beginTransaction/endTransaction bracket.
     */
    private final RoomDatabase database;

    /**
     * Backs insertAll; with OR ABORT a constraint conflict throws, so the transaction is not
     * marked successful.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Backs insertIgnore; with OR IGNORE a conflicting row is skipped without an error.
     */
    private final EntityInsertionAdapter insertIgnoreAdapter;

    /**
     * Backs both delete methods; matches rows by _id only.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Backs updateRaw.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ProductCodeDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<CarDetails>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity that has no id yet is inserted
                // without an explicit _id value.
                return "INSERT OR ABORT INTO `pr_code`(`_id`,`option_code`,`family`,`equipment_class`,`description`,`carport`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CarDetails entity) {
                // Bind positions follow the column list order, with _id as parameter 1.
                statement.bindLong(1, entity.getId());
                // bindString rejects null, so each nullable field binds SQL NULL explicitly.
                if (entity.getVin() == null)
                    statement.bindNull(2);
                else
                    statement.bindString(2, entity.getVin());
                if(entity.getMake() == null){
                    statement.bindNull(3);
                } else{
                    statement.bindString(3, entity.getMake());
                }
                if(entity.getModel() == null){
                    statement.bindNull(4);
                } else{
                    statement.bindString(4, entity.getModel());
                }
                if(entity.getLicensePlate() == null){
                    statement.bindNull(5);
                }else{
                    statement.bindString(5, entity.getLicensePlate());
                }
                // lastUpdated is bound without a null check and lands in the carport column.
                statement.bindLong(6, entity.getLastUpdated());
            }
        };

        this.insertIgnoreAdapter = new EntityInsertionAdapter<CarDetails>(__db) {
            @Override
            public String createQuery() {
                // Same columns and bindings as insertAdapter; only the conflict clause differs.
                return "INSERT OR IGNORE INTO `pr_code`(`_id`,`option_code`,`family`,`equipment_class`,`description`,`carport`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CarDetails entity) {
                statement.bindLong(1, entity.getId());
                if(entity.getVin() ==null){
                    statement.bindNull(2);
                }else {
                    statement.bindString(2, entity.getVin());
                }
                if(entity.getMake() == null){
                    statement.bindNull(3);
                } else{
                    statement.bindString(3, entity.getMake());
                }
                if(entity.getModel() == null){
                    statement.bindNull(4);
                } else{
                    statement.bindString(4, entity.getModel());
                }
                if(entity.getLicensePlate() == null){
                    statement.bindNull(5);
                }else{
                    statement.bindString(5, entity.getLicensePlate());
                }
                statement.bindLong(6, entity.getLastUpdated());
            }
        };

        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CarDetails>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound, so the other fields of the entity play no part in the
                // match.
                return "DELETE FROM `pr_code` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CarDetails entity) {
                statement.bindLong(1, entity.getId());
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CarDetails>(__db) {
            @Override
            public String createQuery() {
                // Parameter 7 is the WHERE id; parameter 1 sets _id again from the same getter.
                return "UPDATE OR ABORT `pr_code` SET `_id` = ?,`option_code` = ?,`family` = ?,`equipment_class` = ?,`description` = ?,`carport` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CarDetails entity) {
                statement.bindLong(1, entity.getId());
                if(entity.getVin() == null){
                    statement.bindNull(2);
                }else {
                    statement.bindString(2, entity.getVin());
                }
                if(entity.getMake() == null){
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMake());
                }
                if(entity.getModel() == null){
                    statement.bindNull(4);
                } else{
                    statement.bindString(4, entity.getModel());
                }
                if(entity.getLicensePlate() == null){
                    statement.bindNull(5);
                }else{
                    statement.bindString(5, entity.getLicensePlate());
                }
                statement.bindLong(6, entity.getLastUpdated());
                // Because parameters 1 and 7 both come from getId, the row keeps its _id; an id
                // with no matching row updates nothing.
                statement.bindLong(7, entity.getId());
            }
        };
    }
    @Override
    public long findServerId(long vehicleId){
        // Acquired from Room's statement pool with one argument slot and returned to it in the
        // finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM pr_code WHERE _id = ?", 1);
            _statement.bindLong(1, vehicleId);
            Cursor _cursor = this.database.query(_statement);
            try{
                long serverId;
                // The query echoes the id back, so findServerId(42) returns 42 when row 42 exists
                // and 0 when it does not; 0 therefore means absent.
                if(_cursor.moveToFirst()){
                    serverId = _cursor.getLong(0);
                }else{
                    serverId=0;
                }
                return serverId;
            }finally {
                // The cursor is closed and the statement released even if reading the column
                // throws.
                _cursor.close();
                _statement.release();
            }
    }

    @Override
    public long insertIgnore(CarDetails carDetails){
        // The write runs between beginTransaction() and the finally call to endTransaction(). setTransactionSuccessful()
        // is reached only when the write did not throw.
        this.database.beginTransaction();
        long _result;
        try{
            // Under OR IGNORE a skipped row yields -1 rather than a row id.
            _result = insertIgnoreAdapter.insertAndReturnId(carDetails);
            this.database.setTransactionSuccessful();
        }finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public long[] insertAll(List<? extends CarDetails> carDetails){
        database.beginTransaction();
        long[] _result;
        try{
            // The whole list goes through one bracket, so a failure on any row skips setTransactionSuccessful()
            // for all of them.
            _result = insertAdapter.insertAndReturnIdsArray(carDetails);
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
        // Ids come back in input order; a conflict on any row throws, and the transaction rolls
        // back all of them.
        return _result;
    }

    @Override
    public int updateRaw(CarDetails carDetails){
        int _total = 0;
        database.beginTransaction();
        try{
            // handle returns the number of rows the statement changed, 0 when no row has this id.
            _total += updateAdapter.handle(carDetails);
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
        return _total;
    }
    @Override
    public int deleteWithoutNotify(CarDetails carDetails){
        int _total = 0;
        database.beginTransaction();
        try{
            // The count is 0 when no row matches the entity's id.
            _total += deleteAdapter.handle(carDetails);
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
        return _total;
    }

  @Override
  public long insertRaw(CarDetails instance) {
    // Single inserts use the OR IGNORE adapter, while insertAllRaw below goes through the OR ABORT
    // one.
    return insertIgnore(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends CarDetails> instances) {
    // Goes through the OR ABORT adapter, so one conflict fails the whole batch.
    return insertAll(instances);
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends CarDetails> instances) {
    database.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and sums the rows removed.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      // Returning inside try still runs the finally block, which ends the transaction after it was
      // marked successful.
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // pr_code rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }
}
