/*
 * Bundles the chosen outbound flight, an optional inbound flight and the offer into one
 * Serializable object. Java serialization of it succeeds only if all three nested types are
 * serializable too.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.OfferData

data class FlightFragmentTransferData(
    @SerializedName("outboundItemData")
    val outboundItemData: FlightOutBoundItemData,
    @SerializedName("inboundItemData")
    val inboundItemData: FlightInboundItemData?,
    @SerializedName("offerData")
    val offerData: OfferData,
) : Serializable
