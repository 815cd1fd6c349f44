/*
 * Runs one blocking consent-content request for ServiceCallTask, turning its positional parameters
 * into a call on ConsentService.
 */
package app.core

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback
import java.io.IOException
import retrofit2.Response

class ConsentContentTask(private val service: ConsentService, callback: RestCallback<in ConsentContent>) : ServiceCallTask<ConsentContent>(service, callback) {

    fun getService(): ConsentService {
        return service
    }

    @Throws(IOException::class)
    override fun callService(vararg params: Any?): Response<ConsentContent> {
        // Parameters must be token, brand and country code, all strings and in that order; a wrong
        // type or a missing entry throws.
        val token = params[0] as String
        val brand = params[1] as String
        val countryCode = params[2] as String

        return getService().getConsentContent("Bearer $token", brand, countryCode).execute()
    }
}
