/*
 * Event attached to a notification, carrying texts, price, code, images, a link and the departure
 * and arrival stations.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.StationData

/**
 * Keys are snake_case here (from_station, to_station), and created is a Long. In
 * GetSpecialOffersResponse the same data uses camelCase station keys and a String created.
 */
class EventData(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("external_id") val external_id: Int? = null,
    @SerializedName("uid") val uid: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("langcode") val langcode: String? = null,
    @SerializedName("created") val created: Long? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("bg_photo") val bg_photo: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("from_station") val from_station: StationData? = null,
    @SerializedName("to_station") val to_station: StationData? = null,
) : Serializable
