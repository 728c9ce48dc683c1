/*
 * Holds a service booking tied to a ticket by ticket_id, with its uuid and total_amount in the
 * given currency, decoded by Gson.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing total_amount decodes as null rather than 0.
 */
class ServiceBookData(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("ticket_id")
    val ticket_id: Int? = null,
        @SerializedName("uuid")
        var uuid: String? = null,
        @SerializedName("currency")
    val currency: String? = null,
        @SerializedName("total_amount")
        var total_amount: Double? = null,
        @SerializedName("created_at")
    val created_at: String? = null,
        @SerializedName("updated_at")
    val updated_at: String? = null
) : Serializable
