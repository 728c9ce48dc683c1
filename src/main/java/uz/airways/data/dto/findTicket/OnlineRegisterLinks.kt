/*
 * Holds three nullable strings read from the JSON keys uz, ru and en; unlike the other classes
 * here, it is not Serializable.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

class OnlineRegisterLinks(
    @SerializedName("uz")
    val onlineRegisterUz: String?=null,
    @SerializedName("ru")
    val onlineRegisterRu: String?=null,
    @SerializedName("en")
    val onlineRegisterEn: String?=null
)
