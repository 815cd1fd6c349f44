/*
 * Builds one analytics event as a nested map keyed by EventPaths segments. The constructor fills
 * standard fields from the caller's TrackingPreference, chosen language and country, registration
 * state and the tracking setting; callers then add or overwrite fields with put and pass the event
 * to EnsightenTaggingUtil.sendEvent. isTrackingEnabled lets callers skip building an event when
 * the class has no enabled preference.
 */
package de.daldazo.avacar.ensighten_integration;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

import app.core.AppLogger;
import app.core.RegistrationPopupManager;

public class TrackingEvent {

    private static final String logTag = "krMvCO7v8h";

    private TrackingPreference preference;

    /**
     * Holds "eventName" at the top level and nested maps for every other field.
     */
    private Map<String, Object> eventData;

    public TrackingEvent(Class caller) {
        // Default event name used for screen loads.
        this(caller, "VWConnect_Basic_Screenload");
    }

    /**
     * preference is null when the class has no TrackingPreference; the page id and page name
     * fields are then just left out.
     */
    public TrackingEvent(Class caller, String eventName) {
        this.preference = getPreference(caller);
        eventData = new HashMap<>();

        // field numbers are indexes into the paths of EventPaths
        put(6, EnsightenTaggingUtil.getCurrentTrackingId());
        put(0, eventName);
        put(1, this.preference != null ? this.preference.name() : null);
        put(2, this.preference != null ? this.preference.getPageName() : null);
        put(7, AvaCarApp.getChosenLanguage().getLanguageCode());
        put(8, AvaCarApp.getChosenCountry().getIsoCode());
        // Stored as "1" or "0" rather than a boolean.
        put(14, RegistrationPopupManager.getInstance().isRegistered()? "1":"0");
        // Stored as the string "true" or "false".
        put(16, String.valueOf(AppSettings.INSTANCE.getBoolean("settings_allow_ensighten_tracking")));
    }

    /**
     * A class without a preference counts as disabled, never as an error.
     */
    public static boolean isTrackingEnabled(Class caller) {
        TrackingPreference preference = getPreference(caller);
        if (preference == null) {
            AppLogger.info(logTag, "Missing preference for class " + caller);
            return false;
        } else {
            return preference.isTrackingEnabled();
        }
    }

    public static TrackingPreference getPreference(Class caller) {
        try {
            return TrackingPreference.fromClass(caller);
        } catch (IllegalArgumentException e) {
            // Missing preferences for a specific class are not treated as an error
            AppLogger.info(logTag, "Missing preference for class " + caller);
            return null;
        }
    }

    /**
     * Returns the page name, not the enum name; an empty string when there is no preference.
     */
    public String getPreferenceName() {
        if (this.preference != null) {
            return this.preference.getPageName();
        }
        return "";
    }

    /**
     * A null value leaves any earlier value untouched; a second put on the same field overwrites
     * the first.
     */
    public void put(int field, Object value) {
        // ignore null objects
        if (value == null) {
            return;
        }
        if (field == 0) {
            // the event name is stored at the top level
            eventData.put("eventName", value);
        } else {
            // For field 3 with "x" this walks "ApplicationContext" and "ngw_eventInfo", creating
            // missing maps, and ends with {"ApplicationContext": {"ngw_eventInfo": {"contentID":
            // "x"}}}.
            String[] paths = EventPaths.getPathSegments(field);
            Map<String, Object> data = eventData;
            for (int i = 0; i < paths.length - 1; i++) {
                if (!data.containsKey(paths[i])) {
                    data.put(paths[i], new HashMap<String, String>());
                }
                //noinspection unchecked
                data = (Map<String, Object>) data.get(paths[i]);
            }
            // Every nested value is stored as its string form.
            data.put(paths[paths.length - 1], value.toString());
        }
    }
}
