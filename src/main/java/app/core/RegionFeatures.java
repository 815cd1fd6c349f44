package app.core;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Country;

/**
 * Features offered only in some of the countries the user can choose.
 */
public final class RegionFeatures {
    private RegionFeatures() {
    }

    /**
     * The features for Germany (the parking partner app) are there while Germany is the chosen
     * country.
     */
    public static boolean isGermanyAvailable() {
        return AvaCarApp.getChosenCountry() == Country.Germany;
    }
}
