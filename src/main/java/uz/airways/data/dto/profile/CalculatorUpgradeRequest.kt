/*
 * Sends from and to as strings and away as an integer; all three are required.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CalculatorUpgradeRequest(
        @SerializedName("from") val from: String,
        @SerializedName("to") val to: String,
        @SerializedName("away") val away: Int
) : Serializable
