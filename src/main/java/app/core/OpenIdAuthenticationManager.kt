/*
 * Runs an OpenID Connect login with the AppAuth library. It starts an authorization-code request
 * in a browser tab, exchanges the returned code for tokens, keeps the resulting AuthState
 * encrypted in private shared preferences, and refreshes tokens when asked. init must run before
 * the other methods, because it sets the lateinit endpoint configuration, HTTPS connection
 * builder, preferences, encryption manager and executor, and then restores any saved state.
 * Outcomes reach two listener sets: StateListeners get phase-specific callbacks through
 * notifyListeners, and AuthenticationListeners get a plain onStatusChanged. An
 * AuthorizationException that comes with a missing or expired refresh token, or that is an OAuth
 * token error, triggers a soft logout that clears the state and notifies both sets.
 */
package app.core

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import app.core.AuthenticationManager.AuthPhase
import net.openid.appauth.connectivity.ConnectionBuilder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Extends ContextWrapper over the given context, so the manager is itself a Context. The same
 * context is kept in baseContext for preference and AppAuth service calls.
 */
open class OpenIdAuthenticationManager(base: Context) : ContextWrapper(base), AuthenticationManager {

    /**
     * Key in the default preferences for the flag that adds prompt=login to the next login
     * request. deauthenticate sets it to true and a successful authorization clears it.
     */
    private val NEED_LOGIN_PROMPT = "need_login_prompt"
    /**
     * Name of the private preferences file that holds the encrypted auth state.
     */
    private val PREFS_IDP_PROFILE = "VWProfilePref"

    companion object {
    }

    /**
     * JSON of the last state written by performActionWithFreshTokens. A new serialization is
     * compared with it, ignoring case, to skip writes that would change nothing. It starts as
     * null, so the first successful refresh with a state present writes that state.
     */
    private var oldState: String? = null
    /**
     * Created in init. It runs the AppAuth callbacks of performActionWithFreshTokens and the whole
     * of deauthenticate, so both fail if init has not run.
     */
    private lateinit var executorService: ExecutorService
    private val baseContext: Context

    /**
     * Auth service configuration
     */
    private lateinit var serviceConfig: AuthorizationServiceConfiguration
    /**
     * Current auth state
     */
    private var authState: AuthState? = null
    /**
     * Encrypts the auth state stored in the preferences
     */
    private lateinit var encryptionManager: EncryptionManager

    private val tokenPreferencesKey = "TOKEN_PREFERENCES_KEY"

    /**
     * Opened in init. In this class it holds only the encrypted auth state, stored under
     * tokenPreferencesKey.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Kept only for the login flow, so that startAuthentication can dispose the previous service
     * before it starts another one. The other flows create their own services.
     */
    private var authService: AuthorizationService? = null

    private val tag = OpenIdAuthenticationManager::class.java.simpleName

    /**
     * StateListeners that receive the per-phase callbacks from notifyListeners. Because this is a
     * set, registering the same listener twice returns false and the listener is still called only
     * once.
     */
    private val authenticationListeners = HashSet<StateListener>()

    /**
     * AuthenticationListeners, which are told about changes only through onStatusChanged.
     */
    private val authenticationStateChangedListeners = HashSet<AuthenticationListener>()

    /**
     * Thread group for the background threads this executorService
     * uses.
     */
    private val backgroundThreadGroup =
            ThreadGroup("authentication")


    /**
     * Current app auth configuration
     */
    private lateinit var appAuthConfig: AppAuthConfiguration




    init {
        baseContext = base
    }

    /**
     * Handle authentication error. Used when checking tokens while authenticating
     */
    private fun handleAuthenticationError() {
        // deauthenticate does its work on the executor, so the onCancel and status callbacks below
        // may reach listeners before the state is cleared and before the DEAUTHENTICATION
        // callbacks run.
        deauthenticate()
        notifyListeners(AuthPhase.AUTHENTICATION, false)
        notifyStatusChanged()
    }

    /**
     * Check whether need to show login prompt.
     *
     * @return whether need show login prompt
     */
    private fun isNeedToShowLoginPrompt(): Boolean {
        // Reads the default preferences, not the PREFS_IDP_PROFILE file. A missing key means
        // false, so a fresh install does not force a login prompt.
        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(baseContext)

        return preferenceManager.getBoolean(NEED_LOGIN_PROMPT, false)
    }

