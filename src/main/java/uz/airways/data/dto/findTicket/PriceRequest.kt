/*
 * The request body for a price query holds outbound and inbound routes, dates and tariffs, plus
 * baggage type, currency and passenger counts; Gson writes each property under the JSON key of the
 * same name.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is non-null and has no default, so the inbound fields must also be given a string
 * when round_trip is false.
 */
class PriceRequest(
    @SerializedName("outbound_from")
    val outbound_from: String,
    @SerializedName("outbound_to")
    val outbound_to: String,
    @SerializedName("inbound_from")
    val inbound_from: String,
    @SerializedName("inbound_to")
    val inbound_to: String,
    @SerializedName("outbound_dep_date")
    val outbound_dep_date: String,
    @SerializedName("inbound_dep_date")
    val inbound_dep_date: String,
    @SerializedName("outbound_tariff")
    val outbound_tariff: String,
    @SerializedName("inbound_tariff")
    val inbound_tariff: String,
    @SerializedName("baggage_type")
    val baggage_type: String,
    @SerializedName("round_trip")
    val round_trip: Boolean,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("passengers_count")
    val passengers_count: PassengersCountData
) : Serializable
