/*
 * Gson maps two nullable flags from the JSON keys "hand" and "baggage", which concern pets.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PetsData(
    @SerializedName("hand")
    val hand: Boolean? = null,
    @SerializedName("baggage")
    val baggage: Boolean? = null
) : Serializable
