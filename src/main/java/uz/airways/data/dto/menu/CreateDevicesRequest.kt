/*
 * Request body registering a device with its id, token, language and type, all optional strings.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreateDevicesRequest(
    @SerializedName("id") val id: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("type") val type: String? = null
) : Serializable
