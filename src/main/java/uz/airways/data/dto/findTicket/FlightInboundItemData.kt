/*
 * Holds one inbound flight option grouped under a time, with its flights, offers and fare data,
 * plus mutable selection and cheapest flags.
 */
package uz.airways.data.dto.findTicket

import java.io.Serializable

data class FlightInboundItemData(
    var time: String,
    var flightList: ArrayList<OutboundData>? = null,
    var isSelected: Boolean = false,
    var isCheap: Boolean = false,
    var uuid: String = "",
    var flightData: FlightData? = null,
    var offers: ArrayList<OfferData>? = null,
    var inboundJourneyType: String? = null,
    var cheapPos: Int? = 0
) : Serializable
