/*
 * Reads the otp_sent flag into a nullable, read-only otpSent field.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ForgotPasswordResponse(
        @SerializedName("otp_sent") val otpSent: Boolean? = null
) : Serializable
