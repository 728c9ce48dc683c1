/*
 * All four loyalty values, balance included, are kept as strings, so numeric use needs parsing.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UzPlusData(
    @SerializedName("uzairplus") val uzairplus: String? = null,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("levelId") val levelId: String? = null,
    @SerializedName("statusId") val statusId: String? = null,
) : Serializable
