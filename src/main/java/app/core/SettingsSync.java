package app.core;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.BackendSettingsSendService;

/**
 * Sends the service settings that are not yet on the backend, off the main thread.
 */
public final class SettingsSync {

    public static final SettingsSync INSTANCE = new SettingsSync();

    private SettingsSync() {
    }

    public void sync() {
        AvaCarApp.getInstance().executeAsync(BackendSettingsSendService::sendPendingSettings);
    }
}
