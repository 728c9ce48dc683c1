/*
 * Body for removing a seat service, identified by the ticket uuid and the segment_id.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteSeatServiceRequest(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("segment_id")
    val segment_id: Int,
) : Serializable
