/*
 * Gson-mapped reply telling whether a serial number is activated.
 */
package uz.airways.data.dto.auth

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckSNResponse : Serializable {
    /**
     * Stays null when the JSON omits isActivated, so callers must handle null apart from false.
     */
    @SerializedName("isActivated")
    var isActivated: Boolean? = null
}
