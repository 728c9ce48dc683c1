/*
 * Holds only the sent flag; a missing key leaves it null.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SendOtpResponse(
    @SerializedName("sent")
    var sent: Boolean? =null,
): Serializable
