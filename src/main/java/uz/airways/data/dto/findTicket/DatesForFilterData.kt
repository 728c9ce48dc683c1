/*
 * Holds two optional lists of departure times, outbound and inbound, both typed as
 * OutboundDepTimes and null when their key is missing.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class DatesForFilterData(
    @SerializedName("outboundDepTimes") val outboundDepTimes: ArrayList<OutboundDepTimes>? = null,
    @SerializedName("inboundDepTimes") val inboundDepTimes: ArrayList<OutboundDepTimes>? = null
) : Serializable
