package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of account/calendar/set-token, holding the Google server auth code.
 */
class SetCalendarRequest(
    @SerializedName("code")
    val code: String,
) : Serializable
