/*
 * Builds and caches two lists of country entries from string-array resources: one of phone dialing
 * codes and one of countries, the second narrowed to the ISO codes that Country reports as
 * available. Both lists are built together on first use, and each is sorted by its localized name.
 * They are rebuilt when the default locale changes, so names and order follow the current
 * language. Callers get the shared static lists themselves, so a change made by one caller is seen
 * by every later caller until the next rebuild.
 */
package app.core;

import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CountryCodes {
    /**
     * The locale the cached lists were built for; ensureLoaded compares it with the current
     * default on every access.
     */
    private static Locale cachedLocale = Locale.getDefault();
    /**
     * Null until the first load and again after a locale change; holds only the available
     * countries.
     */
    private static List<CountryCodes.CountryEntry> countryEntries;
    /**
     * Built from the same kind of resource as countryEntries but never filtered.
     */
    private static List<CountryCodes.CountryEntry> dialingCodeEntries;

    /**
     * Both public getters call this first; if either list is null, both lists are rebuilt, so they
     * always come from the same locale.
     */
    private static void ensureLoaded() {
        // Names and sort order depend on the locale, so a changed default throws away both lists.
        if (!cachedLocale.equals(Locale.getDefault())) {
            countryEntries = null;
            dialingCodeEntries = null;
            cachedLocale = Locale.getDefault();
        }

        if (dialingCodeEntries == null || countryEntries == null) {
            dialingCodeEntries = new ArrayList<>();
            countryEntries = new ArrayList<>();
            addEntries(dialingCodeEntries, AvaCarApp.getInstance().getResources().getStringArray(R.array.countryDialingCode));
            addEntries(countryEntries, AvaCarApp.getInstance().getResources().getStringArray(R.array.countryCode));
            // Only the country list is filtered; the dialing-code list keeps every entry so
            // numbers from any country can still be recognised.
            filterAvailable(countryEntries);
        }
    }

    private static void sortByName(List<CountryCodes.CountryEntry> countryEntryList) {
        final Collator collator = Collator.getInstance(Locale.getDefault());
        // Collator.PRIMARY ignores case and accents, so "Österreich" sorts
        // among the O names.
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countryEntryList, (o1, o2) -> collator.compare(o1.getName(), o2.getName()));
    }

    /**
     * A null or empty code gives the localized "no country" text; otherwise the code is used as a
     * region-only Locale, e.g. "DE" shows as "Germany" under an English default locale.
     */
    public static String getDisplayName(String countryCode) {
        return TextUtils.isEmpty(countryCode) ? AvaCarApp.getInstance().getString(R.string.no_country) : new Locale("", countryCode).getDisplayName();
    }

    /**
     * The countries the app is available in, sorted by localized name; the shared cached list,
     * like getDialingCodeEntries.
     */
    public static List<CountryCodes.CountryEntry> getAll() {
        ensureLoaded();
        return countryEntries;
    }

    /**
     * Unfiltered, so it can contain countries that getAll leaves out.
     */
    public static List<CountryCodes.CountryEntry> getDialingCodeEntries() {
        ensureLoaded();
        return dialingCodeEntries;
    }

    /**
     * Collects the ISO codes of the available countries, then removes every entry whose code is
     * not among them; removal goes through the iterator so the list can shrink while it is being
     * walked.
     */
    private static void filterAvailable(List<CountryCodes.CountryEntry> countryEntryList) {
        List<String> countrySiList = new ArrayList<>(Country.getAvailableCountries().size());
        Iterator iterator = Country.getAvailableCountries().iterator();

        while(iterator.hasNext()) {
            Country country = (Country)iterator.next();
            countrySiList.add(country.getIsoCode());
        }

        iterator = countryEntryList.iterator();

        while(iterator.hasNext()) {
            CountryCodes.CountryEntry country = (CountryCodes.CountryEntry)iterator.next();
            if (!countrySiList.contains(country.getCountryCode())) {
                iterator.remove();
            }
        }

    }

    /**
     * Each resource string must hold "dialing,ISO", e.g. "49,DE" becomes dialing code "+49",
     * country "DE" and flag drawable "flag_de"; a string without a comma throws.
     */
    private static void addEntries(List<CountryCodes.CountryEntry> countryEntryList, String[] countryDialingCodes) {
        String[] entries = countryDialingCodes;
        int length = countryDialingCodes.length;

        for(int index = 0; index < length; ++index) {
            String countries = entries[index];
            String[] split = countries.split(",");
            String dialingCode = "+" + split[0];
            String countryCode = split[1];
            // getIdentifier returns 0 when no drawable has that name, so an entry can carry flag
            // id 0.
            int flagRes = AvaCarApp.getInstance().getResources().getIdentifier("flag_" + countryCode.toLowerCase(), "drawable", AvaCarApp.getInstance().getPackageName());
            String name = getDisplayName(countryCode);
            countryEntryList.add(new CountryEntry(dialingCode, countryCode, flagRes, name));
        }

        // Sorts the whole list after each call, so the list's order depends only on the names, not
        // on the resource order.
        sortByName(countryEntryList);
    }

    /**
     * Value object that holds one parsed resource entry; its fields are set only in the
     * constructor.
     */
    public static class CountryEntry {
        private String dialingCode;
        private String countryCode;
        private int flagResId;
        private String name;

        public CountryEntry(String dialingCode, String countryCode, int flagResId, String name) {
            this.dialingCode = dialingCode;
            this.countryCode = countryCode;
            this.flagResId = flagResId;
            this.name = name;
        }

        public String getDialingCode() {
            return this.dialingCode;
        }

        public int getFlagResId() {
            return this.flagResId;
        }

        public String getCountryCode() {
            return this.countryCode;
        }

        public String getName() {
            return this.name;
        }
    }
}
