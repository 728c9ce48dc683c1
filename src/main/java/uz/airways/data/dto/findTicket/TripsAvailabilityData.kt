/*
 * Per-date availability entry: date, availability, lowest price with currency and flight count,
 * plus three selection flags.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only isSelected, isFirstBtn and isNextBtn are mutable; they default to false, so they can be
 * toggled after parsing.
 */
class TripsAvailabilityData(
    @SerializedName("date") val date: String? = null,
    @SerializedName("is_available") val is_available: Boolean? = null,
    @SerializedName("lowest_price") val lowest_price: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("flights_count") val flights_count: Int? = null,
    @SerializedName("isSelected") var isSelected: Boolean = false,
    @SerializedName("isFirstBtn") var isFirstBtn: Boolean = false,
    @SerializedName("isNextBtn") var isNextBtn: Boolean = false
) : Serializable
