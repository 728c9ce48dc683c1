/*
 * Gson maps adult, child and infant prices from JSON as nullable doubles.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "total" is read into the property all, so code must refer to all.
 */
class PriceData(
    @SerializedName("adult")
    val adult: Double? = null,
    @SerializedName("child")
    val child: Double? = null,
    @SerializedName("infant")
    val infant: Double? = null,
    @SerializedName("total")
    val all: Double? = null
) : Serializable
