/*
 * Holds three optional strings under the keys payme, click and ravnaq, each left null when absent.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PaymentsData(
    @SerializedName("payme") val payme: String? = null,
    @SerializedName("click") val click: String? = null,
    @SerializedName("ravnaq") val ravnaq: String? = null
) : Serializable
