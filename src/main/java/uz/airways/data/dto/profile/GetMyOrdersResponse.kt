/*
 * Holds a total_count and an OrderData list; both fields stay null if they are missing.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetMyOrdersResponse(
        @SerializedName("total_count") var total_count: Int? = null,
        @SerializedName("orders") var orders: ArrayList<OrderData>? = null
) : Serializable
