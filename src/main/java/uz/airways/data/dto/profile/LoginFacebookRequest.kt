/*
 * Request body for one login call: the code property is written under the JSON key "token", and
 * signup_source defaults to "android".
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginFacebookRequest (
    @SerializedName("token")
    val code: String,
    @SerializedName("signup_source")
    val signup_source: String = "android",
    @SerializedName("login_type")
    val login_type: String
) : Serializable
