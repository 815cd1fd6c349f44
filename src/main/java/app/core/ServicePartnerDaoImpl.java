/*
 * Reads and writes rows of the service_partner table through a Room database, mapping each row to
 * a ServicePartner and back, and also reads one value from the tires table. Writes go through five
 * reusable statements built in the constructor: two inserts that differ only in conflict handling,
 * an update and a delete keyed on _id, and a delete of every row. Each write method opens a
 * transaction on the shared database, runs its statement, marks success and ends the transaction
 * in finally, so a thrown exception leaves the work rolled back. Reads acquire a pooled
 * RoomSQLiteQuery, bind parameters, walk the cursor, and close the cursor and release the query in
 * finally. The trailing methods mostly forward to the transactional methods above.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.ServicePartner;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state besides the database and the statements built from it, all set once in the
 * constructor, so one instance can serve every call against the same database.
 */
public final class ServicePartnerDaoImpl extends MarkerFactory {
    /**
     * Shared by every statement and query, and also the object whose beginTransaction and
     * endTransaction pairs wrap each write below.
     */
    private final RoomDatabase database;

    /**
     * Used by insertPartnersReturningIds and insertPartners. Under INSERT OR ABORT a constraint
     * conflict throws, and because the surrounding transaction is then never marked successful,
     * every row of that batch is rolled back.
     */
    private final EntityInsertionAdapter<ServicePartner> insertionAdapter;

    /**
     * Deletes by _id only; every other field of the partner passed in is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<ServicePartner> deletionAdapter;

    /**
     * Rewrites every column of the row whose _id equals the partner's id.
     */
    private final EntityDeletionOrUpdateAdapter<ServicePartner> updateAdapter;

    /**
     * Used by insertPartner, and so also by insertRaw. Under OR IGNORE a conflicting row is
     * skipped rather than raising an error.
     */
    private final EntityInsertionAdapter<ServicePartner> insertOrIgnoreAdapter;

