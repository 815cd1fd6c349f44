/*
 * Sends a user profile in one blocking call for ServiceCallTask, mapping its positional parameters
 * onto ConsentProfileService.
 */
package app.core

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback
import java.io.IOException
import retrofit2.Response

class UserProfileTask(private val service: ConsentProfileService,
                      callback: RestCallback<in UserProfileResponse>) : ServiceCallTask<UserProfileResponse>(service, callback) {
    fun getService(): ConsentProfileService {
        return service
    }

    @Throws(IOException::class)
    override fun callService(vararg params: Any?): Response<UserProfileResponse> {
        // Expects a token string and then a UserProfileBody; the token gets a Bearer prefix, and a
        // wrong type or a missing entry throws.
        val token = params[0] as String
        val userProfile = params[1] as UserProfileBody

        return getService().logUserProfile("Bearer $token", userProfile).execute()
    }
}
