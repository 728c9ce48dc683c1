/*
 * One notification with its text, language, read state and optional linked EventData.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * unread is the only mutable field, so it can be flipped locally after the item is read.
 */
class GetNotificationResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("unread") var unread: Boolean? = null,
    @SerializedName("event") val event: EventData? = null
) : Serializable
