/*
 * Describes one calendar day with day, date and week strings and an is_available flag. isSelected
 * is the only var and defaults to false, so it can be toggled after parsing, and it is serialized
 * under the key isSelected.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FlightDate(
    @SerializedName("day") val day: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("week") val week: String? = null,
    @SerializedName("is_available") val is_available: Boolean? = null,
    @SerializedName("isSelected") var isSelected: Boolean = false
) : Serializable
