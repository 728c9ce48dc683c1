package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Paging info of a notification list; last_page is null when the server omits it.
 */
class NotificationMetaData(
    @SerializedName("last_page") val last_page: Int? = null
) : Serializable