    /**
     * Deletes every service_partner row. It is acquired and released around each use in
     * deleteAllPartners.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Only builds the statement objects; no SQL runs here. Each adapter compiles its createQuery
     * text when first used and then reuses that compiled statement, rebinding it for each entity.
     */
    public ServicePartnerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ServicePartner>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a partner whose id was never set is
                // inserted with a NULL _id, while any other id is inserted as given. The order of
                // the column list fixes the parameter positions bound below.
                return "INSERT OR ABORT INTO `service_partner`(`_id`,`kvps_id`,`partner_number`,`name`,`city`,`street`,`zip`,`phone`,`email`,`web`,`logo`,`lat`,`long`,`brand`,`type`,`country_code`,`last_update_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ServicePartner partner) {
                // Position 1 gets the raw id. The nullif in the SQL does the 0-to-NULL step, so
                // this bind needs no check of its own.
                statement.bindLong(1, partner.getId());
                // Nullable strings are bound as NULL explicitly. Getters bound without a check
                // (rank, coordinates, timestamp) go straight into bindLong or bindDouble.
                if (partner.getUniqueKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, partner.getUniqueKey());
                }

                // The rank goes into the partner_number column at position 3.
                statement.bindLong(3, partner.getRank());
                if (partner.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, partner.getName());
                }

                if (partner.getCity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, partner.getCity());
                }

                if (partner.getStreet() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, partner.getStreet());
                }

                if (partner.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, partner.getPostalCode());
                }

                if (partner.getPhone() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, partner.getPhone());
                }

                if (partner.getEmail() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, partner.getEmail());
                }

                if (partner.getWebsite() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, partner.getWebsite());
                }

                // Position 11 is the logo column, filled from getDescription. Every reader below
                // reads logo back into setDescription, so the value round-trips unchanged.
                if (partner.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, partner.getDescription());
                }

                // Coordinates go into lat and long as doubles. findPartnersInArea compares these
                // two columns.
                statement.bindDouble(12, partner.getLatitude());
                statement.bindDouble(13, partner.getLongitude());
                // Positions 14 to 16 are brand, type and country_code, filled in that order from
                // display address, country and opening times. The readers use the same pairing,
                // and getLastUpdateForCountry filters on the country_code column.
                if (partner.getDisplayAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, partner.getDisplayAddress());
                }

                if (partner.getCountry() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, partner.getCountry());
                }

                if (partner.getOpeningTimes() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, partner.getOpeningTimes());
                }

                // Fills last_update_timestamp, which both MAX queries below read.
                statement.bindLong(17, partner.getLastUpdated());
            }
        };
        // Same column list and bindings as insertionAdapter; only the conflict clause differs.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ServicePartner>(database) {
            @Override
            public String createQuery() {
                // Under OR IGNORE a row that breaks a constraint is skipped without an exception,
                // and the Android statement behind insertAndReturnId then reports -1 instead of a
                // row id.
                return "INSERT OR IGNORE INTO `service_partner`(`_id`,`kvps_id`,`partner_number`,`name`,`city`,`street`,`zip`,`phone`,`email`,`web`,`logo`,`lat`,`long`,`brand`,`type`,`country_code`,`last_update_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ServicePartner partner) {
                // This binding order must stay identical to insertionAdapter's, since both
                // statements share one column list.
                statement.bindLong(1, partner.getId());
                if (partner.getUniqueKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, partner.getUniqueKey());
                }

                statement.bindLong(3, partner.getRank());
                if (partner.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, partner.getName());
                }

                if (partner.getCity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, partner.getCity());
                }

                if (partner.getStreet() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, partner.getStreet());
                }

                if (partner.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, partner.getPostalCode());
                }

                if (partner.getPhone() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, partner.getPhone());
                }

                if (partner.getEmail() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, partner.getEmail());
                }

                if (partner.getWebsite() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, partner.getWebsite());
                }

                if (partner.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, partner.getDescription());
                }

                statement.bindDouble(12, partner.getLatitude());
                statement.bindDouble(13, partner.getLongitude());
                if (partner.getDisplayAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, partner.getDisplayAddress());
                }

                if (partner.getCountry() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, partner.getCountry());
                }

                if (partner.getOpeningTimes() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, partner.getOpeningTimes());
                }

                statement.bindLong(17, partner.getLastUpdated());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ServicePartner>(database) {
            @Override
            public String createQuery() {
                // Deletes at most the rows whose _id equals the bound id. A missing row is not an
                // error; the affected count is simply 0.
                return "DELETE FROM `service_partner` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ServicePartner partner) {
                // Only the key is bound, so a partner with nothing but its id set is enough to
                // delete the row.
                statement.bindLong(1, partner.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ServicePartner>(database) {
            @Override
            public String createQuery() {
                // Sets all 17 columns, including _id itself, and then matches on _id through an
                // 18th parameter. Both values come from getId, so this statement never changes a
                // row's key.
                return "UPDATE OR ABORT `service_partner` SET `_id` = ?,`kvps_id` = ?,`partner_number` = ?,`name` = ?,`city` = ?,`street` = ?,`zip` = ?,`phone` = ?,`email` = ?,`web` = ?,`logo` = ?,`lat` = ?,`long` = ?,`brand` = ?,`type` = ?,`country_code` = ?,`last_update_timestamp` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ServicePartner partner) {
                // Unlike the inserts, no nullif applies here. An id of 0 both sets and matches _id
                // = 0, which finds no row when no row has that key, and the update then reports 0.
                statement.bindLong(1, partner.getId());
                if (partner.getUniqueKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, partner.getUniqueKey());
                }

                statement.bindLong(3, partner.getRank());
                if (partner.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, partner.getName());
                }

                if (partner.getCity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, partner.getCity());
                }

                if (partner.getStreet() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, partner.getStreet());
                }

                if (partner.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, partner.getPostalCode());
                }

                if (partner.getPhone() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, partner.getPhone());
                }

                if (partner.getEmail() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, partner.getEmail());
                }

                if (partner.getWebsite() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, partner.getWebsite());
                }

                if (partner.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, partner.getDescription());
                }

                statement.bindDouble(12, partner.getLatitude());
                statement.bindDouble(13, partner.getLongitude());
                if (partner.getDisplayAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, partner.getDisplayAddress());
                }

                if (partner.getCountry() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, partner.getCountry());
                }

                if (partner.getOpeningTimes() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, partner.getOpeningTimes());
                }

                statement.bindLong(17, partner.getLastUpdated());
                // The WHERE parameter. It must stay last to line up with the final ? of the query.
                statement.bindLong(18, partner.getId());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause and binds no parameters, so one compiled statement serves
                // every call.
                return "DELETE FROM service_partner";
            }
        };
    }

    @Override
    public int countPartners() {
        // COUNT(*) always yields exactly one row, so the moveToFirst fallback of 0 is only a
        // guard. An empty table returns 0 from the count itself.
        String sql = "SELECT COUNT(*) FROM service_partner";
        // The second argument is the number of bind parameters, zero here. The pooled query is
        // released in finally after the cursor is closed, and it must not be used after release.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = database.query(roomSQLiteQuery);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    List<ServicePartner> searchPartners(String term) {
        // The term is used unchanged as all four LIKE patterns, so the caller supplies any
        // wildcards. For example, "Berl" matches only a column equal to Berl under LIKE rules,
        // while "Berl%" also matches a city starting with Berl. A row matches if any one of the
        // four columns matches.
        String sql = "SELECT * FROM service_partner WHERE name LIKE ? OR city LIKE ? OR street LIKE ? OR zip LIKE ? COLLATE NOCASE";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 4);
        // A null term binds NULL to every slot. LIKE NULL is never true, so a null term yields an
        // empty list rather than an error.
        if (term == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, term);
        }

        if (term == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, term);
        }

        if (term == null) {
            roomSQLiteQuery.bindNull(3);
        } else {
            roomSQLiteQuery.bindString(3, term);
        }

        if (term == null) {
            roomSQLiteQuery.bindNull(4);
        } else {
            roomSQLiteQuery.bindString(4, term);
        }

        // The cursor is opened before the try, and from here on the finally closes it even when a
        // column lookup or a setter throws.
        Cursor cursor = database.query(roomSQLiteQuery);

        try {
            // Column indexes are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException instead of reading from the wrong column.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int kvpsIdIndex = cursor.getColumnIndexOrThrow("kvps_id");
            int partnerNumberIndex = cursor.getColumnIndexOrThrow("partner_number");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            int streetIndex = cursor.getColumnIndexOrThrow("street");
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            int webIndex = cursor.getColumnIndexOrThrow("web");
            int logoIndex = cursor.getColumnIndexOrThrow("logo");
            int latIndex = cursor.getColumnIndexOrThrow("lat");
            int longIndex = cursor.getColumnIndexOrThrow("long");
            int brandIndex = cursor.getColumnIndexOrThrow("brand");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int countryCodeIndex = cursor.getColumnIndexOrThrow("country_code");
            int lastUpdateIndex = cursor.getColumnIndexOrThrow("last_update_timestamp");
            // The list is sized from getCount so it does not grow while filling. An empty cursor
            // gives an empty list, never null.
            List<ServicePartner> servicePartners = new ArrayList<>(cursor.getCount());

            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (cursor.moveToNext()) {
                ServicePartner partner = new ServicePartner();
                partner.setId(cursor.getLong(idIndex));
                partner.setUniqueKey(cursor.getString(kvpsIdIndex));
                partner.setRank(cursor.getInt(partnerNumberIndex));
                partner.setName(cursor.getString(nameIndex));
                partner.setCity(cursor.getString(cityIndex));
                partner.setStreet(cursor.getString(streetIndex));
                partner.setPostalCode(cursor.getString(zipIndex));
                partner.setPhone(cursor.getString(phoneIndex));
                partner.setEmail(cursor.getString(emailIndex));
                partner.setWebsite(cursor.getString(webIndex));
                partner.setDescription(cursor.getString(logoIndex));
                partner.setLatitude(cursor.getDouble(latIndex));
                partner.setLongitude(cursor.getDouble(longIndex));
                partner.setDisplayAddress(cursor.getString(brandIndex));
                partner.setCountry(cursor.getString(typeIndex));
                partner.setOpeningTimes(cursor.getString(countryCodeIndex));
                partner.setLastUpdated(cursor.getLong(lastUpdateIndex));
                servicePartners.add(partner);
            }

            return servicePartners;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public long insertPartner(ServicePartner partner) {
        // The id is returned only after endTransaction has run, and only if the insert did not
        // throw.
        database.beginTransaction();

        long id;
        try {
            // Uses the OR IGNORE adapter, so a caller must read a result of -1 as "not inserted"
            // rather than as a row id.
            id = insertOrIgnoreAdapter.insertAndReturnId(partner);
            // setTransactionSuccessful is reached only when the insert returns normally. endTransaction runs in
            // finally whether or not it was reached.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return id;
    }

    @Override
    public long getLastUpdateForCountry(String countryCode) {
        // MAX over no matching rows still returns one row holding NULL, and a window-backed SQLite
        // cursor reads NULL through getLong as 0. So a country with no partners gives 0 from that
        // row, not from the fallback.
        String sql = "SELECT MAX(last_update_timestamp) FROM service_partner WHERE service_partner.country_code = ?";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1);
        // A null code binds NULL, and = NULL matches no row, so the result is 0.
        if (countryCode == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, countryCode);
        }

        Cursor cursor = database.query(roomSQLiteQuery);

        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public ServicePartner getPartnerById(long id) {
        String sql = "SELECT * FROM service_partner WHERE _id = ?";
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1);
        // The id is bound as given. An id of 0 or a negative id simply matches no row and yields
        // null.
        roomSQLiteQuery.bindLong(1, id);
        Cursor cursor = database.query(roomSQLiteQuery);

        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int kvpsIdIndex = cursor.getColumnIndexOrThrow("kvps_id");
            int partnerNumberIndex = cursor.getColumnIndexOrThrow("partner_number");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            int streetIndex = cursor.getColumnIndexOrThrow("street");
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            int webIndex = cursor.getColumnIndexOrThrow("web");
            int logoIndex = cursor.getColumnIndexOrThrow("logo");
            int latIndex = cursor.getColumnIndexOrThrow("lat");
            int longIndex = cursor.getColumnIndexOrThrow("long");
            int brandIndex = cursor.getColumnIndexOrThrow("brand");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int countryCodeIndex = cursor.getColumnIndexOrThrow("country_code");
            int lastUpdateIndex = cursor.getColumnIndexOrThrow("last_update_timestamp");
            ServicePartner partner;
            // Only the first row is read. With no match the method returns null rather than
            // throwing, so callers must check for null.
            if (cursor.moveToFirst()) {
                partner = new ServicePartner();
                partner.setId(cursor.getLong(idIndex));
                partner.setUniqueKey(cursor.getString(kvpsIdIndex));
                partner.setRank(cursor.getInt(partnerNumberIndex));
                partner.setName(cursor.getString(nameIndex));
                partner.setCity(cursor.getString(cityIndex));
                partner.setStreet(cursor.getString(streetIndex));
                partner.setPostalCode(cursor.getString(zipIndex));
                partner.setPhone(cursor.getString(phoneIndex));
                partner.setEmail(cursor.getString(emailIndex));
                partner.setWebsite(cursor.getString(webIndex));
                partner.setDescription(cursor.getString(logoIndex));
                partner.setLatitude(cursor.getDouble(latIndex));
                partner.setLongitude(cursor.getDouble(longIndex));
                partner.setDisplayAddress(cursor.getString(brandIndex));
                partner.setCountry(cursor.getString(typeIndex));
                partner.setOpeningTimes(cursor.getString(countryCodeIndex));
                partner.setLastUpdated(cursor.getLong(lastUpdateIndex));
            } else {
                partner = null;
            }

            return partner;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
    @Override
    public long[] insertPartnersReturningIds(List<? extends ServicePartner> partners) {
        database.beginTransaction();

        long[] ids;
        try {
            // Ids come back in list order, one per partner, and an empty list gives an empty
            // array. Under OR ABORT a conflict on any partner throws, setTransactionSuccessful is
            // skipped, and the rows already inserted by this call are rolled back.
            ids = this.insertionAdapter.insertAndReturnIdsArray(partners);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return ids;
    }

    @Override
    public int updatePartner(ServicePartner partner) {
        database.beginTransaction();

        int result;
        try {
            // handle returns how many rows the update changed: the count of rows whose _id
            // matched, or 0 when none did.
            result = updateAdapter.handle(partner) + 0;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override
    public int deletePartner(ServicePartner partner) {
        database.beginTransaction();

        int result;
        try {
            // Returns the number of deleted rows. Deleting a partner that is already gone returns
            // 0 without error.
            result = deletionAdapter.handle(partner) + 0;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override
    public long getTireServerId(long tireId) {
        // Reads from the tires table rather than service_partner. The result is 0 both when no
        // tire has this id and when its server_id is NULL, so the two cases cannot be told apart
        // from the return value.
        String sql = "SELECT server_id FROM tires WHERE _id = ?";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, tireId);
        Cursor cursor = database.query(statement);
        try {
            long result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    List<ServicePartner> findPartnersInArea(double latMin, double latMax, double lonMin, double lonMax) {
        // All four bounds are inclusive. For example, with latMin 52.0 and latMax 53.0 a partner
        // at lat 52.0 is kept and one at 53.01 is dropped. If latMin exceeds latMax, or lonMin
        // exceeds lonMax, no row satisfies both comparisons and the list is empty.
        String sql = "SELECT * FROM service_partner WHERE lat >= ? AND lat <= ? AND long >= ? AND long <= ?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 4);
        // The binding order must follow the four placeholders: lat lower, lat upper, long lower,
        // long upper.
        query.bindDouble(1, latMin);
        query.bindDouble(2, latMax);
        query.bindDouble(3, lonMin);
        query.bindDouble(4, lonMax);
        Cursor cursor = database.query(query);

        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int kvpsIdIndex = cursor.getColumnIndexOrThrow("kvps_id");
            int partnerNumberIndex = cursor.getColumnIndexOrThrow("partner_number");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            int streetIndex = cursor.getColumnIndexOrThrow("street");
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            int webIndex = cursor.getColumnIndexOrThrow("web");
            int logoIndex = cursor.getColumnIndexOrThrow("logo");
            int latIndex = cursor.getColumnIndexOrThrow("lat");
            int longIndex = cursor.getColumnIndexOrThrow("long");
            int brandIndex = cursor.getColumnIndexOrThrow("brand");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int countryCodeIndex = cursor.getColumnIndexOrThrow("country_code");
            int lastUpdateIndex = cursor.getColumnIndexOrThrow("last_update_timestamp");
            // An area with no partners gives an empty list, never null.
            List<ServicePartner> servicePartners = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                ServicePartner servicePartner = new ServicePartner();
                servicePartner.setId(cursor.getLong(idIndex));
                servicePartner.setUniqueKey(cursor.getString(kvpsIdIndex));
                servicePartner.setRank(cursor.getInt(partnerNumberIndex));
                servicePartner.setName(cursor.getString(nameIndex));
                servicePartner.setCity(cursor.getString(cityIndex));
                servicePartner.setStreet(cursor.getString(streetIndex));
                servicePartner.setPostalCode(cursor.getString(zipIndex));
                servicePartner.setPhone(cursor.getString(phoneIndex));
                servicePartner.setEmail(cursor.getString(emailIndex));
                servicePartner.setWebsite(cursor.getString(webIndex));
                servicePartner.setDescription(cursor.getString(logoIndex));
                servicePartner.setLatitude(cursor.getDouble(latIndex));
                servicePartner.setLongitude(cursor.getDouble(longIndex));
                servicePartner.setDisplayAddress(cursor.getString(brandIndex));
                servicePartner.setCountry(cursor.getString(typeIndex));
                servicePartner.setOpeningTimes(cursor.getString(countryCodeIndex));
                servicePartner.setLastUpdated(cursor.getLong(lastUpdateIndex));
                servicePartners.add(servicePartner);
            }

            return servicePartners;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long getLastUpdateTimestamp() {
        // Covers every country at once. An empty table yields a NULL maximum, which is read as 0
        // just as in getLastUpdateForCountry.
        String sql = "SELECT MAX(last_update_timestamp) FROM service_partner";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = database.query(statement);
        try {
            long result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    ServicePartner getPartnerByKvpsId(String kvpsId) {
        String sql = "SELECT * FROM service_partner WHERE kvps_id = ?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        // A null key binds NULL, and kvps_id = NULL matches nothing, so a null key returns null.
        if (kvpsId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, kvpsId);
        }

        Cursor cursor = database.query(query);

        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int kvpsIdIndex = cursor.getColumnIndexOrThrow("kvps_id");
            int partnerNumberIndex = cursor.getColumnIndexOrThrow("partner_number");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            int streetIndex = cursor.getColumnIndexOrThrow("street");
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            int webIndex = cursor.getColumnIndexOrThrow("web");
            int logoIndex = cursor.getColumnIndexOrThrow("logo");
            int latIndex = cursor.getColumnIndexOrThrow("lat");
            int longIndex = cursor.getColumnIndexOrThrow("long");
            int brandIndex = cursor.getColumnIndexOrThrow("brand");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int countryCodeIndex = cursor.getColumnIndexOrThrow("country_code");
            int lastUpdateIndex = cursor.getColumnIndexOrThrow("last_update_timestamp");
            ServicePartner partner;
            // If several rows share this kvps_id, only the first row SQLite returns is mapped and
            // the rest are ignored.
            if (cursor.moveToFirst()) {
                partner = new ServicePartner();
                partner.setId(cursor.getLong(idIndex));
                partner.setUniqueKey(cursor.getString(kvpsIdIndex));
                partner.setRank(cursor.getInt(partnerNumberIndex));
                partner.setName(cursor.getString(nameIndex));
                partner.setCity(cursor.getString(cityIndex));
                partner.setStreet(cursor.getString(streetIndex));
                partner.setPostalCode(cursor.getString(zipIndex));
                partner.setPhone(cursor.getString(phoneIndex));
                partner.setEmail(cursor.getString(emailIndex));
                partner.setWebsite(cursor.getString(webIndex));
                partner.setDescription(cursor.getString(logoIndex));
                partner.setLatitude(cursor.getDouble(latIndex));
                partner.setLongitude(cursor.getDouble(longIndex));
                partner.setDisplayAddress(cursor.getString(brandIndex));
                partner.setCountry(cursor.getString(typeIndex));
                partner.setOpeningTimes(cursor.getString(countryCodeIndex));
                partner.setLastUpdated(cursor.getLong(lastUpdateIndex));
            } else {
                partner = null;
            }

            return partner;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAllPartners() {
        // The statement is acquired before the transaction calls and handed back in finally, after
        // endTransaction. It must be returned even when the delete throws, so the shared statement can
        // be used again.
        SupportSQLiteStatement statement = clearStatement.acquire();
        // The transaction starts only after the shared statement has been acquired, and the
        // finally releases it after endTransaction.
        database.beginTransaction();

        try {
            // The count of deleted rows is discarded; the method reports nothing back.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(statement);
        }

    }

    @Override
    public void insertPartners(List<ServicePartner> partner) {
        // Rows go through the OR ABORT adapter, so one conflicting partner throws and the whole
        // list is rolled back. Unlike insertPartnersReturningIds, no ids are returned.
        database.beginTransaction();

        try {
            // The cast picks the Iterable overload, which inserts without collecting ids.
            insertionAdapter.insert((Iterable<ServicePartner>) partner);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ServicePartner> getAllPartners() {
        // Loads the whole table into memory in one pass. With no ORDER BY, the row order is
        // whatever SQLite returns.
        String sql = "SELECT * FROM service_partner";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = database.query(query);

        try {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int kvpsIdIndex = cursor.getColumnIndexOrThrow("kvps_id");
            int partnerNumberIndex = cursor.getColumnIndexOrThrow("partner_number");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            int streetIndex = cursor.getColumnIndexOrThrow("street");
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            int webIndex = cursor.getColumnIndexOrThrow("web");
            int logoIndex = cursor.getColumnIndexOrThrow("logo");
            int latIndex = cursor.getColumnIndexOrThrow("lat");
            int longIndex = cursor.getColumnIndexOrThrow("long");
            int brandIndex = cursor.getColumnIndexOrThrow("brand");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int countryCodeIndex = cursor.getColumnIndexOrThrow("country_code");
            int lastUpdateIndex = cursor.getColumnIndexOrThrow("last_update_timestamp");
            // An empty table gives an empty list, never null.
            List<ServicePartner> servicePartners = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                ServicePartner x = new ServicePartner();
                x.setId(cursor.getLong(idIndex));
                x.setUniqueKey(cursor.getString(kvpsIdIndex));
                x.setRank(cursor.getInt(partnerNumberIndex));
                x.setName(cursor.getString(nameIndex));
                x.setCity(cursor.getString(cityIndex));
                x.setStreet(cursor.getString(streetIndex));
                x.setPostalCode(cursor.getString(zipIndex));
                x.setPhone(cursor.getString(phoneIndex));
                x.setEmail(cursor.getString(emailIndex));
                x.setWebsite(cursor.getString(webIndex));
                x.setDescription(cursor.getString(logoIndex));
                x.setLatitude(cursor.getDouble(latIndex));
                x.setLongitude(cursor.getDouble(longIndex));
                x.setDisplayAddress(cursor.getString(brandIndex));
                x.setCountry(cursor.getString(typeIndex));
                x.setOpeningTimes(cursor.getString(countryCodeIndex));
                x.setLastUpdated(cursor.getLong(lastUpdateIndex));
                servicePartners.add(x);
            }

            return servicePartners;
        } finally {
            cursor.close();
            query.release();
        }
    }

  /**
   * Goes through insertPartner, so it inherits OR IGNORE and returns -1 for a skipped row, unlike
   * insertAllRaw, which throws on a conflict.
   */
  @Override
  public long insertRaw(ServicePartner instance) {
    return insertPartner(instance);
  }

  /**
   * Same transaction and return value as updatePartner: the number of rows whose _id matched.
   */
  @Override
  public int updateRaw(ServicePartner instance) {
    return updatePartner(instance);
  }

  /**
   * Uses the OR ABORT adapter through insertPartnersReturningIds, so a conflict throws and rolls
   * back the whole batch instead of skipping the row.
   */
  @Override
  public long[] insertAllRaw(List<? extends ServicePartner> instances) {
    return insertPartnersReturningIds(instances);
  }

  /**
   * Same SQL and transaction as deletePartner. Returning from inside the try still runs
   * endTransaction in finally, after setTransactionSuccessful has marked the work to keep.
   */
  @Override
  public int deleteWithoutNotify(ServicePartner instance) {
    database.beginTransaction();
    try {
      final int _total = deletionAdapter.handle(instance);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAllWithoutNotify(List<? extends ServicePartner> instances) {
    database.beginTransaction();
    try {
      // handleMultiple runs the delete once per partner and sums the changed-row counts. For
      // example, three partners of which one no longer exists give 2. Any exception leaves the
      // transaction unmarked, so every delete in the list is rolled back.
      final int _total = deletionAdapter.handleMultiple(instances);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // service_partner rows carry no server id, so the local id is the id.
  @Override
  public long toLocalId(long id) {
    return id;
  }
}
