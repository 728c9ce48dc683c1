/*
 * Builds the per-passenger payload with the same snake_case keys as PassengerInfoData, plus
 * passenger_type, pinfl, uzairplus and document_date_to.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only pinfl is optional and defaults to null; every other field must be passed as a non-null
 * String when constructing. uzAirPlus is written under the key uzairplus.
 */
class PassengerRequestData(
    @SerializedName("pinfl") val pinfl: String? = null,
    @SerializedName("passenger_type") val passenger_type: String,
    @SerializedName("first_name") val first_name: String,
    @SerializedName("last_name") val last_name: String,
    @SerializedName("birthday") val birthday: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("nationality") val nationality: String,
    @SerializedName("document_type") val document_type: String,
    @SerializedName("document_number") val document_number: String,
    @SerializedName("uzairplus") val uzAirPlus: String,
    @SerializedName("document_date_from") val document_date_from: String,
    @SerializedName("document_date_to") val document_date_to: String,
    ) : Serializable
