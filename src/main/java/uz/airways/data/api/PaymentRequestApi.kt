/*
 * Posts payment fields as a URL-encoded form to the base URL itself, since "./" resolves to the
 * base URL's own directory.
 */
package uz.airways.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface PaymentRequestApi {

    @FormUrlEncoded
    @POST("./")
    @Headers(
        "Content-Type: application/x-www-form-urlencoded",
        "Accept: application/json"
    )
    /**
     * Returns the raw Response, so the body is not decoded and the caller must check the status
     * and read the body itself.
     */
    suspend fun getHtmlModel(
        @Field("merchant") merchant: String,
        @Field("account[reservcode]") accountCode: String,
        @Field("amount") amount: String,
        @Field("lang") lang: String,
        @Field("callback") callback: String,
        @Field("detail") detail: String
    ): Response<ResponseBody>

}
