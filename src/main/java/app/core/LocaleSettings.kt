package app.core

import de.evnodex.wecommercesdk.SdkSettings
import de.evnodex.wecommercesdk.WeCommerceManager
import java.util.Locale

/**
 * Each getter reads its source on every access, so changed settings or preferences apply at once.
 * Only the fallback country is lowercased; a default locale de_DE gives "de".
 */
internal class LocaleSettings(private val consentStorageService: Client,
                                               private val globalParameters: SdkSettings) : LocaleProvider {

    /**
     * Market country code in lower case, e.g. 'de'.
     * Falls back to the country of the default locale when none is stored.
     */
    override val countryCode: String
        get() = consentStorageService.user.countryCode ?: Locale.getDefault().country.lowercase(Locale.getDefault())

    /**
     * Market language code from the global parameters.
     */
    override val market: String
        get() = globalParameters.language

    /**
     * User language code chosen in the preferences.
     */
    override val language: String
        get() = WeCommerceManager.getInstance().chosenLanguage

}
