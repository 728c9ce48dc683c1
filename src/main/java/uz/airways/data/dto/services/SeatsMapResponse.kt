/*
 * Top level of a seat-map reply: a board string and the cabin data.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both properties are optional and default to null.
 */
class SeatsMapResponse(
    @SerializedName("board")
    val board: String? = null,
    @SerializedName("seat_map")
    val seat_map: SeatMapData? = null
): Serializable
