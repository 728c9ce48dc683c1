/*
 * Groups passenger entries under one passenger type with a status; count is stored apart from the
 * list, and nothing here ties it to the list's size.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import uz.airways.enums.PassengerInfoStatus

class PassengerInfo(
    @SerializedName("passengerType")
    val passengerType: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("status")
    var status: PassengerInfoStatus,
    @SerializedName("passengerInfo")
    var passengerInfo: ArrayList<PassengerInfoData>,
) : Serializable
