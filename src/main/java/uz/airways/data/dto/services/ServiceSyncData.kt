/*
 * Describes one service entry as Gson reads it, with id, cart id, type, price and status.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable with a null default, so any missing key stays null; price is a String,
 * so callers must parse it before doing arithmetic.
 */
class ServiceSyncData(    @SerializedName("id")
                               val id: Int? = null ,
                               @SerializedName("service_cart_id")
                               val service_cart_id: Int? = null ,
                               @SerializedName("type")
                               val type: String? = null ,
                               @SerializedName("price")
                               val price: String? = null, @SerializedName("status")
                               val status: String?= null
): Serializable
