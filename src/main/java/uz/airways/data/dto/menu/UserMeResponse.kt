/*
 * Profile of the current user as Gson reads it from JSON. It holds identity and contact fields,
 * loyalty data (uzairplus_verified, uzairplus_number, uzairplus_points), account metadata such as
 * login_type, signup_source, external_id and state, and the same three document groups that
 * UpdateProfileRequest sends. Every field is nullable with a null default, so Kotlin generates a
 * no-argument constructor and any missing key stays null.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only name, email, last_name, birthdate and gender are val; every other field can be reassigned
 * after loading. The property driver_licence_serial is filled from the JSON key
 * driver_licence_number, so a search by key has to go through the annotation. Compared with
 * UpdateProfileRequest, this type adds id, name, created_at, updated_at and the driver licence
 * field, and it holds uzairplus_points as a Long.
 */
class UserMeResponse(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("created_at")
    var created_at: String? = null,

    @SerializedName("updated_at")
    var updated_at: String? = null,

    @SerializedName("first_name")
    var first_name: String? = null,

    @SerializedName("last_name")
    val last_name: String? = null,

    @SerializedName("birthdate")
    val birthdate: String? = null,

    @SerializedName("gender")
    val gender: String? = null,

    @SerializedName("nationality")
    var nationality: String? = null,

    @SerializedName("is_foreigner")
    var is_foreigner: Boolean? = null,

    @SerializedName("uzairplus_verified")
    var uzairplus_verified: Boolean? = null,

    @SerializedName("login_type")
    var login_type: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("signup_source")
    var signup_source: String? = null,

    @SerializedName("external_id")
    var external_id: String? = null,

    @SerializedName("uzairplus_number")
    var uzairplus_number: String? = null,

    @SerializedName("uzairplus_points")
    var uzairplus_points: Long? = null,

    @SerializedName("state")
    var state: String? = null,

    @SerializedName("picture")
    var picture: String? = null,

    @SerializedName("id_card_number")
    var id_card_number: String? = null,

    @SerializedName("driver_licence_number")
    var driver_licence_serial: String? = null,

    @SerializedName("id_card_expiry_date")
    var id_card_expiry_date: String? = null,

    @SerializedName("id_card_first_name")
    var id_card_first_name: String? = null,

    @SerializedName("id_card_last_name")
    var id_card_last_name: String? = null,

    @SerializedName("passport_number")
    var passport_number: String? = null,

    @SerializedName("passport_expiry_date")
    var passport_expiry_date: String? = null,

    @SerializedName("passport_first_name")
    var passport_first_name: String? = null,

    @SerializedName("passport_last_name")
    var passport_last_name: String? = null,

    @SerializedName("international_passport_number")
    var international_passport_number: String? = null,

    @SerializedName("international_passport_expiry_date")
    var international_passport_expiry_date: String? = null,

    @SerializedName("international_passport_first_name")
    var international_passport_first_name: String? = null,

    @SerializedName("international_passport_last_name")
    var international_passport_last_name: String? = null,

) : Serializable
