package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of account/request-otp, holding the address the code goes to.
 */
class SendOtpRequest(
    @SerializedName("email")
    val email: String,
) : Serializable
