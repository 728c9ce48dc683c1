/*
 * Login request body in which code is serialized as "token", id_token defaults to true and
 * signup_source defaults to "android"; callers must give only code and login_type.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginGoogleRequest (
    @SerializedName("token")
    val code: String,
    @SerializedName("id_token")
    val id_token: Boolean = true,
    @SerializedName("signup_source")
    val signup_source: String = "android",
    @SerializedName("login_type")
    val login_type: String
) : Serializable
