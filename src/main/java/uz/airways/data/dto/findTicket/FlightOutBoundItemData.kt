/*
 * Groups outbound flights under a time string and nests a FlightInboundItemData list, so one
 * Serializable object can carry both legs together.
 */
package uz.airways.data.dto.findTicket

import java.io.Serializable

data class FlightOutBoundItemData(
    var time: String,
    var isSelected: Boolean = false,
    var isCheap: Boolean = false,
    var outbound: ArrayList<OutboundData>? = null,
    var inboundList: ArrayList<FlightInboundItemData>? = null,
    var outboundJourneyType: String? = null,
    var cheapPos: Int? =0
) : Serializable
