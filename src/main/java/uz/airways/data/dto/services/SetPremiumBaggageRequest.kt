/*
 * Request body holding ticket number, last name and uzairplus value; the Kotlin property surname
 * is sent under the JSON key "last_name".
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SetPremiumBaggageRequest(
    @SerializedName("ticket_number")
    val ticketNumber: String,

    @SerializedName("last_name")
    val surname: String,

    @SerializedName("uzairplus")
    val uzairplus: String
) : Serializable
