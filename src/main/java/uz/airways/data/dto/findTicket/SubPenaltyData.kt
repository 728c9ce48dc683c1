/*
 * Gson maps rename and return penalty options, each held as a PenaltyTypeData.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "return" is bound to returnBack because return is reserved in Kotlin.
 */
class SubPenaltyData(
    @SerializedName("rename")
    val rename: PenaltyTypeData? = null,
    @SerializedName("return")
    val returnBack: PenaltyTypeData? = null
) : Serializable
