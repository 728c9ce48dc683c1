package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One page of special-offer notifications; both data and meta stay null when absent.
 */
class NotificationOfferResponse(
    @SerializedName("data") val data: ArrayList<GetNotificationResponse>? = null,
    @SerializedName("meta") val meta: NotificationMetaData? = null
) : Serializable
