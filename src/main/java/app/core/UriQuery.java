/*
 * Declares a one-method contract that turns a Uri into a query Cursor.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;

interface UriQuery {

  Cursor query(Uri uri);

}
