/*
 * Maps URL and attribute names to numeric ids and back, using a read-only SQLite table copied out
 * of the app assets. The single instance is built eagerly when the class loads, and its
 * constructor first copies the bundled database file into app storage and then opens that copy, so
 * every lookup reads the copy. Each of the four lookup methods checks an in-memory cache, queries
 * the database on a miss, and fills both direction caches on a hit. buildKeyFromIds joins the two
 * resolved names with an underscore, the same format buildKey produces from names.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import de.daldazo.avacar.AvaCarApp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DataIdRegistry {

    /**
     * Created during class initialization, so the asset copy and the database open happen the
     * first time the class is touched.
     */
    private static DataIdRegistry instance = new DataIdRegistry();
    /**
     * Static and shared by all lookups; assigned by openDatabase from the constructor.
     */
    private static SQLiteDatabase database;

    /**
     * Name-to-id caches; only successful lookups are stored, so an unknown name is queried again
     * on every call.
     */
    private HashMap<String, Integer> urlIds = new HashMap<>();
    private HashMap<String, Integer> attributeIds = new HashMap<>();

    private SparseArray<String> urlNames = new SparseArray<>();
    private SparseArray<String> attributeNames = new SparseArray<>();

    private DataIdRegistry(){
        // The copy must run before the open, because openDatabase reads the file that
        // copyDatabaseFromAssets writes. Copy errors are only logged, so the open is still
        // attempted.
        copyDatabaseFromAssets();
        openDatabase();
    }

    public static DataIdRegistry getInstance() {
        return instance;
    }

    private void openDatabase() throws SQLException{
        // Same location that openFileOutput("URL_translation.db") writes to, the app files
        // directory.
        String databasePath = AvaCarApp.getInstance().getApplicationContext().getFilesDir().getPath() +
                "/" + "URL_translation" + ".db";
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Example: if url id 3 names "trip" and attribute id 7 names "speed", the key is "trip_speed";
     * an unknown or -1 id contributes "", giving for instance "_speed".
     */
    public static String buildKeyFromIds(int urlId, int attributeId){
        return getInstance().getUrlName(urlId) + "_" + getInstance().getAttributeName(attributeId);
    }

    public static String buildKey(String urlName, String attributeName){
        return urlName + "_" + attributeName;
    }

    /**
     * Runs on each construction and rewrites the file, since MODE_PRIVATE replaces existing
     * contents.
     */
    private void copyDatabaseFromAssets() {
        try (InputStream inputStream = AvaCarApp.getInstance().getApplicationContext().getAssets().open("db/" +
                "Acme_DataPlug_2_1_ClientURLTranslation" + "_5_1.sqlite3");
             FileOutputStream outputStream = AvaCarApp.getInstance().getApplicationContext().openFileOutput(
                     "URL_translation.db", Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();

        } catch (IOException e) {
            AppLogger.logException(e);
        }
    }

    public int getUrlId(String urlName){
        int urlId;
        if(urlIds.containsKey(urlName)){
            urlId = urlIds.get(urlName);
        }
        else{
            // -1 is returned when no row matches; getUrlName maps -1 back to "".
            urlId = -1;
            String query = "SELECT id FROM urls WHERE name= ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(urlName)});
            if(cursor != null && cursor.moveToFirst()){
                urlId = cursor.getInt(0);
                urlIds.put(urlName, urlId);
                // Filling the reverse cache too lets a later getUrlName(urlId) answer without a
                // query.
                urlNames.put(urlId, urlName);
            }
            if(cursor != null) {
                cursor.close();
            }
        }
        return urlId;
    }

    public String getUrlName(int urlId){
        String urlName;
        // -1 is the not-found marker from getUrlId, so it returns "" without querying.
        if(urlId == -1){
            urlName = "";
        }
        else if(urlNames.get(urlId, null) != null){
            urlName = urlNames.get(urlId);
        }
        else{
            urlName = "";
            String query = "SELECT name FROM urls WHERE id=" + urlId;
            Cursor cursor = database.rawQuery(query, null);
            if(cursor != null && cursor.moveToFirst()) {
                urlName = cursor.getString(0);
                urlNames.put(urlId, urlName);
                urlIds.put(urlName, urlId);
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return urlName;
    }

    public int getAttributeId(String attributeName){
        int attributeId;
        if(attributeIds.containsKey(attributeName)){
            attributeId = attributeIds.get(attributeName);
        }
        else{
            // Same caching and -1 not-found rule as getUrlId, against the attributes table.
            attributeId = -1;
            String query = "SELECT id FROM attributes WHERE name= ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(attributeName)});
            if(cursor != null && cursor.moveToFirst()){
                attributeId = cursor.getInt(0);
                attributeIds.put(attributeName, attributeId);
                attributeNames.put(attributeId, attributeName);
            }
            if(cursor != null) {
                cursor.close();
            }
        }
        return attributeId;
    }

    public String getAttributeName(int attributeId){
        String attributeName;
        // Mirrors getUrlName: -1 or a missing row yields "".
        if(attributeId == -1){
            attributeName = "";
        }
        else if(attributeNames.get(attributeId, null) != null){
            attributeName = attributeNames.get(attributeId);
        }
        else{
            attributeName = "";
            String query = "SELECT name FROM attributes WHERE id=" + attributeId;
            Cursor cursor = database.rawQuery(query, null);
            if(cursor != null && cursor.moveToFirst()) {
                attributeName = cursor.getString(0);
                attributeNames.put(attributeId, attributeName);
                attributeIds.put(attributeName, attributeId);
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return attributeName;
    }

}
