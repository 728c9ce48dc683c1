/*
 * Holds four strings that Kotlin types as non-null; Gson can still leave them null when keys are
 * missing, because it bypasses Kotlin's null checks.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OutboundBookingData(
    @SerializedName("flight") val flight: String,
    @SerializedName("route") val route: String,
    @SerializedName("depdate") val depdate: String,
    @SerializedName("deptime") val deptime: String,
) : Serializable
