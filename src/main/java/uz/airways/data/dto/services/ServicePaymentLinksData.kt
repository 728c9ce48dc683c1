/*
 * Holds one optional payment link per provider, which Gson reads from the JSON key named in each
 * annotation.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServicePaymentLinksData(
    @SerializedName("payme")
    val payme: String? = null ,@SerializedName("click")
    val click: String? = null ,@SerializedName("ravnaq")
    val ravnaq: String? = null): Serializable
