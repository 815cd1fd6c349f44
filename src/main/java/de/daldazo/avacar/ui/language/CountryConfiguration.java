/*
 * Reads the bundled countries/countries.json asset into a static list of per-country settings,
 * which Gson fills from the JSON keys named in the @SerializedName annotations. findByName goes
 * through loadCountries, so the first lookup triggers the read and later calls reuse
 * countriesCache. The getters return the stored arrays and strings themselves rather than copies,
 * so callers share the cached objects.
 */
package de.daldazo.avacar.ui.language;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import de.daldazo.avacar.AvaCarApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.AppLogger;

public class CountryConfiguration {
    public static final String TAG = "de.daldazo.avacar.ui.language.k4OYDAHC25";

    @SerializedName("name")
    private String countryName;
    @SerializedName("tenant")
    private String tenant;
    @SerializedName("languageCode")
    private String[] languageCodes;
    @SerializedName("bypassKVPSId")
    private String[] bypassKvpsIds;
    @SerializedName("breakdownServiceNational")
    private String[] breakdownServiceNational;
    @SerializedName("breakdownServiceInternational")
    private String[] breakdownServiceInternational;
    @SerializedName("availableInReleaseVersion")
    private boolean availableInReleaseVersion;
    @SerializedName("customerServiceNumber")
    private String[] customerServiceNumbers;
    @SerializedName("customerCareTollFreeNumber")
    private String[] tollFreeNumbers;
    @SerializedName("capitalLocation")
    private Coordinates[] capitalLocations;
    @SerializedName("customerCareAlternativeNumber")
    private String[] customerCareAlternativeNumbers;
    @SerializedName("customerCareEmail")
    private String customerCareEmail;

    /**
     * Set by the first parse that yields a list and never reset in this class, so every later
     * lookup reuses the same objects.
     */
    private static List<CountryConfiguration> countriesCache;

    /**
     * Inner, non-static class that Gson fills from each capitalLocation entry; its fields are
     * package-private and this class gives them no getters.
     */
    public class Coordinates {
        @SerializedName("longitude")
        double longitude;
        @SerializedName("latitude")
        double latitude;

    }

    /**
     * Linear, case-insensitive match on the JSON name field; for example "germany" matches an
     * entry named "Germany". The first match in file order wins, so a later entry with a duplicate
     * name is never returned, and null comes back when nothing matches.
     */
    public static CountryConfiguration findByName(String name) {
        List<CountryConfiguration> countries = loadCountries();
        for (CountryConfiguration country : countries) {
            if (country.countryName.equalsIgnoreCase(name)) {
                return country;
            }
        }
        return null;
    }

    /**
     * Returns the cached list when there is one; otherwise reads the asset line by line, joins the
     * lines without separators and parses the result as a JSON array.
     */
    public static List<CountryConfiguration> loadCountries() {
        if (countriesCache != null) {
            return countriesCache;
        }

        String countriesJson = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AvaCarApp.getInstance().getAssets().open("countries/countries.json")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                countriesJson += line;
            }
        } catch (IOException e) {
            AppLogger.logException(e);
            AppLogger.logError(TAG, "Problem with reading country assets file.");
        }

        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds CountryConfiguration objects instead of generic
        // maps.
        Type listType = new TypeToken<ArrayList<CountryConfiguration>>() {
        }.getType();
        // Gson returns null for empty input, in which case the cache stays unset and the next call
        // reads the asset again.
        countriesCache = gson.fromJson(countriesJson, listType);
        return countriesCache;
    }

    public String[] getLanguageCodes() {
        return languageCodes;
    }

    public String getCustomerCareEmail() {
        return customerCareEmail;
    }

    public String[] getBreakdownServiceNational() {
        return breakdownServiceNational;
    }

    public String getTenant() {
        return tenant;
    }

    public boolean isAvailableInReleaseVersion() {
        return availableInReleaseVersion;
    }

    public String[] getBypassKvpsIds() {
        return bypassKvpsIds;
    }

    public String[] getBreakdownServiceInternational() {
        return breakdownServiceInternational;
    }

    public String[] getTollFreeNumbers() {
        return tollFreeNumbers;
    }

    public Coordinates[] getCapitalLocations() {
        return capitalLocations;
    }

    public String[] getCustomerCareAlternativeNumbers() {
        return customerCareAlternativeNumbers;
    }

    public String[] getCustomerServiceNumbers() {
        return customerServiceNumbers;
    }
}
