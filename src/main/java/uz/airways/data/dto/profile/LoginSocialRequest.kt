/*
 * Login request body in which code keeps its own JSON key "code" and signup_source defaults to
 * "android", so callers supply only code and login_type.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginSocialRequest (
    @SerializedName("code")
    val code: String,
    @SerializedName("signup_source")
    val signup_source: String = "android",
    @SerializedName("login_type")
    val login_type: String
) : Serializable
