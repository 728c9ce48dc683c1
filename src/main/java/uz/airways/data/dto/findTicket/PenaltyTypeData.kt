/*
 * Gson maps one penalty option from JSON: its charge amount, whether it is available, and an
 * accompanying message.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PenaltyTypeData(
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("available")
    val available: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
) : Serializable
