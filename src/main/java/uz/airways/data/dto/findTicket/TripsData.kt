package uz.airways.data.dto.findTicket

import java.io.Serializable

/**
 * There are no SerializedName annotations here, so JSON keys match the property names exactly as
 * written.
 */
class TripsData(
    val date: String? = null,
    val is_available: Boolean? = null,
    val lowest_price: Double? = null,
    // accepted by the constructor but not stored
    currency: String? = null,
    val flights_count: Int? = null,
    val isSelected: Boolean = false,
) : Serializable
