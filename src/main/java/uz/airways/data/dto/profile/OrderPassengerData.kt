/*
 * Describes one passenger of an order, filled by Gson, which matches each property to the JSON key
 * named in @SerializedName.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters default to null, so a missing JSON key leaves its property null.
 */
class OrderPassengerData(
        @SerializedName("ticket_number")
        var ticket_number: String? = null,
        @SerializedName("first_name")
        var first_name: String? = null,
        @SerializedName("last_name")
        var last_name: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("gender")
        var gender: String? = null,
        @SerializedName("service_link")
        var service_link: String? = null,
        @SerializedName("uzplus")
        var uzplus: String? = null
) : Serializable
