/*
 * Pairs a payment type with a free-form JsonObject that Gson writes as a nested object.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

class PaymentTokenRequest(

        @SerializedName("paymentType")
        var paymentType: Int? = null,


        @SerializedName("fields")
        var fields: JsonObject? = null,
        )
