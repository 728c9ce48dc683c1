/*
 * Seat map request. Here segment_id is a String, so it serializes as a JSON string.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetSeatsMapRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("segment_id")
    val segment_id: String,
) : Serializable
