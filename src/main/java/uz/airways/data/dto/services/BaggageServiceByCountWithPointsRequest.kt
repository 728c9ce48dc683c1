/*
 * By-count baggage body with the same fields as BaggageServiceByCountRequest, plus an extra
 * uzairplus string sent under that key.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageServiceByCountWithPointsRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("segment_id")
    val segment_id: Int,
    @SerializedName("baggage_count")
    val baggage_count: Int,
    @SerializedName("uzairplus")
    val uzAirPlus: String,
) : Serializable
