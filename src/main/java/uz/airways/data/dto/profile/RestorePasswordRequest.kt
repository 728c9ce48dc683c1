/*
 * Request body pairing an email and otp with a new password and its confirmation, written by Gson
 * under snake_case keys.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No parameter has a default, so all four must be given.
 */
class RestorePasswordRequest(
        @SerializedName("email")
    val email: String,
        @SerializedName("otp")
    val otp: String,
        @SerializedName("new_password")
    val new_password: String,
        @SerializedName("new_password_confirmation")
    val new_password_confirmation: String
) : Serializable
