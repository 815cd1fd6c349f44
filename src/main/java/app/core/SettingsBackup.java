/*
 * Keeps a private backup preference file and looks up user setting definitions, where each
 * definition holds a key, a type name, a flag and a default as text at positions 0 to 3. The
 * single INSTANCE opens the backup file in its constructor, which runs when the class is
 * initialized, so even the static helpers need the app instance to exist.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;

/**
 * Class that provides read and write backup logic
 */
public class SettingsBackup {

    public static final String LOG_TAG = "CZ5tzXNWVA";
    public static final SettingsBackup INSTANCE = new SettingsBackup();
    /**
     * Static, yet assigned only by the constructor; the instance methods below rely on INSTANCE
     * having been built.
     */
    private static SharedPreferences preferences;

    private SettingsBackup() {
        preferences = AvaCarApp.getInstance().getSharedPreferences("backup_Settings", Context.MODE_PRIVATE);
    }

    /**
     * Linear search returning the first matching position, or -1 when the key is absent.
     */
    public static int findSettingIndex(String key) {
        int index = 0;
        // Finds index of setting in the definitions list
        for (String[] definition : UserSettingsKeys.settingDefinitions) {
            if (definition[0].equals(key)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static int findNameIndex(String key) {
        int index = 0;
        for (String name : UserSettingsKeys.settingNames) {
            if (name.equals(key)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * The index must come from findSettingIndex and must not be -1, since the list lookup fails
     * for it. The default text is parsed by type, for example type Integer with default 5 yields 5
     * while the setting is unset; an unknown type name yields null.
     */
    public static String readSettingValue(int index) {
        String[] arr = UserSettingsKeys.settingDefinitions.get(index);

        switch (arr[1]) {
            case "Long":
                return String.valueOf(AppSettings.INSTANCE.getLong(arr[0], Long.parseLong(arr[3])));

            case "Boolean":
                return String.valueOf(AppSettings.INSTANCE.getBoolean2(arr[0], Boolean.parseBoolean(arr[3])));

            case "Integer":
                return String.valueOf(AppSettings.INSTANCE.getInt(arr[0], Integer.parseInt(arr[3])));

            case "String":
                return AppSettings.INSTANCE.getString(arr[0], arr[3]);
        }
        return null;
    }

    void registerFlaggedSettings() {
        ArrayList<String> flagged = new ArrayList<>();
        // Removes settings whose definition is flagged "true"
        for (String[] definition : UserSettingsKeys.settingDefinitions) {
            // The flag check tolerates a missing flag and matches only lowercase true.
            if ("true".equals(definition[2])) {
                flagged.add(definition[0]);
            }
        }
        AppSettings.INSTANCE.removeAll(flagged.toArray(new String[flagged.size()]));
    }

    void clearBackupPreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // apply clears the in-memory values at once and writes the change to disk in the
        // background.
        editor.apply();
    }

    public void saveLong(String key, long value) {
        AppLogger.log(LOG_TAG, "Setting Long: " + key + " with value: " + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
