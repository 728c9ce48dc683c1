/*
 * Holds the id returned for a flight application, which stays null when the JSON omits it.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddFlightApplicationsResponse(
        @SerializedName("id") var id: Long? = null
) : Serializable
