/*
 * Wraps one flight search result: outbound and inbound flight lists, the offers, a journey type
 * per direction, a uuid and a cheapestOne flag. The properties outbound and inbound read the
 * camelCase keys outboundFlights and inboundFlights, and BookingRequest can carry the whole object
 * as journey_object.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class FlightData(
    @SerializedName("outboundFlights") val outbound: ArrayList<OutboundData>? = null,
    @SerializedName("inboundFlights") val inbound: ArrayList<OutboundData>? = null,
    @SerializedName("offers") val offers: ArrayList<OfferData>? = null,
    @SerializedName("outboundJourneyType") val outboundJourneyType: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("cheapestOne") val cheapestOne: Boolean? = null,
    @SerializedName("inboundJourneyType") val inboundJourneyType: String? = null,
) : Serializable
