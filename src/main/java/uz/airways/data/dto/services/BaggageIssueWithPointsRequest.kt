/*
 * Body for issuing baggage: the ticket uuid and a baggage_number, sent under Gson key names.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageIssueWithPointsRequest(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("baggage_number") val baggage_number: Int,
) : Serializable
