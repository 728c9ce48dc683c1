package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of account/verify-otp, holding the code alone.
 */
class RegistrationConfirmationRequest(
    @SerializedName("otp")
    val otp: String,
) : Serializable
