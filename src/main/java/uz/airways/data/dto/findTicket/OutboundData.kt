/*
 * Describes one outbound flight option parsed from JSON by Gson, with each property bound to its
 * JSON key through @SerializedName. Nested station, pets and intermediate landing objects are
 * parsed into their own types. The whole object implements Serializable, so it can be written with
 * Java serialization.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it, leaving any key missing from the JSON at null, or at false for isSelected. isSelected is the
 * only var, so it can be changed after parsing. Java serialization of an instance succeeds only if
 * StationData, PetsData and IntermediateLandingData are Serializable too.
 */
class OutboundData(
    @SerializedName("flight") val flight: String? = null,
    @SerializedName("idFlight") val idFlight: String? = null,
    @SerializedName("route") val route: String? = null,
    @SerializedName("depdate") val depdate: String? = null,
    @SerializedName("arrdate") val arrdate: String? = null,
    @SerializedName("deptime") val deptime: String? = null,
    @SerializedName("arrtime") val arrtime: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("board") val board: String? = null,
    @SerializedName("carrierName") val carrierName: String? = null,
    @SerializedName("boardName") val boardName: String? = null,
    @SerializedName("num") val num: String? = null,
    @SerializedName("timetravel") val timetravel: String? = null,
    @SerializedName("fromTerm") val fromTerm: String? = null,
    @SerializedName("fromStation") val fromStation: StationData? = null,
    @SerializedName("toStation") val toStation: StationData? = null,
    @SerializedName("toTerm") val toTerm: String? = null,
    @SerializedName("pets") val pets: PetsData? = null,
    @SerializedName("flithtime") val flithtime: String? = null,
    @SerializedName("distance") val distance: String? = null,
    @SerializedName("fromName") val fromName: String? = null,
    @SerializedName("toName") val toName: String? = null,
    @SerializedName("isInternational") val isInternational: Boolean? = null,
    @SerializedName("isLowCost") val isLowCost: Boolean? = null,
    @SerializedName("isSelected") var isSelected: Boolean = false,
    @SerializedName("depdateString") val depdateString: String? = null,
    @SerializedName("infant") val infant: Int? = null,
    @SerializedName("intermediate_landing") val intermediate_landing: IntermediateLandingData? = null,
    @SerializedName("arrdateString") val arrdateString: String? = null
) : Serializable
