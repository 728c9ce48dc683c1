/*
 * Carries the old password, the new password and its confirmation; this class never checks that
 * the last two match.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChangePasswordRequest(
        @SerializedName("old_password") val old_password: String,
        @SerializedName("password") val password: String,
        @SerializedName("password_confirmation") val password_confirmation: String
) : Serializable
