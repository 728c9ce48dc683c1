/*
 * One flight application record holding an id, dates, a status, ticket and flight numbers, a
 * reason and miles, all nullable.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * statusId and miles arrive as strings rather than numbers, so they need parsing before any
 * numeric use.
 */
class FlightApplicationsResponse(
        @SerializedName("id") var id: Long? = null,
        @SerializedName("date") var date: String? = null,
        @SerializedName("statusId") var statusId: String? = null,
        @SerializedName("ticketNumber") var ticketNumber: String? = null,
        @SerializedName("flightDate") var flightDate: String? = null,
        @SerializedName("flightNumber") var flightNumber: String? = null,
        @SerializedName("reason") var reason: String? = null,
        @SerializedName("miles") var miles: String? = null
) : Serializable
