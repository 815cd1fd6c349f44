/*
 * Adapts an Android SQLiteProgram to StatementBinder. Each bind call and close goes straight to
 * the wrapped statement, so callers bind parameters through the interface alone.
 */
package app.core;

import android.database.sqlite.SQLiteProgram;

class SqliteStatementBinder implements StatementBinder {
    private final SQLiteProgram statement;

    SqliteStatementBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    /**
     * Indices follow SQLiteProgram's convention and start at 1.
     */
    @Override public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override public void close() {
        statement.close();
    }

    @Override public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }
}
