package de.daldazo.avacar.ui.language;

import android.content.Context;
import android.location.Location;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.LinkedList;
import java.util.List;

import app.core.AppLogger;
import app.core.StringUtils;

/**
 * Represents all supported countries
 */

public enum Country {
    /**
     * Sentinel for "no country", returned by getDefault. Its codes are empty strings and
     * getAvailableCountries never lists it.
     */
    Empty(R.string.empty, "", "", Language.English),
    Germany(R.string.country_germany, "DE", "DEU", Language.German),
    Austria(R.string.country_austria, "AT", "AUT", Language.German),
    Ireland(R.string.country_ireland, "IE", "IRL", Language.English),
    Italy(R.string.country_italy, "IT", "ITA", Language.Italian),
    Poland(R.string.country_poland, "PL", "POL", Language.Polish),
    Spain(R.string.country_spain, "ES", "ESP", Language.Spanish),
    Sweden(R.string.country_sweden, "SE", "SWE", Language.Swedish),
    United_Kingdom(R.string.country_united_kingdom, "GB", "GBR", Language.English),
    Finland(R.string.country_finland, "FI", "FIN", Language.Finnish),
    Norway(R.string.country_norway, "NO", "NOR", Language.English),
    France(R.string.country_france, "FR", "FRA", Language.French),
    Greece(R.string.country_greece, "GR", "GRC", Language.Greek),
    Portugal(R.string.country_portugal, "PT", "PRT", Language.Portuguese),
    Czech(R.string.country_czech, "CZ", "CZE", Language.Czech),
    Luxembourg(R.string.country_luxembourg, "LU", "LUX", Language.English),
    Croatia(R.string.country_croatia, "HR", "HRV", Language.Croatian),
    Turkey(R.string.country_turkey, "TR", "TUR", Language.Turkish),
    Argentina(R.string.country_argentina, "AR", "ARG", Language.Spanish_AR),
    Brazil(R.string.country_brazil, "BR", "BRA", Language.English),
    Taiwan(R.string.country_taiwan, "TW", "TWN", Language.English),
    Australia(R.string.country_australia, "AU", "AUS", Language.English),
    South_Africa(R.string.country_south_africa, "ZA", "ZAF", Language.English),
    Chile(R.string.country_chile, "CL", "CHL", Language.Spanish_AR),
    New_Zealand(R.string.country_new_zealand, "NZL", "NZL", Language.English),
    India(R.string.country_india, "IND", "IND", Language.English),
    Japan(R.string.country_japan, "JP", "JPN", Language.Japanese),
    Russia(R.string.country_russia, "RU", "RUS", Language.Russian),
    Slovakia(R.string.country_slovakia, "SK", "SVK", Language.Slovak),
    Canary_Islands(R.string.country_canary_islands, "IC", "IC", Language.Spanish_IC),
    Romania(R.string.country_romania, "RO", "ROU", Language.Romanian),
    Bosnia_Herzegovina(R.string.country_bosnia_herzegovina, "BA", "BIH", Language.Bosnian),
    Hungary(R.string.country_hungary, "HU", "HUN", Language.Hungarian),
    Cyprus(R.string.country_cyprus, "CY", "CYP", Language.Greek_CY),
    Ukraine(R.string.country_ukraine, "UA", "UKR", Language.Ukrainian),
    Serbia(R.string.country_serbia, "RS", "SRB", Language.Serbian);

    private int name;
    private String isoCode;
    private String iso3Code;
    private Language primaryLanguage;

    private String[] languageCode;
    private String[] breakdownServiceNational;
    private String[] breakdownServiceInternational;
    private String[] customerCareAlternativeNumber;
    private String tenant;
    private String[] customerCareTollFreeNumber;
    private String[] bypassKVPSId;
    private String customerCareEmail;
    private String[] customerServiceNumber;
    private Location[] capitalLocation;
    private boolean availableInReleaseVersion;
    boolean isInJson;

    /**
     * Loads the country configuration looked up by the enum constant's name.
     * If no configuration exists, the country is marked as not contained in the JSON data.
     *
     * @param name      The string ID for a localized string with the name of the country.
     * @param isoCode   The ISO 3166-1 alpha-2 Country Code from the corresponding country
     * @param iso3Code  The ISO 3166-1 alpha-3 Country Code from the corresponding country
     */

