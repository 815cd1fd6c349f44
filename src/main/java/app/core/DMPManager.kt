/*
 * Wraps the platform's REST backends in blocking and callback-style methods, each of which builds
 * a Retrofit call from an access token. refreshLinks runs once from init and again whenever a
 * caller passes a new configuration. It builds one OkHttp client on the custom trust context and
 * creates every Retrofit service from that client. Most methods go through invokeAsync or
 * invokeSync, which get fresh tokens from the authentication manager, run the creator lambda, turn
 * failures into a synthetic error response and report results to the registered LifecycleListener
 * objects by operation type. The class also listens to the authentication manager: entering the
 * authenticated state starts the login and profile requests, and a logout request can be sent
 * before deauthentication.
 */
@file:Suppress("UNCHECKED_CAST")

package app.core

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.Log

import androidx.core.util.Pair

import com.google.gson.GsonBuilder

import de.daldazo.dmplib.model.guide_inform.Destination
import de.daldazo.dmplib.model.marketing.MarketingAgreement
import de.daldazo.dmplib.model.marketing.MarketingDeclaration

import net.openid.appauth.AuthorizationService

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.Vector
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * This class handles the management of all DMP
 */
open class DMPManager(context: Context, authenticationManager: AuthenticationManager, vwMobilityPlatformConfiguration: ConnectConfig, certificateFiles: List<String>) : ContextWrapper(context), AuthenticationListener {

    /**
     * Selects which listener callback notifyListeners fires. Only CHANGE_PROFILE, GET_PROFILE,
     * REST_REQUEST and CARPORT map to a callback; the other values reach only the 401 check.
     * Passing null instead of a value suppresses notification entirely.
     */
    protected enum class OperationType {
        GET_PROFILE, CHANGE_PROFILE, DELETE_PROFILE, REST_REQUEST, CARPORT, GET_PREDIICTION, UPDATE_PREDICTION, DELETE_PREDICTION, ONBOARD_PREDICTION
    }

    /**
     * Source of fresh tokens and of the authenticated state; init registers this manager on it,
     * and it reports back through onStatusChanged.
     */
    private val authenticationManager : AuthenticationManager = authenticationManager

    /**
     * Replaced by refreshLinks. Every creator lambda reads it when it runs, so a refresh changes
     * tenant, locale and client info for all later requests.
     */
    private var vwMobilityPlatformConfiguration : ConnectConfig = vwMobilityPlatformConfiguration

    //all services for retrofit calls
    private lateinit var profileService : IProfileService
    /**
     * Each lateinit service is assigned in refreshLinks, which init runs, so all of them exist
     * once construction ends. refreshLinks can reassign them later, and a creator lambda reads the
     * field at execution time, not when the lambda is built.
     */
    private lateinit var servicePartnerService : IServicePartnerService
    private lateinit var vehicleService : IVehicleService
    /**
     * backupRestoreService and vasService share the VehicleApi interface but come from different
     * builders in refreshLinks: this one uses the lenient Gson, vasService the stricter insurance
     * Gson.
     */
    private lateinit var backupRestoreService: VehicleApi
    private lateinit var dmpService: ConnectApi
    private lateinit var mevService: IMEVService
    private lateinit var weParkService: IWeParkService
    private lateinit var guideInformService: IGuideInformService
    private lateinit var insuranceService: IInsuranceService
    private lateinit var vasService: VehicleApi
    private lateinit var consentService: IConsentService
    private lateinit var vcfService: CompatibilityApi
    private lateinit var predictionService: PredictionApi

    /**
     * Registered listeners. They are changed only inside synchronized methods, and notifyListeners
     * iterates over a copy.
     */
    private val listeners : Vector<LifecycleListener> = Vector()

    /**
     * Set by refreshLinks. Its socket factory and trust manager back the shared OkHttp client, and
     * getServiceConfiguration force-unwraps it.
     */
    private var appSSLContext : CustomTrustContext? = null
    /**
     * Disposed and cleared by closeForeGroundAuthService.
     */
    private var mFgAuthService : AuthorizationService? = null

    /**
     * refreshLinks runs before this manager registers as an authentication listener, so every
     * service exists before onStatusChanged can trigger startLogin.
     */
    init {
        //configuration of the dmp manager
        refreshLinks(this.vwMobilityPlatformConfiguration, certificateFiles)

        authenticationManager.registerListener(this)
    }

