/*
 * Gson-mapped, Serializable container for journeys, their ids mapped by departure times, and
 * filter dates.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property flights reads JSON key journeys.
 */
class JourneySetData(
    @SerializedName("journeys")
    val flights: ArrayList<FlightData>? = null,

    @SerializedName("journeyIdsMappedByDepDates")
    val journeyIdsMappedByDepDates: ArrayList<JourneyMappedData>? = null,

    @SerializedName("datesForFilter")
    val datesForFilter: DatesForFilterData? = null ):Serializable
