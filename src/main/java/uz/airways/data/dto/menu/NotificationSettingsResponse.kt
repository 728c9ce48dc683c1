package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The device's notification flags; each stays null when the reply omits it.
 */
class NotificationSettingsResponse(
    @SerializedName("is_notification_enabled") val notificationEnabled: Boolean? = null,
    @SerializedName("is_news_enabled") val newsEnabled: Boolean? = null,
    @SerializedName("is_promotions_enabled") val promotionsEnabled: Boolean? = null,
    @SerializedName("is_special_offers_enabled") val specialOffersEnabled: Boolean? = null,
    @SerializedName("is_uzairplus_enabled") val uzAirPlusEnabled: Boolean? = null
) : Serializable
