/*
 * Mutable, Serializable record of one payment, using the same JSON keys as
 * TransactionHistoryResponse plus an isDuplicate flag; keyed fields stay null until Gson or code
 * sets them.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentData : Serializable {

    @SerializedName("paymentType")
    var paymentType: Int? = null

    @SerializedName("amount")
    var amount: Long? = null

    @SerializedName("tittle")
    var tittle: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("terminalId")
    var terminalId: String? = null

    @SerializedName("inspector")
    var inspector: String? = null

    @SerializedName("costumerCode")
    var costumerCode: String? = null

    @SerializedName("costumerFio")
    var costumerFio: String? = null

    @SerializedName("costumerAddress")
    var costumerAddress: String? = null

    @SerializedName("dateTime")
    var dateTime: String? = null

    @SerializedName("utrno")
    var utrno: String? = null

    @SerializedName("cardNumber")
    var cardNumber: String? = null

    @SerializedName("transactionId")
    var transactionId: String? = null

    @SerializedName("phone")
    var phone: String? = null

    /**
     * With no SerializedName, Gson maps this by its field name; it starts false, so JSON without
     * the key leaves it false.
     */
    var isDuplicate = false

}
