/*
 * Gson-mapped flags for which services are offered.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key bag0aa fills baggageByCount and the key bagxw fills baggageByWeight; any flag
 * missing from the JSON stays null.
 */
class AvailableServicesData(
    @SerializedName("seat")
    val seat: Boolean? = null,
    @SerializedName("meal")
    val meal: Boolean? = null,
    @SerializedName("bag0aa")
    val baggageByCount: Boolean? = null,
    @SerializedName("bagxw")
    val baggageByWeight: Boolean? = null
) : Serializable
