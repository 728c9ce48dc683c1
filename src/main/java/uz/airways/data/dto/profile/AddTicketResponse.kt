/*
 * Four nullable strings read from the JSON keys ticket_number, uuid, phone and email; a missing
 * key leaves its field null.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddTicketResponse(
        @SerializedName("ticket_number") var ticket_number: String? = null,
        @SerializedName("uuid") var uuid: String? = null,
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("email") var email: String? = null
) : Serializable
