/*
 * Inspector details parsed field by field into mutable properties.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties are declared in the body, so Gson fills them on a no-argument instance.
 */
class GetInspectorInfoResponse : Serializable {
    /**
     * Amounts are Int, so a fractional JSON number fails to parse.
     */
    @SerializedName("cardAmount")
    var cardAmount: Int? = null

    @SerializedName("depositAmount")
    var depositAmount: Int? = null

    @SerializedName("fio")
    var fio: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null
}
