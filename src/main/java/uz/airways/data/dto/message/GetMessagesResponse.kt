/*
 * Carries a message count and a MessageData list from JSON; either one stays null if it is absent.
 */
package uz.airways.data.dto.message

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetMessagesResponse : Serializable {
    @SerializedName("count") var count: Int? = null
    @SerializedName("messages") var messages: ArrayList<MessageData>? = null
}
