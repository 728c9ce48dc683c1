/*
 * Models the booking JSON that Gson reads through the @SerializedName keys: contact details, trip
 * type, creation times, fare details, passengers and their counts, booking, prices, payment links
 * and a return URL. Only passengers is var, so it can be replaced after parsing.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters default to null, so any absent key stays null and callers must null-check every
 * field; uuid here is a Long, unlike the String uuid in FlightInboundItemData.
 */
class GetBookingDataResponse(
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("round_trip")
    val round_trip: Boolean? = null,
    @SerializedName("created")
    val created: String? = null,
    @SerializedName("created_at")
    val created_at: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("fare_details")
    val fareDetails: FareDetailsData? = null,
    @SerializedName("uuid")
    val uuid: Long? = null,
    @SerializedName("passengers")
    var passengers: ArrayList<PassportDataResponse>? = null,
    @SerializedName("passengers_count")
    val passengers_count: PassengersCountData? = null,
    @SerializedName("book")
    val book: BookData? = null,
    @SerializedName("prices")
    val prices: PriceData? = null,
    @SerializedName("payment_links")
    val payment_links: ArrayList<PaymentLinksData>? = null,
    @SerializedName("return_url")
    val return_url: String? = null
) : Serializable
