/*
 * Fetches a WeCommerceSession synchronously by sending the first parameter to the token API as a
 * Bearer authorization value.
 */
package app.core

import retrofit2.Response

import java.io.IOException
import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback

internal class AuthorizedOffersLoader(val service: TokenApi, callback: RestCallback<in WeCommerceSession>?)
    : ServiceCallTask<WeCommerceSession>(service, callback) {

    @Throws(IOException::class)
    override fun callService(vararg params: Any?): Response<WeCommerceSession> {
        // The first parameter must be a String, or this cast throws.
        val token = params[0] as String
        return this.service.fetchAppToken("Bearer $token").execute()
    }
}
