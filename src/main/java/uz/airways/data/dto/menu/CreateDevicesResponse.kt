/*
 * Repeats the request's four fields and adds two Boolean flags.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The flags are nullable, so an absent key reads as null, which differs from false.
 */
class CreateDevicesResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("is_notification_enabled") val is_notification_enabled: Boolean? = null,
    @SerializedName("is_active") val is_active: Boolean? = null
) : Serializable
