/*
 * Wraps a nullable list of CustomerData read from the JSON key result.
 */
package uz.airways.data.dto.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class GetTopCustomersResponse : Serializable {
    @SerializedName("result")
    var customers: ArrayList<CustomerData>? = null
}
