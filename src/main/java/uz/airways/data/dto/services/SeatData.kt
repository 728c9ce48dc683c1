/*
 * Describes one seat in a row: its type strings, position, attributes and whether it is selected.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * selected is the only var, so it can change after parsing. It defaults to false, while every
 * other property defaults to null.
 */
class SeatData(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("seat_type")
    val seat_type: String? = null,
    @SerializedName("row_number")
    val row_number: Int? = null,
    @SerializedName("col_number")
    val col_number: String? = null,
    @SerializedName("selected")
    var selected: Boolean? = false,
    @SerializedName("attributes")
    val attributes: ArrayList<String>? = null
): Serializable
