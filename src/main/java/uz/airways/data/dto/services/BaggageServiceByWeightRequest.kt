/*
 * Body for booking baggage by weight on one segment of the ticket named by uuid; the weight is an
 * integer.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageServiceByWeightRequest(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("segment_id")
    val segment_id: Int,
    @field:SerializedName("baggage_weight")
    val baggage_weight: Int,
) : Serializable
