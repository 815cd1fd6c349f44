package app.core

import retrofit2.Response

import java.io.IOException
import kotlin.coroutines.Continuation

internal class AuthorizedOffersLoader(override val service: AppTokenService, continuation: Continuation<WeCommerceSession?>)
    : ServiceCallTask<WeCommerceSession?>(service, continuation) {

    @Throws(IOException::class)
    override fun callService(vararg params: Any?): Response<WeCommerceSession?> {
        // params[0] must be the token String, and a missing or non-String value throws.
        val token = params[0] as String
        val response = this.service.fetchAppToken("Bearer $token").execute()
        return response
    }
}
