/*
 * Pairs a date string with an integer order, Serializable and mapped by Gson.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MonthData(
    @SerializedName("date")
    var date: String,
    @SerializedName("order")
    var order: Int
) : Serializable
