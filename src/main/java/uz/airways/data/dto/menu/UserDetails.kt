package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * User summary carried in the token replies; absent keys stay null.
 */
class UserDetails(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("email")
    val email: String? = null,
) : Serializable
