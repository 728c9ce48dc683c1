/*
 * Carries the outcome of a booking check as a success flag, a numeric status and a message, each
 * null when absent.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetCheckBookingResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
): Serializable
