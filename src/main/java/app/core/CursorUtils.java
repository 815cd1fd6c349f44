package app.core;

import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * Utilities for Cursor-related operations.
 */
public class CursorUtils
{
    /**
     * Get column index, falling back to the column name surrounded with (`).
     *
     * @param cursor     Cursor to look the column up in.
     * @param columnName Name of the column.
     * @return Index of the column.
     */
    public static int getColumnIndex(Cursor cursor, String columnName)
    {
        final int columnIndex = cursor.getColumnIndex(columnName);
        // A negative index means the plain name was not found.
        if (columnIndex >= 0) {
            return columnIndex;
        }
        else {
            // Supplied column names will not be surrounded with (`), but column names created by Cursor object may
            // be surrounded like that...
            return cursor.getColumnIndexOrThrow("`" + columnName + "`");
        }
    }

    /**
     * Deep copy Cursor object. Will iterate over the entire Cursor, create a new
     * MatrixCursor and copy every column and row in the new MatrixCursor. After
     * copying close the Cursor that was given as argument.
     *
     * @param cursor Given cursor to copy all columns, rows and values from.
     * @return New MatrixCursor containing all columns, rows and values of
     * the given cursor.
     * @throws IllegalStateException if a column has an unknown type.
     */
    public static Cursor copyCursor(Cursor cursor)
    {
        // The source cursor is closed on every path, including a failed copy.
        try {
            // The row count is only the initial capacity.
            final MatrixCursor newCursor = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            // Copying starts after the current position. A cursor still before its first row is
            // copied whole.
            while (cursor.moveToNext())
            {
                final Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < cursor.getColumnCount(); ++i)
                {
                    // Each cell keeps its stored type, so integers stay Long and floats stay
                    // Double.
                    switch (cursor.getType(i))
                    {
                    case Cursor.FIELD_TYPE_NULL:
                        row[i] = null;
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        row[i] = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row[i] = cursor.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row[i] = cursor.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row[i] = cursor.getBlob(i);
                        break;
                    default:
                        // Nothing is added for the row that fails.
                        throw new IllegalStateException();
                    }
                }
                newCursor.addRow(row);
            }

            return newCursor;
        }
        finally {
            cursor.close();
        }
    }
}
