/*
 * Describes an issued ticket: the contact details, the currency, the passenger, the flight segment
 * and service lists, and the uzplus data. Gson reads each field from its snake_case key.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every property defaults to null, so a partial JSON response still parses. Callers must therefore
 * null-check the lists before iterating them.
 */
class GetCheckoutTicketResponse(
    @SerializedName("ticket_number") val ticket_number: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("passenger") val passenger: PassengerInfoData? = null,
    @SerializedName("flight_segments") val flight_segments: ArrayList<FlightSegmentData>? = null,
    @SerializedName("services") val services: ArrayList<ServiceData>? = null,
    @SerializedName("uzplus") val uzplus: UzPlusData? = null,
): Serializable
