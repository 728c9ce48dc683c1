/*
 * Gson-mapped card balance reply. All fields are nullable with null defaults, and dateTime is read
 * from the JSON key date.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetCardBalanceResponse(
    @SerializedName("balance")
    val balance: Long? = null,
    @SerializedName("inspectorName")
    val inspectorName: String? = null,
    @SerializedName("date")
    val dateTime: String? = null,
    @SerializedName("cardNumber")
    val cardNumber: String? = null

) : Serializable
