/*
 * Envelope holding a list of typed notifications under data and a meta object.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Either part may be null.
 */
class GetNotificationAllTypesResponse(
    @SerializedName("data") val data: ArrayList<NotificationAllTypesResponse>? = null,
    @SerializedName("meta") val meta: NotificationMetaData? = null
) : Serializable
