/*
 * Bundles two place results, two date strings, optional flight data, a boolean flag, a class and a
 * payment type into one Serializable object. Its SerializedName keys let Gson map it to JSON.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.data.dto.findTicket.FlightData
import uz.airways.data.dto.findTicket.GetPlacesResponse

/**
 * secondPlaceData is nullable while firstPlaceData is not, and flightData starts as null.
 */
class MainFragmentTransferData(
    @SerializedName("firstPlaceData")
    val firstPlaceData: GetPlacesResponse,
    @SerializedName("secondPlaceData")
    val secondPlaceData: GetPlacesResponse?,
    @SerializedName("firstDate")
    var firstDate: String,
    @SerializedName("secondDate")
    var secondDate: String,
    @SerializedName("flightData")
    var flightData: FlightData? = null,
    @SerializedName("uzAirPlus")
    var uzAirPlus: Boolean = false,
    @SerializedName("placeClass")
    var placeClass: String,
    @SerializedName("paymentType")
    var paymentType: String
) : Serializable
