/*
 * Loads and caches the map from language code to its "availableInReleaseVersion" flag, read from
 * the languages/languages.json asset. The asset is read only when the cache is null or empty, so
 * an empty result from a failed read or parse is retried on the next call. The asset is expected
 * to look like {"available_languages":[{"code":"xx","availableInReleaseVersion":true}]}.
 */
package de.daldazo.avacar.ui.language;

import de.daldazo.avacar.AvaCarApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import app.core.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the languages.json asset file and parses
 * which languages are available in the release version.
 */
class LanguageAvailability {
    private static final String TAG = "XuhZxAjeaW";
    private static Map<String, Boolean> availability;

    static Map<String, Boolean> loadAvailability() {
        if (availability == null || availability.isEmpty()) {
            StringBuilder buf = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    AvaCarApp.getInstance().getAssets().open("languages/languages.json")))) {
                String line;
                while ((line = in.readLine()) != null) {
                    buf.append(line);
                }
            } catch (IOException e) {
                AppLogger.logException(e);
                AppLogger.logWarning(TAG, "Problem with reading language assets file.");
            }

            // The map is created before parsing, so the entries added before a malformed element
            // stay in it, and a failed parse leaves it empty rather than null.
            availability = new HashMap<>();
            try {
                JSONObject json = new JSONObject(buf.toString());
                JSONArray availables = json.getJSONArray("available_languages");

                for (int i = 0; i < availables.length(); i++) {
                    JSONObject language = availables.getJSONObject(i);
                    String code = language.getString("code");
                    boolean isAvailable = language.getBoolean("availableInReleaseVersion");
                    availability.put(code, isAvailable);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return availability;
    }
}
