/*
 * Response with a Long balance, level and status ids as strings, and a warning text. The keys
 * levelId and statusId are camelCase, and any field may stay null.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoyaltyProgramResponse (
    @SerializedName("balance")
    var balance: Long? = null,
    @SerializedName("levelId")
    var levelId: String? = null,
    @SerializedName("statusId")
    var statusId: String? = null,
    @SerializedName("warning")
    var warning: String? = null
) : Serializable
