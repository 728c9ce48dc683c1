/*
 * Gson-mapped customer record. Every field is a nullable var that defaults to null, so a key
 * missing from the JSON leaves its field null.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomerData : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("customer_code")
    var customerCode: String? = null

    /**
     * The Kotlin names differ from the JSON keys: residenceId is read from mahallas_id and
     * branchId from branchs_id.
     */
    @SerializedName("mahallas_id")
    var residenceId: Int? = null

    @SerializedName("branchs_id")
    var branchId: Int? = null

    @SerializedName("fio")
    var fio: String? = null

    /**
     * Kept as an Int as received, not converted to a Boolean.
     */
    @SerializedName("is_disabled")
    var isDisabled: Int? = null

    @SerializedName("saldo_k")
    var saldo_k: Long? = null

    @SerializedName("prescribed_cnt")
    var prescribed_cnt: Long? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("penya")
    var penya: Long? = null



}
