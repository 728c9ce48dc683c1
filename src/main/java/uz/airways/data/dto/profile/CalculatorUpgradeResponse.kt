/*
 * Holds one nullable price, kept as text rather than as a number.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CalculatorUpgradeResponse(
        @SerializedName("price") var price: String? = null
) : Serializable
