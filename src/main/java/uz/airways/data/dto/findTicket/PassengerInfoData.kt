/*
 * Carries a passenger's name, birthday, gender, nationality and document details as optional
 * strings, mapped by Gson to snake_case JSON keys.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every value is read-only and defaults to null, so a partly filled record can be built in code.
 */
class PassengerInfoData(
    @SerializedName("first_name") val first_name: String? = null,
    @SerializedName("last_name") val last_name: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("document_type") val document_type: String? = null,
    @SerializedName("document_number") val document_number: String? = null,
    @SerializedName("document_date_from") val document_date_from: String? = null,
) : Serializable