    Country(int name, String isoCode, String iso3Code, Language primaryLanguage) {
        this.name = name;
        this.isoCode = isoCode;
        this.iso3Code = iso3Code;
        this.primaryLanguage = primaryLanguage;

        // name() is the enum constant's name, such as "United_Kingdom", not the int resource
        // parameter that shadows the field. The lookup runs while the enum is being initialized.
        CountryConfiguration selectedCountry = CountryConfiguration.findByName(name());
        if (selectedCountry != null) {
            languageCode = selectedCountry.getLanguageCodes();
            breakdownServiceNational = selectedCountry.getBreakdownServiceNational();
            breakdownServiceInternational = selectedCountry.getBreakdownServiceInternational();
            customerCareAlternativeNumber = selectedCountry.getCustomerCareAlternativeNumbers();
            customerCareTollFreeNumber = selectedCountry.getTollFreeNumbers();
            bypassKVPSId = selectedCountry.getBypassKvpsIds();
            customerServiceNumber = selectedCountry.getCustomerServiceNumbers();
            // One Location per configured capital. getCapitalLocation reads it with the same
            // language index as the other per-language arrays.
            capitalLocation = new Location[selectedCountry.getCapitalLocations().length];
            int locationIndex = 0;
            for (CountryConfiguration.Coordinates coordinates : selectedCountry.getCapitalLocations()) {
                // The provider string only labels the Location; the coordinates come from the
                // configuration.
                capitalLocation[locationIndex] = new Location("TestProvider");
                capitalLocation[locationIndex].setLatitude(coordinates.latitude);
                capitalLocation[locationIndex].setLongitude(coordinates.longitude);
                locationIndex++;
            }
            availableInReleaseVersion = selectedCountry.isAvailableInReleaseVersion();
            tenant = selectedCountry.getTenant();
            customerCareEmail = selectedCountry.getCustomerCareEmail();
            isInJson = true;
        } else {
            // The per-language arrays stay null here. Only the bounds-checked number getters
            // tolerate that; getLanguage, indexOfLanguageCode and the breakdown and capital
            // getters throw on them.
            isInJson = false;
        }

    }

    /**
     * Only available countries are searched, ignoring case. A null or unknown code yields Empty
     * rather than null.
     */
    public static Country findByIsoCode(String isoCode) {
        for (Country country : getAvailableCountries()) {
            if (country.getIsoCode().equalsIgnoreCase(isoCode)) {
                return country;
            }
        }
        // The loop already matches "NO" when Norway is available, so this returns Norway only when
        // it is not.
        if ("no".equalsIgnoreCase(isoCode))
            return Norway;
        return getDefault();
    }


    /**
     * Returns a list with all countries that are available in the release version
     * and present in the JSON configuration, excluding Empty.
     */
    public static List<Country> getAvailableCountries() {
        // A new list on every call, in declaration order, so callers may modify it.
        LinkedList<Country> countries = new LinkedList<Country>();
        for (Country country : values()) {
            if (country != Empty) {
                if (country.availableInReleaseVersion && country.isInJson ) {
                    countries.add(country);
                }
            }
        }
        return countries;
    }

