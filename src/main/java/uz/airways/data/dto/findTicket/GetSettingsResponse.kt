/*
 * Maps server-side feature settings onto nullable flags and a version string.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each flag, such as chat, MRZ, the student promotion, birthday pushes, social logins and
 * feedback, is null when its key is absent. Callers therefore need their own default for it. The
 * key android_current_version is kept as a String, so no numeric comparison happens here.
 */
class GetSettingsResponse(
    @SerializedName("mobile_android_is_chatra_on") val chatIsValid: Boolean? = null,
    @SerializedName("mobile_android_is_mrz_service_on") val mrzIsValid: Boolean? = null,
    @SerializedName("mobile_android_students_promotion_service") val isStudentValid: Boolean? = null,
    @SerializedName("enable_birthday_pushes") val enableBirthdayPushes: Boolean? = null,
    @SerializedName("android_current_version") val currentVersion: String? = null,
    @SerializedName("mobile_android_fb_social_login") val enableFbSignIn: Boolean? = null,
    @SerializedName("mobile_android_google_social_login") val enableGoogleSignIn: Boolean? = null,
    @SerializedName("mobile_android_one_id_social_login") val enableOneIdeSignIn: Boolean? = null,
    @SerializedName("mobile_android_feedback_service") val enableFeedbackService: Boolean? = null
): Serializable
