/*
 * Declares what a SQLite-style connection must offer: begin, mark successful and end a
 * transaction, raw and prepared SQL, query objects, attached database listing, path and open
 * state. Extending Closeable lets callers release it with try-with-resources.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface DatabaseConnection extends Closeable {
    void beginTransaction();

    boolean isTransactionActive();

    void execSQL(String sql) throws SQLException;

    List<Pair<String, String>> getAttachedDatabases();

    void endTransaction();

    SupportSQLiteStatement prepareStatement(String sql);

    Cursor query(SupportSQLiteQuery queryParams);

    String getPath();

    boolean isOpen();

    void setTransactionSuccessful();

    Cursor rawQuery(String sql);
}
