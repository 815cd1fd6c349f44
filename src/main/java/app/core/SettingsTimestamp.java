/*
 * Reads the stored last-update timestamp from app settings, passing 0 as the fallback value.
 */
package app.core;

import de.daldazo.avacar.settings.AppSettings;

public class SettingsTimestamp {
    public static long getLastUpdateTimestamp() {
        return AppSettings.INSTANCE.getLong("last_update_timestamp", 0L);
    }
}
