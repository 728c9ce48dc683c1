/*
 * Holds one parsed response: the JSON "data" array becomes tickets, and "meta" becomes the paging
 * metadata.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class GetMyTicketResponse (
    @SerializedName("data")
    var tickets: ArrayList<MyTicketData>? = null,
    @SerializedName("meta")
    var meta: MetaData? = null
) : Serializable
