/*
 * Holds the document and personal fields returned for one passenger, all as nullable strings that
 * default to null.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key nationality is read into the property citizenship, so code must use that name while
 * the wire format keeps nationality; the other properties match their keys one to one.
 */
class PassportDataResponse(
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("document_date_from") val document_date_from: String? = null,
    @SerializedName("document_date_to") val document_date_to: String? = null,
    @SerializedName("document_number") val document_number: String? = null,
    @SerializedName("document_type") val document_type: String? = null,
    @SerializedName("first_name") val first_name: String? = null,
    @SerializedName("last_name") val last_name: String? = null,
    @SerializedName("nationality") val citizenship: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("passenger_type") val passenger_type: String? = null,
) : Serializable