    /**
     * Write need to show login prompt.
     *
     * @param value
     */
    private fun writeNeedToShowLoginPrompt(value: Boolean) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val prefsEditor = preferences.edit()

        prefsEditor.putBoolean(NEED_LOGIN_PROMPT, value)
        // commit writes synchronously, so the flag is on disk before the next login can read it.
        prefsEditor.commit()
    }

    /**
     * Check if Refresh Token is invalid.
     *
     * @return true If Refresh Token not valid.
     */
    fun isRefreshTokenInvalid(): Boolean {
        val refreshToken = authState?.refreshToken
        // Returns true when there is no state, no refresh token, an empty token, or a token whose
        // decoded JWT reports that it has expired. For example, a null authState gives a null
        // refreshToken, so the result is true.
        return !(refreshToken != null
                && refreshToken.isNotEmpty()
                && !JWTToken.decode(refreshToken).isExpired)
    }

    override fun getSession(): JWTToken {
        // Goes through getIdToken, so it can block for up to 10 seconds while a refresh runs.
        return JWTToken.decode(getIdToken())
    }

    fun performSoftLogout(ktu: AuthorizationException) {
        deauthenticate()
        // The exception that caused the logout reaches StateListener.onResult through the
        // SOFT_DEAUTHENTICATION phase.
        notifyListeners(AuthPhase.SOFT_DEAUTHENTICATION, ktu)
        notifyStatusChanged()
    }

    override fun registerListener(listener: AuthenticationListener): Boolean {
        return this.authenticationStateChangedListeners.add(listener)
    }

    override fun registerStateListener(listener: StateListener): Boolean {
        return this.authenticationListeners.add(listener)
    }

    override fun getIdToken(): String {
        authState?.let {
            // Blocks the caller until the refresh callback counts down or 10 seconds pass. The
            // result of await is not checked, so after a timeout the token currently held in the
            // state is returned.
            val latch = CountDownLatch(1)
            performActionWithFreshTokens(object : AuthenticationManager.TokenTask {
                override fun onFinish(accessToken: String?, idToken: String?, e: Exception?) {
                    if (accessToken == null || e != null) {
                        AppLogger.d(tag, "Token null or exception - $e")
                    }
                    latch.countDown()
                }
            })
            try {
                latch.await(10, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                AppLogger.e(tag, Log.getStackTraceString(e))
                // Sets the interrupt flag again so that code further up the stack can still see
                // the interruption.
                Thread.currentThread().interrupt()
            }
            // Reads the field again because the refresh may have replaced the state, or a logout
            // may have set it to null, in which case "" is returned.
            return authState?.idToken ?: ""
        }

        return ""
    }

    protected fun notifyListeners(operationType: AuthPhase, extInfo: Any?) {
        // This overload always passes true as the reset flag. Only the SOFT_DEAUTHENTICATION phase
        // reads extInfo.
        notifyListeners(operationType, true, extInfo)
    }

    protected fun notifyListeners(operationType: AuthPhase, isResetOperation: Boolean) {
        notifyListeners(operationType, isResetOperation, null)
    }

    protected fun notifyListeners(operationType: AuthPhase, isResetOperation: Boolean, extInfo: Any?) {

        // Iterates over a copy, so listeners can register or unregister from inside a callback
        // without a ConcurrentModificationException.
        val outgoing = HashSet<StateListener>(this.authenticationListeners)
        // Phase to callback: AUTHENTICATION_STARTED calls onStart2. AUTHENTICATION calls onReset
        // or onCancel, and CONSENT calls onOpen or onClose, depending on the flag.
        // DEAUTHENTICATION calls onSelect, SOFT_DEAUTHENTICATION calls onResult, and
        // JUST_BEFORE_DEAUTHENTICATION calls onRefresh. Any other phase does nothing.
        when (operationType) {
            AuthenticationManager.AuthPhase.AUTHENTICATION_STARTED -> for (l in outgoing) {
                l.onStart2()
            }
            AuthenticationManager.AuthPhase.AUTHENTICATION -> if (isResetOperation) {
                for (l in outgoing) {
                    l.onReset()
                }
            } else {
                for (l in outgoing) {
                    l.onCancel()
                }
            }
            AuthenticationManager.AuthPhase.DEAUTHENTICATION -> for (l in outgoing) {
                l.onSelect()
            }
            AuthenticationManager.AuthPhase.SOFT_DEAUTHENTICATION ->
                for (l in outgoing) {
                    // For this phase the caller must pass an AuthorizationException as extInfo;
                    // performSoftLogout does.
                    l.onResult(extInfo as AuthorizationException)
                }

            AuthenticationManager.AuthPhase.CONSENT ->
                if (isResetOperation) {
                    for (l in outgoing) {
                        l.onOpen()
                    }
                } else {
                    for (l in outgoing) {
                        l.onClose()
                    }
                }

            AuthenticationManager.AuthPhase.JUST_BEFORE_DEAUTHENTICATION ->
                for (l in outgoing) {
                    l.onRefresh()
                }
            else -> {
            }
        }
    }

    override fun performActionWithFreshTokens(task: AuthenticationManager.TokenTask) {
        // The lock covers only starting the refresh. The callback runs later, outside this block.
        synchronized(this) {
            try {
                // When there is no state the method returns at once and task.onFinish is never
                // called.
                val authState = authState ?: return
                // A new AppAuth service for each call, disposed of in the callback.
                val service = AuthorizationService(baseContext, appAuthConfig)
                // AppAuth refreshes only when the access token has expired or a refresh was
                // requested. readAuthState requests one, so the first call after a restore
                // contacts the token endpoint.
                authState.performActionWithFreshTokens(
                        service,
                        object : ExecutorCallback(executorService) {
                            override fun onComplete(
                                    accessToken: String?,
                                    idToken: String?,
                                    exception: AuthorizationException?
                            ) {
                                service.dispose()
                                // Persist the auth state only when it has changed
                                val newBearerToken = getAuthState()?.jsonSerializeString()
                                // The soft-logout check runs first. A null exception makes it
                                // return false, while a qualifying error clears the state and
                                // skips the write. The state is saved only when a token came back
                                // without error and its JSON differs from oldState.
                                if (!performSoftLogoutIfNeeded(exception)
                                        && accessToken != null
                                        && exception == null
                                        && !newBearerToken.equals(oldState, true)) {
                                    AppLogger.d(tag, "write new auth state ")
                                    writeAuthState()
                                    oldState = newBearerToken
                                }
                                // The task is told the result in every case, including after a
                                // soft logout.
                                task.onFinish(accessToken, idToken, exception)
                            }
                        })
            } catch (ex: IllegalStateException) {
                android.util.Log.e(tag, "", ex)
            }
        }
    }

    override fun init(configuration: AuthorizationConfiguration, sslContext: SSLContext) {
        // Assigned first because startAuthentication and requestConsent read the client id and
        // redirect URI from it.
        this.configuration = configuration

        val authEndPointUri = Uri.parse(configuration.authorizeUrl)
        val tokenEndPointUri = Uri.parse(configuration.tokenUrl)
        val redirectUri = Uri.parse(configuration.redirectUri)

        AppLogger.d(tag, "AuthorizationEndpoint: $authEndPointUri")
        AppLogger.d(tag, "tokenEndpoint: $tokenEndPointUri")
        AppLogger.d(tag, "Redirect_Uri: $redirectUri")


        // The third argument, the registration endpoint, is null, so dynamic client registration
        // is not configured.
        serviceConfig = AuthorizationServiceConfiguration(authEndPointUri, tokenEndPointUri, null)
        appAuthConfig = buildAppAuthConfig(sslContext)
        preferences = baseContext.getSharedPreferences(PREFS_IDP_PROFILE, Context.MODE_PRIVATE)
        encryptionManager = EncryptionManager(getBaseContext(), "juE0XaGaGf1Y3zqYXtfI")
        // The cached pool creates threads when needed and reuses idle ones. Each thread belongs to
        // backgroundThreadGroup and runs at maximum priority.
        executorService = Executors.newCachedThreadPool(object: ThreadFactory {
            override fun newThread(runnable: Runnable): Thread {
                val thread = Thread(backgroundThreadGroup, runnable)
                thread.priority = Thread.MAX_PRIORITY
                return thread
            }
        })

        // Must come last, because it reads preferences and uses encryptionManager, both set just
        // above.
        readAuthState()
    }


    override fun refreshToken(onFinishListener: Function0<Unit>) {
        val state = authState
        state?.let {
            // Unlike performActionWithFreshTokens, this path neither saves the updated state nor
            // checks for a soft logout. When there is no state, onFinishListener is never called.
            val service = AuthorizationService(baseContext, appAuthConfig)
            service.performTokenRequest(
                    it.createTokenRefreshRequest(),
                    it.clientAuthentication,
                    object : AuthorizationService.TokenResponseCallback {
                        override fun onTokenRequestCompleted(
                                response: TokenResponse?,
                                ex: AuthorizationException?
                        ) {
                            service.dispose()
                            // Skips the update if the auth state was cleared while the token
                            // request was in flight.
                            getAuthState()?.update(response, ex)
                            // Called whether the request succeeded or failed.
                            onFinishListener()
                        }
                    }
            )
        }
    }

    override fun isAuthenticated(): Boolean {
        return this.authState?.isAuthorized ?: false
    }

    /**
     * Puts the given SSLContext's socket factory only on HTTPS connections. Plain HTTP connections
     * keep the default settings, and no other connection option is changed.
     */
    private class SslConnectionFactory(private val sslContext: SSLContext) : ConnectionBuilder {
        @Throws(IOException::class)
        override fun openConnection(uri: Uri): HttpURLConnection {
            val connection = URL(uri.toString()).openConnection() as HttpURLConnection
            if (connection is HttpsURLConnection) {
                connection.sslSocketFactory = sslContext.socketFactory
            }
            return connection
        }
    }

    /**
     * Returns true only when a soft logout was started. A null exception, or one that is not an
     * AuthorizationException, returns false. An AuthorizationException of general type with a
     * valid, unexpired refresh token also returns false.
     */
    override fun performSoftLogoutIfNeeded(e: Exception?): Boolean {

        if(e !is AuthorizationException) {
            return false
        }

        // This check comes first, so any AuthorizationException leads to a logout when the refresh
        // token is missing or expired, whatever the exception's type.
        if (isRefreshTokenInvalid()) {
            // The log shows only whether a refresh token exists, never its value.
            AppLogger.d(tag, "Performing Softlogout due to invalid refreshtoken - authState: $authState, - refreshToken: ${if (authState?.refreshToken == null) null else "<hidden>"}")

            performSoftLogout(e)
            return true
        }
        // This cast cannot fail after the type check above.
        val ktu = e as? AuthorizationException
        if (isSoftLogoutNeeded(ktu)) {
            AppLogger.d(tag, "Performing Softlogout due to AuthorizationException - code: ${ktu?.code}, msg: ${e.message}, type: ${ktu?.type}")

            performSoftLogout(ktu!!)
            return true
        }
        return false
    }

    fun isSoftLogoutNeeded(ktu: AuthorizationException?): Boolean {
        // Only errors of the OAuth token-error type count. General and other error types do not
        // start a logout here.
        return ktu != null && ktu.type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR
    }

    override fun isConsentGiven(consent: String): Boolean {

        authState?.let {
            val scope = it.scope
            if (scope != null) {
                // Whole-word match on the space-separated scope string. With scope "openid email",
                // the consent "mail" does not count as given.
                return scope.split(" ").contains(consent)
            }
        }
        return false
    }

    override fun unregisterListener(listener: AuthenticationListener): Boolean {
        return this.authenticationStateChangedListeners.remove(listener)
    }

    override fun unregisterStateListener(listener: StateListener): Boolean {
        return this.authenticationListeners.remove(listener)
    }

    @Synchronized
    protected fun notifyStatusChanged() {
        // Copies the set before iterating. @Synchronized takes the same lock on this as the block
        // in performActionWithFreshTokens.
        val iterator = HashSet<AuthenticationListener>(this.authenticationStateChangedListeners).iterator()

        while (iterator.hasNext()) {
            val stateChangedListener = iterator.next()
            stateChangedListener.onStatusChanged()
        }
    }

    /**
     * Set in init, so reading it before init throws.
     */
    private lateinit var configuration: AuthorizationConfiguration
    @Throws(CustomTabUnavailableException::class)
    override fun startAuthentication(invocationContext: Activity, completeIntent: Intent, requestCode: Int) {
        AppLogger.d(tag, "startAuthentication")
        // The reset flag is not used for this phase.
        notifyListeners(AuthPhase.AUTHENTICATION_STARTED, true)

        val clientId = configuration.clientId

        val oidcRequest = AuthorizationRequest
                .Builder(serviceConfig,
                        clientId,
                        "code",
                        Uri.parse(configuration.redirectUri))
        // The scope set is fixed. A new random code verifier on each request makes every login use
        // PKCE.
        oidcRequest.setScope("openid profile address email phone")
                .setCodeVerifier(CodeVerifierUtil.generateRandomCodeVerifier())

        // After a deauthenticate this forces the identity provider to show its login page again,
        // instead of silently reusing a session.
        if (isNeedToShowLoginPrompt()) {
            oidcRequest.setPrompt("login")
        }

        val authRequest = oidcRequest.build()


        try {
            // The previous login's service is disposed of before the new one replaces it.
            authService?.dispose()
            authService = AuthorizationService(invocationContext, appAuthConfig)
            // FLAG_CANCEL_CURRENT cancels an earlier pending intent with the same request code and
            // intent, so an older login's completion intent no longer fires.
            authService?.performAuthorizationRequest(authRequest, PendingIntent.getActivity(invocationContext,
                    requestCode,
                    completeIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT))
        } catch (e: ActivityNotFoundException) {
            // Thrown when no activity can handle the authorization request.
            throw CustomTabUnavailableException()
        }
    }

    override fun requestConsent(invocationContext: Activity,
                                completeIntent: Intent,
                                cancelIntent: Intent,
                                requestCode: Int,
                                consent: String) {
        // Does nothing when there is no state, no scope, or no stored service configuration, or
        // when the consent is already granted. In those cases neither intent is ever sent.
        authState?.let { state ->
            state.scope?.let { scope ->
                if (!scope.split(" ").contains(consent)) {
                    // only if the service configuration is known
                    state.authorizationServiceConfiguration?.let { serviceConfig ->
                        completeIntent.putExtra("AUTHORIZATION_IS_LOGIN", false)
                        cancelIntent.putExtra("AUTHORIZATION_IS_LOGIN", false)
                        completeIntent.putExtra("CONSENT_TO_CHECK", consent)
                        cancelIntent.putExtra("CONSENT_TO_CHECK", consent)

                        // The scope asks for everything already granted plus the new consent. For
                        // example, "openid email" with consent "phone" becomes "openid email
                        // phone".
                        val consentRequest = AuthorizationRequest
                                .Builder(serviceConfig,
                                        configuration.clientId,
                                        "code",
                                        Uri.parse(configuration.redirectUri))
                                .setScope("${state.scope} $consent")
                                .setCodeVerifier(CodeVerifierUtil.generateRandomCodeVerifier())
                                .setPrompt(null)
                                .build()
                        // Request codes come from each intent's hash code, so the complete and
                        // cancel pending intents stay distinct. Each can fire once.
                        val completePendingIntent = PendingIntent.getActivity(invocationContext,
                                completeIntent.hashCode(),
                                completeIntent,
                                PendingIntent.FLAG_ONE_SHOT)
                        val cancelPendingIntent = PendingIntent.getActivity(invocationContext,
                                cancelIntent.hashCode(),
                                cancelIntent,
                                PendingIntent.FLAG_ONE_SHOT)
                        AuthorizationService(invocationContext).performAuthorizationRequest(consentRequest, completePendingIntent, cancelPendingIntent)
                    }
                }
            }
        }
    }

    override fun resumeAuthentication(intent: Intent) {

        AppLogger.d(tag, "resumeAuthentication")

        // Either value is null when the intent lacks the matching AppAuth extras.
        val resp = AuthorizationResponse.fromIntent(intent)
        val ex = AuthorizationException.fromIntent(intent)

        // The result counts as a cancel when the cancel extra is set or the exception has code
        // 1008.
        val isCancel = intent.getBooleanExtra("AUTHORIZATION_CANCEL", false) || (ex != null && ex.code == 1008)

        // Defaults to a login. Only the intents built by requestConsent set this to false.
        val isLogin = intent.getBooleanExtra("AUTHORIZATION_IS_LOGIN", true)

        if(!isCancel) {
            // The state is created lazily for the first login.
            if (authState == null) {
                authState = AuthState(serviceConfig)
            }
            // Errors and code-less responses are recorded at once. A response that carries a code
            // is recorded after the token exchange.
            if (ex != null || (resp != null && TextUtils.isEmpty(resp.authorizationCode))) {
                authState?.update(resp, ex)
            }
        }
        if (resp?.authorizationCode != null) {
            val service = AuthorizationService(baseContext, appAuthConfig)
            service.performTokenRequest(resp.createTokenExchangeRequest(), object : AuthorizationService.TokenResponseCallback {
                override fun onTokenRequestCompleted(response: TokenResponse?, tokenException: AuthorizationException?) {
                    // The order matters: updating with the authorization response resets the token
                    // fields in AppAuth, so the token response must be applied after it.
                    getAuthState()?.update(resp, ex)
                    getAuthState()?.update(response, tokenException)
                    val isAuthorized: Boolean? = getAuthState()?.isAuthorized
                    // True only when the state now holds an access or ID token.
                    if(isAuthorized == true) {
                        writeNeedToShowLoginPrompt(false)
                        writeAuthState()

                        if (isLogin) {
                            notifyListeners(AuthPhase.AUTHENTICATION, true)
                            notifyStatusChanged()
                        } else {
                            // The consent outcome is whether the granted scope now contains the
                            // requested consent. Consent results do not call notifyStatusChanged.
                            val consent = intent.getStringExtra("CONSENT_TO_CHECK")
                            notifyListeners(AuthPhase.CONSENT, consent != null && isConsentGiven(consent))
                        }
                    } else {
                        AppLogger.d(tag, "resumeAuthentication fail Not authorized")
                        // A failed consent exchange notifies no one.
                        if(isLogin) {
                            handleAuthenticationError()
                        }
                    }
                }
            })
        } else {
            // A cancelled consent request ends with onClose, and the login state is left
            // unchanged.
            if(isCancel && !isLogin) {
                AppLogger.d(tag, "Authentication canceled")
                notifyListeners(AuthPhase.CONSENT, false)
            } else {
                // Every other case is treated as a failed login and deauthenticates: a login
                // cancel, an error, a response without a code, and also a consent error that is
                // not a cancel.
                val msg = StringBuilder()
                if(ex!= null) {
                    msg.append("resumeAuthentication fail EX: ").append(ex)
                } else {
                    msg.append("resumeAuthentication fail RSP: ").append(resp)
                }
                AppLogger.d(tag, msg.toString())
                handleAuthenticationError()
            }
        }
    }

    override fun deauthenticate() {
        // The whole logout runs on the executor, so this method returns before the state is
        // cleared.
        executorService.execute {
            // Forces prompt=login on the next login.
            writeNeedToShowLoginPrompt(true)

            // onRefresh runs before the state is cleared, so listeners can still read it.
            notifyListeners(AuthPhase.JUST_BEFORE_DEAUTHENTICATION, true)
            setAuthState(null)
            // With a null state this writes a null string, which removes the stored key.
            writeAuthState()
            notifyListeners(AuthPhase.DEAUTHENTICATION, true)

            notifyStatusChanged()
        }
    }

    fun getAuthState(): AuthState? {
        return authState
    }

    fun setAuthState(authState: AuthState?) {
        this.authState = authState
    }

    fun writeAuthState() {
        var enc: String? = null
        // Only a non-null state is encrypted. Otherwise null is written, which removes the key.
        // apply saves to disk asynchronously.
        val jsonAuthState = authState?.jsonSerializeString()

        if (jsonAuthState != null) {
            enc = encryptionManager.encrypt(jsonAuthState)
        }

        preferences
                .edit()
                .putString(tokenPreferencesKey, enc)
                .apply()
    }

    private fun readAuthState() {
        // A missing key yields "" for decrypt. Only a non-empty decrypted result is restored.
        val enc = preferences.getString(tokenPreferencesKey, "")

        val decrypt = encryptionManager.decrypt(enc)

        if (decrypt != null && decrypt.isNotEmpty()) {
            try {
                authState = AuthState.jsonDeserialize(decrypt)
                // Marks the tokens as needing a refresh, so the first performActionWithFreshTokens
                // after startup contacts the token endpoint.
                authState?.setNeedsTokenRefresh(true)
            } catch (e: JSONException) {
                AppLogger.d(tag, "could not restore auth state due to json exception")
                // Corrupt JSON leaves the user logged out, and the stored entry stays in
                // preferences until the next write.
                authState = null
            }
        } else {
            AppLogger.d(tag, "no saved auth state")
        }
    }

    /**
     * Builds the app auth configuration whose connections use the given SSL context.
     */
    private fun buildAppAuthConfig(sslContext: SSLContext): AppAuthConfiguration {
        val builder = AppAuthConfiguration.Builder()
        // Only the connection builder is set. The other AppAuth options keep their defaults.
        builder.setConnectionBuilder(SslConnectionFactory(sslContext))
        return builder.build()
    }

}
