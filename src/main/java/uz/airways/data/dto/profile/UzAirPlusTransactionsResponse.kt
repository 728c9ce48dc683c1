/*
 * Wraps a list of transaction items and a total count object, each null when absent from the
 * reply.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class UzAirPlusTransactionsResponse(
    @SerializedName("items") var items: ArrayList<TransactionItemData>? = null,
    @SerializedName("total") var total: CountData? = null,
) : Serializable
