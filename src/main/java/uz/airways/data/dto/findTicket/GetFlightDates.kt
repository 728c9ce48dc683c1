/*
 * Lists the outbound and inbound departure dates and a round_trip flag that says whether the
 * inbound list applies.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class GetFlightDates(
    @SerializedName("outbound_dep") val outbound_dep: ArrayList<FlightDate>? = null,
    @SerializedName("inbound_dep") val inbound_dep: ArrayList<FlightDate>? = null,
    @SerializedName("round_trip") val round_trip: Boolean? = null,
): Serializable
