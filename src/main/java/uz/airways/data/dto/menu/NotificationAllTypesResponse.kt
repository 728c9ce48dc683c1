package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One notification of any type; unread is the only var, so read state can change in place.
 */
class NotificationAllTypesResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("unread") var unread: Boolean? = null,
    @SerializedName("event") val event: NotificationEventData? = null
) : Serializable
