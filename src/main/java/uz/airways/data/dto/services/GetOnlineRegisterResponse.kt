/*
 * Online registration rules text and link from the server; each is null when its key is missing
 * from the response.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetOnlineRegisterResponse(
    @SerializedName("online_register_rules_text")
    val online_register_rules_text: String? = null,
    @SerializedName("online_register_link")
    val online_register_link: String? = null,
) : Serializable
