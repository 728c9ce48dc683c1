/*
 * Gson-mapped registration result: user details plus an access token, its type and expires_in.
 * Each field is nullable, so an absent key stays null.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RegistrationResponse(
    @SerializedName("user_details")
    var user_details: UserDetails? = null,

    @SerializedName("access_token")
    var access_token: String? = null,

    @SerializedName("token_type")
    var token_type: String? = null,

    @SerializedName("expires_in")
    var expires_in: Long? = null,
) : Serializable
