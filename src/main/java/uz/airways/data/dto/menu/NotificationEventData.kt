package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.StationData

/**
 * Event attached to a notification, with per-language titles and contents; created is a String.
 */
class NotificationEventData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_uz") val title_uz: String? = null,
    @SerializedName("title_ru") val title_ru: String? = null,
    @SerializedName("title_en") val title_en: String? = null,
    @SerializedName("content_uz") val content_uz: String? = null,
    @SerializedName("content_ru") val content_ru: String? = null,
    @SerializedName("content_en") val content_en: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("bg_photo") val bg_photo: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("from_station") val from_station: StationData? = null,
    @SerializedName("to_station") val to_station: StationData? = null,
) : Serializable
