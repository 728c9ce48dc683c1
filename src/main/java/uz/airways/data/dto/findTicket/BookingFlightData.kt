/*
 * Gson-mapped flight result holding outbound and inbound segment lists, their offers, journey
 * types, a uuid and a cheapestOne flag.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON keys outbound_flights and inbound_flights fill properties named outbound and inbound.
 * BookData uses this type both as list elements and as journey_object, and every value is
 * read-only and null when absent.
 */
class BookingFlightData(
    @SerializedName("outbound_flights")
    val outbound: ArrayList<BookingOutboundData>? = null,
    @SerializedName("inbound_flights")
    val inbound: ArrayList<BookingOutboundData>? = null,
    @SerializedName("offers")
    val offers: ArrayList<BookingOfferData>? = null,
    @SerializedName("outbound_journey_type")
    val outboundJourneyType: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("cheapestOne")
    val cheapestOne: Boolean? = null,
    @SerializedName("inbound_journey_type")
    val inboundJourneyType: String? = null
) : Serializable
