/*
 * Gson maps a name and value string pair, both nullable, from JSON keys of the same names.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PostParamsData(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Serializable
