/*
 * Request body that picks a seat on a segment for a named traveller.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * surname and firstname are sent as follow_with_last_name and follow_with_first_name, so renaming
 * them in Kotlin leaves the JSON unchanged.
 */
class SelectSeatBookingRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("segment_id")
    val segment_id: Int,
    @SerializedName("seat")
    val seat: String,
    @SerializedName("follow_with_last_name")
    val surname: String,
    @SerializedName("follow_with_first_name")
    val firstname: String
): Serializable
