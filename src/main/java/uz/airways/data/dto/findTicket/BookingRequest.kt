/*
 * Carries a booking submission: chosen outbound and inbound flights, the offer, passenger counts
 * and per-passenger data, contact phone and email, and the student, round_trip and uzplus flags.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Only journey_object has a default, so every other argument must be passed, and inboundFlights
 * needs a list even when round_trip is false.
 */
class BookingRequest(
    @SerializedName("outbound_flights") val outboundFlights: ArrayList<OutboundBookingData>,
    @SerializedName("inbound_flights") val inboundFlights: ArrayList<OutboundBookingData>,
    @SerializedName("offer") val offer: OfferBookingData,
    @SerializedName("passengers_count") val passengers_count: PassengersCountData,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
    @SerializedName("journey_object") val journey_object: FlightData? = null,
    @SerializedName("student") val student: Boolean,
    @SerializedName("round_trip") val round_trip: Boolean,
    @SerializedName("uzplus") val uzPlus: Boolean,
    @SerializedName("passengers") val passengers: ArrayList<PassengerRequestData>,
) : Serializable
