/*
 * Gson maps one booked extra service from JSON.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field is nullable. The created time stays a raw string and is not parsed, baggage_number is
 * the only integer, and price is the only decimal, held as a Double. Segment and route values also
 * stay strings as received.
 */
class ServiceData(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("created")
    val created: String? = null,
    @SerializedName("segment_id")
    val segment_id: String? = null,
    @SerializedName("route")
    val route: String? = null,
    @SerializedName("internal_type")
    val internal_type: String? = null,
    @SerializedName("seat")
    val seat: String? = null,
    @SerializedName("meal")
    val meal: String? = null,
    @SerializedName("baggage_number")
    val baggage_number: Int? = null,
    @SerializedName("price")
    val price: Double? = null
) : Serializable
