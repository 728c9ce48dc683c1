/*
 * Carries a price quote with the passenger counts, a round-trip flag and the currency, each
 * nullable when the key is omitted.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetPriceResponse(
    @SerializedName("prices") val prices: PriceData? = null,
    @SerializedName("passengers_count") val passengers_count: PassengersCountData? = null,
    @SerializedName("round_trip") val round_trip: Boolean? = null,
    @SerializedName("currency") val currency: String? = null
): Serializable
