/*
 * Body for booking baggage by piece count on one segment; segment_id and baggage_count are sent as
 * JSON numbers.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageServiceByCountRequest(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("segment_id")
    val segment_id: Int,
    @field:SerializedName("baggage_count")
    val baggage_count: Int,
) : Serializable
