/*
 * Maps the JSON keys X and Z onto priceX and priceZ, each a nullable string.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CalculatorPriceMilesResponse(
        @SerializedName("X") var priceX: String? = null,
        @SerializedName("Z") var priceZ: String? = null
) : Serializable
