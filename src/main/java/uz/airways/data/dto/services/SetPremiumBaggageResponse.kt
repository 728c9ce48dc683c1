/*
 * Holds a TicketData, an allowed weight and a list of SegmentRegisteredFlights;
 * "allowed_baggage_kg" fills allowedWeight and "segments_registered_in_receipt" fills flights.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class SetPremiumBaggageResponse(
    @SerializedName("ticket")
    val ticket: TicketData? = null,
    @SerializedName("allowed_baggage_kg")
    val allowedWeight: Double?=null,
    @SerializedName("segments_registered_in_receipt")
    val flights: ArrayList<SegmentRegisteredFlights>? = null
    ) : Serializable
