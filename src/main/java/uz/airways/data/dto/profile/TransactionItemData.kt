/*
 * One transaction record decoded by Gson, carrying a memberId, date, milesType and amount with the
 * flight behind it: flightDate, ticketNumber, departureId, arrivalId and flightNumber.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike the snake_case DTOs beside it, these JSON keys are camelCase and match the property
 * names; ids mix Long and String, and amount stays null when missing.
 */
class TransactionItemData(
        @SerializedName("id")
        var id: Long? = null,
        @SerializedName("memberId")
        var memberId: String? = null,
        @SerializedName("date")
        var date: String? = null,
        @SerializedName("registrarTypeId")
        var registrarTypeId: String? = null,
        @SerializedName("registrarId")
        var registrarId: Long? = null,
        @SerializedName("milesType")
        var milesType: String? = null,
        @SerializedName("amount")
        var amount: Long? = null,
        @SerializedName("flightDate")
        var flightDate: String? = null,
        @SerializedName("ticketNumber")
        var ticketNumber: String? = null,
        @SerializedName("departureId")
        var departureId: String? = null,
        @SerializedName("arrivalId")
        var arrivalId: String? = null,
        @SerializedName("flightNumber")
        var flightNumber: String? = null
) : Serializable
