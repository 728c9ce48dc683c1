/*
 * Declares the Retrofit endpoints for customer lookup, cash payment, payment history and reports,
 * inventory act submission, and caution and card balance queries. Every method is a suspend
 * function, so it must be called from a coroutine, and each reply is wrapped in ApiResponse. All
 * methods except inventory declare a JSON Content-Type header. Inventory is multipart, with each
 * form field passed as a RequestBody and files as prebuilt parts.
 */
package uz.airways.data.api

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.payment.CustomerData
import uz.airways.data.dto.payment.GetCardBalanceResponse
import uz.airways.data.dto.payment.GetCautionResponse
import uz.airways.data.dto.payment.InspectorReportResponse
import uz.airways.data.dto.payment.PaymentData
import uz.airways.data.dto.payment.PaymentRequest
import uz.airways.data.dto.payment.PaymentTokenData
import uz.airways.data.dto.subscribers.InventoryResponse

interface PaymentApi {

    @GET("Payments/GetInfoShort")
    @Headers("Content-Type: application/json")
    suspend fun searchCustomer(
        @Query("costumerCode") costumerCode: String
    ): ApiResponse<CustomerData>

    @POST("Payments/PaymentCash")
    @Headers("Content-Type: application/json")
    suspend fun payment(
        @Body request: PaymentRequest
    ): ApiResponse<PaymentData>

    @POST
    @Headers("Content-Type: application/json")
    suspend fun paymentToken(
        @Url url: String,
        @Body request: RequestBody
    ): ApiResponse<PaymentTokenData>

    /**
     * offset and count become query parameters; for example, offset 20 and count 10 give
     * ?offset=20&count=10.
     */
    @GET("Payments/TransHistoryPos")
    @Headers("Content-Type: application/json")
    suspend fun getTransactionHistory(
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): ApiResponse<List<PaymentData>>

    /**
     * The date strings are sent exactly as given, so the caller must format them; nothing here
     * checks that fromDate comes before toDate.
     */
    @GET("Payments/InspectorReport")
    @Headers("Content-Type: application/json")
    suspend fun getInspectorReports(
        @Query("cycleType") cycleType: Int,
        @Query("fromDate") fromDate: String,
        @Query("toDate") toDate: String
    ): ApiResponse<InspectorReportResponse>

    @GET("Payments/GetTopAbonents")
    @Headers("Content-Type: application/json")
    suspend fun getTopCustomers(): ApiResponse<List<CustomerData>>

    @Multipart
    @POST("ActInventory/SubmitActInventory")
    suspend fun inventory(
        @Part("ActNumber") actNumber: RequestBody,
        @Part("CustomerId") customerId: RequestBody,
        @Part("ActType") actType: RequestBody,
        @Part("PrescribedCount") prescribedCount: RequestBody,
        @Part("AmountInv") amountInv: RequestBody,
        @Part("PhoneNumber") phoneNumber: RequestBody,
        @Part("Pinfl") pinfl: RequestBody,
        @Part("CadasterNumber") cadasterNumber: RequestBody,
        @Part files: ArrayList<MultipartBody.Part>
    ): ApiResponse<InventoryResponse>

    @GET("Payments/GetCaution")
    @Headers("Content-Type: application/json")
    suspend fun getCaution(@Query("costumerCode") costumerCode: String): ApiResponse<GetCautionResponse>

    @GET("Payments/GetCardBalance")
    @Headers("Content-Type: application/json")
    suspend fun getCardBalance(@Query("cardNumber") cardNumber: String): ApiResponse<GetCardBalanceResponse>

}
