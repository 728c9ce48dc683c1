/*
 * Implements PaymentRepo as a thin pass-through in which each method forwards its arguments to the
 * matching PaymentApi call, wraps that call in apiCall and returns whatever apiCall yields. No
 * state is kept besides the injected PaymentApi, so the methods can be called in any order.
 */
package uz.airways.data.repository.impl

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import uz.airways.data.api.apiCall
import uz.airways.data.api.PaymentApi
import uz.airways.data.dto.payment.CustomerData
import uz.airways.data.dto.payment.GetCardBalanceResponse
import uz.airways.data.dto.payment.GetCautionResponse
import uz.airways.data.dto.payment.InspectorReportResponse
import uz.airways.data.dto.payment.PaymentData
import uz.airways.data.dto.payment.PaymentRequest
import uz.airways.data.dto.payment.PaymentTokenData
import uz.airways.data.dto.subscribers.InventoryResponse
import uz.airways.data.repository.PaymentRepo

class PaymentRepoImpl(
    private val paymentApi: PaymentApi
) : PaymentRepo {
    override suspend fun searchCustomer(costumerCode: String): CustomerData {
        return apiCall { paymentApi.searchCustomer(costumerCode) }
    }

    override suspend fun getTopCustomers(): List<CustomerData> {
        return apiCall { paymentApi.getTopCustomers() }
    }

    override suspend fun getTransactionHistory(
        offset: Int,
        count: Int
    ): List<PaymentData> {
        // No bounds checking happens here, and offset and count are forwarded exactly as given.
        return apiCall { paymentApi.getTransactionHistory(
            offset, count
        )}
    }

    override suspend fun getCaution(customerCode: String):GetCautionResponse {
        return apiCall { paymentApi.getCaution(customerCode) }
    }

    override suspend fun getCardBalance(cardNumber: String): GetCardBalanceResponse {
        return apiCall { paymentApi.getCardBalance(cardNumber) }
    }

    override suspend fun getInspectorReport(cycleType:Int, fromDate: String, toDate: String) :InspectorReportResponse{
        // The interface's getInspectorReport maps onto PaymentApi.getInspectorReports, with the
        // cycle type and both date strings forwarded in order and unparsed.
        return apiCall { paymentApi.getInspectorReports(cycleType, fromDate, toDate) }
    }

    override suspend fun paymentToken(url: String, request:RequestBody):PaymentTokenData {
        // The url argument goes straight to PaymentApi, so the caller decides which endpoint
        // receives the token request.
        return apiCall {  paymentApi.paymentToken(url, request)}
    }

    override suspend fun payment(request:PaymentRequest):PaymentData{
        return apiCall{paymentApi.payment(request)}
    }

    override suspend fun inventory(
        actNumber: RequestBody,
        customerId: RequestBody,
        actType: RequestBody,
        prescribedCount: RequestBody,
        amount: RequestBody,
        phone: RequestBody,
        pinfl: RequestBody,
        files: ArrayList<MultipartBody.Part>,
        cadastreNUmber: RequestBody
    ): InventoryResponse {
        // The argument order differs from this method's parameter list because cadastreNUmber is
        // passed before files, so PaymentApi.inventory takes that RequestBody in eighth position
        // and the file list last.
        return apiCall{paymentApi.inventory(actNumber,customerId,actType, prescribedCount, amount, phone,pinfl,cadastreNUmber,files)}
    }
}
