package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Body of account/forgot-password, also sent by account/add-email.
 */
class ForgotPasswordRequest(
        @SerializedName("email") val email: String
) : Serializable
