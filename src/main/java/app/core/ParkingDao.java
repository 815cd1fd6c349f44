/*
 * Maps CarLocation objects to and from rows of the SQLite table parking, using Room's adapter and
 * statement classes on the RoomDatabase passed to the constructor. Writes go through four adapters
 * and two shared statements that the constructor builds once. Each write runs inside its own
 * begin, setTransactionSuccessful and endTransaction block, so a thrown exception rolls the change
 * back. Whole-row reads acquire a pooled RoomSQLiteQuery and copy each cursor row into a new
 * CarLocation through its setters, then close the cursor and release the query in finally. The
 * column-to-property pairing (zip_code to postalCode, map to photo, map_home to thumbnail,
 * odometer to accuracy) is repeated by hand in every bind and read block and must stay identical
 * across them.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.List;

/**
 * Room DAO implementation for the {@code parking} table.
 */
public final class ParkingDao extends ParkingRepository {
    /**
     * Every read and write goes through this database, and it also supplies the transaction calls
     * that wrap each write.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Used only by insertAllRaw. Its INSERT OR ABORT makes a constraint conflict throw instead of
     * skipping the row.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Used by insertParking, and so by insertRaw. INSERT OR IGNORE skips a conflicting row without
     * an exception.
     */
    private final androidx.room.EntityInsertionAdapter insertOrIgnoreAdapter;
    /**
     * Deletes by _id alone, so only the entity's id matters. Shared by deleteParking and
     * deleteAllWithoutNotify.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Rewrites all twelve columns of the row matched by the entity's id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Built once and reused by clearAll on each call.
     */
    private final androidx.room.SharedSQLiteStatement resetServerIdStatement;
    /**
     * Built once and reused by refreshAll on each call.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and statements; no query runs against the database here.
     */
    public ParkingDao(final androidx.room.RoomDatabase text) {
        super();
        this.database = text;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<de.daldazo.avacar.model.car.CarLocation>(text) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow this column order, which bind must match by
                // position. nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is
                // 0 inserts NULL into _id rather than 0.
                return "INSERT OR ABORT INTO `parking`(`_id`,`vehicle`,`longitude`,`latitude`,`timestamp`,`street`,`zip_code`,`city`,`map`,`map_home`,`server_id`,`odometer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds by 1-based position. Primitive getters are bound directly, while the three
            // strings and two converted blobs get an explicit bindNull when null, because the
            // Android bindString and bindBlob reject a null value.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, de.daldazo.avacar.model.car.CarLocation entity) {
                statement.bindLong(1, entity.getId());

                statement.bindLong(2, entity.getVehicleId());

                statement.bindDouble(3, entity.getLongitude());

                statement.bindDouble(4, entity.getLatitude());

                statement.bindLong(5, entity.getTimestamp());

                if (entity.getStreet() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStreet());
                }

