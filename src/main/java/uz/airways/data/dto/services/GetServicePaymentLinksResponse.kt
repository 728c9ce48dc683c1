/*
 * Payment links response: a list of PaymentLinksData from findTicket plus a return_url. Both are
 * null when absent.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import uz.airways.data.dto.findTicket.PaymentLinksData

class GetServicePaymentLinksResponse(
    @SerializedName("payment_links")
    val paymentLinks: ArrayList<PaymentLinksData>? = null,
    @SerializedName("return_url")
    val return_url: String? = null,
) : Serializable
