/*
 * Supplies authorization settings for the connection endpoints, building each value on demand from
 * the base URL, fixed strings and the country and language the app currently reports as chosen.
 * Nothing is cached here, so a later change of country or language shows up on the next call.
 */
package app.core;

import android.os.Build;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;

public abstract class ConnectConfig extends ApiEndpoints implements AuthorizationConfiguration {

    public ConnectConfig() {
        getClass().getSimpleName();
    }

    @Override
    public String getTokenUrl() {
        // The text "token" is appended with no separator, so the base URL must already end with a
        // slash.
        return getBaseUrl() + "token";
    }

    @Override
    public String getTenant() {
        return AvaCarApp.getChosenCountry().getTenant();
    }

    @Override
    public String getRedirectUri() {
        return "exampleapp://app.example/oauth2redirect/identitykit";
    }

    @Override
    public String getLanguageCode() {
        return AvaCarApp.getChosenLanguage().getLanguageCode();
    }

    @Override
    public String getUserAgent() {
        String brand = "{BRAND} Mobile/App/".replace("{BRAND}", "ExampleBrand");
        // The brand placeholder is filled first, giving a string of the form "Android/<OS
        // release>/<brand> Mobile/App/<app version>".
        return "Android/" + Build.VERSION.RELEASE + "/" + brand + "2.10.9";
    }

    public String getFaqUrl() {
        String faqUrlTemplate = "https://help.example/{LANGUAGE}faq_overview";
        // The trailing slash turns the tag into its own path segment, so a tag "de" places "de/"
        // right before "faq_overview".
        String language = AvaCarApp.getChosenLanguage().getLowerCaseLocaleTag() + "/";
        return faqUrlTemplate.replace("{LANGUAGE}", language);
    }

    @Override
    public String getLocale() {
        Language language = AvaCarApp.getChosenLanguage();
        Country country = AvaCarApp.getChosenCountry();
        // For example, alias "de" and country code "AT" give "de-AT".
        return language.getIso639_1Alias() + "-" + country.getIsoCode();
    }
}
