/*
 * Maps AutomaticServiceLead objects to and from rows of the automatic_service_lead SQLite table
 * using Room's adapter and query classes. The constructor builds one reusable statement object for
 * each kind of write: insert that aborts on conflict, insert that ignores conflict, delete by _id,
 * full-row update by _id, and delete-all. The write methods run those statements inside a database
 * transaction that is marked successful only after the statement returns without throwing. The
 * read methods bind a vehicle key from VehicleIdConverter, copy each Cursor row column by column
 * into a new entity, and close the cursor and release the pooled query in finally.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AutomaticServiceLeadDao extends ServiceLeadDao {
  // Room database that every adapter and query here runs against, and whose
  // beginTransaction/endTransaction pair wraps each write.
  private final RoomDatabase database;

  // Used by insertAll, and so by insertAllRaw; because it is INSERT OR ABORT, an _id that already
  // exists makes the statement throw instead of replacing the row.
  private final EntityInsertionAdapter<AutomaticServiceLead> insertAdapter;

  // Used by insertOrIgnore, and so by insertRaw; a clashing _id is skipped without an exception.
  private final EntityInsertionAdapter<AutomaticServiceLead> insertOrIgnoreAdapter;

  // Matches on _id alone, so every other field of the entity passed in has no effect on which row
  // is deleted.
  private final EntityDeletionOrUpdateAdapter<AutomaticServiceLead> deleteAdapter;

  // Rewrites all thirteen columns of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<AutomaticServiceLead> updateAdapter;

  // One compiled DELETE shared across calls; deleteAll must acquire it and hand it back with
  // release.
  private final SharedSQLiteStatement deleteAllStatement;

  public AutomaticServiceLeadDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<AutomaticServiceLead>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity that has not been saved yet is
        // inserted without an explicit key and SQLite picks one for it if _id is the integer
        // primary key.
        return "INSERT OR ABORT INTO `automatic_service_lead`(`_id`,`vehicle`,`name`,`activated`,`contacted`,`last_backend_trainsmission_time`,`service_partner_kvps_id`,`activation_time`,`deactivation_time`,`contact_favourite_sp_time`,`last_service_interval_timestamp`,`hide_card`,`already_shown_dialog`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutomaticServiceLead entity) {
        // Bind indexes follow the column list in createQuery: 1 is _id and 13 is
        // already_shown_dialog. Reordering or adding a column means renumbering every bind here
        // and in the other two write adapters.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLastSyncTime());
        // A null name is written as SQL NULL; the readers get it back as null through
        // Cursor.getString.
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and the readers turn any non-zero value back into true.
        _tmp = entity.isActivated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isContacted() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, entity.getLastBackendTransmitionTime());
        // Same null handling as the name: an absent partner id is stored as SQL NULL.
        if (entity.getServicePartnerKvpsId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getServicePartnerKvpsId());
        }
        stmt.bindLong(8, entity.getActivationTime());
        stmt.bindLong(9, entity.getDeactivationTime());
        stmt.bindLong(10, entity.getContactFavouriteSPTime());
        stmt.bindLong(11, entity.getLastServiceIntervalTimestamp());
        final int _tmp_2;
        _tmp_2 = entity.isHideCard() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isAlreadyShownDialog() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<AutomaticServiceLead>(database) {
      @Override
      public String createQuery() {
        // Same columns and bindings as insertAdapter; only the conflict policy differs.
        return "INSERT OR IGNORE INTO `automatic_service_lead`(`_id`,`vehicle`,`name`,`activated`,`contacted`,`last_backend_trainsmission_time`,`service_partner_kvps_id`,`activation_time`,`deactivation_time`,`contact_favourite_sp_time`,`last_service_interval_timestamp`,`hide_card`,`already_shown_dialog`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutomaticServiceLead entity) {
        // Must stay in step with the bind order of insertAdapter, since both share one column
        // list.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLastSyncTime());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        final int _tmp;
        _tmp = entity.isActivated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isContacted() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, entity.getLastBackendTransmitionTime());
        if (entity.getServicePartnerKvpsId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getServicePartnerKvpsId());
        }
        stmt.bindLong(8, entity.getActivationTime());
        stmt.bindLong(9, entity.getDeactivationTime());
        stmt.bindLong(10, entity.getContactFavouriteSPTime());
        stmt.bindLong(11, entity.getLastServiceIntervalTimestamp());
        final int _tmp_2;
        _tmp_2 = entity.isHideCard() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isAlreadyShownDialog() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AutomaticServiceLead>(database) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by bind with the entity's id.
        return "DELETE FROM `automatic_service_lead` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutomaticServiceLead entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AutomaticServiceLead>(database) {
      @Override
      public String createQuery() {
        // There are fourteen placeholders: the thirteen SET values, then the WHERE key.
        return "UPDATE OR ABORT `automatic_service_lead` SET `_id` = ?,`vehicle` = ?,`name` = ?,`activated` = ?,`contacted` = ?,`last_backend_trainsmission_time` = ?,`service_partner_kvps_id` = ?,`activation_time` = ?,`deactivation_time` = ?,`contact_favourite_sp_time` = ?,`last_service_interval_timestamp` = ?,`hide_card` = ?,`already_shown_dialog` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutomaticServiceLead entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLastSyncTime());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        final int _tmp;
        _tmp = entity.isActivated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isContacted() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, entity.getLastBackendTransmitionTime());
        if (entity.getServicePartnerKvpsId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getServicePartnerKvpsId());
        }
        stmt.bindLong(8, entity.getActivationTime());
        stmt.bindLong(9, entity.getDeactivationTime());
        stmt.bindLong(10, entity.getContactFavouriteSPTime());
        stmt.bindLong(11, entity.getLastServiceIntervalTimestamp());
        final int _tmp_2;
        _tmp_2 = entity.isHideCard() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isAlreadyShownDialog() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        // The WHERE key gets the same id that was bound to index 1, so SET `_id` rewrites it to
        // its current value and the row keeps its key.
        stmt.bindLong(14, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the table for every vehicle.
        final String _query = "DELETE FROM automatic_service_lead";
        return _query;
      }
    };
  }

  @Override
  public long insertOrIgnore(AutomaticServiceLead serviceLead) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back.
    database.beginTransaction();
    try {
      // Gives the new row's id, or -1 when OR IGNORE skipped the row. For example, inserting the
      // same lead twice with a fixed id returns that id the first time and -1 the second time.
      final long _result = insertOrIgnoreAdapter.insertAndReturnId(serviceLead);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<AutomaticServiceLead> getContactedLeads(CarData carData) {
    // Keeps only this vehicle's leads that are contacted and whose card is not hidden. The 0 and 1
    // literals match the integers the write adapters store for these booleans.
    final String _sql = "SELECT * FROM automatic_service_lead WHERE vehicle = ? AND hide_card = 0 AND contacted = 1";
    // The statement is declared with one bind argument. It is taken from Room's pool and must be
    // released, which happens in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    // The vehicle filter compares the column against the long that VehicleIdConverter.toId
    // produces for this CarData.
    _tmp = VehicleIdConverter.toId(carData);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result set lacks a named column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfActivated = _cursor.getColumnIndexOrThrow("activated");
      final int _cursorIndexOfContacted = _cursor.getColumnIndexOrThrow("contacted");
      final int _cursorIndexOfLastBackendTransmitionTime = _cursor.getColumnIndexOrThrow("last_backend_trainsmission_time");
      final int _cursorIndexOfServicePartnerKvpsId = _cursor.getColumnIndexOrThrow("service_partner_kvps_id");
      final int _cursorIndexOfActivationTime = _cursor.getColumnIndexOrThrow("activation_time");
      final int _cursorIndexOfDeactivationTime = _cursor.getColumnIndexOrThrow("deactivation_time");
      final int _cursorIndexOfContactFavouriteSPTime = _cursor.getColumnIndexOrThrow("contact_favourite_sp_time");
      final int _cursorIndexOfLastServiceIntervalTimestamp = _cursor.getColumnIndexOrThrow("last_service_interval_timestamp");
      final int _cursorIndexOfHideCard = _cursor.getColumnIndexOrThrow("hide_card");
      final int _cursorIndexOfAlreadyShownDialog = _cursor.getColumnIndexOrThrow("already_shown_dialog");
      // The list is presized to the cursor's row count, so adding rows does not resize it.
      final List<AutomaticServiceLead> _result = new ArrayList<AutomaticServiceLead>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutomaticServiceLead _item;
        _item = new AutomaticServiceLead();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfVehicle);
        _item.setLastSyncTime(_tmpLastSyncTime);
        final String _tmpName;
        // getString returns null for a NULL column, so a name stored as NULL comes back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpActivated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActivated);
        // Any non-zero integer reads as true, which mirrors the 1/0 written on insert and update.
        _tmpActivated = _tmp_1 != 0;
        _item.setActivated(_tmpActivated);
        final boolean _tmpContacted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfContacted);
        _tmpContacted = _tmp_2 != 0;
        _item.setContacted(_tmpContacted);
        final long _tmpLastBackendTransmitionTime;
        _tmpLastBackendTransmitionTime = _cursor.getLong(_cursorIndexOfLastBackendTransmitionTime);
        _item.setLastBackendTransmitionTime(_tmpLastBackendTransmitionTime);
        final String _tmpServicePartnerKvpsId;
        _tmpServicePartnerKvpsId = _cursor.getString(_cursorIndexOfServicePartnerKvpsId);
        _item.setServicePartnerKvpsId(_tmpServicePartnerKvpsId);
        final long _tmpActivationTime;
        _tmpActivationTime = _cursor.getLong(_cursorIndexOfActivationTime);
        _item.setActivationTime(_tmpActivationTime);
        final long _tmpDeactivationTime;
        _tmpDeactivationTime = _cursor.getLong(_cursorIndexOfDeactivationTime);
        _item.setDeactivationTime(_tmpDeactivationTime);
        final long _tmpContactFavouriteSPTime;
        _tmpContactFavouriteSPTime = _cursor.getLong(_cursorIndexOfContactFavouriteSPTime);
        _item.setContactFavouriteSPTime(_tmpContactFavouriteSPTime);
        final long _tmpLastServiceIntervalTimestamp;
        _tmpLastServiceIntervalTimestamp = _cursor.getLong(_cursorIndexOfLastServiceIntervalTimestamp);
        _item.setLastServiceIntervalTimestamp(_tmpLastServiceIntervalTimestamp);
        final boolean _tmpHideCard;
        final int _tmp_3;
        // The hide_card value read here is always 0 for this query, because the WHERE clause
        // filters on it.
        _tmp_3 = _cursor.getInt(_cursorIndexOfHideCard);
        _tmpHideCard = _tmp_3 != 0;
        _item.setHideCard(_tmpHideCard);
        final boolean _tmpAlreadyShownDialog;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAlreadyShownDialog);
        _tmpAlreadyShownDialog = _tmp_4 != 0;
        _item.setAlreadyShownDialog(_tmpAlreadyShownDialog);
        _result.add(_item);
      }
      // When no row matches, the result is an empty list, not null.
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertAll(List<? extends AutomaticServiceLead> serviceLeads) {
    database.beginTransaction();
    try {
      // One transaction covers the whole list. If any row clashes, OR ABORT throws,
      // setTransactionSuccessful is skipped, and the rows this call already inserted are rolled
      // back as well. Ids come back in list order.
      final long[] _result = insertAdapter.insertAndReturnIdsArray(serviceLeads);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateRaw(AutomaticServiceLead serviceLead) {
    // Stays 0 when no row has the entity's id. handle adds the number of rows it changed, which is
    // at most 1 because the match is on _id.
    int _total = 0;
    database.beginTransaction();
    try {
      // Every column is overwritten from the entity, so a partly filled entity overwrites the
      // stored values with whatever it holds.
      _total += updateAdapter.handle(serviceLead);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(AutomaticServiceLead serviceLead) {
    int _total = 0;
    database.beginTransaction();
    try {
      // Adds the count of rows removed: 1 when a row with the entity's id existed, 0 otherwise.
      _total += deleteAdapter.handle(serviceLead);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long getServerId(long serviceLeadId) {
    // Only _id is selected, so this just echoes the id when the row exists. For example, a stored
    // id 42 returns 42, and an id with no row returns 0.
    final String _sql = "SELECT _id FROM automatic_service_lead WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serviceLeadId);
    final Cursor _cursor = database.query(_statement);
    try {
      long _result;
      // moveToFirst is false on an empty result, which leads to the 0 fallback below.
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

  @Override
  public AutomaticServiceLead getLeadByVehicleAndName(CarData carData, String name) {
    // Filters on both the vehicle key and the exact name.
    final String _sql = "SELECT * FROM automatic_service_lead WHERE vehicle = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(carData);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null name binds NULL, and in SQL `name = NULL` never matches, so a null name always makes
    // this method return null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfActivated = _cursor.getColumnIndexOrThrow("activated");
      final int _cursorIndexOfContacted = _cursor.getColumnIndexOrThrow("contacted");
      final int _cursorIndexOfLastBackendTransmitionTime = _cursor.getColumnIndexOrThrow("last_backend_trainsmission_time");
      final int _cursorIndexOfServicePartnerKvpsId = _cursor.getColumnIndexOrThrow("service_partner_kvps_id");
      final int _cursorIndexOfActivationTime = _cursor.getColumnIndexOrThrow("activation_time");
      final int _cursorIndexOfDeactivationTime = _cursor.getColumnIndexOrThrow("deactivation_time");
      final int _cursorIndexOfContactFavouriteSPTime = _cursor.getColumnIndexOrThrow("contact_favourite_sp_time");
      final int _cursorIndexOfLastServiceIntervalTimestamp = _cursor.getColumnIndexOrThrow("last_service_interval_timestamp");
      final int _cursorIndexOfHideCard = _cursor.getColumnIndexOrThrow("hide_card");
      final int _cursorIndexOfAlreadyShownDialog = _cursor.getColumnIndexOrThrow("already_shown_dialog");
      final AutomaticServiceLead _result;
      // Only the first row is mapped. There is no ORDER BY, so if several rows share a vehicle and
      // name, which one comes back is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new AutomaticServiceLead();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfVehicle);
        _result.setLastSyncTime(_tmpLastSyncTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpActivated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActivated);
        _tmpActivated = _tmp_1 != 0;
        _result.setActivated(_tmpActivated);
        final boolean _tmpContacted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfContacted);
        _tmpContacted = _tmp_2 != 0;
        _result.setContacted(_tmpContacted);
        final long _tmpLastBackendTransmitionTime;
        _tmpLastBackendTransmitionTime = _cursor.getLong(_cursorIndexOfLastBackendTransmitionTime);
        _result.setLastBackendTransmitionTime(_tmpLastBackendTransmitionTime);
        final String _tmpServicePartnerKvpsId;
        _tmpServicePartnerKvpsId = _cursor.getString(_cursorIndexOfServicePartnerKvpsId);
        _result.setServicePartnerKvpsId(_tmpServicePartnerKvpsId);
        final long _tmpActivationTime;
        _tmpActivationTime = _cursor.getLong(_cursorIndexOfActivationTime);
        _result.setActivationTime(_tmpActivationTime);
        final long _tmpDeactivationTime;
        _tmpDeactivationTime = _cursor.getLong(_cursorIndexOfDeactivationTime);
        _result.setDeactivationTime(_tmpDeactivationTime);
        final long _tmpContactFavouriteSPTime;
        _tmpContactFavouriteSPTime = _cursor.getLong(_cursorIndexOfContactFavouriteSPTime);
        _result.setContactFavouriteSPTime(_tmpContactFavouriteSPTime);
        final long _tmpLastServiceIntervalTimestamp;
        _tmpLastServiceIntervalTimestamp = _cursor.getLong(_cursorIndexOfLastServiceIntervalTimestamp);
        _result.setLastServiceIntervalTimestamp(_tmpLastServiceIntervalTimestamp);
        final boolean _tmpHideCard;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHideCard);
        _tmpHideCard = _tmp_3 != 0;
        _result.setHideCard(_tmpHideCard);
        final boolean _tmpAlreadyShownDialog;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAlreadyShownDialog);
        _tmpAlreadyShownDialog = _tmp_4 != 0;
        _result.setAlreadyShownDialog(_tmpAlreadyShownDialog);
      } else {
        // When nothing matches, the method returns null instead of throwing, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AutomaticServiceLead> getLeadsForVehicle(CarData carData) {
    // Returns every lead for the vehicle, whatever its contacted, hidden or activated flags are.
    final String _sql = "SELECT * FROM automatic_service_lead WHERE vehicle = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    _tmp = VehicleIdConverter.toId(carData);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfActivated = _cursor.getColumnIndexOrThrow("activated");
      final int _cursorIndexOfContacted = _cursor.getColumnIndexOrThrow("contacted");
      final int _cursorIndexOfLastBackendTransmitionTime = _cursor.getColumnIndexOrThrow("last_backend_trainsmission_time");
      final int _cursorIndexOfServicePartnerKvpsId = _cursor.getColumnIndexOrThrow("service_partner_kvps_id");
      final int _cursorIndexOfActivationTime = _cursor.getColumnIndexOrThrow("activation_time");
      final int _cursorIndexOfDeactivationTime = _cursor.getColumnIndexOrThrow("deactivation_time");
      final int _cursorIndexOfContactFavouriteSPTime = _cursor.getColumnIndexOrThrow("contact_favourite_sp_time");
      final int _cursorIndexOfLastServiceIntervalTimestamp = _cursor.getColumnIndexOrThrow("last_service_interval_timestamp");
      final int _cursorIndexOfHideCard = _cursor.getColumnIndexOrThrow("hide_card");
      final int _cursorIndexOfAlreadyShownDialog = _cursor.getColumnIndexOrThrow("already_shown_dialog");
      // Presized from getCount, like the list in getContactedLeads.
      final List<AutomaticServiceLead> _result = new ArrayList<AutomaticServiceLead>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AutomaticServiceLead _item;
        _item = new AutomaticServiceLead();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfVehicle);
        _item.setLastSyncTime(_tmpLastSyncTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpActivated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActivated);
        _tmpActivated = _tmp_1 != 0;
        _item.setActivated(_tmpActivated);
        final boolean _tmpContacted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfContacted);
        _tmpContacted = _tmp_2 != 0;
        _item.setContacted(_tmpContacted);
        final long _tmpLastBackendTransmitionTime;
        _tmpLastBackendTransmitionTime = _cursor.getLong(_cursorIndexOfLastBackendTransmitionTime);
        _item.setLastBackendTransmitionTime(_tmpLastBackendTransmitionTime);
        final String _tmpServicePartnerKvpsId;
        _tmpServicePartnerKvpsId = _cursor.getString(_cursorIndexOfServicePartnerKvpsId);
        _item.setServicePartnerKvpsId(_tmpServicePartnerKvpsId);
        final long _tmpActivationTime;
        _tmpActivationTime = _cursor.getLong(_cursorIndexOfActivationTime);
        _item.setActivationTime(_tmpActivationTime);
        final long _tmpDeactivationTime;
        _tmpDeactivationTime = _cursor.getLong(_cursorIndexOfDeactivationTime);
        _item.setDeactivationTime(_tmpDeactivationTime);
        final long _tmpContactFavouriteSPTime;
        _tmpContactFavouriteSPTime = _cursor.getLong(_cursorIndexOfContactFavouriteSPTime);
        _item.setContactFavouriteSPTime(_tmpContactFavouriteSPTime);
        final long _tmpLastServiceIntervalTimestamp;
        _tmpLastServiceIntervalTimestamp = _cursor.getLong(_cursorIndexOfLastServiceIntervalTimestamp);
        _item.setLastServiceIntervalTimestamp(_tmpLastServiceIntervalTimestamp);
        final boolean _tmpHideCard;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHideCard);
        _tmpHideCard = _tmp_3 != 0;
        _item.setHideCard(_tmpHideCard);
        final boolean _tmpAlreadyShownDialog;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAlreadyShownDialog);
        _tmpAlreadyShownDialog = _tmp_4 != 0;
        _item.setAlreadyShownDialog(_tmpAlreadyShownDialog);
        _result.add(_item);
      }
      // Empty list when the vehicle has no leads.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The count of rows deleted is discarded, so callers get no result.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public long insertRaw(AutomaticServiceLead instance) {
    // Single raw inserts use the ignoring adapter, while insertAllRaw below uses the aborting one.
    // An existing _id is skipped with -1 here but makes the list variant throw and roll back.
    return insertOrIgnore(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends AutomaticServiceLead> instances) {
    // Takes the OR ABORT path, with the all-or-nothing rollback described for insertAll.
    return insertAll(instances);
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends AutomaticServiceLead> instances) {
    database.beginTransaction();
    try {
      // handleMultiple deletes each entity by _id and sums the rows removed. For example, three
      // entities of which one is no longer stored give 2. All deletes commit or roll back
      // together.
      final int _total = deleteAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // automatic_service_lead rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }
}
