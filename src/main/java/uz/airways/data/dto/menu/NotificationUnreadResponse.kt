package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unread notification count, read through getCount(); null when the key is absent.
 */
class NotificationUnreadResponse(
    @SerializedName("count") private val count: Int? = null
) : Serializable {
    fun getCount(): Int? = count
}
