package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs the SQL of one migration step on the database being migrated.
 */
public class SqlExecutor {
    private final SupportSQLiteDatabase database;

    public SqlExecutor(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
