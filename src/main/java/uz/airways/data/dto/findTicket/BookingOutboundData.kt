/*
 * Holds one outbound flight segment as Gson maps it from JSON: flight identity, dates and times,
 * route stations, carrier and board, pets, infant count and an optional intermediate landing. Each
 * key comes from its @SerializedName exactly as written, so wire names mix snake and camel case,
 * as in from_term, toTerm and flithtime.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can call, and absent keys stay null, or false for isSelected. isSelected is the only var, so it
 * can be changed after parsing and is written back as is_selected. Java serialization also needs
 * StationData, PetsData and IntermediateLandingData to be Serializable when those fields are set.
 */
class BookingOutboundData(
    @SerializedName("flight") val flight: String? = null,
    @SerializedName("id_flight") val idFlight: String? = null,
    @SerializedName("route") val route: String? = null,
    @SerializedName("depdate") val depdate: String? = null,
    @SerializedName("arrdate") val arrdate: String? = null,
    @SerializedName("deptime") val deptime: String? = null,
    @SerializedName("arrtime") val arrtime: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("board") val board: String? = null,
    @SerializedName("carrier_name") val carrierName: String? = null,
    @SerializedName("board_name") val boardName: String? = null,
    @SerializedName("num") val num: String? = null,
    @SerializedName("timetravel") val timetravel: String? = null,
    @SerializedName("from_term") val fromTerm: String? = null,
    @SerializedName("from_station") val fromStation: StationData? = null,
    @SerializedName("to_station") val toStation: StationData? = null,
    @SerializedName("toTerm") val toTerm: String? = null,
    @SerializedName("pets") val pets: PetsData? = null,
    @SerializedName("flithtime") val flithtime: String? = null,
    @SerializedName("distance") val distance: String? = null,
    @SerializedName("fromName") val fromName: String? = null,
    @SerializedName("outbound_journey_type") val outboundJourneyType: String? = null,
    @SerializedName("inbound_journey_type") val inboundJourneyType: String? = null,
    @SerializedName("toName") val toName: String? = null,
    @SerializedName("is_international") val isInternational: Boolean? = null,
    @SerializedName("is_low_cost") val isLowCost: Boolean? = null,
    @SerializedName("is_selected") var isSelected: Boolean = false,
    @SerializedName("depdateString") val depdateString: String? = null,
    @SerializedName("infant") val infant: Int? = null,
    @SerializedName("intermediate_landing") val intermediate_landing: IntermediateLandingData? = null,
    @SerializedName("arrdateString") val arrdateString: String? = null
) : Serializable
