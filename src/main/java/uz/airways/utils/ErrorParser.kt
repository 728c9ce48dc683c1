/*
 * Reads an OkHttp error body as JSON shaped like {"error":{"code":…,"message":…}} and turns it
 * into an ErrorResponse, or returns null when that shape is absent.
 */
package uz.airways.utils

import okhttp3.ResponseBody
import org.json.JSONObject
import uz.airways.data.dto.ErrorResponse

class ErrorParser {

    companion object {
        private const val UNKNOWN_ERROR = "Unknown error structure, we can not find error message (((";

        fun getError(errorBody: ResponseBody?): ErrorResponse? {

            var error: ErrorResponse? = null

            try {
                // string() consumes the body, so it can be read only once; a null or malformed
                // body throws here, and the catch leaves the result null.
                val obj = JSONObject(errorBody?.string())
                if (obj.has("error")) {
                    val jErr = obj.getJSONObject("error")
                    // A missing code stays 0 and a missing message stays empty.
                    var code = 0
                    if (jErr.has("code"))
                        code = jErr.getInt("code")

                    var message = ""
                    if (jErr.has("message"))
                        message = jErr.getString("message")

                    error = ErrorResponse(message, code)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return error
        }
    }
}
