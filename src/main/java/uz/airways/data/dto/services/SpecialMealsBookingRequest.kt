/*
 * Request body pairing a uuid, a segment id and a meal string; all three are non-null and have no
 * defaults.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SpecialMealsBookingRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("segment_id")
    val segment_id: Int,
    @SerializedName("meal")
    val meal: String
):Serializable
