/*
 * Special offer with texts, price, code, background photo and departure and arrival stations.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.StationData

/**
 * Station keys are camelCase here, unlike EventData's snake_case keys. created and changed are
 * strings, and price is a string too, so arithmetic needs parsing first.
 */
class GetSpecialOffersResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("uid") val uid: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("langcode") val langcode: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("changed") val changed: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("bg_photo") val bg_photo: String? = null,
    @SerializedName("fromStation") val fromStation: StationData? = null,
    @SerializedName("toStation") val toStation: StationData? = null
) : Serializable
