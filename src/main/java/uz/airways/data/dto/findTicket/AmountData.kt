/*
 * Gson-mapped amounts under the keys before, onday and after; each stays null when absent.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AmountData(
    @SerializedName("before")
    val before: Double? = null,
    @SerializedName("onday")
    val onday: Double? = null,
    @SerializedName("after")
    val after: Double? = null
) : Serializable
