/*
 * Request body asking for availability between two points over a date range, priced in the given
 * currency.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is optional; the date format is not fixed here.
 */
class TripsAvailabilityRequest(
    @SerializedName("outbound_from") val outbound_from: String? = null,
    @SerializedName("outbound_to") val outbound_to: String? = null,
    @SerializedName("date_range_from") val date_range_from: String? = null,
    @SerializedName("date_range_to") val date_range_to: String? = null,
    @SerializedName("currency") val currency: String? = null,
) : Serializable
