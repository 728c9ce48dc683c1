/*
 * The request body for a flight search holds routes, dates, currency, cabin class and passenger
 * counts, plus student and uzplus flags; Gson writes each property under its mapped key.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "class" maps to clas because class is a Kotlin keyword, and uzAirPlus is sent as
 * "uzplus"; only uzAirPlus has a default, false.
 */
class SearchFlightRequest(
    @SerializedName("outbound_from")
    val outbound_from: String,
    @SerializedName("outbound_to")
    val outbound_to: String,
    @SerializedName("round_trip")
    val round_trip: Boolean,
    @SerializedName("student")
    val student: Boolean,
    @SerializedName("uzplus")
    val uzAirPlus: Boolean = false,
    @SerializedName("inbound_from")
    val inbound_from: String,
    @SerializedName("inbound_to")
    val inbound_to: String,
    @SerializedName("outbound_dep_date")
    val outbound_dep_date: String,
    @SerializedName("inbound_dep_date")
    val inbound_dep_date: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("class")
    val clas: String,
    @SerializedName("passengers_count")
    val passengers_count: PassengersCountData
) : Serializable
