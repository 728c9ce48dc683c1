/*
 * Counts of adult, child and infant passengers, each nullable so an absent JSON key stays null
 * rather than zero.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PassengersCountData(
    @SerializedName("adult") val adult: Int? = null,
    @SerializedName("child") val child: Int? = null,
    @SerializedName("infant") val infant: Int? = null
) : Serializable
