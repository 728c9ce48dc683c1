/*
 * Holds a booking result that Gson fills from the JSON keys named in each SerializedName. Every
 * field is nullable and defaults to null, so a key missing from the response stays null.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * It is Serializable, so the whole object can be passed whole, including the nested price, fare
 * and payment objects.
 */
class GetBookingResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("prices") val prices: PriceData? = null,
    @SerializedName("fare_details") val fareDetails: FareDetailsData? = null,
    @SerializedName("payments") val payments: PaymentsData? = null,
    @SerializedName("payment_links") val payment_links:ArrayList<PaymentLinksData>? = null,
    @SerializedName("return_url") val return_url: String? = null,
): Serializable
