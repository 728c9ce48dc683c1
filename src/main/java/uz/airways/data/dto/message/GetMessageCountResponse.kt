/*
 * Holds the server's message count, which stays null when the JSON omits it.
 */
package uz.airways.data.dto.message

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetMessageCountResponse : Serializable {
    @SerializedName("messageCount") var messageCount: Int? = null
}
