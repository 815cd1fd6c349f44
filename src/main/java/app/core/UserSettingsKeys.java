/*
 * Defines the runtime user settings as two parallel, unmodifiable lists. Each settingDefinitions
 * row is four strings: the key, a type name (String, Boolean, Integer or Long), a "true" or
 * "false" flag, and a default value written as text. settingNames holds 35 entries, one per
 * definition row in the same order, so index 0 pairs "current_language" with the "chosen_language"
 * row. Both lists reject add, remove and set.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class should contain all data keys which are stored in the user settings during runtime
 */
public class UserSettingsKeys {

    /**
     * Defaults are text even for numeric and boolean types, so a reader must parse them by the
     * type column; "" is the default for chosen_country and current_vin, and -1 for the onboarding
     * timestamp, dialog iteration and next dialog date rows. Because rows are positional arrays,
     * any reader depends on the column order key, type, flag, default.
     */
    public static final List<String[]> settingDefinitions = Collections.unmodifiableList(Arrays.asList(new String[][]{
            {"chosen_language", "String", "false", "en-EN"},
            {"chosen_country", "String", "false", ""},
            {"current_vin", "String", "true", ""},
            {"settings_notifications_all", "Boolean", "true", "true"},
            {"settings_notifications_warning", "Boolean", "true", "true"},
            {"settings_notifications_refuel", "Boolean", "true", "true"},
            {"settings_notifications_inspection", "Boolean", "true", "true"},
            {"settings_notifications_oil", "Boolean", "true", "true"},
            {"settings_notifications_tire", "Boolean", "true", "true"},
            {"settings_notifications_challenge", "Boolean", "true", "true"},
            {"settings_notifications_weexperience", "Boolean", "true", "true"},
            {"settings_record_gps_during_trip", "Boolean", "true", "true"},
            {"settings_allow_ensighten_tracking", "Boolean", "true", "true"},
            {"automatic_trip_finish_minutes", "Integer", "true", "15"},
            {"connection_type", "Integer", "true", "0"},
            {"settings_cookie_banner_seen", "Boolean", "false", "false"},
            {"consent_backUp_enabled", "Boolean", "false", "false"},
            {"settings_auto_backUp", "Boolean", "false", "false"},
            {"dongle_count", "Long", "false", "0"},
            {"FLAG_INSTALL_MESSAGE_SENT", "Boolean", "false", "false"},
            {"challenges_firstscreen_shown", "Boolean", "false", "false"},
            {"tires_visited", "Boolean", "false", "false"},
            {"anonymous_initial_service_partner", "Boolean", "true", "true"},
            {"anonymous_registered", "Boolean", "true", "true"},
            {"anonymous_data_plug", "Boolean", "true", "true"},
            {"WE_X_ONBOARDING_SEEN", "Boolean", "true", "false"},
            {"WE_X_ONBOARDING_TIMESTAMP", "Long", "true", "-1"},
            {"WE_PARK_INITIAL_DIALOG_SHOWN", "Boolean", "false", "false"},
            {"WE_PARK_SHOW_INIT_DIALOG_ON_NEXT_APP_STARTUP", "Boolean", "true", "false"},
            {"WE_PARK_SHOW_PARKING_NOTIFICATION", "Boolean", "true", "true"},
            {"analytics_after_login", "Boolean", "true","false"},
            {"prediction_visited", "Boolean", "true", "false"},
            {"rwp_current_rank", "Integer", "true","0"},
            {"rwp_dialog_iteration", "Integer", "true", "-1"},
            {"rwp_next_dialog_date","Long", "true", "-1"}
    }));
    /**
     * Many names differ from the definition keys, for example "record_gps_trip" beside
     * "settings_record_gps_during_trip", so the two lists can only be matched by position, not by
     * text. Adding a setting therefore needs a row and a name at the same index in both lists.
     */
    public static final List<String> settingNames = Collections.unmodifiableList(Arrays.asList(
            "current_language",
            "current_country",
            "current_vin",
            "notifications_all",
            "notifications_warning",
            "notifications_refuel",
            "notifications_inspection",
            "notifications_oil",
            "notifications_tire",
            "notifications_challenge",
            "notifications_weexperience",
            "record_gps_trip",
            "ensighten_tracking",
            "auto_trip_finish_minutes",
            "connection_type",
            "cookie_banner",
            "backup_enabled",
            "auto_backUp",
            "dongle_count",
            "annonymous_install",
            "challenges_firstscreen_shown",
            "tires_visited",
            "USERSETTINGS_ANON_DATA_EVENT_P_SENT",
            "USERSETTINGS_ANON_DATA_EVENT_A_SENT",
            "USERSETTINGS_ANON_DATA_EVENT_D_SENT",
            "WE_X_ONBOARDING_SEEN",
            "WE_X_ONBOARDING_TIMESTAMP",
            "WE_PARK_INITIAL_DIALOG_SHOWN",
            "WE_PARK_SHOW_INIT_DIALOG_ON_NEXT_APP_STARTUP",
            "WE_PARK_SHOW_PARKING_NOTIFICATION",
            "analytics_after_login",
            "prediction_visited",
            "rwp_current_rank",
            "rwp_dialog_iteration",
            "rwp_next_dialog_date"
    ));

}