                if (entity.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPostalCode());
                }

                if (entity.getCity() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCity());
                }

                final byte[] applyLocale;
                // photo goes into the map column after BooleanConverter.toBlob, and a null result
                // is stored as SQL NULL.
                applyLocale = BooleanConverter.toBlob(entity.getPhoto());
                if (applyLocale == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindBlob(9, applyLocale);
                }

                final byte[] wrapInContext;
                // thumbnail goes into map_home the same way photo goes into map.
                wrapInContext = BooleanConverter.toBlob(entity.getThumbnail());
                if (wrapInContext == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindBlob(10, wrapInContext);
                }

                // server_id is bound as a plain long, so this path never stores NULL in it.
                statement.bindLong(11, entity.getServerId());

                // accuracy is written to the odometer column, and the read methods copy odometer
                // back through setAccuracy.
                statement.bindDouble(12, entity.getAccuracy());
            }
        };
        this.insertOrIgnoreAdapter = new androidx.room.EntityInsertionAdapter<de.daldazo.avacar.model.car.CarLocation>(text) {
            @Override
            public String createQuery() {
                // Same column list and nullif rule as the aborting insert, so both inserts store
                // identical rows; only the conflict handling differs.
                return "INSERT OR IGNORE INTO `parking`(`_id`,`vehicle`,`longitude`,`latitude`,`timestamp`,`street`,`zip_code`,`city`,`map`,`map_home`,`server_id`,`odometer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Identical to insertAdapter's bind. A change to either must be copied to the other
            // and to updateAdapter, or rows written by different paths will disagree.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, de.daldazo.avacar.model.car.CarLocation entity) {
                statement.bindLong(1, entity.getId());

                statement.bindLong(2, entity.getVehicleId());

                statement.bindDouble(3, entity.getLongitude());

                statement.bindDouble(4, entity.getLatitude());

                statement.bindLong(5, entity.getTimestamp());

                if (entity.getStreet() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStreet());
                }

                if (entity.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPostalCode());
                }

                if (entity.getCity() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCity());
                }

                final byte[] applyLocale;
                applyLocale = BooleanConverter.toBlob(entity.getPhoto());
                if (applyLocale == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindBlob(9, applyLocale);
                }

                final byte[] wrapInContext;
                wrapInContext = BooleanConverter.toBlob(entity.getThumbnail());
                if (wrapInContext == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindBlob(10, wrapInContext);
                }

                statement.bindLong(11, entity.getServerId());

                statement.bindDouble(12, entity.getAccuracy());
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<de.daldazo.avacar.model.car.CarLocation>(text) {
            @Override
            public String createQuery() {
                // Only the primary key is bound, so the row is deleted even if the entity's other
                // fields differ from what is stored.
                return "DELETE FROM `parking` WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, de.daldazo.avacar.model.car.CarLocation entity) {
                statement.bindLong(1, entity.getId());

            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<de.daldazo.avacar.model.car.CarLocation>(text) {
            @Override
            public String createQuery() {
                // Thirteen placeholders: twelve SET values, then the WHERE id. OR ABORT throws on
                // a constraint conflict, and the surrounding transaction then rolls back.
                return "UPDATE OR ABORT `parking` SET `_id` = ?,`vehicle` = ?,`longitude` = ?,`latitude` = ?,`timestamp` = ?,`street` = ?,`zip_code` = ?,`city` = ?,`map` = ?,`map_home` = ?,`server_id` = ?,`odometer` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, de.daldazo.avacar.model.car.CarLocation entity) {
                statement.bindLong(1, entity.getId());

                statement.bindLong(2, entity.getVehicleId());

                statement.bindDouble(3, entity.getLongitude());

                statement.bindDouble(4, entity.getLatitude());

                statement.bindLong(5, entity.getTimestamp());

                if (entity.getStreet() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStreet());
                }

                if (entity.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPostalCode());
                }

                if (entity.getCity() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCity());
                }

                final byte[] applyLocale;
                applyLocale = BooleanConverter.toBlob(entity.getPhoto());
                if (applyLocale == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindBlob(9, applyLocale);
                }

                final byte[] wrapInContext;
                wrapInContext = BooleanConverter.toBlob(entity.getThumbnail());
                if (wrapInContext == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindBlob(10, wrapInContext);
                }

                statement.bindLong(11, entity.getServerId());

                statement.bindDouble(12, entity.getAccuracy());

                // The id is bound a second time for the WHERE clause, so the update targets the
                // row with the entity's current id, and position 1 writes that same id back.
                statement.bindLong(13, entity.getId());
            }
        };
        this.resetServerIdStatement = new androidx.room.SharedSQLiteStatement(text) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row's server_id becomes -1.
                final String applyLocale = "UPDATE parking SET server_id = -1";
                return applyLocale;
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(text) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row of the table is removed.
                final String applyLocale = "DELETE FROM parking";
                return applyLocale;
            }
        };
    }

    /**
     * Returns only rows whose server_id is -1, the value clearAll writes to every row. The list is
     * empty, not null, when no row matches.
     */
    @Override
    public List<de.daldazo.avacar.model.car.CarLocation> getParkings() {
        final String _sql = "SELECT * FROM parking WHERE server_id = -1";
        // Takes zero arguments. The pooled query must be released after use, which the finally
        // block does.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
            // column is missing, so a renamed column fails here instead of reading the wrong data.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfZipCode = _cursor.getColumnIndexOrThrow("zip_code");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfMapHome = _cursor.getColumnIndexOrThrow("map_home");
            final int _cursorIndexOfNetworkId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfWellKnownTextAsDouble = _cursor.getColumnIndexOrThrow("odometer");
            // Presized to the row count so adding items does not regrow the list.
            final List<de.daldazo.avacar.model.car.CarLocation> _result = new java.util.ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and simply
            // ends on an empty result.
            while (_cursor.moveToNext()) {
                final de.daldazo.avacar.model.car.CarLocation _item;
                // Each row becomes a fresh CarLocation, so the returned objects are not shared
                // with other calls.
                _item = new de.daldazo.avacar.model.car.CarLocation();
                final long _tmpDevice;
                _tmpDevice = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpDevice);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicle);
                _item.setVehicleId(_tmpVehicleId);
                final double _tmpX;
                _tmpX = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpX);
                final double _tmpY;
                _tmpY = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpY);
                final long _tmpParkingSlots;
                _tmpParkingSlots = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpParkingSlots);
                final String _tmpAddressName;
                _tmpAddressName = _cursor.getString(_cursorIndexOfStreet);
                _item.setStreet(_tmpAddressName);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfZipCode);
                _item.setPostalCode(_tmpState);
                final String _tmpHashCode;
                _tmpHashCode = _cursor.getString(_cursorIndexOfCity);
                _item.setCity(_tmpHashCode);
                final android.graphics.Bitmap _tmpReported;
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMap);
                // fromBlob is the counterpart of the toBlob used when binding; the map column
                // fills photo.
                _tmpReported = BooleanConverter.fromBlob(_tmp);
                _item.setPhoto(_tmpReported);
                final android.graphics.Bitmap _tmpVerified;
                final byte[] _tmp_1;
                _tmp_1 = _cursor.getBlob(_cursorIndexOfMapHome);
                _tmpVerified = BooleanConverter.fromBlob(_tmp_1);
                _item.setThumbnail(_tmpVerified);
                final long _tmpAttempt;
                _tmpAttempt = _cursor.getLong(_cursorIndexOfNetworkId);
                _item.setServerId(_tmpAttempt);
                final double _tmpMimeType;
                _tmpMimeType = _cursor.getDouble(_cursorIndexOfWellKnownTextAsDouble);
                // The odometer column fills accuracy, mirroring position 12 in the binds.
                _item.setAccuracy(_tmpMimeType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both calls run even if reading throws. The query goes back to Room's pool only after
            // the cursor over it is closed.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the INSERT OR IGNORE adapter and returns the new row id. When a conflict makes SQLite
     * skip the row, insertAndReturnId yields -1 instead of throwing, so callers must check for -1.
     */
    public long insertParking(final de.daldazo.avacar.model.car.CarLocation entity) {
        database.beginTransaction();
        try {
            long returnValue = 0;
            returnValue = insertOrIgnoreAdapter.insertAndReturnId(entity);
            // Without this call, endTransaction would roll the insert back. An exception from the
            // adapter skips this line, so a failure leaves the table unchanged.
            database.setTransactionSuccessful();
            return returnValue;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row whose _id equals id, or null when no such row exists.
     */
    @Override
    public de.daldazo.avacar.model.car.CarLocation getParkingById(final long id) {
        final String _sql = "SELECT * FROM parking WHERE _id = ?";
        // Takes one argument, bound at position 1 before the query runs.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The try begins right after the query, so the cursor is closed on every path out of the
        // method.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfZipCode = _cursor.getColumnIndexOrThrow("zip_code");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfMapHome = _cursor.getColumnIndexOrThrow("map_home");
            final int _cursorIndexOfNetworkId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfWellKnownTextAsDouble = _cursor.getColumnIndexOrThrow("odometer");
            final de.daldazo.avacar.model.car.CarLocation _result;
            // moveToFirst reads at most one row, and the else branch covers an id that is not in
            // the table.
            if (_cursor.moveToFirst()) {
                _result = new de.daldazo.avacar.model.car.CarLocation();
                final long _tmpDevice;
                _tmpDevice = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpDevice);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicle);
                _result.setVehicleId(_tmpVehicleId);
                final double _tmpX;
                _tmpX = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.setLongitude(_tmpX);
                final double _tmpY;
                _tmpY = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.setLatitude(_tmpY);
                final long _tmpParkingSlots;
                _tmpParkingSlots = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpParkingSlots);
                final String _tmpAddressName;
                _tmpAddressName = _cursor.getString(_cursorIndexOfStreet);
                _result.setStreet(_tmpAddressName);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfZipCode);
                _result.setPostalCode(_tmpState);
                final String _tmpHashCode;
                _tmpHashCode = _cursor.getString(_cursorIndexOfCity);
                _result.setCity(_tmpHashCode);
                final android.graphics.Bitmap _tmpReported;
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMap);
                _tmpReported = BooleanConverter.fromBlob(_tmp);
                _result.setPhoto(_tmpReported);
                final android.graphics.Bitmap _tmpVerified;
                final byte[] _tmp_1;
                _tmp_1 = _cursor.getBlob(_cursorIndexOfMapHome);
                _tmpVerified = BooleanConverter.fromBlob(_tmp_1);
                _result.setThumbnail(_tmpVerified);
                final long _tmpAttempt;
                _tmpAttempt = _cursor.getLong(_cursorIndexOfNetworkId);
                _result.setServerId(_tmpAttempt);
                final double _tmpMimeType;
                _tmpMimeType = _cursor.getDouble(_cursorIndexOfWellKnownTextAsDouble);
                _result.setAccuracy(_tmpMimeType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose vehicle column equals the value VehicleIdConverter derives from
     * the given CarData, or null when none match. With several rows for one vehicle, the query has
     * no ORDER BY to fix which row comes first.
     */
    @Override
    de.daldazo.avacar.model.car.CarLocation getParkingForMeasurement(de.daldazo.avacar.model.car.CarData vehicle) {
        final String _sql = "SELECT * FROM parking WHERE vehicle = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Long _tmp;
        // The converter returns a boxed Long that is unboxed for bindLong, so a null result throws
        // NullPointerException before any query runs.
        _tmp = VehicleIdConverter.toVehicleId(vehicle);
        _statement.bindLong(_argIndex, _tmp);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfZipCode = _cursor.getColumnIndexOrThrow("zip_code");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfMapHome = _cursor.getColumnIndexOrThrow("map_home");
            final int _cursorIndexOfNetworkId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfWellKnownTextAsDouble = _cursor.getColumnIndexOrThrow("odometer");
            final de.daldazo.avacar.model.car.CarLocation _result;
            if (_cursor.moveToFirst()) {
                _result = new de.daldazo.avacar.model.car.CarLocation();
                final long _tmpDevice;
                _tmpDevice = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpDevice);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicle);
                _result.setVehicleId(_tmpVehicleId);
                final double _tmpX;
                _tmpX = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.setLongitude(_tmpX);
                final double _tmpY;
                _tmpY = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.setLatitude(_tmpY);
                final long _tmpParkingSlots;
                _tmpParkingSlots = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpParkingSlots);
                final String _tmpAddressName;
                _tmpAddressName = _cursor.getString(_cursorIndexOfStreet);
                _result.setStreet(_tmpAddressName);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfZipCode);
                _result.setPostalCode(_tmpState);
                final String _tmpHashCode;
                _tmpHashCode = _cursor.getString(_cursorIndexOfCity);
                _result.setCity(_tmpHashCode);
                final android.graphics.Bitmap _tmpReported;
                final byte[] _tmp_1;
                _tmp_1 = _cursor.getBlob(_cursorIndexOfMap);
                _tmpReported = BooleanConverter.fromBlob(_tmp_1);
                _result.setPhoto(_tmpReported);
                final android.graphics.Bitmap _tmpVerified;
                final byte[] _tmp_2;
                _tmp_2 = _cursor.getBlob(_cursorIndexOfMapHome);
                _tmpVerified = BooleanConverter.fromBlob(_tmp_2);
                _result.setThumbnail(_tmpVerified);
                final long _tmpAttempt;
                _tmpAttempt = _cursor.getLong(_cursorIndexOfNetworkId);
                _result.setServerId(_tmpAttempt);
                final double _tmpMimeType;
                _tmpMimeType = _cursor.getDouble(_cursorIndexOfWellKnownTextAsDouble);
                _result.setAccuracy(_tmpMimeType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts every entity with INSERT OR ABORT in one transaction and returns their row ids in
     * list order. For example, with three entities where the second conflicts, the exception
     * escapes before setTransactionSuccessful, so the first insert is rolled back too and nothing
     * is stored.
     */
    @Override
    public long[] insertAllRaw(final List<? extends de.daldazo.avacar.model.car.CarLocation> values) {
        database.beginTransaction();
        try {
            long[] returnValue = null;
            returnValue = insertAdapter.insertAndReturnIdsArray(values);
            database.setTransactionSuccessful();
            return returnValue;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's id. In that case
     * nothing is inserted in its place.
     */
    public int updateParking(final de.daldazo.avacar.model.car.CarLocation entity) {
        database.beginTransaction();
        try {
            int returnValue = 0;
            // handle returns the number of rows affected by this one UPDATE, so the sum is just
            // that count.
            returnValue += updateAdapter.handle(entity);
            database.setTransactionSuccessful();
            return returnValue;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has the entity's id. Only getId
     * is read from the entity.
     */
    public int deleteParking(final de.daldazo.avacar.model.car.CarLocation entity) {
        database.beginTransaction();
        try {
            int returnValue = 0;
            returnValue += deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
            return returnValue;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the server_id column of the row whose _id equals id, or 0 when no such row exists. A
     * returned 0 therefore cannot tell a missing row from a stored 0.
     */
    @Override
    public long toLocalId(final long id) {
        final String _sql = "SELECT server_id FROM parking WHERE _id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                final long _tmp;
                // Index 0 is correct because the query selects the single column server_id.
                _tmp = _cursor.getLong(0);
                _result = _tmp;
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
     * Deletes nothing. It sets server_id to -1 on every row, the value getParkings filters on, so
     * after this call getParkings returns the whole table.
     */
    @Override
    public void clearAll() {
        // The shared statement is acquired before the transaction and released after
        // endTransaction, so it is returned for reuse whether the update commits or throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = resetServerIdStatement.acquire();
        database.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell how many rows changed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetServerIdStatement.release(_stmt);
        }
    }

    /**
     * Deletes every row of the table in one transaction; unlike clearAll, no row is left.
     */
    @Override
    public void refreshAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns every row, unfiltered, using the same mapping as getParkings but without its
     * server_id condition.
     */
    @Override
    public List<de.daldazo.avacar.model.car.CarLocation> getActiveParkings() {
        final String _sql = "SELECT * FROM parking";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfVehicle = _cursor.getColumnIndexOrThrow("vehicle");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfZipCode = _cursor.getColumnIndexOrThrow("zip_code");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfMap = _cursor.getColumnIndexOrThrow("map");
            final int _cursorIndexOfMapHome = _cursor.getColumnIndexOrThrow("map_home");
            final int _cursorIndexOfNetworkId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfWellKnownTextAsDouble = _cursor.getColumnIndexOrThrow("odometer");
            final List<de.daldazo.avacar.model.car.CarLocation> _result = new java.util.ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final de.daldazo.avacar.model.car.CarLocation _item;
                _item = new de.daldazo.avacar.model.car.CarLocation();
                final long _tmpDevice;
                _tmpDevice = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpDevice);
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicle);
                _item.setVehicleId(_tmpVehicleId);
                final double _tmpX;
                _tmpX = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpX);
                final double _tmpY;
                _tmpY = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpY);
                final long _tmpParkingSlots;
                _tmpParkingSlots = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpParkingSlots);
                final String _tmpAddressName;
                _tmpAddressName = _cursor.getString(_cursorIndexOfStreet);
                _item.setStreet(_tmpAddressName);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfZipCode);
                _item.setPostalCode(_tmpState);
                final String _tmpHashCode;
                _tmpHashCode = _cursor.getString(_cursorIndexOfCity);
                _item.setCity(_tmpHashCode);
                final android.graphics.Bitmap _tmpReported;
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfMap);
                _tmpReported = BooleanConverter.fromBlob(_tmp);
                _item.setPhoto(_tmpReported);
                final android.graphics.Bitmap _tmpVerified;
                final byte[] _tmp_1;
                _tmp_1 = _cursor.getBlob(_cursorIndexOfMapHome);
                _tmpVerified = BooleanConverter.fromBlob(_tmp_1);
                _item.setThumbnail(_tmpVerified);
                final long _tmpAttempt;
                _tmpAttempt = _cursor.getLong(_cursorIndexOfNetworkId);
                _item.setServerId(_tmpAttempt);
                final double _tmpMimeType;
                _tmpMimeType = _cursor.getDouble(_cursorIndexOfWellKnownTextAsDouble);
                _item.setAccuracy(_tmpMimeType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  /**
   * Delegates to insertParking, so it uses the IGNORE insert and returns -1 on a conflict, unlike
   * insertAllRaw, which aborts.
   */
  @Override
  public long insertRaw(de.daldazo.avacar.model.car.CarLocation instance) {
    return insertParking(instance);
  }

  /**
   * Deletes each entity by id in one transaction and returns the total rows removed. Ids absent
   * from the table add 0, and an exception partway through rolls back every deletion of the call.
   */
  @Override
  public int deleteAllWithoutNotify(final List<? extends de.daldazo.avacar.model.car.CarLocation> entities) {
    database.beginTransaction();
    try {
      int returnValue = deleteAdapter.handleMultiple(entities);
      database.setTransactionSuccessful();
      return returnValue;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Delegates to updateParking and returns its row count unchanged.
   */
  @Override
  public int updateRaw(final de.daldazo.avacar.model.car.CarLocation entity) {
    return updateParking(entity);
  }

  /**
   * Delegates to deleteParking, which runs its own transaction and reads only the entity's id.
   */
  @Override
  public int deleteWithoutNotify(final de.daldazo.avacar.model.car.CarLocation entity) {
    return deleteParking(entity);
  }
}
