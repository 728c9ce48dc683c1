/*
 * Request body with a token, a language and two flags. With Gson's default settings, any field
 * left null is dropped from the JSON.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdateDevicesRequest(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("is_notification_enabled")
    val is_notification_enabled: Boolean? = null,
    @SerializedName("is_active")
    val is_active: Boolean? = null,
) : Serializable
