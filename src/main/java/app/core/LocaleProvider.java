package app.core;

/** Where and in which language the offers SDK's user is: the market country, the market language and the user's language. */
public interface LocaleProvider {

    /** Market country code in lower case, e.g. "de". */
    String getCountryCode();

    /** Market language code. */
    String getMarket();

    /** The user's language code. */
    String getLanguage();
}
