package de.daldazo.avacar.ui.language;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.MapUtils;

/**
 * Represents all supported languages.
 */

public enum Language {
    /**
     * Arguments are string resource, Java locale, htm postfix and ISO 639-1 alias. Note the
     * constructor's parameter order.
     */
    English(R.string.language_english, "en_GB", "EN", "en"),
    German(R.string.language_germany, "de_DE", "DE", "de"),
    Spanish(R.string.language_spanish_es, "es_ES", "ES", "es"),
    Spanish_AR(R.string.language_spanish_ar, "es_AR", "AR", "es"),
    Italian(R.string.language_italy, "it_IT", "IT", "it"),
    Swedish(R.string.language_sweden, "sv_SE", "SV", "sv"),
    French(R.string.language_french, "fr_FR", "FR", "fr"),
    Greek(R.string.language_greek, "el_GR", "EL", "el"),
    Finnish(R.string.language_finnish, "fi_FI", "FI", "fi"),
    Portuguese(R.string.language_portuguese_pt, "pt_PT", "PT", "pt"),
    Portuguese_BR(R.string.language_portuguese_br, "pt_BR", "BR", "pt"),
    Polish(R.string.language_polish, "pl_PL", "PL", "pl"),
    Czech(R.string.language_czech, "cs_CZ", "CS", "cs"),
    Croatian(R.string.language_croatian, "hr_HR", "HR", "hr"),
    Turkish(R.string.language_turkish, "tr_TR", "TR", "tr"),
    Chinese(R.string.language_chinese_tw, "zh_TW", "TW", "tw"),
    Japanese(R.string.language_japanese, "ja_JP", "JP", "ja"),
    Russian(R.string.language_russian, "ru_RU", "RU", "ru"),
    Slovak(R.string.language_slovak, "sk_SK", "SK", "sk"),
    Romanian(R.string.language_romania, "ro_RO", "RO", "ro"),
    Bosnian(R.string.language_bosnian, "bs_BA", "BA", "bs"),
    Hungarian(R.string.language_hungarian, "hu_HU", "HU", "hu"),
    Greek_CY(R.string.language_greek_cy, "el_CY", "CY", "el"),
    Ukrainian(R.string.language_ukrainian, "uk_UA", "UA", "uk"),
    Spanish_IC(R.string.language_spanish_ic, "es_IC", "IC", "es"),
    Serbian(R.string.language_serbian, "sr_RS", "RS", "sr");

    private int name;
    private String languageCode;
    private String iso369_1;
    private String htmPostfix;
    private boolean available;

    static {
        // Runs once, after all constants exist. A locale missing from the map leaves its language
        // unavailable.
        Map<String, Boolean> availability = LanguageAvailability.loadAvailability();
        for (final Language language : Language.values()) {
            String locale = language.languageCode;
            boolean isAvailable = availability.containsKey(locale) && (boolean) MapUtils.getOrDefault(availability, locale, false);
            language.available = isAvailable;
        }
    }

    Language(int name, String languageCode, String htmPostfix, String iso369_1) {
        this.name = name;
        this.htmPostfix = htmPostfix;
        this.languageCode = languageCode;
        this.iso369_1 = iso369_1;
    }

    public static List<Language> getAvailableLanguages() {
        LinkedList<Language> languages = new LinkedList<Language>();
        for (Language language : Language.values()) {
            if (language.isAvailable()) {
                languages.add(language);
            }
        }
        return languages;
    }

    /**
     * Exact locale match ignoring case, e.g. "EN_gb". An unknown, unavailable or null code gives
     * English, even if English itself is unavailable.
     */
    public static Language findByLanguageCode(String searchedLanguageCode) {
        for (Language language : Language.values()) {
            if (language.getLanguageCode().equalsIgnoreCase(searchedLanguageCode)) {
                if (language.available) {
                    return language;
                }
            }
        }
        return English;
    }


