/*
 * Gson maps reference data from one response: a rules link, a flight tracking URL, a list of
 * available currencies and online registration links.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field is nullable, so a response missing a key yields null rather than an empty list.
 */
class StaticLinksResponse(
    @SerializedName("airline_current_rules")
    val airline_current_rules: String? = null,
    @SerializedName("flight_tracking_url")
    val flight_tracking_url: String? = null,
    @SerializedName("available_currencies")
    val available_currencies: ArrayList<AvailableCurrencies>? = null,
    @SerializedName("online_register")
    val online_register: OnlineRegisterLinks? = null
) : Serializable
