/*
 * Profile update body in which seven contact and personal fields are required strings. The
 * password, its confirmation and three identity-document groups default to null. The three groups
 * are ID card, passport and international passport, and each has a number, an expiry date, a first
 * name and a last name.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Callers can pass only the documents they change by using named arguments. By default Gson leaves
 * null fields out of its output, so whether the unset ones are sent depends on how the Gson
 * instance is configured. Dates and gender are plain strings, so their format is left to the
 * caller.
 */
class ChangeProfileRequest(
        @SerializedName("email") val email: String,
        @SerializedName("first_name") val first_name: String,
        @SerializedName("last_name") val last_name: String,
        @SerializedName("birthdate") val birthdate: String,
        @SerializedName("gender") val gender: String,
        @SerializedName("nationality") val nationality: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("password") val password: String? = null,
        @SerializedName("password_confirmation") val password_confirmation: String? = null,
        @SerializedName("id_card_number") val id_card_number: String? = null,
        @SerializedName("id_card_expiry_date") val id_card_expiry_date: String? = null,
        @SerializedName("id_card_first_name") val id_card_first_name: String? = null,
        @SerializedName("id_card_last_name") val id_card_last_name: String? = null,
        @SerializedName("passport_number") val passport_number: String? = null,
        @SerializedName("passport_expiry_date") val passport_expiry_date: String? = null,
        @SerializedName("passport_first_name") val passport_first_name: String? = null,
        @SerializedName("passport_last_name") val passport_last_name: String? = null,
        @SerializedName("international_passport_number") val international_passport_number: String? = null,
        @SerializedName("international_passport_expiry_date") val international_passport_expiry_date: String? = null,
        @SerializedName("international_passport_first_name") val international_passport_first_name: String? = null,
        @SerializedName("international_passport_last_name") val international_passport_last_name: String? = null
) : Serializable
