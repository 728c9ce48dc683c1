/*
 * Holds Gson-mapped penalty terms split into a before part and an after part, either of which may
 * be null.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OfferPenaltyData(
    @SerializedName("before")
    val before: SubPenaltyData? = null,
    @SerializedName("after")
    val after: SubPenaltyData? = null,
):Serializable
