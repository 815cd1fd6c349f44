package app.core;

import de.daldazo.avacar.AvaCarApp;

/**
 * The start of the app as the main screen needs it: the Application's initialisation (database,
 * services, managers) has run. It normally has, from the Application's onCreate; it is run here
 * again only when that did not finish.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void initialize() {
        AvaCarApp app = AvaCarApp.getInstance();
        if (!app.isInitialized()) {
            app.initApp();
        }
    }
}
