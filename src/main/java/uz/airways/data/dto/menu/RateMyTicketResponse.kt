package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One assessment question of a ticket; assessment is a var so a new rating is stored in place.
 */
class RateMyTicketResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("assessment")
    var assessment: Int? = null,
) : Serializable
