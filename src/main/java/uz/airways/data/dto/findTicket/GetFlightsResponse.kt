/*
 * Wraps a flight search result: the journey set, the passenger counts, a round-trip flag and the
 * currency code.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field stays null when its key is absent from the JSON.
 */
class GetFlightsResponse(
    @SerializedName("journeySet") val journeySet: JourneySetData? = null,
    @SerializedName("passengers_count") val passengers_count: PassengersCountData? = null,
    @SerializedName("round_trip") val round_trip: Boolean? = null,
    @SerializedName("currency") val currency: String? = null,
): Serializable
