/*
 * Static helpers that read values from org.json data and return fallback values instead of
 * throwing, plus a loader that reads an app asset as one line of text. findString searches nested
 * data for the first occurrence of a key. getString and the Object-typed getDouble overloads build
 * on that search. The JSONObject-typed getters read only the top level of the object they are
 * given.
 */
package app.core;

import android.content.res.AssetManager;

import de.daldazo.avacar.AvaCarApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static final String TAG = "HYSBYtecx3";

    /**
     * Reads only the top level and returns NaN on failure; a JSONObject argument selects this
     * overload rather than the deep-searching one, which defaults to 0.
     */
    public static double getDouble(JSONObject jsonObject, String name) {
        return getDouble(jsonObject, name, Double.NaN);
    }

    public static String getString(Object json, String name){
        return getString(json,name,"");
    }

    /**
     * Depth-first search that returns the first match as text. For example, {"a":{"b":5}} searched
     * for "b" gives "5".
     */
    public static String findString(Object json, String name) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            // Keys at this level are checked before any child is searched, so a shallow match wins
            // over a deeper one.
            if (jsonObject.has(name))
                return jsonObject.get(name) + ""; //to string at end
            for (Iterator<String> i = jsonObject.keys(); i.hasNext(); ) {
                String newName = i.next();
                String val = findString(jsonObject.get(newName), name);
                if (val != null)
                    return val + "";
            }
        }
        if (json instanceof JSONArray) {
            JSONArray jsonArr = (JSONArray) json;
            for (int x = 0; x < jsonArr.length(); x++) {
                String val = findString(jsonArr.get(x), name);
                if (val != null)
                    return val + "";
            }
        }

        // Strings are parsed as JSON objects so that encoded nested JSON is searched too; text
        // that is not an object gives null.
        if(json instanceof String){
            try {
                JSONObject jsonObject = new JSONObject((String) json);
                return findString(jsonObject, name);
            } catch (JSONException e) {
                return null;
            }
        }

        // Numbers, booleans and other leaf values give null.
        return null;
    }

    public static String getStringOrEmpty(JSONObject jsonObject, String name) {
        try {
            return jsonObject.getString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    public static double getDouble(Object json, String name) {
        return getDouble(json, name, 0);
    }

    /**
     * Any failure, including a missing name whose null fails to parse, returns defaultValue
     * widened to double.
     */
    public static double getDouble(Object json, String name, int defaultValue) {
        try {
            String val = findString(json, name);
            return Double.valueOf(val);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDouble(JSONObject jsonObject, String name, double defaultValue) {
        try {
            return jsonObject.getDouble(name);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject jsonObject, String name, int defaultValue) {
        try {
            return jsonObject.getInt(name);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static long getLong(JSONObject jsonObject, String name, long defaultValue) {
        try {
            return jsonObject.getLong(name);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(JSONObject jsonObject, String name) {
        try {
            return jsonObject.getBoolean(name);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Both a missing key, which findString reports as null, and any thrown exception return
     * defaultValue.
     */
    public static String getString(Object json, String name, String defaultValue) {
        try {
            String value = findString(json, name);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String readAssetText(String file) {
        String text = "";
        AssetManager assets = AvaCarApp.getInstance().getAssets();
        try (InputStream is = assets.open(file)) {
            // available() only sizes the initial buffer; the loop reads until -1, so the whole
            // asset is copied regardless of that estimate.
            int size = is.available();
            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            text = new String(out.toByteArray());
            // CR and LF are removed without a replacement, so lines are joined directly.
            text = text.replaceAll("(\\r|\\n)", "");
        } catch (IOException ex) {
            AppLogger.error(TAG, "EXCEPTION getting asset text", ex);
        }
        // Returns "" when the asset cannot be opened or read, after the exception is logged.
        return text;
    }
}
