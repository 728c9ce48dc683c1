package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of uzairways/send-feedback; the parameter order is userName, email, description, platform,
 * userId.
 */
class SendSuggestionRequest(
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("user_id")
    val userId: String,
) : Serializable
