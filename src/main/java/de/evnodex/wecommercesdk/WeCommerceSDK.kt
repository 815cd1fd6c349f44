/*
 * Acts as the single entry point an app reaches through the companion's init and the static
 * weCommerceService, forwarding each public call to injected consent, offer, UI, storage and
 * location services. Construction injects those services into the lateinit fields before anything
 * else runs, so no method may be used before init. Several calls first open a session through
 * consentManagerService.createSession, with a callback wrapped by resultHandlerFactory, then
 * branch on the session or consent state into offer requests, vehicle data uploads or screens.
 * dispatchConsent is the shared branch point for both offer fetching and consent granting. Results
 * travel back through nested WeCommerceCallback objects, each forwarding errors unchanged to the
 * caller's callback.
 */
package de.evnodex.wecommercesdk

import android.content.Context
import android.location.Location
import app.core.BaseEntity

import app.core.SendVehicleDataResult

import app.core.ConsentState

import app.core.ConsentStateResult

import app.core.StatusResult

import app.core.Client
import app.core.ContextInitializer

import app.core.SimpleLocation

import app.core.SpanUtils

import app.core.LocationProvider

import app.core.OfferWrapper

import app.core.OffersService

import app.core.ResultCallbackFactory

import app.core.AppLogger

import app.core.UpdateResult

import app.core.TextContent

import app.core.LastTripResult

import app.core.VehicleData

import de.evnodex.wecommercesdk.error.ErrorType
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException
import java.util.HashMap
import javax.inject.Inject

/**
 * The constructor is private, so instances come only from the companion's init, which keeps the
 * one instance in weCommerceService.
 */
