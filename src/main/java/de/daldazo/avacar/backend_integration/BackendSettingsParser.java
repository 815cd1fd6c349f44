/*
 * Maps a backend settings response onto LogSettings objects, one per entry of its "settings"
 * array.
 */
package de.daldazo.avacar.backend_integration;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLogger;
import app.core.LogSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendSettingsParser {

    /**
     * Parse the service settings from backend json
     */
    public static List<LogSettings> parseSettings(String json) {
        List<LogSettings> settings = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("settings");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject settingJsonObject = jsonArray.getJSONObject(i);
                LogSettings cg = new LogSettings();
                cg.setName(settingJsonObject.getString("setting_name"));
                // The boolean is stored as its string form, so true becomes "true".
                cg.setValue(settingJsonObject.getBoolean("setting_enabled")+"");
                settings.add(cg);
            }
        } catch (JSONException e) {
            // On a JSON error it logs and returns the entries parsed so far; a missing "settings"
            // key gives an empty list.
            AppLogger.logException(e);
        }
        return settings;
    }

}
