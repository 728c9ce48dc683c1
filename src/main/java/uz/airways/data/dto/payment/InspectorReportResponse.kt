/*
 * Holds one inspector's report as Gson reads it from JSON: inspector and branch names, total, card
 * and cash amounts as Long, and a count, each null if absent.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InspectorReportResponse(
        @SerializedName("inspector")
        val inspector: String? = null,

        @SerializedName("branchName")
        val branchName: String? = null,

        @SerializedName("totalAmount")
        val totalAmount: Long? = null,

        @SerializedName("cardAmount")
        val cardAmount: Long? = null,

        @SerializedName("cashAmount")
        val cashAmount: Long? = null,

        @SerializedName("count")
        val count: Int? = null,
) : Serializable
