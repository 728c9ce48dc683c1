/*
 * Request body that pairs a uuid with a segment_id.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both values are required constructor arguments.
 */
class SeatsServiceDeleteRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("segment_id")
    val segment_id: Int
): Serializable
