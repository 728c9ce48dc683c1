/*
 * Carries a set of on/off settings parsed by Gson from JSON, with each key mapped by
 * SerializedName to a nullable Boolean of the same name.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to null, so a key missing from the response stays null rather than false.
 * Readers must pick their own fallback, since null and false are different values here.
 */
class GetSettingsResponse (
    @SerializedName("mobile_android_is_chatra_on")
    var mobile_android_is_chatra_on: Boolean? = null,

    @SerializedName("mobile_android_is_mrz_service_on")
    var mobile_android_is_mrz_service_on: Boolean? = null,

    @SerializedName("enable_birthday_pushes")
    var enable_birthday_pushes: Boolean? = null,

    @SerializedName("mobile_android_students_promotion_service")
    var mobile_android_students_promotion_service: Boolean? = null,

    @SerializedName("android_current_version")
    var android_current_version: Boolean? = null,

    @SerializedName("mobile_android_fb_social_login")
    var mobile_android_fb_social_login: Boolean? = null,

    @SerializedName("mobile_android_google_social_login")
    var mobile_android_google_social_login: Boolean? = null,

    @SerializedName("mobile_android_one_id_social_login")
    var mobile_android_one_id_social_login: Boolean? = null,

    @SerializedName("mobile_android_feedback_service")
    var mobile_android_feedback_service: Boolean? = null
) : Serializable
