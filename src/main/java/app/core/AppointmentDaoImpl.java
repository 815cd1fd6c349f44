/*
 * Maps ServiceAppointment objects to and from rows of the service_appointment table, using Room's
 * statement adapters and hand-bound queries. The constructor builds all adapters and shared
 * statements once against the given database. Each write then runs in its own transaction, which
 * commits only if setTransactionSuccessful is reached. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, then closes the cursor and releases the query in finally. The server_id value
 * -1 links resetServerIds to getUnsyncedAppointments: after a reset, every row counts as unsynced.
 * The Raw and WithoutNotify overrides send the base class's storage calls to the same adapters.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import de.daldazo.avacar.model.car.ServiceAppointment;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AppointmentDaoImpl extends AppointmentDao {
   /**
    * Database that every adapter and query below runs against; its transactions wrap each write.
    */
   private final RoomDatabase __db;
   /**
    * Insert adapter for list inserts; its OR ABORT clause makes a key or constraint conflict fail
    * the statement with an exception instead of skipping the row.
    */
   private final EntityInsertionAdapter<ServiceAppointment> __insertionAdapterOfServiceAppointment;
   /**
    * Insert adapter for single inserts; OR IGNORE skips a conflicting row without an error.
    */
   private final EntityInsertionAdapter<ServiceAppointment> __insertionAdapterOfServiceAppointment_1;
   /**
    * Deletes by _id alone, so the entity's other fields play no part in which row is removed.
    */
   private final EntityDeletionOrUpdateAdapter<ServiceAppointment> __deletionAdapterOfServiceAppointment;
   /**
    * Rewrites every column of the row whose _id matches the entity's id.
    */
   private final EntityDeletionOrUpdateAdapter<ServiceAppointment> __updateAdapterOfServiceAppointment;
   /**
    * Shared statement that sets server_id to -1 on every row; acquire and release around each use
    * let it be compiled once and reused.
    */
   private final SharedSQLiteStatement __preparedStmtOfResetServerIds;
   /**
    * Shared statement that empties the table, reused through acquire and release like the reset
    * statement.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public AppointmentDaoImpl(final RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfServiceAppointment = new EntityInsertionAdapter<ServiceAppointment>(__db) {
         @Override
         public String createQuery() {
            // nullif turns a bound id of 0 into NULL, so an entity not yet stored does not claim
            // key 0; for a rowid key column SQLite then picks the next id.
            return "INSERT OR ABORT INTO `service_appointment`(`_id`,`server_id`,`vehicle`,`appointmentTimestamp`,`sentTimestamp`,`meno`,`reason`,`reminder`,`name`,`kvpsid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ServiceAppointment entity) {
            // Indexes 1 to 10 follow the column list in createQuery one for one; reordering either
            // side shifts values into the wrong columns.
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getServerId());
            statement.bindLong(3, entity.getReminderTime());
            statement.bindLong(4, entity.getExpirationTime());
            statement.bindLong(5, entity.getScheduledTime());
            // bindString rejects null, so each nullable string is bound as SQL NULL explicitly.
            if (entity.getDescription() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDescription());
            }

            // The reason is stored as the text from toName; a null from toName is written as NULL.
            String _tmp = EnumParsers.toName(entity.getReason());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, _tmp);
            }

            if (entity.getPartnerName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getPartnerName());
            }

            if (entity.getLegacyNote() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getLegacyNote());
            }

            if (entity.getBookingReference() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getBookingReference());
            }

         }
      };
      this.__insertionAdapterOfServiceAppointment_1 = new EntityInsertionAdapter<ServiceAppointment>(__db) {
         @Override
         public String createQuery() {
            // Same columns and binding as the abort adapter; on a conflict the row is skipped, and
            // insertAndReturnId then yields -1.
            return "INSERT OR IGNORE INTO `service_appointment`(`_id`,`server_id`,`vehicle`,`appointmentTimestamp`,`sentTimestamp`,`meno`,`reason`,`reminder`,`name`,`kvpsid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ServiceAppointment entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getServerId());
            statement.bindLong(3, entity.getReminderTime());
            statement.bindLong(4, entity.getExpirationTime());
            statement.bindLong(5, entity.getScheduledTime());
            if (entity.getDescription() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDescription());
            }

            String _tmp = EnumParsers.toName(entity.getReason());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, _tmp);
            }

            if (entity.getPartnerName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getPartnerName());
            }

            if (entity.getLegacyNote() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getLegacyNote());
            }

            if (entity.getBookingReference() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getBookingReference());
            }

         }
      };
      this.__deletionAdapterOfServiceAppointment = new EntityDeletionOrUpdateAdapter<ServiceAppointment>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `service_appointment` WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ServiceAppointment entity) {
            statement.bindLong(1, entity.getId());
         }
      };
      this.__updateAdapterOfServiceAppointment = new EntityDeletionOrUpdateAdapter<ServiceAppointment>(__db) {
         @Override
         public String createQuery() {
            // OR ABORT makes a constraint violation throw and undo just this statement; the
            // eleventh placeholder is the WHERE key.
            return "UPDATE OR ABORT `service_appointment` SET `_id` = ?,`server_id` = ?,`vehicle` = ?,`appointmentTimestamp` = ?,`sentTimestamp` = ?,`meno` = ?,`reason` = ?,`reminder` = ?,`name` = ?,`kvpsid` = ? WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ServiceAppointment entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getServerId());
            statement.bindLong(3, entity.getReminderTime());
            statement.bindLong(4, entity.getExpirationTime());
            statement.bindLong(5, entity.getScheduledTime());
            if (entity.getDescription() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDescription());
            }

            String _tmp = EnumParsers.toName(entity.getReason());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, _tmp);
            }

            if (entity.getPartnerName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getPartnerName());
            }

            if (entity.getLegacyNote() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getLegacyNote());
            }

            if (entity.getBookingReference() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getBookingReference());
            }

            // The WHERE key also comes from getId, so the row targeted is the one with the
            // entity's id, and SET writes that same id back.
            statement.bindLong(11, entity.getId());
         }
      };
      this.__preparedStmtOfResetServerIds = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "UPDATE service_appointment SET server_id = -1";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM service_appointment";
            return _query;
         }
      };
   }

   @Override
   public void resetServerIds() {
      // The statement is acquired before the transaction opens and released in finally, so it goes
      // back for reuse even when execute throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfResetServerIds.acquire();
      this.__db.beginTransaction();

      try {
         _stmt.execute();
         // Without this mark, endTransaction rolls the change back, which is what happens when
         // execute throws.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfResetServerIds.release(_stmt);
      }

   }

   @Override
   public int deleteAppointment(final ServiceAppointment appointment) {
      this.__db.beginTransaction();

      int _count;
      try {
         // handle returns the count of rows whose _id matched, 0 when none did.
         _count = this.__deletionAdapterOfServiceAppointment.handle(appointment) + 0;
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _count;
   }

   @Override
   public ServiceAppointment getAppointment(final long id) {
      String _sql = "SELECT * FROM service_appointment WHERE _id = ? ";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      // The read runs outside a transaction; the cursor must be closed and the pooled query
      // released, and both happen in finally.
      Cursor _cursor = this.__db.query(_statement);

      ServiceAppointment _appointment;
      try {
         // getColumnIndexOrThrow throws IllegalArgumentException if the SELECT * result lacks a
         // column, before any row is read.
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
         int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
         int _cursorIndexOfAppointmentTimestamp = _cursor.getColumnIndexOrThrow("appointmentTimestamp");
         int _cursorIndexOfSentTimestamp = _cursor.getColumnIndexOrThrow("sentTimestamp");
         int _cursorIndexOfMeno = _cursor.getColumnIndexOrThrow("meno");
         int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
         int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
         int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
         int _cursorIndexOfKvpsid = _cursor.getColumnIndexOrThrow("kvpsid");
         // Only the first row is read; when no row has the id, the method returns null rather than
         // throwing.
         if (_cursor.moveToFirst()) {
            ServiceAppointment _result = new ServiceAppointment();
            long _tmp = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmp);
            long _tmp_1 = _cursor.getLong(_cursorIndexOfServerId);
            _result.setServerId(_tmp_1);
            long _tmp_2 = _cursor.getLong(_cursorIndexOfVehicle);
            _result.setReminderTime(_tmp_2);
            long _tmp_3 = _cursor.getLong(_cursorIndexOfAppointmentTimestamp);
            _result.setExpirationTime(_tmp_3);
            long _tmp_4 = _cursor.getLong(_cursorIndexOfSentTimestamp);
            _result.setScheduledTime(_tmp_4);
            String _tmp_5 = _cursor.getString(_cursorIndexOfMeno);
            _result.setDescription(_tmp_5);
            String _tmp_6 = _cursor.getString(_cursorIndexOfReason);
            // parseAppointmentType turns the stored text back into the reason, the reverse of
            // toName in the bind methods.
            _result.setReason(EnumParsers.parseAppointmentType(_tmp_6));
            String _tmp_7 = _cursor.getString(_cursorIndexOfReminder);
            _result.setPartnerName(_tmp_7);
            String _tmp_8 = _cursor.getString(_cursorIndexOfName);
            _result.setLegacyNote(_tmp_8);
            String _tmp_9 = _cursor.getString(_cursorIndexOfKvpsid);
            _result.setBookingReference(_tmp_9);
            _appointment = _result;
         } else {
            _appointment = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _appointment;
   }

   @Override
   public List<ServiceAppointment> getAppointmentsInRange(final long currentTime, final long vehicleId) {
      // Matches rows of the vehicle whose appointmentTimestamp lies strictly between 1 and
      // currentTime: with currentTime 1000, timestamps 2 to 999 qualify, while 0, 1 and 1000 do
      // not.
      String _sql = "SELECT * FROM service_appointment WHERE vehicle = ? AND appointmentTimestamp > 1 AND appointmentTimestamp < ? ";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      // Placeholders are bound in SQL order, vehicle first, which is the reverse of the method's
      // parameter order.
      _statement.bindLong(_argIndex, vehicleId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, currentTime);
      Cursor _cursor = this.__db.query(_statement);

      List<ServiceAppointment> _appointments;
      try {
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
         int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
         int _cursorIndexOfAppointmentTimestamp = _cursor.getColumnIndexOrThrow("appointmentTimestamp");
         int _cursorIndexOfSentTimestamp = _cursor.getColumnIndexOrThrow("sentTimestamp");
         int _cursorIndexOfMeno = _cursor.getColumnIndexOrThrow("meno");
         int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
         int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
         int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
         int _cursorIndexOfKvpsid = _cursor.getColumnIndexOrThrow("kvpsid");
         // getCount sizes the list up front; an empty result gives an empty list, not null.
         List<ServiceAppointment> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            ServiceAppointment _item = new ServiceAppointment();
            long _tmp = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmp);
            long _tmp_1 = _cursor.getLong(_cursorIndexOfServerId);
            _item.setServerId(_tmp_1);
            long _tmp_2 = _cursor.getLong(_cursorIndexOfVehicle);
            _item.setReminderTime(_tmp_2);
            long _tmp_3 = _cursor.getLong(_cursorIndexOfAppointmentTimestamp);
            _item.setExpirationTime(_tmp_3);
            long _tmp_4 = _cursor.getLong(_cursorIndexOfSentTimestamp);
            _item.setScheduledTime(_tmp_4);
            String _tmp_5 = _cursor.getString(_cursorIndexOfMeno);
            _item.setDescription(_tmp_5);
            String _tmp_6 = _cursor.getString(_cursorIndexOfReason);
            _item.setReason(EnumParsers.parseAppointmentType(_tmp_6));
            String _tmp_7 = _cursor.getString(_cursorIndexOfReminder);
            _item.setPartnerName(_tmp_7);
            String _tmp_8 = _cursor.getString(_cursorIndexOfName);
            _item.setLegacyNote(_tmp_8);
            String _tmp_9 = _cursor.getString(_cursorIndexOfKvpsid);
            _item.setBookingReference(_tmp_9);
            _result.add(_item);
         }

         _appointments = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _appointments;
   }

   @Override
   public long[] insertAppointments(final List<? extends ServiceAppointment> appointments) {
      // One transaction covers the whole list: a conflict on any row throws under OR ABORT, and
      // endTransaction then rolls back the rows already inserted.
      this.__db.beginTransaction();

      long[] _ids;
      try {
         // Returns one row id per entity, in list order.
         _ids = this.__insertionAdapterOfServiceAppointment.insertAndReturnIdsArray(appointments);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _ids;
   }

   @Override
   public long insertAppointment(final ServiceAppointment appointment) {
      this.__db.beginTransaction();

      long _id;
      try {
         // Uses the OR IGNORE adapter, so unlike insertAppointments a conflicting single insert
         // returns -1 instead of throwing.
         _id = this.__insertionAdapterOfServiceAppointment_1.insertAndReturnId(appointment);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _id;
   }

   @Override
   public long getServerId(final long id) {
      // Only one column is selected, so getLong(0) reads server_id.
      String _sql = "SELECT server_id FROM service_appointment WHERE _id = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      Cursor _cursor = this.__db.query(_statement);

      long _serverId;
      try {
         long _result;
         if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
         } else {
            // 0 stands for no row with this id.
            _result = 0L;
         }

         _serverId = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _serverId;
   }

   @Override
   public List<ServiceAppointment> getUpcomingAppointments(final long currentTime, final long vehicleId) {
      // Keeps rows of the vehicle timed at or after currentTime, plus rows with timestamp 0: for
      // currentTime 1000, timestamps 0, 1000 and 5000 qualify, and 999 does not.
      String _sql = "SELECT * FROM service_appointment WHERE vehicle = ? AND (appointmentTimestamp >= ? OR appointmentTimestamp = 0 )";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, vehicleId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, currentTime);
      Cursor _cursor = this.__db.query(_statement);

      List<ServiceAppointment> _appointments;
      try {
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
         int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
         int _cursorIndexOfAppointmentTimestamp = _cursor.getColumnIndexOrThrow("appointmentTimestamp");
         int _cursorIndexOfSentTimestamp = _cursor.getColumnIndexOrThrow("sentTimestamp");
         int _cursorIndexOfMeno = _cursor.getColumnIndexOrThrow("meno");
         int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
         int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
         int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
         int _cursorIndexOfKvpsid = _cursor.getColumnIndexOrThrow("kvpsid");
         List<ServiceAppointment> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            ServiceAppointment _item = new ServiceAppointment();
            long _tmp = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmp);
            long _tmp_1 = _cursor.getLong(_cursorIndexOfServerId);
            _item.setServerId(_tmp_1);
            long _tmp_2 = _cursor.getLong(_cursorIndexOfVehicle);
            _item.setReminderTime(_tmp_2);
            long _tmp_3 = _cursor.getLong(_cursorIndexOfAppointmentTimestamp);
            _item.setExpirationTime(_tmp_3);
            long _tmp_4 = _cursor.getLong(_cursorIndexOfSentTimestamp);
            _item.setScheduledTime(_tmp_4);
            String _tmp_5 = _cursor.getString(_cursorIndexOfMeno);
            _item.setDescription(_tmp_5);
            String _tmp_6 = _cursor.getString(_cursorIndexOfReason);
            _item.setReason(EnumParsers.parseAppointmentType(_tmp_6));
            String _tmp_7 = _cursor.getString(_cursorIndexOfReminder);
            _item.setPartnerName(_tmp_7);
            String _tmp_8 = _cursor.getString(_cursorIndexOfName);
            _item.setLegacyNote(_tmp_8);
            String _tmp_9 = _cursor.getString(_cursorIndexOfKvpsid);
            _item.setBookingReference(_tmp_9);
            _result.add(_item);
         }

         _appointments = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _appointments;
   }

   @Override
   public int updateAppointment(final ServiceAppointment appointment) {
      this.__db.beginTransaction();

      int _count;
      try {
         // handle reports the rows changed; 0 means no row had this id, and no row is inserted in
         // that case.
         _count = this.__updateAdapterOfServiceAppointment.handle(appointment) + 0;
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _count;
   }

   @Override
   public void deleteAll() {
      // Removes every row in one statement, using the same acquire, execute and release sequence
      // as resetServerIds.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();

      try {
         _stmt.execute();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }

   }

   @Override
   public List<ServiceAppointment> getUnsyncedAppointments() {
      // -1 is the value resetServerIds writes, so after a reset this returns every row; with no
      // placeholder, acquire is told 0 arguments.
      String _sql = "SELECT * FROM service_appointment WHERE server_id = -1";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      Cursor _cursor = this.__db.query(_statement);

      List<ServiceAppointment> _appointments;
      try {
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
         int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
         int _cursorIndexOfAppointmentTimestamp = _cursor.getColumnIndexOrThrow("appointmentTimestamp");
         int _cursorIndexOfSentTimestamp = _cursor.getColumnIndexOrThrow("sentTimestamp");
         int _cursorIndexOfMeno = _cursor.getColumnIndexOrThrow("meno");
         int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
         int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
         int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
         int _cursorIndexOfKvpsid = _cursor.getColumnIndexOrThrow("kvpsid");
         List<ServiceAppointment> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            ServiceAppointment _item = new ServiceAppointment();
            long _tmp = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmp);
            long _tmp_1 = _cursor.getLong(_cursorIndexOfServerId);
            _item.setServerId(_tmp_1);
            long _tmp_2 = _cursor.getLong(_cursorIndexOfVehicle);
            _item.setReminderTime(_tmp_2);
            long _tmp_3 = _cursor.getLong(_cursorIndexOfAppointmentTimestamp);
            _item.setExpirationTime(_tmp_3);
            long _tmp_4 = _cursor.getLong(_cursorIndexOfSentTimestamp);
            _item.setScheduledTime(_tmp_4);
            String _tmp_5 = _cursor.getString(_cursorIndexOfMeno);
            _item.setDescription(_tmp_5);
            String _tmp_6 = _cursor.getString(_cursorIndexOfReason);
            _item.setReason(EnumParsers.parseAppointmentType(_tmp_6));
            String _tmp_7 = _cursor.getString(_cursorIndexOfReminder);
            _item.setPartnerName(_tmp_7);
            String _tmp_8 = _cursor.getString(_cursorIndexOfName);
            _item.setLegacyNote(_tmp_8);
            String _tmp_9 = _cursor.getString(_cursorIndexOfKvpsid);
            _item.setBookingReference(_tmp_9);
            _result.add(_item);
         }

         _appointments = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _appointments;
   }

   // The storage calls of BaseDao, which adds the change notifications around them.
   @Override
   public long insertRaw(ServiceAppointment instance) {
     // Single inserts from the base class take the OR IGNORE path and can return -1.
     return insertAppointment(instance);
   }

   @Override
   public long[] insertAllRaw(List<? extends ServiceAppointment> instances) {
     // List inserts take the OR ABORT path and throw on a conflict.
     return insertAppointments(instances);
   }

   @Override
   public int updateRaw(ServiceAppointment instance) {
     return updateAppointment(instance);
   }

   @Override
   public int deleteAllWithoutNotify(List<? extends ServiceAppointment> instances) {
     // The whole list is deleted in one transaction, so an exception partway through leaves every
     // row in place.
     __db.beginTransaction();
     try {
       // handleMultiple deletes each entity by id and returns the sum of rows removed; ids not
       // stored add 0.
       final int _total = __deletionAdapterOfServiceAppointment.handleMultiple(instances);
       __db.setTransactionSuccessful();
       return _total;
     } finally {
       __db.endTransaction();
     }
   }

   // The server id stored for a row, 0 when no row has that id.
   @Override
   public long toLocalId(long id) {
     // Runs the same query as getServerId through its own pooled statement.
     final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT server_id FROM service_appointment WHERE _id = ?", 1);
     _statement.bindLong(1, id);
     final Cursor _cursor = __db.query(_statement);
     try {
       return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
     } finally {
       _cursor.close();
       _statement.release();
     }
   }

   @Override
   public int deleteWithoutNotify(ServiceAppointment instance) {
      // Deletes in deleteAppointment's own transaction and returns its row count.
      return deleteAppointment(instance);
   }
}
