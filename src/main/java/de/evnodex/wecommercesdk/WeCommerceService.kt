package de.evnodex.wecommercesdk

import android.content.Context
import android.location.Location
import de.evnodex.wecommercesdk.SessionResult

interface WeCommerceService {

    fun refreshDependencies(context: Context, parameters: WeCommerceSDKParameters)

    /**
     * Passing supportedLanguages replaces the whole default map rather than adding to it. Under
     * the default, "uk" lists only "en", so a custom map must repeat any default entry it still
     * needs.
     */
    fun initializeUser(
        userId: String,
        gender: Gender,
        countryCode: String,
        phoneType: String,
        defaultLanguage: String = "en",
        supportedLanguages: Map<String, List<String>> = mapOf(
            "de" to listOf("de"),
            "es" to listOf("es"),
            "uk" to listOf("en")
        ),
    )

    fun displayConsentScreen(callback: WeCommerceCallback<Boolean>)

    fun displayDataSecurityScreen(callback: WeCommerceCallback<Boolean>)

    fun displayOfferDetails(offer: Offer)

    fun isUserInitialized(): Boolean

    fun createSession(accessToken: String, callback: WeCommerceCallback<SessionResult>)

    /**
     * This method returns the user's latest consent status.
     */
    fun getWeCommerceConsent(accessToken: String, callback: WeCommerceCallback<WeCommerceStatus>)

    /**
     * Only accessToken and challenge are required. Offers are fetched by default with no location
     * and FAR proximity, and omitting the callback leaves no way to receive the Boolean result.
     */
    fun giveWeCommerceConsent(
        accessToken: String,
        challenge: String,
        fetchOfferWhenAcceptingTerms: Boolean = true,
        location: Location? = null,
        areaProximityType: AreaProximityType = AreaProximityType.FAR,
        callback: WeCommerceCallback<Boolean>? = null
    )

    /**
     * This methods will revoke the user's consent.
     */
    fun revokeWeCommerceConsent(
        accessToken: String,
        challenge: String,
        callback: WeCommerceCallback<Boolean>
    )

    /**
     * tripDataPayload, vehicleId and vin have no defaults but follow the defaulted location and
     * areaProximityType. A caller who skips either defaulted parameter must pass every later
     * argument by name.
     */
    fun fetchRecommendations(
        accessToken: String,
        location: Location? = null,
        areaProximityType: AreaProximityType = AreaProximityType.FAR,
        tripDataPayload: HashMap<String, Any>?,
        vehicleId: String,
        vin: String,
        callback: WeCommerceCallback<FetchOffersResult>? = null
    )

    /**
     * As in fetchRecommendations, location defaults to null with FAR proximity, and the callback
     * is optional.
     */
    fun showHistory(
        accessToken: String,
        location: Location? = null,
        areaProximityType: AreaProximityType = AreaProximityType.FAR,
        callback: WeCommerceCallback<Boolean>? = null
    )

    fun sendRouteData(
        accessToken: String,
        vehicleId: String,
        routeData: HashMap<String, Any>,
        callback: WeCommerceCallback<Boolean>? = null
    )

    /**
     * This method will retrieve the last trip id
     */
    fun getLastTripId(accessToken: String, callback: WeCommerceCallback<String>? = null)

    /**
     * This method will retrieve the latest legal text version
     */
    fun getLatestConsentVersion(callback: WeCommerceCallback<LegalTextVersion>)

    /**
    * This method will retrieve the legal text by using the type of the legal text and the version
    */
    fun getLegalTextByVersion(
        termsType: TermsType,
        version: LegalTextVersion,
        callback: WeCommerceCallback<String>
    )

    /**
     * This method will register a listener for the onChangeConsent event
     */
    fun addOnChangeConsentListener(listener: OnChangeConsentListener)

    /**
     * This method will remove the listener for the onChangeConsent event
     */
    fun removeOnChangeConsentListener(listener: OnChangeConsentListener)

    /**
     * This method will register a listener for the onChangeConsentVersion event
     */
    fun addOnChangeConsentVersionListener(listener: OnChangeConsentVersionListener)

    /**
     * This method will remove the listener for the onChangeConsentVersion event
     */
    fun removeOnChangeConsentVersionListener(listener: OnChangeConsentVersionListener)

    /**
     * This method will update the user's country
     */
    fun updateUserCountry(code: String)

    fun logoutCurrentUser()

    fun resetChatList()

    fun getUserInfo(): String

    fun getLatestDataSecurityVersion(callback: WeCommerceCallback<LegalTextVersion>)

    /**
     * Unlike giveWeCommerceConsent, fetchOfferWhenAcceptingTerms has no default here, so every
     * caller must choose it.
     */
    fun displayNewConsentVersionScreen(
        version: LegalTextVersion,
        challenge: String,
        termsType: TermsType,
        fetchOfferWhenAcceptingTerms: Boolean,
        location: Location? = null,
        areaProximityType: AreaProximityType = AreaProximityType.FAR,
        callback: WeCommerceCallback<Boolean>? = null
    )
}
