/*
 * Fetches a legal text in the device language when it is a key of the locale map, otherwise in the
 * market language, always with the device country code. For a supported language the caller's
 * callback is wrapped, so a 400 or 404 reply sends one more request in the market language with
 * the original callback, which stops any further retry.
 */
package de.evnodex.wecommercesdk

import app.core.WeCommerceNetworkService
import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback
import app.core.ConsentService

import app.core.LocaleProvider
import app.core.AppLogger
import java.net.HttpURLConnection

class LegalTextManager(
        private val networkService: WeCommerceNetworkService,
        private val localizationService: LocaleProvider,
        private val globalParameters: SdkSettings) : ConsentFetcher {

    companion object {
        private val TAG = LegalTextManager::class.java.simpleName
    }

    override fun loadLegalText(textId: ConsentService.TextId, version: LegalTextVersion, callback: RestCallback<in String>) {
        var language = localizationService.language
        val country: String
        var textCallback = callback
        // Only the device language is lowercased, so map keys match only if stored in lowercase.
        val supportedLanguageList = globalParameters.localeMap.keys.toMutableList()
        // If the current language is not supported, fall back to the default language.
        if (supportedLanguageList.contains(language.toLowerCase())) {
            country = localizationService.countryCode
            textCallback = object : RestCallback<String> {
                override fun onSuccess(result: String) {
                    callback.onSuccess(result)
                }

                override fun onError(error: Int) {
                    // The retry is skipped when the language already equals the market, because it
                    // would repeat the same request; other error codes reach the caller unchanged.
                    if ((error == HttpURLConnection.HTTP_BAD_REQUEST || error == HttpURLConnection.HTTP_NOT_FOUND) &&
                            language != localizationService.market) {
                        // The language is supported locally but was rejected by the server, so retry with the default language.
                        AppLogger.logError(TAG, "(${textId.ordinal}) System language ${localizationService.language + "-" + localizationService.countryCode} not supported. Falling back to ${localizationService.market + "-" + localizationService.countryCode}.")
                        networkService.getLegalTextByVersion(localizationService.market, localizationService.countryCode, textId, version, callback)
                    } else {
                        callback.onError(error)
                    }
                }
            }
        } else {
            language = localizationService.market
            country = localizationService.countryCode
        }

        // Example: language "fr" missing from the keys arrives here as the market language, with
        // no retry wrapper.
        networkService.getLegalTextByVersion(language, country, textId, version, textCallback)
    }
}
