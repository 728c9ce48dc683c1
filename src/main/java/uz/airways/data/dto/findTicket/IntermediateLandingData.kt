/*
 * Describes an intermediate landing point with its code, localized names, an internal flag and a
 * visa-required flag.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so a stop without visa data leaves is_visa_required null.
 */
class IntermediateLandingData(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name_en") val name_en: String? = null,
    @SerializedName("name_ru") val name_ru: String? = null,
    @SerializedName("name_uz") val name_uz: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("internal") val internal: Boolean? = null,
    @SerializedName("is_visa_required") val is_visa_required: Boolean? = null,
    ): Serializable
