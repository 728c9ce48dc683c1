/*
 * Request body for adding baggage by weight on one segment of the ticket named by uuid, with the
 * uzairplus string sent under that key.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddBaggageByWeightWithPointsRequest(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("segment_id")
    val segmentId: Int,
    @field:SerializedName("baggage_weight")
    val baggageWeight: Int,
    @field:SerializedName("uzairplus")
    val uzAirPlus: String,
) : Serializable
