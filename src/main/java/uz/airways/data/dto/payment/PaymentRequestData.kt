/*
 * Payment request with six string fields, each written under its own JSON key.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter is a non-null Kotlin String, so all six must be supplied when the object is
 * built, and nothing here checks their format.
 */
class PaymentRequestData(
        @SerializedName("merchant") var merchant: String,
        @SerializedName("amount") var amount: String,
        @SerializedName("account[reservcode]") var accountCode: String,
        @SerializedName("lang") var lang: String,
        @SerializedName("callback") var callback: String,
        @SerializedName("detail") var detail: String
) : Serializable
