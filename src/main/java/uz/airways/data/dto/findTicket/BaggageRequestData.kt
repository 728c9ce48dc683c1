/*
 * Gson-mapped baggage selection with a type string and integer hand, baggage and pc values.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Unlike the nullable BaggageData, every field here is required, so callers must supply all four
 * values.
 */
class BaggageRequestData(
    @SerializedName("baggage_type")
    val baggage_type: String,
    @SerializedName("hand")
    val hand: Int,
    @SerializedName("baggage")
    val baggage: Int,
    @SerializedName("pc")
    val pc: Int
) : Serializable
