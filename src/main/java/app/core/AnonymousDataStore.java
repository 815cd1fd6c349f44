/*
 * Reads and writes AppUsageRecord rows through the singleton instance. Each database call asks
 * AvaCarDatabase for its writable database afresh, so the store keeps no state of its own beyond
 * that one instance. insert writes the columns that read maps back, so the two must stay in step
 * on column names and encodings, with booleans stored as 1 or 0.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The anonymous usage records that could not be sent yet, kept in the table anonymous_data of
 * the app's database until a later send succeeds. The period is stored as its ordinal and the
 * country as its ISO code.
 */
public final class AnonymousDataStore {
    private static final String TABLE = "anonymous_data";
    private static final AnonymousDataStore INSTANCE = new AnonymousDataStore();

    private AnonymousDataStore() {
    }

    public static AnonymousDataStore getInstance() {
        return INSTANCE;
    }

    private static SupportSQLiteDatabase db() {
        return AvaCarDatabase.getInstance().getOpenHelper().getWritableDatabase();
    }

    /** Returns null when no record has this id. */
    public AppUsageRecord findById(long id) {
        try (Cursor cursor = db().query("SELECT * FROM anonymous_data WHERE _id = ?", new Object[]{id})) {
            // Only the first row is read; the try block closes the cursor either way.
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public List<AppUsageRecord> getAll() {
        List<AppUsageRecord> records = new ArrayList<>();
        // Records come back in ascending id order.
        try (Cursor cursor = db().query("SELECT * FROM anonymous_data ORDER BY _id")) {
            while (cursor.moveToNext()) {
                records.add(read(cursor));
            }
        }
        return records;
    }

    /** Stores the record and gives it the row id; returns that id, or -1 when it failed. */
    public long insert(AppUsageRecord record) {
        ContentValues values = new ContentValues();
        // An id of 0 or less leaves _id out, so the database assigns one; with CONFLICT_REPLACE, a
        // positive id that already exists replaces that row instead of failing.
        if (record.getId() > 0) {
            values.put("_id", record.getId());
        }
        Country country = record.getCountry();
        values.put("country", country != null ? country.getIsoCode() : null);
        values.put("status_app", record.isAppStatus() ? 1 : 0);
        values.put("status_dp", record.isDpStatus() ? 1 : 0);
        values.put("status_reg", record.isRegStatus() ? 1 : 0);
        values.put("dp_coupled", record.getDpCoupled());
        values.put("favourite_dealerId", record.getFavouriteDealerId());
        values.put("app_date", record.getAppDate());
        values.put("period", record.getPeriod().ordinal());
        long id = db().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
        // The record's id changes only on success, so a failed insert leaves it as it was.
        if (id != -1) {
            record.setId(id);
        }
        return id;
    }

    public int delete(AppUsageRecord record) {
        // Returns the number of rows removed: 0 when no row has the record's id.
        return db().delete(TABLE, "_id = ?", new Object[]{record.getId()});
    }

    private static AppUsageRecord read(Cursor cursor) {
        AppUsageRecord record = new AppUsageRecord();
        record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        String iso = cursor.getString(cursor.getColumnIndexOrThrow("country"));
        record.setCountry(iso != null ? Country.findByIsoCode(iso) : null);
        // Any non-zero value counts as true, matching the 1 that insert writes.
        record.setAppStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status_app")) != 0);
        record.setDpStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status_dp")) != 0);
        record.setRegStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status_reg")) != 0);
        record.setDpCoupled(cursor.getInt(cursor.getColumnIndexOrThrow("dp_coupled")));
        record.setFavouriteDealerId(cursor.getString(cursor.getColumnIndexOrThrow("favourite_dealerId")));
        record.setAppDate(cursor.getLong(cursor.getColumnIndexOrThrow("app_date")));
        // The stored ordinal indexes Period.values(), so reordering or removing Period constants
        // changes how stored rows read, and an ordinal beyond the list throws.
        record.setPeriod(AppUsageRecord.Period.values()[cursor.getInt(cursor.getColumnIndexOrThrow("period"))]);
        return record;
    }
}
