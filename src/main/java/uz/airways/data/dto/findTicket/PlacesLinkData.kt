/*
 * Gson maps one link entry from JSON: its id, the air station id it belongs to, and the link
 * string.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlacesLinkData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("air_station_id")
    val air_station_id: Int? = null,
    @SerializedName("link")
    val link: String? = null
) : Serializable
