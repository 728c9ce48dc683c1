/*
 * Holds a Gson-mapped baggage allowance as nullable hand, baggage and pc counts; OfferData reuses
 * it for inbound segments too.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OutboundBaggageSegment(
    @SerializedName("hand")
    val hand: Int? = null,
    @SerializedName("baggage")
    val baggage: Int? = null,
    @SerializedName("pc")
    val pc: Int? = null
):Serializable {
}
