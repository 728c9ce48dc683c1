/*
 * Request body for fingerprint registration: login is required, password may be null, and
 * inspectorLogin is sent as fingerLogin.
 */
package uz.airways.data.dto.fingerprint

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FingerRegisterRequest(
    @SerializedName("login")
    val login: String,

    @SerializedName("password")
    val password: String?,

    @SerializedName("fingerLogin")
    val inspectorLogin: String? = null
) : Serializable
