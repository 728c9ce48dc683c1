/*
 * Gson-mapped, Serializable record linking a journeyId and filterId to outbound and inbound
 * departure times.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Absent JSON keys leave fields null.
 */
class JourneyMappedData (

    @SerializedName("outboundDepTime")
    val outboundDepTime: String? = null,

    @SerializedName("inboundDepTime")
    val inboundDepTime: String? = null,

    @SerializedName("journeyId")
    val journeyId: String? = null,

    @SerializedName("filterId")
    val filterId: String? = null

):Serializable
