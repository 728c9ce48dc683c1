/*
 * Gson-mapped wrapper for one currency code, null when the JSON lacks it.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AvailableCurrencies(
    @SerializedName("code")
    val code: String? = null
) : Serializable
