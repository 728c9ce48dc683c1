/*
 * Collects a phone number, an optional email and a passenger list; as a data class, equality
 * compares all three by value.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class PassengersInfoData(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("passengerList")
    val passengerList: ArrayList<PassengerInfoData>
) : Serializable
