/*
 * A separate type with the same three required keys, ticket_number, last_name and currency, as
 * CheckTicketChooseSeatRequest.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckoutTicketRequest(
    @SerializedName("ticket_number") val ticket_number: String,
    @SerializedName("last_name") val last_name: String,
    @SerializedName("currency") val currency: String
) : Serializable
