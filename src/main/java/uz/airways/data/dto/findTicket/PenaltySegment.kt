/*
 * Gson maps the penalty, return and no-show charges of one route leg, together with its endpoint
 * stations, from JSON; any absent key leaves its property null.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "return" is bound to returnBack because return is a reserved word in Kotlin.
 */
class PenaltySegment(
    @SerializedName("penalty")
    val penalty: PenaltyData? = null,
    @SerializedName("return")
    val returnBack: PenaltyData? = null,
    @SerializedName("noshow")
    val noshow: PenaltyData? = null,
    @SerializedName("fromStation")
    val fromStation: StationData? = null,
    @SerializedName("toStation")
    val toStation: StationData? = null
) : Serializable
