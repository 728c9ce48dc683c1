/*
 * Request body for Gson to serialize: payment details go as a ready-made encryptedData string
 * beside type, branch, phone, fio and address, any of which may be null.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName

class PaymentRequest(

        @SerializedName("paymentType")
        var paymentType: Int? = null,

        @SerializedName("branchId")
        var branchId: Int? = null,

        @SerializedName("encryptedData")
        var encryptedData: String? = null,

        @SerializedName("phone")
        var phone: String? = null,


        @SerializedName("fio")
        var fio: String? = null,

        @SerializedName("address")
        var address: String? = null,

        )
