/*
 * RestManager carries each network request to a matching task object and runs it. Every override
 * logs its entry at error level and logs again when the callback is null, but still runs the task.
 * It then builds a task from one of the eight injected services plus the caller's callback and
 * calls execute with the call's own arguments. The only shared state is those services and the
 * companion's log tag. The one step with real logic of its own is the distance request: it parses
 * coordinate strings into request data before the task runs.
 */
package app.core

import de.evnodex.wecommercesdk.LegalTextVersion
import de.evnodex.wecommercesdk.Offer

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback

import android.util.Log
import okhttp3.ResponseBody

/**
 * Each constructor service feeds one group of tasks. The TokenApi starts the session, the
 * DistanceService handles distance, the VehicleService handles trip and vehicle data, and the
 * HistoryService handles history and events. The ConsentService is shared by all four consent and
 * data-security calls and by the legal-text lookup.
 */
class RestManager(
        private val consentService: ConsentService,
        private val consentAuthorizationService: TokenApi,
        private val consentProfileService: ConsentProfileService,
        private val offersService: OffersService,
        private val historyService: HistoryService,
        private val couponService: CouponService,
        private val googleMapsService: DistanceService,
        private val vehicleService: VehicleService) : WeCommerceNetworkService{

    override fun createWeCommerceSession(accessToken: String, callback: RestCallback<in WeCommerceSession>?) {
        Log.e(logTag, "createWeCommerceSession")
        if (callback == null) Log.e(logTag, "no callback defined for CreateWeCommerceSession")
        // The access token is the only argument. The TokenApi-backed loader is given the callback
        // that receives the WeCommerceSession.
        AuthorizedOffersLoader(consentAuthorizationService, callback).execute(accessToken)
    }

    override fun getLastTrip(callback: RestCallback<in LastTripData>?) {
        Log.e(logTag, "GetLastTrip")
        if (callback == null) Log.e(logTag, "no callback defined for GetLastTrip")
        // Takes no arguments, so the vehicle service and the callback are the task's only inputs.
        GetLastTripTask(vehicleService, callback).execute()
    }

    override fun sendVehicleData(weCommerceToken: String, vehicleData: VehicleData, callback: RestCallback<in ResponseBody>?) {
        Log.e(logTag, "sendEvent")
        if (callback == null) Log.e(logTag, "no callback defined for SendEvent")
        // The token comes first and the vehicle data second, the same order as this method's
        // parameters.
        SendVehicleDataTask(vehicleService, callback).execute(weCommerceToken, vehicleData)
    }

    override fun getConsentContentVersions(
        accessToken: String,
        userId: String,
        countryCode: String,
        callback: RestCallback<in ConsentContent>?
    ) {

        Log.e(logTag, "getConsentContentVersions")
        if (callback == null) Log.e(logTag, "no callback defined for ConsentContentVersions")
        // The arguments go to the task in the order token, user, country.
        GetConsentContentVersionsTask(consentService, callback).execute(
            accessToken,
            userId,
            countryCode
        )
    }

    override fun getDataSecurityContentVersions(
        accessToken: String,
        userId: String,
        countryCode: String,
        languageCode: String,
        callback: RestCallback<in ConsentContent>?
    ) {

        Log.e(logTag, "getConsentContentVersions")
        if (callback == null) Log.e(logTag, "no callback defined for ConsentContentVersions")
        // The same as the consent-versions call plus a language code. It logs under the
        // consent-versions messages, so both calls look alike in the log.
        GetDataSecurityContentVersionsTask(consentService, callback).execute(
            accessToken,
            userId,
            countryCode,
            languageCode
        )
    }

    override fun writeWeCommerceConsent(
        accessToken: String,
        userId: String,
        approval: Boolean,
        countryCode: String,
        consentContentVersion: LegalTextVersion?,
        callback: RestCallback<in ResponseBody>?
    ) {

        Log.e(logTag, "writeWeCommerceConsent")
        if (callback == null) Log.e(logTag, "no callback defined for WriteWeCommerceConsent")
        // The content version may be null, and it is passed through as it is.
        WriteWeCommerceConsentTask(consentService, callback).execute(
            accessToken,
            userId,
            approval,
            countryCode,
            consentContentVersion
        )
    }

    override fun writeWeCommerceDataSecurity(
        accessToken: String,
        userId: String,
        approval: Boolean,
        countryCode: String,
        consentContentVersion: LegalTextVersion?,
        callback: RestCallback<in ResponseBody>?
    ) {

        Log.e(logTag, "writeWeCommerceDataSecurity")
        if (callback == null) Log.e(logTag, "no callback defined for WriteWeCommerceDataSecurityTask")
        // It takes the same argument list as the consent write, but a separate task type carries
        // it.
        WriteWeCommerceDataSecurityTask(consentService, callback).execute(
            accessToken,
            userId,
            approval,
            countryCode,
            consentContentVersion
        )
    }

    override fun getHistory(weCommerceToken: String, callback: RestCallback<in List<StoredOffer>>?) {

        Log.e(logTag, "getHistory")
        if (callback == null) Log.e(logTag, "no callback defined for GetHistory")
        // Only the token is sent. The callback receives a list of StoredOffer.
        GetHistoryTask(historyService, callback).execute(weCommerceToken)
    }

    override fun getOffers(weCommerceToken: String, gender: String, latitude: Double, longitude: Double,
        parkingPeriod: OffersService.ParkingPeriod, welcome: Boolean, language: String, country: String?,
        noContext: Boolean, tripId: String?, vin: String?, callback: RestCallback<in List<Offer>>?) {

        Log.e(logTag, "getOffers")
        if (callback == null) Log.e(logTag, "no callback defined for GetOffers")
        // The eleven values are passed in this signature's order. A null country, tripId or vin is
        // sent as null and is not dropped.
        GetOffersTask(offersService, callback).execute(weCommerceToken, gender, latitude, longitude,
            parkingPeriod, welcome, language, country, noContext, tripId, vin)
    }

    override fun generateCoupon(weCommerceToken: String, offerId: String,
        externalPoiId: String?, callback: RestCallback<in Coupon>?) {

        Log.e(logTag, "generateCoupon")
        if (callback == null) Log.e(logTag, "no callback defined for GenerateCoupon")
        GenerateCouponTask(couponService, callback).execute(weCommerceToken, offerId, externalPoiId)
    }

    override fun getGoogleMapsDistance(
        source: String,
        destination: String,
        mode: String,
        key: String,
        callback: RestCallback<in DistanceMatrixResponse>?) {
        Log.e(logTag, "getGoogleMapsDistance")
        if (callback == null) Log.e(logTag, "no callback defined for GetGoogleMapsDistance")
        // source and destination are given as "latitude,longitude"
        val sourceLatitude = source.split(",")[0].toDouble()
        val sourceLongitude = source.split(",")[1].toDouble()
        val destinationLatitude = destination.split(",")[0].toDouble()
        // A string with no comma throws IndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException. Both happen here, before any task exists, so the callback is
        // never reached.
        val destinationLongitude = destination.split(",")[1].toDouble()
        // The one destination is wrapped in a single-element list, and the mode string is passed
        // on as it is.
        val googleMapsDistanceData = GoogleMapsDistanceRequestData(sourceLatitude, sourceLongitude,
            listOf(GeoPoint(destinationLatitude,destinationLongitude)),mode)
        DistanceLoader(googleMapsService, callback).execute(googleMapsDistanceData)
    }

    override fun logConsent(weCommerceToken: String, userProfileBody: UserProfileBody,
        callback: RestCallback<in UserProfileResponse>?) {

        Log.e(logTag, "logUserProfile")
        if (callback == null) Log.e(logTag, "no callback defined for LogConsent")
        // The profile body goes with the token to the consent profile service. The callback
        // receives a UserProfileResponse.
        LogConsentTask(consentProfileService, callback).execute(weCommerceToken, userProfileBody)
    }

    override fun getLegalTextByVersion(
        languageCode: String,
        countryCode: String,
        textId: ConsentService.TextId,
        version: LegalTextVersion,
        callback: RestCallback<in String>?
    ) {

        Log.e(logTag, "getLegalTextByVersion")
        // The textId is put into the missing-callback message, so the log shows which legal text
        // was requested.
        if (callback == null) Log.e(logTag, "no callback defined for LegalTextByVersion ($textId)")
        GetLegalTextByVersionTask(consentService, callback).execute(languageCode, countryCode, textId, version)
    }

    override fun sendEvent(weCommerceToken: String, offerId: String?, type: HistoryEvent.EventType,
        value: String, callback: RestCallback<in String>?) {
        Log.e(logTag, "sendEvent")
        if (callback == null) Log.e(logTag, "no callback defined for SendEvent or Event ${type.name} should not be sent!")
        // This overload carries a String value, and offerId may be null. The log message names the
        // event type so that a missing callback can be traced.
        SendEventTask(historyService, callback).execute(weCommerceToken, offerId, type, value)
    }

    override fun sendEvent(weCommerceToken: String, offerId: String?, type: HistoryEvent.EventType,
        value: Boolean, callback: RestCallback<in String>?) {
        Log.e(logTag, "sendEvent")
        if (callback == null) Log.e(logTag, "no callback defined for SendEvent or Event ${type.name} should not be sent!")
        // This overload differs only in taking a Boolean value. It goes to the same SendEventTask
        // unchanged.
        SendEventTask(historyService, callback).execute(weCommerceToken, offerId, type, value)
    }

    companion object {
        /**
         * Resolves to "RestManager" and serves as the tag for every log line in this class.
         */
        private val logTag = RestManager::class.java.simpleName
    }
}
