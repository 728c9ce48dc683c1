/*
 * Describes one ticket record as parsed by Gson: passenger contact and document fields, flags,
 * timestamps, and nested lists of SegmentData and ServiceBookData, with each JSON key bound by
 * SerializedName.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * All fields are nullable with null defaults, so any missing key stays null. Properties declared
 * var can be changed in code after parsing, while val ones cannot. created_at and updated_at stay
 * raw strings with no date parsing, and status is an Int rather than text.
 */
class MyTicketData (
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("ticket_number")
    val ticket_number: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("first_name")
    var first_name: String? = null,
    @SerializedName("last_name")
    val last_name: String? = null,
    @SerializedName("document_number")
    val document_number: String? = null,
    @SerializedName("document_type")
    val document_type: String? = null,
    @SerializedName("uzairplus")
    val uzairplus: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("created_at")
    var created_at: String? = null,
    @SerializedName("updated_at")
    var updated_at: String? = null,
    @SerializedName("refund_only")
    var refund_only: Boolean? = null,
    @SerializedName("exchange")
    var exchange: Boolean? = null,
    @SerializedName("upgrade")
    var upgrade: Boolean? = null,
    @SerializedName("etkt")
    val etkt: String? = null,
    @SerializedName("infant")
    val infant: String? = null,
    @SerializedName("user_id")
    var user_id: Int? = null,
    @SerializedName("service_link")
    var service_link: String? = null,
    @SerializedName("segments")
    var segments: ArrayList<SegmentData>? = null,
    @SerializedName("service_books")
    var service_books: ArrayList<ServiceBookData>? = null
) : Serializable
