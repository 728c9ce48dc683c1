/*
 * Wraps plain strings as OkHttp request bodies tagged with the text/plain media type.
 */
package uz.airways.utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RequestBodyHelper {
    companion object {
        private const val TEXT_PLAIN = "text/plain"

        fun getRequestBody(text: String): RequestBody =
                RequestBody.create(TEXT_PLAIN.toMediaTypeOrNull(), text)
    }
}
