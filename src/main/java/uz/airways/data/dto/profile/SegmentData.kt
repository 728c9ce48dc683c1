/*
 * Describes one ticket segment as decoded by Gson from JSON: ids, endpoint codes and names,
 * departure and arrival dates and times, fare details, status, timestamps and the services
 * available on it. Dates, times, duration and distance all stay raw strings, so any parsing or
 * arithmetic happens where they are read.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.AvailableServicesData
import uz.airways.data.dto.findTicket.IntermediateLandingData

/**
 * Most properties are val, so Kotlin code can't reassign them after decoding; ticket_id,
 * segment_id, from and dep_date are var. The key class maps to classSegment because class is a
 * Kotlin keyword. Java serialization needs AvailableServicesData and IntermediateLandingData to be
 * Serializable too.
 */
class SegmentData(
    @SerializedName("ticket_id")
    var ticket_id: Int? = null,
    @SerializedName("segment_id")
    var segment_id: Int? = null,
    @SerializedName("flight_id")
    val flight_id: String? = null,
        @SerializedName("from")
        var from: String? = null,
        @SerializedName("to")
    val to: String? = null,
    @SerializedName("carrierName")
    val carrierName: String? = null,
        @SerializedName("dep_date")
        var dep_date: String? = null,
    @SerializedName("dep_time")
    val dep_time: String? = null,
    @SerializedName("arr_date")
    val arr_date: String? = null,
    @SerializedName("arr_time")
    val arr_time: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("board")
    val board: String? = null,
    @SerializedName("class")
    val classSegment: String? = null,
    @SerializedName("farebasis")
    val farebasis: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("created_at")
    val created_at: String? = null,
    @SerializedName("updated_at")
    val updated_at: String? = null,
    @SerializedName("available_services")
    val available_services: AvailableServicesData? = null,
    @SerializedName("is_international")
    val is_international: Boolean? = null,
    @SerializedName("from_name")
    val from_name: String? = null,
    @SerializedName("to_name")
    val to_name: String? = null,
    @SerializedName("from_station")
    val from_station: IntermediateLandingData? = null,
    @SerializedName("to_station")
    val to_station: IntermediateLandingData? = null
) : Serializable
