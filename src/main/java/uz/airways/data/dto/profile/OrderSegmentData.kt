/*
 * Describes one flight segment of an order as decoded by Gson, with both endpoints held as nested
 * IntermediateLandingData objects.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.IntermediateLandingData

class OrderSegmentData(
        @SerializedName("from")
        var from: IntermediateLandingData? = null,
        @SerializedName("to")
        var to: IntermediateLandingData? = null,
        @SerializedName("dep_date")
        var dep_date: String? = null,
        @SerializedName("dep_time")
        var dep_time: String? = null,
        @SerializedName("carrierName")
        val carrierName: String? = null,
        @SerializedName("flight")
        var flight: String? = null,
        @SerializedName("class")
        var classSegment: String? = null,
        @SerializedName("is_international")
        var is_international: Boolean? = null
) : Serializable
