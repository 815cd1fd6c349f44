package app.core

import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

/**
 * Reads the body text of a successful response; "" for a failed one (its body is null), or when
 * the body can't be read.
 */
object ResponseHelper {
    @JvmStatic
    fun responseToString(response: Response<*>?): String {
        if (response == null) {
            return ""
        }
        val body = response.body() as? ResponseBody ?: return ""
        return try {
            body.string()
        } catch (e: IOException) {
            ""
        }
    }
}
