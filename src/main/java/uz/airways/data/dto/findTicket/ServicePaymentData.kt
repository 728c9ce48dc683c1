/*
 * Gson maps meal, baggage and seat amounts from JSON as nullable doubles.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON keys "meal" and "baggage" are bound to mealsAmount and baggageAmount.
 */
class ServicePaymentData(
    @SerializedName("meal")
    val mealsAmount: Double? = null,
    @SerializedName("baggage")
    val baggageAmount: Double? = null,
    @SerializedName("seat")
    val seat: Double? = null
) : Serializable
