/*
 * Fetches a distance matrix synchronously: callService takes the request data as its first
 * argument and sends it with the SDK's API token as a bearer header.
 */
package app.core

import retrofit2.Response

import de.evnodex.wecommercesdk.WeCommerceManager
import java.io.IOException

internal class DistanceLoader(protected val service: DistanceService, callback: de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback<in DistanceMatrixResponse>?) : ServiceCallTask<DistanceMatrixResponse>(service, callback) {

    @Throws(IOException::class)
    override fun callService(vararg params: Any?): Response<DistanceMatrixResponse> {
        // An empty argument list or an argument of another type throws here.
        val requestData = params[0] as GoogleMapsDistanceRequestData
        val accessToken = "Bearer " + WeCommerceManager.getInstance().apiToken
        return service.getDistance(accessToken, requestData).execute()
    }

}
