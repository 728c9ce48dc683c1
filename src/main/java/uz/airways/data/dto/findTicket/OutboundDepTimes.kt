/*
 * Holds a departure time paired with a filterId, both optional strings read from JSON.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OutboundDepTimes(
    @SerializedName("time") val time: String? = null,
    @SerializedName("filterId") val filterId: String? = null
) : Serializable
