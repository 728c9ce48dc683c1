/*
 * Gson maps the JSON "list" array into GetPlacesResponse items, kept in a non-null ArrayList.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class PlacesListData(
    @SerializedName("list")
    val list: ArrayList<GetPlacesResponse>
) : Serializable
