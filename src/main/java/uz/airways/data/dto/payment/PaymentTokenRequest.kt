package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Unlike PaymentRequest, this carries no branch or customer details, only paymentType and fields.
 */
class PaymentTokenRequest(

        @SerializedName("paymentType")
        var paymentType: Int? = null,


        @SerializedName("fields")
        var fields: JSONObject? = null,
        )
