/*
 * Describes one seat row as a row number and the seats in that row.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both properties are nullable and default to null.
 */
class RowSeatsData(
    @SerializedName("row_number")
    val row_number: Int? = null,
    @SerializedName("places")
    val places: ArrayList<SeatData>? = null
): Serializable