    /**
     * Checks whether the iso code matches one of the available countries.
     *
     * @param isoCode - iso code.
     * @return true if an available country has this iso code, else false
     */
    public static boolean isSupportedIsoCode(String isoCode) {
        // Unlike findByIsoCode, there is no Norway exception here. A null code returns false.
        List<Country> countries = getAvailableCountries();
        for (Country country : countries) {
            if (country.getIsoCode().equalsIgnoreCase(isoCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolve and return the full Country Name for the specified country.
     * <p/>
     * The package name used for the resource lookup is taken from the application instance.
     *
     * @param country Specified Country for which to return the full name
     * @return String representing the full country name
     */
    public static String getCountryName(Country country, Context context) {
        // The key comes from the constant name, e.g. United_Kingdom gives
        // "country_united_kingdom".
        String countryKey = "country_" + country.name();
        // getIdentifier returns 0 for an unknown name. getString(0) then throws, and the catch
        // turns that into "".
        int resourceId = context.getResources().getIdentifier(countryKey.toLowerCase(), "string",
                AvaCarApp.getInstance().getPackageName());
        try {
            return context.getResources().getString(resourceId);
        } catch (Exception e) {
            AppLogger.logException(e);
            return "";
        }

    }

    /**
     * Callers compare with Empty, or check getIsoCode for "", to detect that no country was
     * identified.
     */
    public static Country getDefault() {
        return Empty;
    }

    /**
     * @return an ISO 3166-1 alpha-2 string representation. If no country is defined this method will return an empty String.
     * It is allowed to invoke this method on returned Country instance to check if no country can be identified.
     */
    public String getIsoCode() {
        return isoCode;
    }

    public boolean isCroatiaOrGreeceEnabled() {

        // Both countries count only while the feature flag is on; otherwise every country returns
        // false.
        if (AvaCarApp.isFeatureFlagEnabled())
            return this == Croatia || this == Greece;

        return false;
    }

    /**
     * Get Customer Care Toll Free Number for the country
     * in the language chosen in the app.
     *
     * @return Customer Care Toll Free Number as a string
     */
    public String getCustomerCareTollFreeNumber() {
        // A chosen language that this country does not list maps to index 0, the first configured
        // entry.
        return getCustomerCareTollFreeNumber(indexOfLanguageCode(AvaCarApp.getChosenLanguageCode()));
    }

    /**
     * Get Customer Care Toll Free Number for the country
     *
     * @param languageIdx - required language index that check available in multiple languages
     * @return Customer Care Toll Free Number as a string, empty if not available
     */
    public String getCustomerCareTollFreeNumber(int languageIdx) {
        // Returns "" instead of throwing when the country has no configuration or the index is out
        // of range.
        if (customerCareTollFreeNumber != null && customerCareTollFreeNumber.length > languageIdx && languageIdx >= 0) {
            return customerCareTollFreeNumber[languageIdx];
        }

        return "";
    }


    /**
     * Get Customer Care Service Number for the country
     * in the language chosen in the app.
     *
     * @return Customer Care Service Number as a string
     */
    public String getCustomerServiceNumber() {
        return getCustomerServiceNumber(indexOfLanguageCode(AvaCarApp.getChosenLanguageCode()));
    }

    /**
     * Get Customer Care Service Number for the country
     *
     * @param languageIdx - required language index that check available in multiple languages
     * @return Customer Care Service Number as a string, empty if not available
     */
    public String getCustomerServiceNumber(int languageIdx) {
        if (customerServiceNumber != null && customerServiceNumber.length > languageIdx && languageIdx >= 0) {
            return customerServiceNumber[languageIdx];
        }

        return "";
    }


    /**
     * Get Customer Care Alternative Number for the country
     * in the language chosen in the app.
     *
     * @return Customer Care Alternative Number as a string
     */
    public String getCustomerCareAlternativeNumber() {
        return getCustomerCareAlternativeNumber(indexOfLanguageCode(AvaCarApp.getChosenLanguageCode()));
    }

    /**
     * Get Customer Care Alternative Number for the country
     *
     * @param languageIdx - required language index that check available in multiple languages
     * @return Customer Care Alternative Number as a string, empty if not available
     */
    public String getCustomerCareAlternativeNumber(int languageIdx) {
        if (customerCareAlternativeNumber != null && customerCareAlternativeNumber.length > languageIdx && languageIdx >= 0) {
            return customerCareAlternativeNumber[languageIdx];
        }

        return "";
    }

    /**
     * Reusable method to check if the country has an alternative customer care number.
     *
     * @return true if the country has an alternative customer care number
     */
    public boolean hasCustomerCareAlternativeNumber() {
        return StringUtils.hasText(getCustomerCareAlternativeNumber());
    }

    public boolean hasCustomerCareTollFreeNumber() {
        return StringUtils.hasText(getCustomerCareTollFreeNumber());
    }


    public Language getLanguage() {
        // Uses the first configured language code, resolved by Language.fromString, which falls
        // back to English.
        return Language.fromString(languageCode[0]);
    }

    public int getName() {
        return name;
    }


    /**
     * Get the Customer Care Email for the country.
     *
     * @return String representing the Customer Care Email address
     */
    public String getCustomerCareEmail() {
        return customerCareEmail;
    }

    public boolean hasCustomerCareEmail() {
        return StringUtils.hasText(customerCareEmail);
    }

    public boolean hasCustomerServiceNumber() {
        return StringUtils.hasText(getCustomerServiceNumber());
    }

    public String getTenant() {
        return tenant;
    }

    public String getIso3Code() {
        return iso3Code;
    }

    /**
     * Get Breakdown Service Number for the country
     * in the language chosen in the app.
     *
     * @return Breakdown Service Number as a string
     */
    public String getBreakdownServiceNational() {
        return getBreakdownServiceNational(indexOfLanguageCode(AvaCarApp.getChosenLanguageCode()));
    }

    /**
     * Get Breakdown Service Number for the country
     *
     * @return Breakdown Service Number as a string
     */
    public String getBreakdownServiceNational(int languageIdx) {
        // No null or bounds check: the index must lie within the configured array.
        return breakdownServiceNational[languageIdx];
    }

    /**
     * Get Breakdown International Service Number for the country
     * in the language chosen in the app.
     *
     * @return Breakdown International Service Number as a string
     */
    public String getBreakdownServiceInternational() {
        return getBreakdownServiceInternational(indexOfLanguageCode(AvaCarApp.getChosenLanguageCode()));
    }

    /**
     * Get Breakdown International Service Number for the country
     *
     * @return Breakdown International Service Number as a string
     */
    public String getBreakdownServiceInternational(int languageIdx) {
        return breakdownServiceInternational[languageIdx];
    }

    public Language getPrimaryLanguage() {
        return primaryLanguage;
    }

    /**
     * get Location of capital of the country.
     */
    public Location getCapitalLocation() {
        return getCapitalLocation(indexOfLanguageCode(AvaCarApp.getChosenLanguageCode()));
    }

    public Location getCapitalLocation(int languageIdx) {
        // Same precondition as the breakdown getters: a configured country and an index in range.
        return capitalLocation[languageIdx];
    }

    public int getLanguageIndex(Language language) {
        // Matches the two-letter alias. Spanish, Spanish_AR and Spanish_IC all share "es" and so
        // get the same index.
        return indexOfLanguageCode(language.getIso639_1Alias());
    }

    /**
     * @return index of the language code for this country, 0 if not found
     */
    public int indexOfLanguageCode(String language) {

        // Case-sensitive, and the first match wins. A null language matches nothing and gives 0.
        for (int i = 0; i < languageCode.length; i++) {
            if (languageCode[i].equals(language)) {
                return i;
            }
        }

        // 0 means both "first entry" and "not found"; callers cannot tell these apart.
        return 0;
    }


}
