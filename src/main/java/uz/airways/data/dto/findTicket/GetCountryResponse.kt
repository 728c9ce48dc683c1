/*
 * Holds one country record with its code, a generic name and English, Russian and Uzbek names, all
 * nullable strings.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key id is stored in the String property ud, so callers read it under that name.
 */
class GetCountryResponse(
    @SerializedName("id") val ud: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    @SerializedName("name_ru") val nameRu: String? = null,
    @SerializedName("name_uz") val nameUz: String? = null,
    @SerializedName("code") val code: String? = null,
): Serializable
