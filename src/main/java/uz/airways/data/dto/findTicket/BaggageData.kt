/*
 * Gson-mapped hand and checked baggage amounts as nullable floats, null when the JSON omits them.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageData(
    @SerializedName("hand")
    val hand: Float? = null,
    @SerializedName("baggage")
    val baggage: Float? = null
) : Serializable
