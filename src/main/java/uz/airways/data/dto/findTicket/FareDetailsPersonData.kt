/*
 * Breaks one passenger type's amount into fare, fuel and tax as nullable Doubles, null when the
 * JSON omits them.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FareDetailsPersonData(
    @SerializedName("fare") val fare: Double? = null,
    @SerializedName("fuel") val fuel: Double? = null,
    @SerializedName("tax") val tax: Double? = null,
) : Serializable
