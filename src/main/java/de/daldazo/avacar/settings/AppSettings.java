/*
 * Wraps the app's default SharedPreferences in one shared instance: typed getters read a key with
 * a fixed or caller-given fallback, and each setter logs the key, writes one entry through a fresh
 * editor and calls apply. The preferences object is held in a static field filled by the private
 * constructor, which runs when INSTANCE is created at class initialisation, so
 * AvaCarApp.getInstance() must already return a context before AppSettings is first used.
 */
package de.daldazo.avacar.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.daldazo.avacar.AvaCarApp;

import java.util.HashSet;
import java.util.Set;

import app.core.AppLogger;

@SuppressLint("CommitPrefEdits")
public class AppSettings {

    public static final String TAG = "c37lQFKZC2";
    public static final AppSettings INSTANCE = new AppSettings();

    private static SharedPreferences preferences;

    private AppSettings() {
        final Context context = AvaCarApp.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public float getFloat(String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // value.
        return preferences.getFloat(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, -1l);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setFloat(String key, float value) {
        AppLogger.log(TAG, "Setting Float: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    /**
     * Behaves exactly like setFloat.
     */
    public void setFloat2(String key, float value) {
        AppLogger.log(TAG, "Setting Float: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setInt(String key, int value) {
        AppLogger.log(TAG, "Setting Int: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLong(String key, long value) {
        AppLogger.log(TAG, "Setting Long: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setString(String key, String value) {
        AppLogger.log(TAG, "Setting String: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setFlag(String key, boolean value) {
        AppLogger.log(TAG, "Setting flag: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setStringSet(String key, Set<String> value) {
        AppLogger.log(TAG, "Setting StringSet: " + key);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * All removals share one editor and one apply, so they are committed together; keys that are
     * not present are ignored.
     */
    public void removeAll(String[] args) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String entry : args)
            editor.remove(entry);
        editor.apply();
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean hasValue(String key) {
        // Only meaningful for float entries: a value stored under another type makes getFloat
        // throw ClassCastException, and a stored float equal to Float.MIN_VALUE reads as absent.
        return preferences.getFloat(key, Float.MIN_VALUE) != Float.MIN_VALUE;
    }

    public String getStringOrEmpty(String key) {
        return preferences.getString(key, "");
    }

    public Set<String> getStringSet(String key) {
        // A missing key yields a new empty HashSet rather than null.
        return preferences.getStringSet(key, new HashSet<>());
    }

    public int getTripFinishMinutes() {
        // Falls back to 15 minutes when the setting was never stored.
        return INSTANCE.getInt("automatic_trip_finish_minutes", 15);
    }
}
