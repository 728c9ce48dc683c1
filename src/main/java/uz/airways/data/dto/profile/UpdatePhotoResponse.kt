/*
 * Holds the url from a photo update response, null if absent.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdatePhotoResponse(
        @SerializedName("url")
        var url: String? = null
) : Serializable
