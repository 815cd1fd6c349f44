package app.core;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

/**
 * Extends Closeable, so a connection fits in try-with-resources, and close() may throw
 * IOException.
 */
public interface DatabaseConnection extends Closeable {
    void beginTransaction();

    boolean isTransactionActive();

    void execSQL(String sql) throws SQLException;

    List<Pair<String, String>> getAttachedDatabases();

    void endTransaction();

    SqlStatement prepareStatement(String sql);

    Cursor query(QueryParams queryParams);

    String getPath();

    boolean isOpen();

    void setTransactionSuccessful();

    Cursor rawQuery(String sql);
}
