/*
 * Booking record from a baggage response: its ids, currency and the booked ServiceData list. Every
 * field defaults to null, so missing JSON keys leave nulls.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageBookData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("ticket_id")
    val ticket_id: Int? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("services")
    val services: ArrayList<ServiceData>? = null,

) : Serializable
