/*
 * Wraps one required ticket number, sent under the JSON key ticket_number.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddTicketRequest(
        @SerializedName("ticket_number") val ticketNumber: String
) : Serializable
