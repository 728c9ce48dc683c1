package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of account/login; both values are non-null, so both keys are always sent.
 */
class LoginRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
) : Serializable
