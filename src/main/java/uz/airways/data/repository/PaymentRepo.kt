/*
 * Declares the suspend operations the payment layer relies on: customer lookup, top customers,
 * paged transaction history, caution and card balance checks, inspector reports, obtaining a
 * payment token, making a payment, and submitting inventory data with attached files.
 */
package uz.airways.data.repository

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import uz.airways.data.dto.payment.CustomerData
import uz.airways.data.dto.payment.GetCardBalanceResponse
import uz.airways.data.dto.payment.GetCautionResponse
import uz.airways.data.dto.payment.InspectorReportResponse
import uz.airways.data.dto.payment.PaymentData
import uz.airways.data.dto.payment.PaymentRequest
import uz.airways.data.dto.payment.PaymentTokenData
import uz.airways.data.dto.subscribers.InventoryResponse

interface PaymentRepo {
    suspend fun searchCustomer(costumerCode: String): CustomerData

    suspend fun getTopCustomers(): List<CustomerData>

    suspend fun getTransactionHistory(offset: Int, count: Int):List<PaymentData>

    suspend fun getCaution(customerCode: String): GetCautionResponse

    suspend fun getCardBalance(cardNumber: String): GetCardBalanceResponse

    suspend fun getInspectorReport(cycleType: Int, fromDate: String, toDate:String): InspectorReportResponse

    /**
     * Takes the target address as a string rather than a fixed route, with the body already
     * encoded as a RequestBody.
     */
    suspend fun paymentToken(url: String, request:RequestBody):PaymentTokenData

    suspend fun payment(request:PaymentRequest):PaymentData

    /**
     * Every scalar field arrives already wrapped as a RequestBody and the attachments as a list of
     * multipart parts, so callers build the form parts themselves.
     */
    suspend fun inventory(
        actNumber: RequestBody,
        customerId: RequestBody,
        actType: RequestBody,
        prescribedCount: RequestBody,
        amount: RequestBody,
        phone: RequestBody,
        pinfl: RequestBody,
        files: ArrayList<MultipartBody.Part>,
        cadastreNUmber: RequestBody
    ):InventoryResponse

}
