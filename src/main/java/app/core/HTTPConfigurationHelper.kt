package app.core

/**
 * The header maps that DMPManager sends with its requests: the bearer token (when there is one),
 * the accept language and the client information; a JSON content type when a body goes with the
 * request.
 */
object HTTPConfigurationHelper {

    private const val authorization = "Authorization"
    private const val acceptLanguageHeader = "Accept-Language"
    private const val userAgentHeader = "User-Agent"
    private const val contentTypeHeader = "Content-Type"
    private const val jsonContentType = "application/json"
    private const val clientSecretHeader = "X-Client-Secret"

    @JvmStatic
    fun getHeaders(token: String?, body: String?, acceptLanguage: String, clientInfo: String): Map<String, String> {
        val headers = HashMap<String, String>()
        if (token != null) {
            headers[authorization] = "Bearer $token"
        }
        headers[acceptLanguageHeader] = acceptLanguage
        headers[userAgentHeader] = clientInfo
        if (body != null) {
            headers[contentTypeHeader] = jsonContentType
        }
        return headers
    }

    @JvmStatic
    fun getLoginHeaders(token: String?, acceptLanguage: String, clientInfo: String) = getHeaders(token, null, acceptLanguage, clientInfo)

    @JvmStatic
    fun getProfileHeaders(token: String?, acceptLanguage: String, clientInfo: String) = getHeaders(token, null, acceptLanguage, clientInfo)

    @JvmStatic
    fun getProfileUpdateHeaders(token: String?, body: String, acceptLanguage: String, clientInfo: String) = getHeaders(token, body, acceptLanguage, clientInfo)

    @JvmStatic
    fun getServicePartnerHeaders(token: String?, acceptLanguage: String, clientInfo: String) = getHeaders(token, null, acceptLanguage, clientInfo)

    @JvmStatic
    fun getInsuranceHeaders(token: String?, body: String?, acceptLanguage: String, clientInfo: String) = getHeaders(token, body, acceptLanguage, clientInfo)

    /** Multipart uploads: Retrofit sets the multipart content type itself. */
    @JvmStatic
    fun getMultipartHeaders(token: String?, acceptLanguage: String, clientInfo: String) = getHeaders(token, null, acceptLanguage, clientInfo)

    /** Sent before sign-in: no token. */
    @JvmStatic
    fun getAppVersionHeaders(acceptLanguage: String, clientInfo: String) = getHeaders(null, null, acceptLanguage, clientInfo)

    @JvmStatic
    fun getHeadersForWePark(token: String?): Map<String, String> {
        val headers = HashMap<String, String>()
        if (token != null) {
            headers[authorization] = "Bearer $token"
        }
        return headers
    }

    @JvmStatic
    fun getPredictionHeaders(token: String?, body: String): Map<String, String> {
        val headers = getHeadersForWePark(token).toMutableMap()
        headers[contentTypeHeader] = jsonContentType
        return headers
    }

    /** Calls made without a signed-in user carry the client secret instead of a token. */
    @JvmStatic
    fun getClientSecretHeaders(clientSecret: String, clientInfo: String): Map<String, String> {
        val headers = HashMap<String, String>()
        headers[clientSecretHeader] = clientSecret
        headers[userAgentHeader] = clientInfo
        headers[contentTypeHeader] = jsonContentType
        return headers
    }
}
