/*
 * Describes one payment link with a name, request type, URL and a list of POST parameters.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * postParams is an ArrayList of PostParamsData, so Java serialization of this object works only if
 * PostParamsData is Serializable as well.
 */
class PaymentLinksData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("requestType") val requestType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("postParams") val postParams: ArrayList<PostParamsData>? = null
) : Serializable
