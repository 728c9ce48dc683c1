package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of account/signup; every field is non-null, so all keys are always sent.
 */
class RegistrationRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val first_name: String,
    @SerializedName("last_name")
    val last_name: String,
    @SerializedName("birth_date")
    val birth_date: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("confirm_password")
    val confirm_password: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("nationality")
    val nationality: String,
    @SerializedName("device_id")
    val device_id: String,
) : Serializable
