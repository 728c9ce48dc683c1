/*
 * Gson-mapped booking state holding the outbound and inbound flight lists, the chosen journey and
 * offer, the passenger counts and the passenger passport records.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to null and all but passengers_count are var, so an instance can start
 * empty and be filled in later; offer_object and offer are separate fields under distinct JSON
 * keys.
 */
class BookData(
    @SerializedName("outbound_flights")
    var outbound_flights: ArrayList<BookingFlightData>? = null,
    @SerializedName("inbound_flights")
    var inbound_flights: ArrayList<BookingFlightData>? = null,
    @SerializedName("journey_object")
    var journey_object: BookingFlightData? = null,
    @SerializedName("passengers_count")
    val passengers_count: PassengersCountData? = null,
    @SerializedName("offer_object")
    var offer_object: OfferData? = null,
    @SerializedName("passengers")
    var passengers: ArrayList<PassportDataResponse>? = null,
    @SerializedName("offer")
    var offer: BookingOfferData2? = null
) : Serializable
