/*
 * Holds the canceled flag returned when a booking is synced.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SyncBookingResponse(
    @SerializedName("canceled") val canceled: Boolean? = null
) : Serializable
