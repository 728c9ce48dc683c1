/*
 * Body for removing meals, scoped to one segment of the uuid's ticket.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteMealsServiceRequest(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("segment_id") val segment_id: Int,
) : Serializable
