/*
 * Holds a ticket's number, uuid, phone, email, currency and a PassengerInfoData from the
 * findTicket package, each keyed by its snake_case JSON name.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.PassengerInfoData

/**
 * Every field is nullable with a null default, so a ticket object missing some keys still
 * deserializes and leaves those fields null.
 */
class TicketData(    @SerializedName("ticket_number") val ticket_number: String? =null,
                          @SerializedName("uuid") val uuid: String?=null,
                          @SerializedName("phone") val phone: String?=null,
                          @SerializedName("email") val email: String?=null,
                          @SerializedName("currency") val currency: String? = null,
                          @SerializedName("passenger") val passenger: PassengerInfoData?=null
): Serializable
