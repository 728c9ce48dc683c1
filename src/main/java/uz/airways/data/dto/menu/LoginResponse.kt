package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Token reply of account/login and account/social-auth; absent keys stay null.
 */
class LoginResponse(
    @SerializedName("user_details")
    var user_details: UserDetails? = null,

    @SerializedName("access_token")
    var access_token: String? = null,
) : Serializable
