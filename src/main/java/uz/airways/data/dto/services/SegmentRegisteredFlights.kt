/*
 * Describes one flight segment with its ids, route, schedule, distance, class, board and status,
 * all read from the JSON keys named in the annotations. Each endpoint appears twice, as a plain
 * from or to string and as an IntermediateLandingData station object. Dates and times arrive as
 * separate strings.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.IntermediateLandingData

/**
 * Every property is nullable and defaults to null. classFlight reads the JSON key class, because
 * class is a reserved word in Kotlin. The trailing comma after status is legal in Kotlin.
 */
class SegmentRegisteredFlights(
    @SerializedName("segment_id")
    val segment_id: Int? = null,
    @SerializedName("flight")
    val flight: String? = null,
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("to")
    val to: String? = null,
    @SerializedName("is_international")
    val is_international: Boolean? = null,
    @SerializedName("fromStation")
    val fromStation: IntermediateLandingData? = null,
    @SerializedName("toStation")
    val toStation: IntermediateLandingData? = null,
    @SerializedName("dep_date")
    val dep_date: String? = null,
    @SerializedName("dep_time")
    val dep_time: String? = null,
    @SerializedName("arr_date")
    val arr_date: String? = null,
    @SerializedName("arr_time")
    val arr_time: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("class")
    val classFlight: String? = null,
    @SerializedName("board")
    val board: String? = null,
    @SerializedName("status")
    val status: String? = null,
): Serializable