    /**
     * isoLanguageCode must not be null.
     */
    private static Language resolveLanguage(String isoLanguageCode) {
        // This compares against "es_ES", not "es", and returns Spanish without checking
        // availability. The Portuguese check below does the same with "pt_PT".
        if (isoLanguageCode.equalsIgnoreCase(Spanish.getLanguageCode())) {
            return Spanish;
        }

        if (isoLanguageCode.equalsIgnoreCase(Portuguese.getLanguageCode())) {
            return Portuguese;
        }

        // Chinese keeps "tw" as its alias, which the backend receives, so "zh" is matched here.
        if (isoLanguageCode.equalsIgnoreCase("zh") && Chinese.available) {
            return Chinese;
        }

        // The first available constant in declaration order wins. So "es" gives Spanish before
        // Spanish_AR, "el" gives Greek before Greek_CY, and "pt" gives Portuguese before
        // Portuguese_BR.
        for (Language language : Language.values()) {
            if (language.getIso639_1Alias().equalsIgnoreCase(isoLanguageCode)) {
                if (language.available) {
                    return language;
                }
            }
        }
        return English;
    }

    public static Language fromString(String language) {
        final Language resolvedLanguage = resolveLanguage(language);
        if (resolvedLanguage != null)
            return resolvedLanguage;

        return English;
    }


    /**
     * Get a valid language from a language code and a country.
     *
     * @param iso639_1 iso639 1 alpha 2 code for the current system language
     * @param fromCountry country for which to get the locale
     * @return languageCode supported or else fallback to English
     */
    public static Language fromLanguageAndCountry(final String iso639_1, final Country fromCountry) {
        // Example: "es" with Argentina gives "es_AR", which is Spanish_AR if available. Empty
        // gives "es_", which matches nothing. Both arguments must be non-null.
        final String requestedLocale = iso639_1 + "_" + fromCountry.getIsoCode();


        /*
         * First check if the current language and country can yield a valid locale anyhow
         */
        for (final Language language : Language.values()) {
            if (language.getLanguageCode().equalsIgnoreCase(requestedLocale)) {
                if (language.available) {
                    return language;
                }
            }
        }

        /*
         * Else resolve the language from the language code alone using {fromString(String)}
         */
        return fromString(iso639_1);
    }

    /**
     * Converts locale codes like en_GB to corresponding Language instances
     *
     * @param locale - A locale code like en_GB.
     * @return corresponding Language instance
     */

    public static Language fromLocaleCode(final String locale) {

        if (locale == null || locale.isEmpty()) {
            return English;
        }

        Language fromLocaleCode = findByLanguageCode(locale);
        // English is both a real match and the fallback, so only an exact "en_GB" is trusted here.
        // Example: an unavailable "pt_BR" first yields English, then retries as "pt" and resolves
        // to Portuguese.
        if (fromLocaleCode != English || English.getLanguageCode().equalsIgnoreCase(locale)) {
            return fromLocaleCode;
        }

        // A code without "_", such as "de", passes through unchanged.
        final String isoLanguageCode = locale.split("_")[0];
        return resolveLanguage(isoLanguageCode);
    }

    /**
     * Return an IETF language tag like en-GB
     *
     * @return locale code using - instead of _.
     */
    public String getLanguageTag() {
        // en_GB becomes en-GB.
        return languageCode.replace("_", "-");
    }


    public String getIso639_1Code() {
        return iso369_1;
    }

    /**
     * Language alias e.g. for en_UK is en
     *
     * @return String representing the 2 lowercase characters that define the language
     * @see Language#fromString(String)
     */
    public String getIso639_1Alias() {
        return iso369_1;
    }

    /*
    * For Australia, South Africa and Finland the English htm postfix is used.
    * */
    public String getHtmPostfix() {
        Country countrySetting = AvaCarApp.getChosenCountry();
        // Reads the chosen country at call time, so the result can change when that setting
        // changes.
        if (countrySetting == Country.Australia || countrySetting == Country.South_Africa || countrySetting == Country.Finland) {
            return English.htmPostfix;
        }
        return htmPostfix;
    }

    public int getName() {
        return name;
    }

    /**
     * java locale format string case-sensitive like en_US
     *
     * @return locale as String with Underscore notation, TWO lower case letters and TWO upper case letters
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * locale string in lower case with - instead of _
     *
     * @return the locale like en-gb
     */
    public String getLowerCaseLocaleTag() {
        // en_GB becomes en-gb.
        return languageCode.toLowerCase(Locale.ROOT).replace("_", "-");
    }

    public boolean isAvailable() {
        return available;
    }
}