    /**
     * This method is used for the configuration of the DMP Manager
     *
     * @param vwMobilityPlatformConfiguration
     *          The object used for the configuration of the DMP Manager
     * @param certificateFiles
     *          The SSL certificates that need to be added for secure connection with the DMP
     */
    fun refreshLinks(vwMobilityPlatformConfiguration : ConnectConfig, certificateFiles: List<String>) {
        this.vwMobilityPlatformConfiguration = vwMobilityPlatformConfiguration

        // A new trust context is built from the given certificate files on every refresh; the
        // OkHttp client below takes its socket factory and trust manager.
        appSSLContext = CustomTrustContext(baseContext, certificateFiles)

        // Lenient parsing accepts loosely formed JSON, and only fields marked with @Expose are
        // serialized. Calling excludeFieldsWithModifiers with no arguments clears Gson's default
        // skipping of static and transient fields.
        val gson = GsonBuilder()
                .setLenient()
                .excludeFieldsWithoutExposeAnnotation()
                .excludeFieldsWithModifiers()
                .create()

        val client = OkHttpClient.Builder()
        // Connect and read timeouts are each 60000 ms. invokeSync also waits at most
        // connectTimeoutMs in total, so a request that spends 40 s connecting and 30 s reading
        // outlasts that 60 s wait.
        client.connectTimeout (connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
        client.readTimeout (readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
        client.sslSocketFactory(appSSLContext!!.sslContext.socketFactory, appSSLContext!!.trustManager)
        val okHttpClient = client.build()

        // This builder is reused. Each build() captures the builder's current state in a separate
        // Retrofit instance, so changing baseUrl later does not affect services already created.
        val retrofitBuilder = Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.baseUrl(vwMobilityPlatformConfiguration.baseUrl)

        //creating all the retrofit services
        profileService = retrofitBuilder.build().create(IProfileService::class.java)
        servicePartnerService = retrofitBuilder.build().create(IServicePartnerService::class.java)
        vehicleService = retrofitBuilder.build().create(IVehicleService::class.java)
        backupRestoreService = retrofitBuilder.build().create(VehicleApi::class.java)
        dmpService = retrofitBuilder.build().create(ConnectApi::class.java)
        mevService = retrofitBuilder.build().create(IMEVService::class.java)
        guideInformService = retrofitBuilder.build().create(IGuideInformService::class.java)

        // baseUrl is switched on the same builder before the next build, so only weParkService is
        // created against this value.
        retrofitBuilder.baseUrl(vwMobilityPlatformConfiguration.appId)
        weParkService = retrofitBuilder.build().create(IWeParkService::class.java)

        // The insurance, prediction, compatibility, vasService and consent clients use this Gson.
        // It keeps the @Expose filter, is not lenient and keeps Gson's default modifier rules.
        val insuranceGson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
        val insuranceRetrofitBuilder = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(vwMobilityPlatformConfiguration.insuranceUrl)
                .addConverterFactory(GsonConverterFactory.create(insuranceGson))
        insuranceService = insuranceRetrofitBuilder.build().create(IInsuranceService::class.java)

        val predictionRetrofitBuilder = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(vwMobilityPlatformConfiguration.dummyUrl)
                .addConverterFactory(GsonConverterFactory.create(insuranceGson))
        predictionService = predictionRetrofitBuilder.build().create(PredictionApi::class.java)

        // the same builder is reused for the remaining services
        predictionRetrofitBuilder.client(okHttpClient)
                .baseUrl(vwMobilityPlatformConfiguration.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(insuranceGson))
        // Each addConverterFactory call on a Retrofit.Builder appends another factory, so later
        // services carry several identical Gson converters. Retrofit uses the first one that
        // accepts a type, so the result is the same.
        vcfService = predictionRetrofitBuilder.build().create(CompatibilityApi::class.java)

        predictionRetrofitBuilder.client(okHttpClient)
                .baseUrl(vwMobilityPlatformConfiguration.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(insuranceGson))
        vasService = predictionRetrofitBuilder.build().create(VehicleApi::class.java)

        predictionRetrofitBuilder.client(okHttpClient)
                .baseUrl(vwMobilityPlatformConfiguration.userId)
                .addConverterFactory(GsonConverterFactory.create(insuranceGson))
        consentService = predictionRetrofitBuilder.build().create(IConsentService::class.java)
    }

    /**
     * Method for executing a call with fresh tokens in background
     *
     * @param operationType
     *          To track which operation client wants to use
     * @param callback
     *          used to get the response
     * @param creator
     *          creates the call for the given token
     * @param <T> : DataType
     */
    protected open fun <T> invokeAsync(operationType: OperationType?, callback: (Response<T>) -> Unit = {}, creator: (String?) -> Call<*>) {
        // Requires authentication by default.
        invokeAsync(operationType, callback, creator, true)
    }

    /**
     * On the callback path, a missing authentication reaches only the listeners, and the callback
     * is never called. With authentication, the token task runs when the authentication manager
     * delivers fresh tokens. Without it, the task runs at once on the calling thread with a null
     * token.
     */
    protected fun <T> invokeAsync(operationType: OperationType?, callback: (Response<T>) -> Unit, creator: (String?) -> Call<*>, needsAuthentication: Boolean) {
        if (needsAuthentication && !authenticationManager.isAuthenticated) {
            AppLogger.log(logTag, "Auth not available, fail change profile")
            notifyListeners(operationType, createErrorResponse("AuthenticationManager not authenticated."))
            return
        }
        val action = object : AuthenticationManager.TokenTask {
            override fun onFinish(accessToken: String?, idToken: String?, ex: Exception?) {
                // A missing access token or an exception from the token refresh ends the request
                // here. Listeners hear of it only when operationType is non-null, and the callback
                // is not called.
                if (needsAuthentication && (accessToken == null || ex != null)) {
                    AppLogger.log(logTag, tokenErrorMessage + ex)
                    notifyListeners(operationType, createErrorResponse(ex?.message))
                    return
                }
                // Only an IOException becomes an error response. Any other exception from the
                // creator or from execute propagates out of onFinish.
                val response: Response<*>? = try {
                    creator(accessToken).execute()
                } catch (e: IOException) {
                    createErrorResponse(e.message)
                }
                // Listeners are notified before the callback, for success and error alike,
                // provided operationType is not null.
                notifyListeners(operationType, response)
                // The cast is unchecked. On an error response body() is null whatever T is, so
                // callers must test isSuccessful before using the body.
                callback(response as Response<T>)
            }
        }
        if (needsAuthentication) {
            authenticationManager.performActionWithFreshTokens(action)
        } else {
            action.onFinish(null, null, null)
        }
    }

    /**
     * Requires authentication by default.
     */
    protected open fun invokeSync(operationType: OperationType?, creator: (String?) -> Call<*>): Response<*>? {
        return invokeSync(operationType, creator, true)
    }

    /**
     * Executes the call created for a fresh token and waits for its response.
     */
    protected fun invokeSync(operationType: OperationType?, creator: (String?) -> Call<*>, needsAuthentication: Boolean): Response<*>? {
        // A one-element array lets the anonymous token task store the result that this method
        // reads after the latch.
        val response = arrayOfNulls<Response<*>>(1)
        if (needsAuthentication && !authenticationManager.isAuthenticated) {
            response[0] = createErrorResponse("AuthenticationManager not authenticated.")
            AppLogger.log(logTag, "Auth not available, fail change profile")
        } else {
            // Counted down once on every path through onFinish, so await returns as soon as a
            // result or an error has been stored.
            val latch = CountDownLatch(1)
            AppLogger.log(logTag, "performActionWithFreshTokens from DMP manager: $creator")
            val action = object : AuthenticationManager.TokenTask {
                override fun onFinish(accessToken: String?, idToken: String?, ex: Exception?) {
                    // A token failure notifies the operation's listeners right here. The success
                    // path instead notifies them later on a separate thread.
                    if (needsAuthentication && (accessToken == null || ex != null)) {
                        AppLogger.log(logTag, tokenErrorMessage + ex)
                        val errorResponse = createErrorResponse(ex?.message)
                        if (operationType != null) {
                            notifyListeners(operationType, errorResponse)
                        }
                        response[0] = errorResponse
                        latch.countDown()
                        return
                    }
                    // Unlike invokeAsync, any Exception from building or executing the call is
                    // turned into an error response here.
                    try {
                        response[0] = creator(accessToken).execute()
                    } catch (e: Exception) {
                        AppLogger.log(logTag, "", e)
                        response[0] = createErrorResponse(e.message)
                    }
                    latch.countDown()
                }
            }
            if (needsAuthentication) {
                authenticationManager.performActionWithFreshTokens(action)
            } else {
                // Without authentication, onFinish runs on this thread, so the latch is already at
                // zero when await is reached.
                action.onFinish(null, null, null)
            }
            try {
                // Waits up to connectTimeoutMs (60000 ms). The boolean result is ignored, so a
                // timeout shows only as response[0] still being null.
                latch.await(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                Log.e(logTag, Log.getStackTraceString(e))
                // Restores the interrupt flag, which latch.await cleared when it threw.
                Thread.currentThread().interrupt()
            }
            // For example, if tokens are not delivered within 60 s, the slot stays empty. The
            // caller then gets code 10000 with the body text "CountDownLatch went into timeout".
            if (response[0] == null) {
                response[0] = createErrorResponse("CountDownLatch went into timeout")
            }
        }
        // Listeners are called from a new thread, so the caller gets its response without waiting
        // for them. The operation's own listener fires only on a successful response; REST_REQUEST
        // fires for every result. So with operationType REST_REQUEST and a 200 response,
        // REST_REQUEST listeners are called twice.
        Thread(Runnable {
            if (response[0] != null) {
                if (response[0]!!.isSuccessful) {
                    if (operationType != null) {
                        notifyListeners(operationType, response[0])
                    }
                }
            }
            notifyListeners(OperationType.REST_REQUEST, response[0])
        }).start()
        // Never null here, because every branch above stores either a real response or an error
        // response.
        return response[0]
    }

    /**
     * Synchronized on this manager, the same lock used by register and unregister, so listener
     * changes from other threads wait until a pass ends. A null operationType means no
     * notification at all, not even onTokenNotAccepted.
     */
    @Synchronized
    protected fun notifyListeners(operationType: OperationType?, response: Response<*>?) {
        if (operationType == null) {
            return
        }
        // Iterating over a copy means a listener that registers or unregisters during its callback
        // does not alter this loop.
        val listenerArray = listeners.toTypedArray()
        for (listener in listenerArray) {
            when (operationType) {
                // The casts are unchecked. An error from createErrorResponse reaches these
                // callbacks with a null body() whatever the declared type.
                OperationType.CHANGE_PROFILE -> listener.onProfileChangeReady(response as Response<ResponseBody>?)
                OperationType.GET_PROFILE -> listener.onGetProfileReady(response as Response<VwProfile>?)
                OperationType.REST_REQUEST -> listener.onRestRequestReady(response as Response<ResponseBody>?)
                OperationType.CARPORT -> listener.onCarportReady(response as Response<ResponseBody>?)
                else -> {
                }
            }
            // Checked for every listener and every non-null operation type, including types with
            // no branch in the when. A 401 on GET_PROFILE therefore calls onGetProfileReady and
            // then onTokenNotAccepted.
            if (response != null && response.code() == tokenNotAcceptedCode) {
                listener.onTokenNotAccepted(response)
            }
        }
    }

    /**
     * Open so a subclass can supply another value. Every header helper call in this class reads it
     * at request time.
     */
    open fun getAcceptLanguage(): String {
        return vwMobilityPlatformConfiguration.locale
    }

    /**
     * Open like getAcceptLanguage; it is read at request time for every header set.
     */
    open fun getClientInfo(): String {
        return vwMobilityPlatformConfiguration.userAgent
    }

    /**
     * The force-unwrap holds once refreshLinks has run, which init does.
     */
    fun getServiceConfiguration(): CustomTrustContext {
        return appSSLContext!!
    }

    /**
     * The sign-in state changed: a finished sign-in starts the login and profile fetch.
     */
    override fun onStatusChanged() {
        // Only a change into the authenticated state does anything here; a change out of it is
        // ignored.
        if (authenticationManager.isAuthenticated) {
            onAuthenticationSuccess()
        }
    }

    /**
     * Public entry point, so a caller can start the login and profile fetch without waiting for a
     * status change.
     */
    fun onAuthenticationSuccess() {
        startLogin()
    }

    /**
     * Sends a server logout only when defaultUrl is set and not empty. Call it while the session
     * is still valid, because startLogout returns without sending once the manager is no longer
     * authenticated.
     */
    fun justBeforeDeauthentication() {
        if (vwMobilityPlatformConfiguration.defaultUrl != null) {
            if (vwMobilityPlatformConfiguration.defaultUrl.isNotEmpty()) {
                startLogout()
            }
        }
    }

    fun notifyCannotRetrieveProfile() {
        authenticationManager.deauthenticate()
    }

    fun closeForeGroundAuthService() {
        if (mFgAuthService != null) {
            try {
                // dispose may throw IllegalArgumentException. It is logged and the field is
                // cleared anyway, so a second call does nothing.
                mFgAuthService!!.dispose()
            } catch (e: IllegalArgumentException) {
                AppLogger.logError(logTag, "mFgAuthService.dispose()$e")
            }
            mFgAuthService = null
        }
    }

    /**
     * Sends the login call with no operation type, so no listener hears of it, and then the
     * profile fetch, whose result goes to GET_PROFILE listeners. The profile request is not made
     * to wait for the login response here.
     */
    private fun startLogin() {
        invokeAsync<ResponseBody>(null) { token ->
            dmpService.login(vwMobilityPlatformConfiguration.tenant, vwMobilityPlatformConfiguration.languageCode,
                    tenantVersion, packageManager.getPackageInfo(packageName, 0).versionCode,
                    HTTPConfigurationHelper.getLoginHeaders(token, getAcceptLanguage(), getClientInfo()))
        }
        // token!! relies on invokeAsync rejecting a null access token before the creator runs.
        // That holds because this overload always requires authentication.
        invokeAsync<VwProfile>(OperationType.GET_PROFILE) { token ->
            profileService.getProfile(vwMobilityPlatformConfiguration.tenant, token!!,
                    HTTPConfigurationHelper.getProfileHeaders(token, getAcceptLanguage(), getClientInfo()))
        }
    }

    private fun startLogout() {
        // The ID token from the fresh tokens is appended to logoutLink as id_token_hint, and
        // Uri.Builder encodes it as a query value.
        if (!authenticationManager.isAuthenticated) {
            AppLogger.log(logTag, "Auth not available, fail change profile")
            return
        }
        authenticationManager.performActionWithFreshTokens(object : AuthenticationManager.TokenTask {
            override fun onFinish(accessToken: String?, idToken: String?, ex: Exception?) {
                // Token failures are only logged, and no listener is told that a logout did not
                // happen.
                if (accessToken == null || ex != null) {
                    AppLogger.log(logTag, tokenErrorMessage + ex)
                    return
                }
                val logoutUrl = Uri.parse(vwMobilityPlatformConfiguration.defaultUrl).buildUpon()
                        .appendQueryParameter(idTokenHintParam, idToken).build().toString()
                // The logout response is discarded; only IOExceptions from the call are caught and
                // logged.
                try {
                    dmpService.fetchUrl(logoutUrl, HTTPConfigurationHelper.getLoginHeaders(accessToken, getAcceptLanguage(), getClientInfo())).execute()
                } catch (e: IOException) {
                    AppLogger.log(logTag, "", e)
                }
            }
        })
    }

    /**
     * A duplicate registration is ignored, so each listener is called at most once per
     * notification.
     */
    @Synchronized
    fun registerVWProfileOperationsListener(listener: LifecycleListener) {
        AppLogger.log(logTag, "Registered new listener")
        if(!listeners.contains(listener)) listeners.add(listener)
    }

    /**
     * Unregistering a listener that was never registered does nothing.
     */
    @Synchronized
    fun unregisterVWProfileOperationsListener(listener: LifecycleListener) {
        AppLogger.log(logTag, "Unregistered listener")
        if(listeners.contains(listener)) listeners.remove(listener)
    }

    /**
     * A blocking check on the calling thread, with no token, that bypasses invokeSync, so
     * listeners are not notified. HTTP 403 means blacklisted, and the message is the body text. An
     * IOException gives false with the exception's message.
     */
    fun isAppVersionBlacklistedSync(): Pair<Boolean, String> {
        try {
            val headers = HTTPConfigurationHelper.getAppVersionHeaders(getAcceptLanguage(), getClientInfo())
            val response = dmpService.getCompatibility(headers).execute()
            val isBlacklisted = response.code() == HttpURLConnection.HTTP_FORBIDDEN
            // On a non-2xx response body() is null, so the error body is read instead.
            val responseBody = if (response.body() != null) response.body()!! else response.errorBody()!!
            val message = responseBody.string()
            return Pair.create(isBlacklisted, message)
        } catch (e: IOException) {
            return Pair.create(false, e.message)
        }
    }

    /**
     * CHANGE_PROFILE listeners get the result. The profile's JSON is also passed to the header
     * helper along with the request body.
     */
    fun changeProfileAsync(profile: VwProfile) {
        invokeAsync<ResponseBody>(OperationType.CHANGE_PROFILE) { token ->
            profileService.changeProfile(profile, vwMobilityPlatformConfiguration.tenant,
                    HTTPConfigurationHelper.getProfileUpdateHeaders(token, profile.toJsonString(), getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * Fetches the profile; GET_PROFILE listeners hear of the result, callback too when given.
     */
    @JvmOverloads
    fun getProfileAsync(callback: (Response<VwProfile>) -> Unit = {}) {
        // The callback is passed through, so GET_PROFILE listeners and the callback receive the
        // same response, listeners first.
        invokeAsync(OperationType.GET_PROFILE, callback) { token ->
            profileService.getProfile(vwMobilityPlatformConfiguration.tenant, token!!,
                    HTTPConfigurationHelper.getProfileHeaders(token, getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * Casts whatever invokeSync returned. On failure that is a response with code 10000 or the
     * server's error status, and body() is null.
     */
    fun getProfileSync(): Response<VwProfile> {
        return invokeSync(OperationType.GET_PROFILE) { token ->
            profileService.getProfile(vwMobilityPlatformConfiguration.tenant, token!!,
                    HTTPConfigurationHelper.getProfileHeaders(token, getAcceptLanguage(), getClientInfo()))
        } as Response<VwProfile>
    }

    /**
     * The result goes only to CARPORT listeners; this method takes no callback.
     */
    fun getCarportDataAsync(vin: String) {
        invokeAsync<ResponseBody>(OperationType.CARPORT) { token ->
            vehicleService.getCarport(vin, vwMobilityPlatformConfiguration.tenant,
                    HTTPConfigurationHelper.getProfileHeaders(token, getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * With REST_REQUEST as the operation type, a successful response reaches REST_REQUEST
     * listeners twice (see invokeSync). ResponseHelper turns the response, success or error, into
     * the returned string.
     */
    fun getSettingsSync(vin: String): String {
        val response = invokeSync(OperationType.REST_REQUEST) { token ->
            vehicleService.getVehicleAppServices(vin, HTTPConfigurationHelper.getProfileHeaders(token, getAcceptLanguage(), getClientInfo()))
        }
        return ResponseHelper.responseToString(response as Response<ResponseBody>)
    }

    /**
     * The settings JSON is sent as the body with no media type, and also goes to the header
     * helper.
     */
    fun createOrUpdateSettingsSync(vin: String, settingsJson: String): String {
        val response = invokeSync(OperationType.REST_REQUEST) { token ->
            vehicleService.postVehicleAppServices(vin, RequestBody.create(null, settingsJson),
                    HTTPConfigurationHelper.getHeaders(token, settingsJson, getAcceptLanguage(), getClientInfo()))
        }
        return ResponseHelper.responseToString(response as Response<ResponseBody>)
    }

    /**
     * With a null operation type, only the background REST_REQUEST notification in invokeSync
     * tells listeners about the result. The same holds for every invokeSync(null) caller below.
     */
    fun isRWPPLevelUsed(level: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            vehicleService.getRwpStatus(level, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The JSON is both the untyped request body and input to the header helper; the raw response
     * is returned to the caller.
     */
    fun snapToRoads(json: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            dmpService.getSnapToRoads(RequestBody.create(null, json),
                    HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * Same shape as snapToRoads: blocking, untyped JSON body, with the JSON also handed to the
     * header helper.
     */
    fun sendIngestor(json: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            dmpService.postIngestorData(RequestBody.create(null, json),
                    HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun sendWarning(json: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            vehicleService.getVehicleAlerts(RequestBody.create(null, json),
                    HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * Declared nullable, but invokeSync never returns null, so callers get either the server
     * response or an error response.
     */
    fun sendSupportRequest(json: String): Response<ResponseBody>? {
        return invokeSync(null) { token ->
            dmpService.sendSupportRequest(RequestBody.create(null, json),
                    HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>?
    }

    /**
     * Takes no body, so the header helper receives null for the content.
     */
    fun getConsents(): Response<ResponseBody> {
        return invokeSync(null) { token ->
            dmpService.getUserConsent(HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * needsAuthentication is false, so the creator runs on the calling thread with a null token,
     * which it does not use. The client secret headers take the place of authentication.
     */
    fun getRolloutMarkets(clientSecret: String): Response<*>? {
        return invokeSync(null, { token ->
            dmpService.getCountries(HTTPConfigurationHelper.getClientSecretHeaders(clientSecret, vwMobilityPlatformConfiguration.userAgent))
        }, false)
    }

    /**
     * Also runs without authentication on the calling thread; the JSON body is sent without a
     * media type.
     */
    fun sendAnonymousUserData(clientSecret: String, jsonToSend: String): Response<*>? {
        return invokeSync(null, { token ->
            val body = RequestBody.create(null, jsonToSend)
            dmpService.postTrack(body, HTTPConfigurationHelper.getClientSecretHeaders(clientSecret, vwMobilityPlatformConfiguration.userAgent))
        }, false)
    }

    /**
     * Authentication is required only if the manager is authenticated at call time. Otherwise the
     * request goes out with a null token on the calling thread, and the listener is then called
     * with the response.
     */
    fun sendAppVersionEntvironment(data: AppVersionEnvironment, listener: (Response<ResponseBody>) -> Unit) {
        invokeAsync(null, listener, { token ->
            dmpService.getBrandEnvironment(data, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }, authenticationManager.isAuthenticated)
    }

    /**
     * Follows the same authentication rule as sendAppVersionEntvironment, with a different payload
     * and endpoint.
     */
    fun sendAppVersionEntvironmentSkoda(data: AppEnvironment, listener: (Response<ResponseBody>) -> Unit) {
        invokeAsync(null, listener, { token ->
            dmpService.getAppEnvironment(data, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }, authenticationManager.isAuthenticated)
    }

    /**
     * The user id in the request is the subject decoded from the access token, so the session is
     * tied to the signed-in account.
     */
    fun createVASSession(vin: String): Response<SessionResponse> {
        return invokeSync(null) { token ->
            val userId = JWTToken.decode(token).subject
            vasService.createSession(userId, SessionRequest(vin),
                    HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<SessionResponse>
    }

    /**
     * The listener is not called when tokens cannot be obtained, as with every invokeAsync caller,
     * because no operation type is given either.
     */
    fun getEnrollmentStatus(vin: String, listener: (Response<EnrollmentStatus>) -> Unit) {
        invokeAsync(null, listener) { token ->
            val userId = JWTToken.decode(token).subject
            vasService.getVehicle(userId, vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * Combines the user id from the token subject with the client id from the configuration.
     */
    fun createVehicleSpecificConsent(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            val userId = JWTToken.decode(token).subject
            val appClientId = vwMobilityPlatformConfiguration.clientId
            consentService.createVehicleSpecificConsent(userId, vin, appClientId,
                    HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * Uses vcfService, which is built on baseUrl with the non-lenient Gson.
     */
    fun getVehicleCompatibility(vin: String): Response<VehicleCompatibility> {
        return invokeSync(null) { token ->
            vcfService.getCompatibility(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<VehicleCompatibility>
    }

    /**
     * The marketing calls go through mevService, built on baseUrl with the lenient Gson.
     */
    fun checkAgreement(country: String): Response<MarketingAgreement> {
        return invokeSync(null) { token ->
            mevService.checkAgreement(country, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<MarketingAgreement>
    }

    fun storeAgreement(agreement: MarketingAgreement): Response<ResponseBody> {
        return invokeSync(null) { token ->
            mevService.storeAgreement(agreement, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The agreement's id selects the record, and the whole agreement is sent as the body.
     */
    fun updateAgreement(agreement: MarketingAgreement): Response<ResponseBody> {
        return invokeSync(null) { token ->
            mevService.updateAgreement(agreement.id, agreement, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getMarketingDeclaration(language: String, country: String): Response<MarketingDeclaration> {
        return invokeSync(null) { token ->
            mevService.getMarketingDeclaration(language, country, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<MarketingDeclaration>
    }

    /**
     * Insurance calls use insuranceUrl and their own header helper; this one passes no content.
     */
    fun getInsuranceData(id: String): Response<InsuranceData> {
        return invokeSync(null) { token ->
            insuranceService.getInsuranceData(id, HTTPConfigurationHelper.getInsuranceHeaders(token, null, getAcceptLanguage(),
                    getClientInfo()))
        } as Response<InsuranceData>
    }

    /**
     * The header helper receives data.toString() as the content.
     */
    fun openShortTermInsurance(data: Entrypoint): Response<ResponseBody> {
        return invokeSync(null) { token ->
            insuranceService.openShortTermInsurance(data, HTTPConfigurationHelper.getInsuranceHeaders(token, data.toString(),
                    getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * Uses fixed search parameters: radius 100, unit km and at most 500 results. Any failure,
     * including the 10000 error responses, leaves body() null and gives an empty string. An
     * IOException while reading the body does too.
     */
    fun getServicePartnerWithLocation(latitude: Double, longitude: Double): String {
        val response = invokeSync(null) { token ->
            servicePartnerService.getServicePartnerWithLocation(latitude, longitude, defaultRadius, distanceUnit, defaultLimit,
                    HTTPConfigurationHelper.getServicePartnerHeaders(token, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
        try {
            if (response.body() == null) {
                return ""
            }
            return response.body()!!.string()
        } catch (e: IOException) {
            AppLogger.log(logTag, "", e)
            return ""
        }
    }

    /**
     * countryCode may be null and is passed through as is; ResponseHelper turns the response into
     * the returned string.
     */
    fun getServicePartnerUpdatedAfter(timestamp: Long, countryCode: String?): String {
        val response = invokeSync(null) { token ->
            servicePartnerService.getServicePartnerUpdatedAfter(timestamp, countryCode,
                    HTTPConfigurationHelper.getServicePartnerHeaders(token, getAcceptLanguage(), getClientInfo()))
        }
        return ResponseHelper.responseToString(response as Response<ResponseBody>)
    }

    /**
     * The WePark headers take only the token, without language or client info.
     */
    fun getWeParkPoi(latitude: Double, longitude: Double, limit: Int, radius: Int): Response<List<WeParkPoi>> {
        return invokeSync(null) { token ->
            weParkService.getWeParkPoi(latitude, longitude, limit, radius, HTTPConfigurationHelper.getHeadersForWePark(token))
        } as Response<List<WeParkPoi>>
    }

    /**
     * The destination calls are callback-only. On a token failure nothing is reported, because
     * both the callback and the operation type are skipped.
     */
    fun createDestination(destination: Destination, listener: (Response<Destination>) -> Unit) {
        invokeAsync(null, listener) { token ->
            guideInformService.createDestination(destination, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * Only the destination's id, converted to a string, reaches the service.
     */
    fun deleteDestination(destination: Destination, listener: (Response<Destination>) -> Unit) {
        invokeAsync(null, listener) { token ->
            guideInformService.deleteDestination(destination.id.toString(),
                    HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }
    }

    fun getDestinations(vin: String, listener: (Response<List<Destination>>) -> Unit) {
        invokeAsync(null, listener) { token ->
            guideInformService.getDestinations(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * The language code given here is sent as a parameter, separately from the Accept-Language
     * value in the headers.
     */
    fun getPredictions(vin: String, languageCode: String, callback: (Response<Prediction>) -> Unit) {
        invokeAsync(null, callback) { token ->
            predictionService.getPredictions(vin, languageCode, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }
    }

    fun setupPrediction(predictionSubscribe: OnboardingRequest, callback: (Response<ResponseBody>) -> Unit) {
        invokeAsync(null, callback) { token ->
            predictionService.postOnboardingPredictions(predictionSubscribe, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        }
    }

    /**
     * The prediction headers take the token and the request's toString(), not the usual language
     * and client info.
     */
    fun updatePredictionsData(predictionUpdate: PredictionRequest, callback: (Response<ResponseBody>) -> Unit) {
        invokeAsync(null, callback) { token ->
            predictionService.postPredictionData(predictionUpdate, HTTPConfigurationHelper.getPredictionHeaders(token, predictionUpdate.toString()))
        }
    }

    /**
     * The backup endpoints from here on all use backupRestoreService with the lenient Gson. They
     * block the caller through invokeSync and return a raw ResponseBody response that callers must
     * check with isSuccessful.
     */
    fun createVehicle(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.postVehicle(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun updateVehicle(vin: String, json: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.postDetails(vin, RequestBody.create(null, json),
                    HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteVehicle(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.updateVehicle(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getVehicles(): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getVehicles(HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getVehicleByVin(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getVehicle(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun updateVehicleDealer(vin: String, kvpsId: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.postSpecificDealer(vin, kvpsId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteVehicleDealer(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteSpecificDealer(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteVehicleSpecificConsent(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            consentService.deleteVehicleSpecificConsent(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun eraseBackupData(): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteAll(HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun isBackupAllowed(): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.isBackupNecessary(HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * url is handed to getWithUrl unchanged; Retrofit resolves it against the base URL.
     */
    fun getBackupables(url: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getWithUrl(url, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * isUpdate true sends through postWithUrl, and false through putWithUrl. In both cases the
     * JSON is the untyped body and is also passed to the header helper.
     */
    fun saveOrUpdateBackupable(url: String, json: String, isUpdate: Boolean): Response<ResponseBody> {
        return invokeSync(null) { token ->
            if (isUpdate) {
                backupRestoreService.postWithUrl(url, RequestBody.create(null, json),
                        HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
            } else {
                backupRestoreService.putWithUrl(url, RequestBody.create(null, json),
                        HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
            }
        } as Response<ResponseBody>
    }

    fun getAchievements(page: Int, limit: Int): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getAchievements(page, limit, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getChallenges(page: Int, limit: Int): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getChallenges(page, limit, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getSettings(): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getUserSettings(HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getSetting(key: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getUserSetting(key, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun updateUserSetting(key: String, content: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.postUserSetting(key, RequestBody.create(null, content),
                    HTTPConfigurationHelper.getHeaders(token, content, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The fixed true argument is passed to getDriverLogs on every page request.
     */
    fun getTrips(vin: String, page: Int, limit: Int): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getDriverLogs(vin, page, limit, true, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteTrip(vin: String, serverID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteDriverLog(vin, serverID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getTripAttachments(vin: String, tripId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getDriverLogAttachments(vin, tripId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getTripAttachment(vin: String, tripId: Long, serverId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getDriverLogAttachment(vin, tripId, serverId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteTripAttachment(vin: String, tripId: Long, serverId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteDriverLogAttachment(vin, tripId, serverId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The content type is guessed from the file name's extension. The part is named "attachment",
     * unlike the "file" part used for vehicle attachments and appointment images. Multipart
     * headers replace the usual JSON headers.
     */
    fun saveTripAttachment(file: File, vin: String, tripId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            val contentType = URLConnection.guessContentTypeFromName(file.name)
            val attachment = MultipartBody.Part.createFormData("attachment", file.name,
                    RequestBody.create(MediaType.parse(contentType), file))
            backupRestoreService.uploadDriverLogAttachment(attachment, vin, tripId,
                    HTTPConfigurationHelper.getMultipartHeaders(token, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * Same upload scheme as saveTripAttachment, but the form part is named "file" and only the vin
     * identifies the target.
     */
    fun saveVehicleAttachment(file: File, vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            val contentType = URLConnection.guessContentTypeFromName(file.name)
            val attachment = MultipartBody.Part.createFormData("file", file.name,
                    RequestBody.create(MediaType.parse(contentType), file))
            backupRestoreService.uploadAttachment(attachment, vin,
                    HTTPConfigurationHelper.getMultipartHeaders(token, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getVehicleAttachmentById(vin: String, id: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.downloadAttachmentFile(vin, id, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteVehicleAttachment(vin: String, attachmentId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteAttachment(vin, attachmentId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getServiceAppointments(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getAppointments(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteServiceAppointment(vin: String, serverID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteAppointment(vin, serverID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getServiceAppointmentImages(vin: String, appointmentID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getAppointmentImages(vin, appointmentID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getServiceAppointmentImage(vin: String, appointmentID: Long, imageID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getAppointmentImage(vin, appointmentID, imageID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteServiceAppointmentImage(vin: String, appointmentID: Long, imageID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteAppointmentImage(vin, appointmentID, imageID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The image part travels with the timestamp, the vin and the appointment's server id.
     */
    fun saveAppointmentImages(file: File, timestamp: Long, vin: String, serverID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            val contentType = URLConnection.guessContentTypeFromName(file.name)
            val attachment = MultipartBody.Part.createFormData("file", file.name,
                    RequestBody.create(MediaType.parse(contentType), file))
            backupRestoreService.uploadAppointmentImage(attachment, timestamp, vin, serverID,
                    HTTPConfigurationHelper.getMultipartHeaders(token, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * Paging is passed through unchanged; page and limit are not checked here.
     */
    fun getFuelStops(vin: String, page: Int, limit: Int): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getFuelLog(vin, page, limit, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteFuelStop(vin: String, serverID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteFuelLog(vin, serverID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getLastParkingPosition(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getLastParkingPosition(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getTires(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getTires(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteTire(vin: String, serverID: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteTire(vin, serverID, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getProvalues(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getProValue(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deleteProvalue(vin: String, serverId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteProValue(vin, serverId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun getWarningLights(vin: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getWarningLights(vin, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The poll data of one trip, identified by serverID, is fetched a page at a time.
     */
    fun getPollData(vin: String, serverID: Long, page: Int, limit: Int): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.getDriverLogPollData(vin, serverID, page, limit, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    /**
     * The JSON is the untyped body and also goes to the header helper.
     */
    fun addPollData(vin: String, serverID: Long, json: String): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.putDriverLogPollData(vin, serverID, RequestBody.create(null, json),
                    HTTPConfigurationHelper.getHeaders(token, json, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    fun deletePollData(vin: String, tripId: Long): Response<ResponseBody> {
        return invokeSync(null) { token ->
            backupRestoreService.deleteDriverLogPollData(vin, tripId, HTTPConfigurationHelper.getHeaders(token, null, getAcceptLanguage(), getClientInfo()))
        } as Response<ResponseBody>
    }

    companion object {
        private val logTag = DMPManager::class.java.simpleName

        /**
         * The tenant version sent with the login.
         */
        private val tenantVersion = 1

        /**
         * Serves as the OkHttp connect timeout and also as invokeSync's total wait for a result.
         */
        private val connectTimeoutMs = 60000

        /**
         * Used only as the OkHttp read timeout.
         */
        private val readTimeoutMs = 60000

        //token error message
        private val tokenErrorMessage = "Token null or exception"

        /**
         * The query parameter name under which startLogout sends the ID token.
         */
        private val idTokenHintParam = "id_token_hint"

        /**
         * The status the backend answers with when it does not accept the profile token.
         */
        private val tokenNotAcceptedCode = 401

        /**
         * The search radius for getServicePartnerWithLocation, in distanceUnit; with 100 and "km"
         * the search covers 100 km.
         */
        private val defaultRadius = 100

        /**
         * The largest number of service partners requested per location search.
         */
        private val defaultLimit = 500

        private val distanceUnit = "km"

        /**
         * Builds a synthetic failure with code 10000, which lies outside the HTTP range:
         * isSuccessful is false and it differs from any real server code. A null message becomes
         * the text "null". Retrofit puts the text in errorBody and leaves body() null.
         */
        private fun createErrorResponse(message: String?): Response<*> {
            return Response.error<Any>(10000, ResponseBody.create(null, message ?: "null"))
        }
    }
}
