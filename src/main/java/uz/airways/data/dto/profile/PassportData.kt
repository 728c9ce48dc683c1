/*
 * Holds a passport's id, number and dateTo from JSON; dateTo stays an unparsed string, null when
 * absent.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PassportData(
        @SerializedName("id")
        var id: Long? = null,
        @SerializedName("number")
        var number: String? = null,
        @SerializedName("dateTo")
        var dateTo: String? = null
) : Serializable
