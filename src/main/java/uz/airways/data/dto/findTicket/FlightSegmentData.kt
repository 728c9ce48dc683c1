/*
 * Describes one flight segment as Gson reads it from JSON: route codes and stations, departure and
 * arrival dates and times, flight and cabin class, fare basis, and the services available or
 * booked. Only new_dep_date is declared var, so it alone can be rewritten after parsing.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson can use; a
 * key missing from the JSON then keeps its default, e.g. journeyType stays "direct". The JSON key
 * "class" maps to className because class is a Kotlin keyword.
 */
class FlightSegmentData(
    @SerializedName("segment_id")
    val segment_id: Int? = null,
    @SerializedName("segroup")
    val seGroup: Int? = null,
    @SerializedName("distance")
    val distance: Long? = null,
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("to")
    val to: String? = null,
    @SerializedName("fromStation")
    val fromStation: StationData? = null,
    @SerializedName("toStation")
    val toStation: StationData? = null,
    @SerializedName("dep_date")
    val dep_date: String? = null,
    @SerializedName("new_dep_date")
    var new_dep_date: String? = null,
    @SerializedName("arr_date")
    val arr_date: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("arr_time")
    val arrtime: String? = null,
    @SerializedName("journeyType")
    val journeyType: String? = "direct",
    @SerializedName("isInternational")
    val isInternational: Boolean? = null,
    @SerializedName("isLowCost")
    val isLowCost: Boolean? = null,
    @SerializedName("dep_time")
    val dep_time: String? = null,
    @SerializedName("board")
    val board: String? = null,
    @SerializedName("boardName")
    val boardName: String? = null,
    @SerializedName("flight")
    val flight: String? = null,
    @SerializedName("class")
    val className: String? = null,
    @SerializedName("farebasis")
    val farebasis: String? = null,
    @SerializedName("available_services")
    val available_services: AvailableServicesData? = null,
    @SerializedName("booked_services")
    val booked_services: ArrayList<ServiceData>? = null
) : Serializable
