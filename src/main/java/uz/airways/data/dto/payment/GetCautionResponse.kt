/*
 * Gson-mapped caution reply holding text, phone and email. subscribeId and name are mutable fields
 * declared outside the constructor.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetCautionResponse(

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("email")
    val email: String? = null,

) : Serializable {
    var subscribeId: String? = null
    var name: String? = null
}
