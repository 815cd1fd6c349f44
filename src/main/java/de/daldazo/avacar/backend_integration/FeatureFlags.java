/*
 * Holds one lazily created flag whose value is copied from AvaCarApp.isBetaBuild() on the first
 * getInstance() call and never changes afterwards.
 */
package de.daldazo.avacar.backend_integration;

import de.daldazo.avacar.AvaCarApp;

public class FeatureFlags {

    private boolean enabled;

    private static FeatureFlags instance = null;

    private FeatureFlags() {
        enabled = AvaCarApp.isBetaBuild();
    }

    public static FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }

        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
