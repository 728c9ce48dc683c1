/*
 * This carries the amount and status of a return option, with the same shape as RenameData.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The status property has no default, so Kotlin callers must pass it.
 */
class ReturnData(
    @SerializedName("amount")
    val amount: AmountData? = null,
    @SerializedName("status")
    val status: String
): Serializable
