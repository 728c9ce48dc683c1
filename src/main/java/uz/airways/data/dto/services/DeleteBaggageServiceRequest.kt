/*
 * Body naming which baggage entry to remove: the ticket uuid, its segment_id and the
 * baggage_number.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteBaggageServiceRequest(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("segment_id")
    val segment_id: Int,
    @field:SerializedName("baggage_number")
    val baggage_number: Int,
) : Serializable
