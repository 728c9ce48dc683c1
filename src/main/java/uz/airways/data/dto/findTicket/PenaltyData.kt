/*
 * Describes a penalty with its type, amount and message, the values before, onday and after, and a
 * from and a to station.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * fromStation and toStation are var, unlike the other properties, so they can be reassigned after
 * parsing; every value defaults to null.
 */
class PenaltyData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("before") val before: String? = null,
    @SerializedName("onday") val onday: String? = null,
    @SerializedName("fromStation") var fromStation: StationData? = null,
    @SerializedName("toStation") var toStation: StationData? = null,
    @SerializedName("after") val after: String? = null
) : Serializable
