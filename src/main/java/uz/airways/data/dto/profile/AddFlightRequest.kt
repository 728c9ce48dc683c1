/*
 * Request body of five required strings mapped to the JSON keys from, to, depdate, flight and
 * etkt, with no format checking in this class.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddFlightRequest(
        @SerializedName("from") val from: String,
        @SerializedName("to") val to: String,
        @SerializedName("depdate") val depdate: String,
        @SerializedName("flight") val flight: String,
        @SerializedName("etkt") val etkt: String
) : Serializable
