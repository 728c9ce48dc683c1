/*
 * One order as parsed from JSON, with nested lists of OrderSegmentData and OrderPassengerData.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field is a nullable var. price is kept as a String next to a separate currency string, and
 * status here is a String, so no numeric handling happens during parsing.
 */
class OrderData (
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("created")
    var created: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("is_old")
    var is_old: Boolean? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("segments")
    var segments: ArrayList<OrderSegmentData>? = null,
    @SerializedName("passengers")
    var passengers: ArrayList<OrderPassengerData>? = null
) : Serializable
