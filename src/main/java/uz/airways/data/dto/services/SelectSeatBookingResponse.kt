/*
 * Reply to a seat selection, carrying the booking record.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Alongside it come a free_seat flag and the strings payments and return_url, all declared
 * non-null.
 */
class SelectSeatBookingResponse(
    @SerializedName("book")
    val book: SeatBookData,
    @SerializedName("free_seat")
    val free_seat: Boolean,
    @SerializedName("payments")
    val payments: String,
    @SerializedName("return_url")
    val return_url: String
): Serializable
