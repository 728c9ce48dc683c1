/*
 * Immutable, Serializable record of one past transaction as Gson reads it from JSON; every field
 * is nullable and defaults to null, so keys absent from the response stay null instead of failing.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TransactionHistoryResponse(
        @SerializedName("paymentType")
        val paymentType: Int? = null,

        @SerializedName("amount")
        val amount: Long? = null,

        @SerializedName("tittle")
        val tittle: String? = null,

        @SerializedName("address")
        val address: String? = null,

        @SerializedName("terminalId")
        val terminalId: String? = null,

        @SerializedName("inspector")
        val inspector: String? = null,

        @SerializedName("costumerCode")
        val costumerCode: String? = null,

        @SerializedName("costumerFio")
        val costumerFio: String? = null,

        @SerializedName("costumerAddress")
        val costumerAddress: String? = null,

        @SerializedName("dateTime")
        val dateTime: String? = null,

        @SerializedName("utrno")
        val utrno: String? = null,

        @SerializedName("cardNumber")
        val cardNumber: String? = null,

        @SerializedName("transactionId")
        val transactionId: String? = null,

        @SerializedName("phone")
        val phone: String? = null

        ) : Serializable
