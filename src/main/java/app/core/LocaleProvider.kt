package app.core

/** Where and in which language the offers SDK's user is. */
interface LocaleProvider {

    /** Market country code in lower case, e.g. "de". */
    val countryCode: String

    /** Market language code. */
    val market: String

    /** The user's language code. */
    val language: String
}