class WeCommerceSDK private constructor(context: Context, parameters: WeCommerceSDKParameters) :
    WeCommerceService {

    @Inject
    internal lateinit var uiService: UiService
    @Inject
    internal lateinit var offersManagerService: OffersManagerService
    @Inject
    internal lateinit var consentManagerService: ConsentManagerService
    /**
     * Holds the current user (id, tokens, challenge, country), which isUserInitialized,
     * getUserInfo and the vehicle data uploads read.
     */
    @Inject
    internal lateinit var consentStorageService: Client
    @Inject
    internal lateinit var locationService: LocationProvider
    @Inject
    internal lateinit var globalParameters: SdkSettings
    /**
     * Wraps caller callbacks before they reach consentManagerService, but not every path uses it:
     * getLastTripId, the two version getters and the vehicle data and offer callbacks go to the
     * services unwrapped.
     */
    @Inject
    internal lateinit var resultHandlerFactory: ResultCallbackFactory

    companion object {
        private val TAG: String = WeCommerceSDK::class.java.simpleName

        /**
         * Makes init run once; later calls return without effect, even when they pass another
         * context or other parameters.
         */
        private var initialized: Boolean = false

        /**
         * Reading this before init throws UninitializedPropertyAccessException; the private setter
         * leaves init as the only writer.
         */
        @JvmStatic
        lateinit var weCommerceService: WeCommerceService
            private set

        @JvmStatic
        fun init(context: Context, parameters: WeCommerceSDKParameters) {
            if (initialized)
                return

            initialized = true
            weCommerceService = WeCommerceSDK(context, parameters)
            AppLogger.logInfo(TAG, "initialized")
        }
    }

    /**
     * Injection runs first so every lateinit field is set before ContextInitializer runs and
     * before any public method of the new instance is used.
     */
    init {
        refreshDependencies(context, parameters)
        ContextInitializer.init(context)
    }
    
    /**
     * Only latitude and longitude are copied into SimpleLocation; a null location is passed on as
     * setLocation(null) instead of being skipped.
     */
    private fun updateLocation(location: Location?) {
        
        if (location == null) {
            locationService.setLocation(null)
        } else {
            val locationLatLng = SimpleLocation(location.latitude, location.longitude)
            locationService.setLocation(locationLatLng)
        }
    }
    
    /**
     * Stores the location, opens a session, hands the session's flags to dispatchConsent and turns
     * its outcome into FetchOffersResult: an OfferWrapper gives (true, offer), any other
     * BaseEntity gives (false). The defaults on forceDisplay and bestLocation apply only to calls
     * by name, since parkingPeriod follows them.
     */
    private fun fetchOffersInternal(
        accessToken: String,
        offerData: HashMap<String, Any>?,
        vehicleId: String,
        vin: String,
        location: Location?,
        forceDisplay: Boolean = false,
        bestLocation: Boolean = false,
        parkingPeriod: OffersService.ParkingPeriod,
        callback: WeCommerceCallback<FetchOffersResult>?
    ) {

        // The location is stored before the session request, so it is updated even when the
        // session later fails.
        updateLocation(location)

        consentManagerService.createSession(
            accessToken,
            resultHandlerFactory.createWithCallback(
                object : WeCommerceCallback<SessionResult> {
                    override fun onSuccess(result: SessionResult) {
                        // Arguments go by position: forceDisplay fills dispatchConsent's
                        // shouldFetchOffer and bestLocation fills its forceDisplay; isConsentGiven
                        // fills consentVisible and isApproved fills consentEnabled, and only
                        // consentEnabled is read to choose the branch.
                        dispatchConsent(
                            forceDisplay,
                            bestLocation,
                            parkingPeriod,
                            location,
                            result.isConsentGiven,
                            result.isApproved,
                            offerData,
                            vehicleId,
                            vin,
                            object : WeCommerceCallback<BaseEntity> {
                                override fun onSuccess(result: BaseEntity) {
                                    // Only the consented path with a vehicle id delivers an
                                    // OfferWrapper. Because vehicleId here is a non-null String, a
                                    // session with consent normally ends as (true, offer), while
                                    // an unapproved session or CONSENT_NEEDED ends as (false).
                                    if (result is OfferWrapper)
                                        callback?.onSuccess(
                                            FetchOffersResult(
                                                true,
                                                result.getOffer()
                                            )
                                        )
                                    else
                                        callback?.onSuccess(FetchOffersResult(false))
                                }

                                override fun onError(error: WeCommerceException) {
                                    callback?.onError(error)
                                }

                            }
                        )
                    }

                    override fun onError(error: WeCommerceException) {
                        callback?.onError(error)
                    }
                }
            )
        )
    }

    // Without consent the offers screen is shown directly, otherwise a new offer is requested once the consent state is known
    private fun dispatchConsent(
        shouldFetchOffer: Boolean = true,
        forceDisplay: Boolean = true,
        parkingPeriod: OffersService.ParkingPeriod,
        location: Location? = null,
        consentVisible: Boolean,
        consentEnabled: Boolean,
        offerData: HashMap<String, Any>? = null,
        vehicleId: String? = null,
        vin: String? = null,
        callback: WeCommerceCallback<BaseEntity>? = null
    ) {
        // When the session is not approved, the callback succeeds with a plain BaseEntity before
        // the welcome page is requested, and the page is requested only if shouldFetchOffer is
        // true; fetchRecommendations leads here with false and shows nothing,
        // giveWeCommerceConsent passes true.
        if (!consentEnabled) {

            callback?.onSuccess( BaseEntity())

            if (shouldFetchOffer) {
                uiService.showWelcomePage(location, forceDisplay, parkingPeriod)
            }

        } else {
            // This consent state callback goes to the service unwrapped, and its outcome decides
            // whether an offer is requested at all.
            this@WeCommerceSDK.consentManagerService.fetchOfferWhenAcceptingTerms(
                forceDisplay,
                parkingPeriod,
                location,
                object : WeCommerceCallback<ConsentStateResult> {
                    override fun onSuccess(result: ConsentStateResult) {
                        var latLng: SimpleLocation?
                        val parkingPeriodName = parkingPeriod

                        // Three outcomes: HAS_CONSENT requests an offer, CONSENT_NEEDED succeeds
                        // with a plain BaseEntity, and any other state returns without calling
                        // callback, so the caller never hears back.
                        when (result.getState()) {
                            ConsentState.HAS_CONSENT -> {

                                latLng = null
                                if (location != null)
                                    latLng = SimpleLocation(location.latitude, location.longitude)

                                // With a vehicle id the trip data upload must succeed before an
                                // offer is requested; a failed upload ends the chain with its
                                // error and no offer is requested.
                                if (vehicleId != null) {

                                    // The payload carries the stored user id, the TRIP_DATA kind
                                    // and offerData as given, which may be null.
                                    offersManagerService.sendVehicleData(
                                        VehicleData(
                                            consentStorageService.user.userId,
                                            vehicleId,
                                            DataKind.TRIP_DATA.value,
                                            offerData
                                        ),
                                        object : WeCommerceCallback<SendVehicleDataResult> {
                                            override fun onSuccess(result1: SendVehicleDataResult) {
                                                // The trip id is offerData["trip_id"] cast to
                                                // String, so a value of another type throws
                                                // ClassCastException inside this callback; a null
                                                // map or missing key gives "". For example
                                                // {"trip_id": "t42"} gives "t42".
                                                val tripId =
                                                    if (offerData != null && offerData["trip_id"] != null)
                                                        offerData["trip_id"] as String
                                                    else
                                                        ""

                                                // Only this request's OfferWrapper is forwarded as
                                                // is, which fetchOffersInternal turns into
                                                // FetchOffersResult(true, offer).
                                                offersManagerService.displayNewOffer(
                                                    latLng,
                                                    parkingPeriodName,
                                                    tripId,
                                                    vin,
                                                    object : WeCommerceCallback<OfferWrapper> {
                                                        override fun onSuccess(result2: OfferWrapper) {
                                                            callback?.onSuccess(result2)
                                                        }

                                                        override fun onError(error2: WeCommerceException) {
                                                            callback?.onError(error2)
                                                        }
                                                    }
                                                )
                                            }

                                            override fun onError(error1: WeCommerceException) {
                                                callback?.onError(error1)
                                            }
                                        }
                                    )

                                } else {
                                    // Without a vehicle id nothing is uploaded and trip id and vin
                                    // go as null; the returned OfferWrapper is dropped and a plain
                                    // BaseEntity is passed on, so a caller through
                                    // fetchOffersInternal would see false.
                                    offersManagerService.displayNewOffer(
                                        latLng,
                                        parkingPeriodName,
                                        null,
                                        null,
                                        object : WeCommerceCallback<OfferWrapper> {
                                            override fun onSuccess(result1: OfferWrapper) {
                                                callback?.onSuccess( BaseEntity())

                                            }

                                            override fun onError(error1: WeCommerceException) {
                                                callback?.onError(error1)
                                            }
                                        }
                                    )
                                }

                            }
                            ConsentState.CONSENT_NEEDED -> {
                                callback?.onSuccess( BaseEntity())
                            }
                            else -> {
                            }
                        }
                    }

                    // A failed consent state request skips every branch and passes its error
                    // straight to the caller.
                    override fun onError(error: WeCommerceException) {
                        callback?.onError(error)
                    }
                })
        }
    }

    /**
     * Builds a new WeCommerceComponent on each call and replaces Global.appComponent, so calling
     * this again after init re-injects every field from the new component before the settings are
     * copied from parameters.
     */
    override fun refreshDependencies(context: Context, parameters: WeCommerceSDKParameters) {

        // Perform dependency injection
        Global.appComponent = WeCommerceComponent
            .builder()
            .setModule(ServiceModule(context))
            .build()
        // Must come before the globalParameters lines, which read a field this injection sets.
        Global.appComponent.inject(this)

        // Init global parameters
        globalParameters.setGoogleMapsKey(parameters.googleMapsApiKey)
        // The setters take values under other names as they stand: notificationIcon goes to
        // setUnusedOption and chatMessagesDelay to setTimeoutMillis.
        globalParameters.setUnusedOption(parameters.notificationIcon)
        globalParameters.setTimeoutMillis(parameters.chatMessagesDelay)
    }

    /**
     * This and the three listener methods below only delegate to consentManagerService, which
     * keeps the listeners.
     */
    override fun addOnChangeConsentVersionListener(onChangeConsentVersionListener: OnChangeConsentVersionListener) {
        consentManagerService.addOnChangeConsentVersionListener(onChangeConsentVersionListener)
    }

    override fun removeOnChangeConsentVersionListener(onChangeConsentVersionListener: OnChangeConsentVersionListener) {
        consentManagerService.removeOnChangeConsentVersionListener(onChangeConsentVersionListener)
    }

    override fun addOnChangeConsentListener(onChangeConsentListener: OnChangeConsentListener) {
        consentManagerService.addOnChangeConsentListener(onChangeConsentListener)
    }

    override fun removeOnChangeConsentListener(onChangeConsentListener: OnChangeConsentListener) {
        consentManagerService.removeOnChangeConsentListener(onChangeConsentListener)
    }

    /**
     * The caller's callback is wrapped in an adapter and then by resultHandlerFactory, and
     * receives the SessionResult unchanged.
     */
    override fun createSession(accessToken: String, callback: WeCommerceCallback<SessionResult>) {
        consentManagerService.createSession(
            accessToken,
            resultHandlerFactory.createWithCallback(
                object : WeCommerceCallback<SessionResult> {
                    override fun onSuccess(result: SessionResult) {
                        callback.onSuccess(result)
                    }

                    override fun onError(error: WeCommerceException) {
                        callback.onError(error)
                    }
                }
            )
        )
    }

    /**
     * Reports true right after the screen is requested, not after the user sees or closes it; the
     * version is always LegalTextVersion(0, 0).
     */
    override fun displayConsentScreen( callback: WeCommerceCallback<Boolean>) {
        uiService.showAcceptedConsentContentHTMLSnippet(LegalTextVersion(0, 0))
        callback.onSuccess(true)
    }

    /**
     * Works like displayConsentScreen: fixed LegalTextVersion(0, 0) and an immediate true.
     */
    override fun displayDataSecurityScreen(callback: WeCommerceCallback<Boolean>) {
        uiService.showDatasecurityContentHTMLSnippet(LegalTextVersion(0, 0))
        callback.onSuccess(true)
    }

    /**
     * Stores the challenge on the user before the screen is requested, converts areaProximityType
     * with SpanUtils.toPosition and reports true at once, without waiting on the screen.
     */
    override fun displayNewConsentVersionScreen(
        version: LegalTextVersion,
        challenge: String,
        termsType: TermsType,
        displayOffers: Boolean,
        location: Location?,
        areaProximityType: AreaProximityType,
        callback: WeCommerceCallback<Boolean>?
    ) {
        consentStorageService.user.setChallenge( challenge)

        uiService.showConsentContentHTMLSnippet(
            version,
            termsType,
            true,
            location,
            displayOffers,
            SpanUtils.toPosition( areaProximityType)
        )

        callback?.onSuccess( true)
    }

    override fun displayOfferDetails( offer: Offer) {
        uiService.displayOfferDetails(offer)
    }

    /**
     * Returns early without calling callback when the user is not initialized; notifyReady is then
     * the only signal. Otherwise both flags are false, so an unapproved session shows no welcome
     * page and yields FetchOffersResult(false).
     */
    override fun fetchRecommendations(
        accessToken: String,
        location: Location?,
        areaProximityType: AreaProximityType,
        rideData: HashMap<String, Any>?,
        vehicleId: String,
        vin: String,
        callback: WeCommerceCallback<FetchOffersResult>?
    ) {
        if (!isUserInitialized()) {
            WeCommerceManager.getInstance().notifyReady()
            return
        }

        this.fetchOffersInternal(
            accessToken,
            rideData,
            vehicleId,
            vin,
            location,
            false,
            false,
            SpanUtils.toPosition( areaProximityType),
            callback
        )
    }

    /**
     * Makes no isUserInitialized check and passes its callback to getParkingOffer unwrapped.
     * ENABLED fetches the last trip id, DISABLED fails with ERROR_NO_CONSENT, and any other status
     * calls nothing.
     */
    override fun getLastTripId(accessToken: String, callback: WeCommerceCallback< String>?) {
        this@WeCommerceSDK.consentManagerService.getParkingOffer(accessToken, object : WeCommerceCallback<StatusResult> {
                override fun onSuccess(result: StatusResult) {
                    when (result.getStatus()) {
                        WeCommerceStatus.ENABLED -> {

                            offersManagerService.getLastTrip(
                                object : WeCommerceCallback<LastTripResult> {
                                    override fun onSuccess(tripResult: LastTripResult) {
                                        // Return the last tripId (Trip)
                                        callback?.onSuccess( tripResult.getTripId())
                                    }
                                    override fun onError(error: WeCommerceException) {
                                        callback?.onError(error)
                                    }
                                }
                            )
                        }
                        WeCommerceStatus.DISABLED -> {
                            callback?.onError(
                                WeCommerceException(
                                    ErrorType.ERROR_NO_CONSENT,
                                    "User has no consent", null
                                )
                            )
                        }
                        else -> {
                        }
                    }
                }

                override fun onError(error: WeCommerceException) {
                    callback?.onError(error)
                }
            }
        )
    }

    /**
     * The caller's callback goes to the service unwrapped, as in getLatestDataSecurityVersion.
     */
    override fun getLatestConsentVersion(callback: WeCommerceCallback< LegalTextVersion>) {
        this@WeCommerceSDK.consentManagerService.getLatestConsentVersion(callback)
    }

    override fun getLatestDataSecurityVersion(callback: WeCommerceCallback< LegalTextVersion>) {
        this@WeCommerceSDK.consentManagerService.getLatestDataSecurityVersion(callback)
    }

    /**
     * The wrapped handler turns TextContent into its plain text before the caller sees it.
     */
    override fun getLegalTextByVersion(
        termsType: TermsType,
        version: LegalTextVersion,
        callback: WeCommerceCallback< String>
    ) {
        val handler = resultHandlerFactory.createWithCallback(
            object : WeCommerceCallback< TextContent> {
                override fun onSuccess(result: TextContent) {
                    callback.onSuccess(result.getText())
                }
                override fun onError(error: WeCommerceException) {
                    callback.onError(error)
                }
            }
        )

        // The two checks are independent; a TermsType other than these two calls neither service,
        // and callback never fires.
        if (termsType == TermsType.ACCEPT_TERMS) {
            this@WeCommerceSDK.consentManagerService.getDataSecurityLegalTextByVersion(version, handler)
        }

        if (termsType == TermsType.DATA_SECURITY) {
            this@WeCommerceSDK.consentManagerService.getConsentLegalTextByVersion(version, handler)
        }
    }

    /**
     * Joins id and country with " / ", e.g. id "u1" and country "DE" give "u1 / DE"; a null from
     * either getter is appended by StringBuilder as the text null.
     */
    override fun getUserInfo(): String {
        return StringBuilder()
            .append(consentStorageService.user.getUserId())
            .append(" / ")
            .append(consentStorageService.user.getCountryCode())
            .toString()
    }

    /**
     * Without an initialized user it returns with no callback. Otherwise the caller gets the
     * status first, then approveParticipatingWeCommerce records true only for ENABLED, so DISABLED
     * and any other status count as false.
     */
    override fun getWeCommerceConsent(
        accessToken: String,
        callback: WeCommerceCallback<WeCommerceStatus>
    ) {
        if (!isUserInitialized()) {
            WeCommerceManager.getInstance().notifyReady()
            return
        }

        this@WeCommerceSDK.consentManagerService.getParkingOffer( accessToken, this.resultHandlerFactory.createWithCallback(
            object : WeCommerceCallback<StatusResult> {
                override fun onSuccess(result: StatusResult) {
                    callback.onSuccess(result.getStatus())

                    consentManagerService.approveParticipatingWeCommerce(result.getStatus() == WeCommerceStatus.ENABLED, null)
                }

                override fun onError(error: WeCommerceException) {
                    callback.onError(error)
                }
            }
        ))
    }

    /**
     * Unlike fetchRecommendations, an uninitialized user gets ERROR_AUTHENTICATION. The challenge
     * is stored before the session opens, and dispatchConsent runs with shouldFetchOffer true and
     * no vehicle data, so consent takes the no-vehicle-id branch.
     */
    override fun giveWeCommerceConsent(
        accessToken: String,
        challenge: String,
        forceDisplayOffers: Boolean,
        location: Location?,
        areaProximityType: AreaProximityType,
        callback: WeCommerceCallback<Boolean>?
    ) {
        if (!isUserInitialized()) {
            WeCommerceManager.getInstance().notifyReady()
            callback?.onError(WeCommerceException(ErrorType.ERROR_AUTHENTICATION, null, null))
            return
        }

        this@WeCommerceSDK.consentStorageService.user.setChallenge( challenge)

        this@WeCommerceSDK.consentManagerService.createSession(
            accessToken,
            this.resultHandlerFactory.createWithCallback(
                object : WeCommerceCallback<SessionResult> {
                    override fun onSuccess(result: SessionResult) {
                        dispatchConsent(
                            true,
                            forceDisplayOffers,
                            SpanUtils.toPosition(areaProximityType),
                            location,
                            result.isConsentGiven,
                            result.isApproved,
                            null,
                            null ,
                            null ,
                            object : WeCommerceCallback<BaseEntity> {
                                // Every successful outcome reports true, including an unapproved
                                // session and CONSENT_NEEDED; a consent state outside the two
                                // handled ones never reaches here.
                                override fun onSuccess(result: BaseEntity) {
                                    callback?.onSuccess(true)
                                }

                                override fun onError(error: WeCommerceException) {
                                    callback?.onError(error)
                                }
                            }
                        )
                    }

                    override fun onError(error: WeCommerceException) {
                        callback?.onError(error)
                    }
                }
            )
        )
    }

    /**
     * The tokens that isUserInitialized also needs are not among these arguments, so this call
     * alone does not make the user count as initialized.
     */
    override fun initializeUser(
        userId: String,
        gender: Gender,
        countryCode: String,
        phoneType: String,
        defaultLanguage: String,
        supportedLanguages: Map<String, List<String>>
    ) {
        consentStorageService.initUser(userId, gender, countryCode, phoneType, defaultLanguage, supportedLanguages)
    }

    override fun isUserInitialized(): Boolean {
        // All four must hold for the user to count as initialized: a non-empty user id, an access
        // token, a refresh token and a session token.
        val userTokenRefreshToken =
            consentStorageService.user.userId.isNotEmpty()
                && consentStorageService.user.accessToken != null
                && consentStorageService.user.refreshToken != null

        val isInitialized =
            userTokenRefreshToken && consentStorageService.user.getSessionToken() != null

        return isInitialized
    }

    /**
     * Stored user data is cleared first, then the UI chat list is reset through resetChatList.
     */
    override fun logoutCurrentUser() {
        consentStorageService.clear()

        resetChatList()
    }

    override fun resetChatList() {
        uiService.resetChatList()
    }

    override fun updateUserCountry(code: String) {
        consentStorageService.updateUserCountry(code)
    }


    /**
     * Without an initialized user it returns with no callback. The challenge is stored before the
     * session check, and any UpdateResult reports true, since its content is not read.
     */
    override fun revokeWeCommerceConsent(
        accessToken: String,
        challenge: String,
        callback: WeCommerceCallback<Boolean>
    ) {
        if (!isUserInitialized()) {
            WeCommerceManager.getInstance().notifyReady()
            return
        }

        this@WeCommerceSDK.consentStorageService.user.setChallenge(challenge)

        this@WeCommerceSDK.consentManagerService.checkSessionValidity(
            accessToken,
            resultHandlerFactory.createWithCallback(
                object : WeCommerceCallback<UpdateResult> {
                    override fun onSuccess(result: UpdateResult) {
                        callback.onSuccess(true)
                    }

                    override fun onError(error: WeCommerceException) {
                        callback.onError(error)
                    }
                }
            )
        )
    }

    /**
     * Makes no isUserInitialized check; the session result is not read, only its success matters.
     * The upload uses the ROUTE_DATA kind and the stored user id, and the caller gets
     * sendResult.getValue() through an unwrapped callback.
     */
    override fun sendRouteData(
        accessToken: String,
        vehicleId: String,
        routeData: HashMap<String, Any>,
        callback: WeCommerceCallback<Boolean>?
    ) {
        this@WeCommerceSDK.consentManagerService.createSession(
            accessToken,
            resultHandlerFactory.createWithCallback(
                object : WeCommerceCallback<SessionResult> {
                    override fun onSuccess(result: SessionResult) {

                        offersManagerService.sendVehicleData(
                            VehicleData(
                                consentStorageService.user.getUserId(),
                                vehicleId,
                                DataKind.ROUTE_DATA.value,
                                routeData
                            ),
                            object : WeCommerceCallback<SendVehicleDataResult> {
                                override fun onSuccess(sendResult: SendVehicleDataResult) {
                                    callback?.onSuccess(sendResult.getValue())
                                }

                                override fun onError(error: WeCommerceException) {
                                    callback?.onError(error)
                                }

                            }
                        )
                    }

                    override fun onError(error: WeCommerceException) {
                        callback?.onError(error)
                    }

                }
            )
        )
    }

    /**
     * An uninitialized user gets onSuccess(false) rather than an error. After a successful session
     * the caller gets true before the history screen is requested, and areaProximityType goes to
     * uiService unconverted, unlike in fetchRecommendations.
     */
    override fun showHistory(
        accessToken: String,
        bestLocation: Location?,
        areaProximityType: AreaProximityType,
        callback: WeCommerceCallback<Boolean>?
    ) {
        if (!isUserInitialized()) {
            WeCommerceManager.getInstance().notifyReady()
            callback?.onSuccess(false)
            return
        }

        this@WeCommerceSDK.consentManagerService.createSession(
            accessToken,
            resultHandlerFactory.createWithCallback(
                object : WeCommerceCallback<SessionResult> {
                    override fun onSuccess(result: SessionResult) {
                        callback?.onSuccess(true)

                        uiService.showHistory(
                            bestLocation ,
                            areaProximityType
                        )
                    }

                    override fun onError(error: WeCommerceException) {
                        callback?.onError(error)
                    }
                }
            )
        )
    }
}
