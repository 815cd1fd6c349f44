package app.core;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers the foreign countries the user has been in, for the foreign challenges.
 */
public final class ChallengeTracker {

    private static final String KEY_VISITED = "visited_countries";

    public static final ChallengeTracker instance = new ChallengeTracker();

    private ChallengeTracker() {
    }

    public static ChallengeTracker getInstance() {
        return instance;
    }

    /**
     * At app start: the country of the phone's mobile network counts as visited when it is a
     * supported country other than the chosen one.
     */
    public void start() {
        String iso = CallDialogs.getCountryCode(AvaCarApp.getInstance());
        if (!iso.isEmpty() && Country.isSupportedIsoCode(iso)
                && !iso.equalsIgnoreCase(AvaCarApp.getChosenCountry().getIsoCode())) {
            trackCountry(Country.findByIsoCode(iso));
        }
    }

    public synchronized void trackCountry(Country country) {
        Set<String> visited = new HashSet<>(AppSettings.INSTANCE.getStringSet(KEY_VISITED));
        if (visited.add(country.getIsoCode())) {
            AppSettings.INSTANCE.setStringSet(KEY_VISITED, visited);
        }
    }

    /** A new list on each call, so callers may change it. */
    public synchronized List<Country> getVisitedCountries() {
        List<Country> countries = new ArrayList<>();
        for (String iso : AppSettings.INSTANCE.getStringSet(KEY_VISITED)) {
            countries.add(Country.findByIsoCode(iso));
        }
        return countries;
    }
}
