package app.core

import de.evnodex.wecommercesdk.LegalTextVersion
import de.evnodex.wecommercesdk.Offer
import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

// The calls of the offers SDK's REST layer, one task per call of WeCommerceNetworkService. Each
// task runs its Retrofit call off the main thread (ServiceCallTask) and answers on the main thread.

private fun bearer(token: Any?) = "Bearer " + token as String

/** Turns a plain-text body into a String response, keeping the code of an error. */
private fun Response<ResponseBody>.asText(): Response<String> =
    if (isSuccessful) Response.success(body()?.string() ?: "") else Response.error(code(), errorBody()!!)

private fun approvalBody(userId: Any?, approval: Any?, country: Any?, version: Any?): Map<String, Any?> {
    val legalTextVersion = version as LegalTextVersion?
    return mapOf(
        "userId" to userId, "approval" to approval, "country" to country,
        "majorVersion" to legalTextVersion?.majorVersion, "minorVersion" to legalTextVersion?.minorVersion
    )
}

class GetLastTripTask(private val service: VehicleService, callback: RestCallback<in LastTripData>?) :
    ServiceCallTask<LastTripData>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<LastTripData> = service.getLastTrip().execute()
}

/** Params: session token, VehicleData. */
class SendVehicleDataTask(private val service: VehicleService, callback: RestCallback<in ResponseBody>?) :
    ServiceCallTask<ResponseBody>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<ResponseBody> =
        service.sendVehicleData(bearer(p[0]), p[1] as VehicleData).execute()
}

/** Params: access token, user id, country code. */
class GetConsentContentVersionsTask(private val service: ConsentService, callback: RestCallback<in ConsentContent>?) :
    ServiceCallTask<ConsentContent>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<ConsentContent> =
        service.getConsentContent(bearer(p[0]), p[1] as String, p[2] as String).execute()
}

/** Params: access token, user id, country code, language code. */
class GetDataSecurityContentVersionsTask(private val service: ConsentService, callback: RestCallback<in ConsentContent>?) :
    ServiceCallTask<ConsentContent>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<ConsentContent> =
        service.getDataSecurityContent(bearer(p[0]), p[1] as String, p[2] as String, p[3] as String).execute()
}

/** Params: access token, user id, approval, country code, accepted version. */
class WriteWeCommerceConsentTask(private val service: ConsentService, callback: RestCallback<in ResponseBody>?) :
    ServiceCallTask<ResponseBody>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<ResponseBody> =
        service.writeApproval(bearer(p[0]), ConsentService.TextId.CONSENT.id, approvalBody(p[1], p[2], p[3], p[4])).execute()
}

/** Params: access token, user id, approval, country code, accepted version. */
class WriteWeCommerceDataSecurityTask(private val service: ConsentService, callback: RestCallback<in ResponseBody>?) :
    ServiceCallTask<ResponseBody>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<ResponseBody> =
        service.writeApproval(bearer(p[0]), ConsentService.TextId.DATA_SECURITY.id, approvalBody(p[1], p[2], p[3], p[4])).execute()
}

/** Params: language code, country code, TextId, LegalTextVersion (major 0 asks for the latest). */
class GetLegalTextByVersionTask(private val service: ConsentService, callback: RestCallback<in String>?) :
    ServiceCallTask<String>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<String> {
        val version = p[3] as LegalTextVersion
        return service.getLegalText((p[2] as ConsentService.TextId).id, p[0] as String, p[1] as String,
            version.majorVersion, version.minorVersion).execute().asText()
    }
}

/** Params: session token. */
class GetHistoryTask(private val service: HistoryService, callback: RestCallback<in List<StoredOffer>>?) :
    ServiceCallTask<List<StoredOffer>>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<List<StoredOffer>> = service.getHistory(bearer(p[0])).execute()
}

/** Params: session token, offer id (null for chat events), EventType, value (String or Boolean). */
class SendEventTask(private val service: HistoryService, callback: RestCallback<in String>?) :
    ServiceCallTask<String>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<String> {
        val event = HistoryEvent(p[1] as String?, (p[2] as HistoryEvent.EventType).value, p[3].toString(),
            System.currentTimeMillis() / 1000)
        return service.sendEvent(bearer(p[0]), event).execute().asText()
    }
}

/**
 * Params: session token, gender, latitude, longitude, ParkingPeriod, welcome, language, country,
 * noContext, trip id, vin.
 */
class GetOffersTask(private val service: OffersService, callback: RestCallback<in List<Offer>>?) :
    ServiceCallTask<List<Offer>>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<List<Offer>> =
        service.getOffers(bearer(p[0]), p[1] as String, p[2] as Double, p[3] as Double,
            p[4] as OffersService.ParkingPeriod, p[5] as Boolean, p[6] as String, p[7] as String?,
            p[8] as Boolean, p[9] as String?, p[10] as String?).execute()
}

/** Params: session token, offer id, external POI id. */
class GenerateCouponTask(private val service: CouponService, callback: RestCallback<in Coupon>?) :
    ServiceCallTask<Coupon>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<Coupon> =
        service.generateCoupon(bearer(p[0]), p[1] as String, p[2] as String?).execute()
}

/** Params: session token, UserProfileBody. */
class LogConsentTask(private val service: ConsentProfileService, callback: RestCallback<in UserProfileResponse>?) :
    ServiceCallTask<UserProfileResponse>(service, callback) {
    @Throws(IOException::class)
    override fun callService(vararg p: Any?): Response<UserProfileResponse> =
        service.logUserProfile(bearer(p[0]), p[1] as UserProfileBody).execute()
}
