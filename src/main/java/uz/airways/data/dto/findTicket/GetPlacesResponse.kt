/*
 * Describes one bookable place with its code, localized names, routing flags and links. Each JSON
 * key is mapped onto the property that follows it.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * The key international is read into isInternational and is_return_ticket_required into
 * round_trip_required. The internal and selected properties default to false, while the rest
 * default to null. Only selected is a var, so it can be changed after parsing.
 */
class GetPlacesResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name_en") val name_en: String? = null,
    @SerializedName("name_ru") val name_ru: String? = null,
    @SerializedName("name_uz") val name_uz: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("international") val isInternational: Boolean? = null,
    @SerializedName("isLowCost") val isLowCost: Boolean? = null,
    @SerializedName("internal") val internal: Boolean? = false,
    @SerializedName("rt") val rt: String? = null,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("is_return_ticket_required") val round_trip_required: Boolean? = null,
    @SerializedName("links") val links: ArrayList<PlacesLinkData>? = null,
    ): Serializable
