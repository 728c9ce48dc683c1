/*
 * Wraps one booking record under the JSON key service.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * service is null when the key is absent.
 */
class SeatsServiceDeleteResponse(
    @SerializedName("service")
    val service: SeatBookData? = null
): Serializable
