/*
 * Stores and reads GuideInform entities in the guide_inform table through four statement adapters
 * that the constructor builds once on the shared RoomDatabase. Each adapter turns an entity into
 * the bound parameters of one fixed SQL statement. The public write methods run an adapter inside
 * a transaction on that database, so a failure partway through rolls back everything the call did.
 * Reads look up each column by name and map the row back into a new GuideInform. Boolean fields
 * are stored as 1 or 0, and kindOfUser is stored as a name string that findById parses back. The
 * Raw insert methods delegate to the two insert paths, each with its own conflict handling.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.GuideInform;

import java.util.List;

public final class GuideInformDao extends GuideInformDaoBase {
  /**
   * Database that every adapter and query runs on; each write method begins and ends its own
   * transaction here.
   */
  private final RoomDatabase __db;

  /**
   * Adapter that aborts on a conflict; insertAll and insertAllRaw use it.
   */
  private final EntityInsertionAdapter<GuideInform> __insertionAdapterOfGuideInform;

  /**
   * Adapter that ignores conflicts; insertIgnore and insertRaw use it.
   */
  private final EntityInsertionAdapter<GuideInform> __insertionAdapterOfGuideInform_1;

  /**
   * Adapter that deletes by _id; deleteWithoutNotify and deleteAllWithoutNotify share it.
   */
  private final EntityDeletionOrUpdateAdapter<GuideInform> __deletionAdapterOfGuideInform;

  /**
   * Adapter that updates by _id; updateRaw uses it.
   */
  private final EntityDeletionOrUpdateAdapter<GuideInform> __updateAdapterOfGuideInform;

  public GuideInformDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGuideInform = new EntityInsertionAdapter<GuideInform>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without a literal
        // 0 key.
        return "INSERT OR ABORT INTO `guide_inform`(`_id`,`active`,`kindOfUser`,`seenInitial`,`seenKindOfUser`,`enrollmentStatus`,`licenceExpired`,`licenceExpiredCardDoNotShowAgain`,`showContinueActivationCard`,`becomePrimaryUserClicked`,`becomeSecondaryUserClicked`,`showActivatedCard`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideInform value) {
        // Parameter positions must match the column list in createQuery: 1 is _id, 2 is active,
        // and so on through 12, showActivatedCard. Reordering either side without the other stores
        // values in the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // A boolean is bound as an integer, so true is stored as 1 and false as 0; findById reads
        // it back through BooleanConverter.toBoolean.
        _tmp = value.isActive() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp != 0);
        stmt.bindLong(2, _tmp);
        // kindOfUser is stored as the string EnumParsers.toName returns; a null name becomes SQL
        // NULL, and findById parses it back with parseOptionalKind.
        final String _tmp_1 = EnumParsers.toName(value.getKindOfUser());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // Both seen values are stored as plain longs with no conversion, matching the getLong
        // reads in findById.
        stmt.bindLong(4, value.getSeenInitial());
        stmt.bindLong(5, value.getSeenKindOfUser());
        if (value.getEnrollmentStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnrollmentStatus());
        }
        final int _tmp_2;
        _tmp_2 = value.isLicenceExpired() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_2 != 0);
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isLicenceExpiredCardDoNotShowAgain() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_3 != 0);
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShowContinueActivationCard() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_4 != 0);
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isBecomePrimaryUserClicked() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_5 != 0);
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isBecomeSecondaryUserClicked() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_6 != 0);
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isShowActivatedCard() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_7 != 0);
        stmt.bindLong(12, _tmp_7);
      }
    };
    this.__insertionAdapterOfGuideInform_1 = new EntityInsertionAdapter<GuideInform>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row be skipped instead of throwing, which is the only
        // difference from the first adapter.
        return "INSERT OR IGNORE INTO `guide_inform`(`_id`,`active`,`kindOfUser`,`seenInitial`,`seenKindOfUser`,`enrollmentStatus`,`licenceExpired`,`licenceExpiredCardDoNotShowAgain`,`showContinueActivationCard`,`becomePrimaryUserClicked`,`becomeSecondaryUserClicked`,`showActivatedCard`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideInform value) {
        // Binding is identical to the ABORT adapter, so any change to the entity's columns has to
        // be made in both adapters, in the update adapter, and in findById.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp != 0);
        stmt.bindLong(2, _tmp);
        final String _tmp_1 = EnumParsers.toName(value.getKindOfUser());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getSeenInitial());
        stmt.bindLong(5, value.getSeenKindOfUser());
        if (value.getEnrollmentStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnrollmentStatus());
        }
        final int _tmp_2;
        _tmp_2 = value.isLicenceExpired() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_2 != 0);
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isLicenceExpiredCardDoNotShowAgain() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_3 != 0);
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShowContinueActivationCard() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_4 != 0);
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isBecomePrimaryUserClicked() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_5 != 0);
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isBecomeSecondaryUserClicked() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_6 != 0);
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isShowActivatedCard() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_7 != 0);
        stmt.bindLong(12, _tmp_7);
      }
    };
    this.__deletionAdapterOfGuideInform = new EntityDeletionOrUpdateAdapter<GuideInform>(__db) {
      @Override
      public String createQuery() {
        // Only _id is matched, so the other fields of the passed entity have no effect; an id with
        // no row deletes nothing.
        return "DELETE FROM `guide_inform` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideInform value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGuideInform = new EntityDeletionOrUpdateAdapter<GuideInform>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause is on _id, and SET also writes _id, so all twelve columns are rewritten
        // from the entity.
        return "UPDATE OR ABORT `guide_inform` SET `_id` = ?,`active` = ?,`kindOfUser` = ?,`seenInitial` = ?,`seenKindOfUser` = ?,`enrollmentStatus` = ?,`licenceExpired` = ?,`licenceExpiredCardDoNotShowAgain` = ?,`showContinueActivationCard` = ?,`becomePrimaryUserClicked` = ?,`becomeSecondaryUserClicked` = ?,`showActivatedCard` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideInform value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp != 0);
        stmt.bindLong(2, _tmp);
        final String _tmp_1 = EnumParsers.toName(value.getKindOfUser());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getSeenInitial());
        stmt.bindLong(5, value.getSeenKindOfUser());
        if (value.getEnrollmentStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnrollmentStatus());
        }
        final int _tmp_2;
        _tmp_2 = value.isLicenceExpired() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_2 != 0);
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isLicenceExpiredCardDoNotShowAgain() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_3 != 0);
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShowContinueActivationCard() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_4 != 0);
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isBecomePrimaryUserClicked() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_5 != 0);
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isBecomeSecondaryUserClicked() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_6 != 0);
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isShowActivatedCard() ? 1 : 0;
        BooleanConverter.checkBoolean(_tmp_7 != 0);
        stmt.bindLong(12, _tmp_7);
        // The 13th parameter is the WHERE key. Parameter 1 and parameter 13 both come from getId,
        // so this update never changes a row's key. An entity with id 7 updates row 7 only.
        stmt.bindLong(13, value.getId());
      }
    };
    // This statement is constructed but never stored or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM guide_inform";
        return _query;
      }
    };
  }

  @Override
  public long insertIgnore(final GuideInform guideInform) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back.
    this.__db.beginTransaction();
    try {
      // Returns the new row id. With OR IGNORE, a row skipped on conflict is reported as -1, the
      // value Android's executeInsert gives when no row is inserted.
      long _result = this.__insertionAdapterOfGuideInform_1.insertAndReturnId(guideInform);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public GuideInform findById(final long id) {
    final String _sql = "SELECT * FROM guide_inform WHERE _id = ? ";
    // The query comes from a pool with one argument slot; the finally block releases it after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfKindOfUser = _cursor.getColumnIndexOrThrow("kindOfUser");
      final int _cursorIndexOfSeenInitial = _cursor.getColumnIndexOrThrow("seenInitial");
      final int _cursorIndexOfSeenKindOfUser = _cursor.getColumnIndexOrThrow("seenKindOfUser");
      final int _cursorIndexOfEnrollmentStatus = _cursor.getColumnIndexOrThrow("enrollmentStatus");
      final int _cursorIndexOfLicenceExpired = _cursor.getColumnIndexOrThrow("licenceExpired");
      final int _cursorIndexOfLicenceExpiredCardDoNotShowAgain = _cursor.getColumnIndexOrThrow("licenceExpiredCardDoNotShowAgain");
      final int _cursorIndexOfShowContinueActivationCard = _cursor.getColumnIndexOrThrow("showContinueActivationCard");
      final int _cursorIndexOfBecomePrimaryUserClicked = _cursor.getColumnIndexOrThrow("becomePrimaryUserClicked");
      final int _cursorIndexOfBecomeSecondaryUserClicked = _cursor.getColumnIndexOrThrow("becomeSecondaryUserClicked");
      final int _cursorIndexOfShowActivatedCard = _cursor.getColumnIndexOrThrow("showActivatedCard");
      final GuideInform _result;
      // Only the first row is mapped. When no row has this id the method returns null, so callers
      // must check for null.
      if(_cursor.moveToFirst()) {
        _result = new GuideInform();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpActive;
        final int _tmp;
        // An SQL NULL in an integer column reads as 0 here and so maps to false.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = BooleanConverter.toBoolean(_tmp);
        _result.setActive(_tmpActive);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfKindOfUser);
        // A NULL kindOfUser column reads as a null string, which is passed to parseOptionalKind
        // unchanged.
        _result.setKindOfUser(EnumParsers.parseOptionalKind(_tmp_1));
        final long _tmpSeenInitial;
        _tmpSeenInitial = _cursor.getLong(_cursorIndexOfSeenInitial);
        _result.setSeenInitial(_tmpSeenInitial);
        final long _tmpSeenKindOfUser;
        _tmpSeenKindOfUser = _cursor.getLong(_cursorIndexOfSeenKindOfUser);
        _result.setSeenKindOfUser(_tmpSeenKindOfUser);
        final String _tmpEnrollmentStatus;
        // A NULL enrollmentStatus comes back as null, mirroring bindNull on the write side.
        _tmpEnrollmentStatus = _cursor.getString(_cursorIndexOfEnrollmentStatus);
        _result.setEnrollmentStatus(_tmpEnrollmentStatus);
        final boolean _tmpLicenceExpired;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLicenceExpired);
        _tmpLicenceExpired = BooleanConverter.toBoolean(_tmp_2);
        _result.setLicenceExpired(_tmpLicenceExpired);
        final boolean _tmpLicenceExpiredCardDoNotShowAgain;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLicenceExpiredCardDoNotShowAgain);
        _tmpLicenceExpiredCardDoNotShowAgain = BooleanConverter.toBoolean(_tmp_3);
        _result.setLicenceExpiredCardDoNotShowAgain(_tmpLicenceExpiredCardDoNotShowAgain);
        final boolean _tmpShowContinueActivationCard;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowContinueActivationCard);
        _tmpShowContinueActivationCard = BooleanConverter.toBoolean(_tmp_4);
        _result.setShowContinueActivationCard(_tmpShowContinueActivationCard);
        final boolean _tmpBecomePrimaryUserClicked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfBecomePrimaryUserClicked);
        _tmpBecomePrimaryUserClicked = BooleanConverter.toBoolean(_tmp_5);
        _result.setBecomePrimaryUserClicked(_tmpBecomePrimaryUserClicked);
        final boolean _tmpBecomeSecondaryUserClicked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBecomeSecondaryUserClicked);
        _tmpBecomeSecondaryUserClicked = BooleanConverter.toBoolean(_tmp_6);
        _result.setBecomeSecondaryUserClicked(_tmpBecomeSecondaryUserClicked);
        final boolean _tmpShowActivatedCard;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowActivatedCard);
        _tmpShowActivatedCard = BooleanConverter.toBoolean(_tmp_7);
        _result.setShowActivatedCard(_tmpShowActivatedCard);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released; this runs on both return
      // paths and when an exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertAll(final List<? extends GuideInform> guideInforms) {
    this.__db.beginTransaction();
    try {
      // A conflict on any entity throws and skips setTransactionSuccessful, so rows inserted
      // earlier from the same list are rolled back. For a list of three where the second
      // conflicts, none are stored. On success the array holds one id per entity, in list order.
      long[] _result = this.__insertionAdapterOfGuideInform.insertAndReturnIdsArray(guideInforms);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateRaw(final GuideInform guideInforms) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when the id exists and 0 when it does not, so
      // _total is 0 for a missing row.
      _total += this.__updateAdapterOfGuideInform.handle(guideInforms);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteWithoutNotify(final GuideInform user) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // The returned count is 1 when a row with the entity's id was deleted and 0 when none
      // existed.
      _total += this.__deletionAdapterOfGuideInform.handle(user);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long getServerId(final long id) {
    // The query reads server_id from the tires table by _id and binds the given id as its only
    // argument.
    final String _sql = "SELECT server_id FROM tires WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final long _result;
      // No matching row gives 0L. A NULL server_id also reads as 0 from getLong, so a result of 0
      // does not tell these two cases apart.
      if(_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertRaw(GuideInform instance) {
    // Goes through the IGNORE path, so a conflict returns -1 instead of throwing.
    return insertIgnore(instance);
  }

  @Override
  public long[] insertAllRaw(List<? extends GuideInform> instances) {
    // Goes through the ABORT path, so a conflict throws and rolls back the whole list, unlike
    // insertRaw.
    return insertAll(instances);
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends GuideInform> instances) {
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity by id and sums the counts. For three entities of which
      // two exist, the result is 2. All deletes share one transaction, so an exception partway
      // through undoes the earlier ones.
      final int _total = __deletionAdapterOfGuideInform.handleMultiple(instances);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // guide_inform rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }
}
