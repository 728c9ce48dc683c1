/*
 * Groups the penalty, return and no-show conditions of one route leg with its two stations; the
 * JSON key return is read into returnBack.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BookingPenaltySegment(
    @SerializedName("penalty") val penalty: PenaltyData? = null,
    @SerializedName("return") val returnBack: PenaltyData? = null,
    @SerializedName("noshow") val noshow: PenaltyData? = null,
    @SerializedName("from_station") val fromStation: StationData? = null,
    @SerializedName("to_station") val toStation: StationData? = null
) : Serializable
