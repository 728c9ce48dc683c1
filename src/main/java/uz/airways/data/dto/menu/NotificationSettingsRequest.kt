package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so a request can name only the flag it changes.
 */
class NotificationSettingsRequest(
    @SerializedName("id") val deviceId: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("language") val appLanguage: String? = null,
    @SerializedName("type") val os: String? = null,
    @SerializedName("is_notification_enabled") val notificationEnabled: Boolean? = null,
    @SerializedName("is_news_enabled") val newsEnabled: Boolean? = null,
    @SerializedName("is_promotions_enabled") val promotionsEnabled: Boolean? = null,
    @SerializedName("is_special_offers_enabled") val specialOffersEnabled: Boolean? = null,
    @SerializedName("is_uzairplus_enabled") val uzAirPlusEnabled: Boolean? = null
) : Serializable
