/*
 * Prepares and submits a flight booking from the passenger-data screen. It checks contact and
 * search inputs, works out whether any flight leg needs a visa, and turns the outbound and inbound
 * flight lists, the chosen offer, passenger counts from App.settings and each passenger's document
 * into one BookingRequest. getBooking builds that request and calls the repository inside
 * runAsync, then passes the response to the view state. getSettings follows the same
 * fetch-and-forward pattern.
 */
package uz.airways.mvp.findTicket

import android.util.Log
import uz.airways.App
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.data.dto.findTicket.BookingRequest
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.OfferBookingData
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.data.dto.findTicket.OutboundBookingData
import uz.airways.data.dto.findTicket.PassengerRequestData
import uz.airways.data.dto.findTicket.PassengersCountData
import uz.airways.data.repository.FindTicketRepo
import uz.airways.enums.DocType
import uz.airways.extensions.getLocalization
import uz.airways.mvp.common.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class PassengersDataPresenter : BasePresenter<PassengerDataView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    /**
     * The injection runs in init, so mFindTicketRepo is assigned before getSettings or getBooking
     * can read it. Reading a lateinit field before it is assigned would throw.
     */
    init {
        App.appComponent.inject(this)
    }

    fun getSettings() {
        // The settings response goes to the view state exactly as the repository returns it, with
        // no mapping.
        runAsync {
            val response = mFindTicketRepo.getSettings()
            viewState.getSettings(response)
        }
    }

    /**
     * Returns true only when the trimmed phone has more than 8 characters and the email is
     * non-empty and contains "@". For example, "12345678" fails with 8 characters, while
     * "+998901234567" with "a@b" passes. The email is not trimmed.
     */
    fun checkInputData(phone: String, email: String): Boolean {
        var isAllGood = false
        if (phone.trim().length > 8) {
            isAllGood = true
            if (email.isEmpty() || !email.contains("@")) {
                isAllGood = false
            }
        }
        return isAllGood
    }

    /**
     * Returns true if any from or to station on any outbound or inbound leg has is_visa_required
     * == true. A null station, a null flag or a null data all count as not required. The loops run
     * to the end instead of stopping at the first match.
     */
    fun visaIsRequired(data: FlightFragmentTransferData?): Boolean {
        var visaIsRequired = false

        // The isNullOrEmpty check ensures the list is non-null when the !! below is reached.
        if (!data?.outboundItemData?.outbound.isNullOrEmpty()) {
            data?.outboundItemData?.outbound!!.forEach {
                if (it.fromStation?.is_visa_required == true) {
                    visaIsRequired = true
                }
                if (it.toStation?.is_visa_required == true) {
                    visaIsRequired = true
                }
            }
        }
        if (!data?.inboundItemData?.flightList.isNullOrEmpty()) {
            data?.inboundItemData?.flightList!!.forEach {
                if (it.fromStation?.is_visa_required == true) {
                    visaIsRequired = true
                }
                if (it.toStation?.is_visa_required == true) {
                    visaIsRequired = true
                }
            }
        }
        return visaIsRequired
    }

    /**
     * Copies each outbound leg into an OutboundBookingData, turning a null flight, route,
     * departure time or date into "". A null or empty outbound gives an empty list.
     */
    fun getOutboundFlights(data: FlightOutBoundItemData): ArrayList<OutboundBookingData> {
        val outboundData = ArrayList<OutboundBookingData>()
        if (!data.outbound.isNullOrEmpty()) {
            data.outbound!!.forEach {
                outboundData.add(
                    OutboundBookingData(
                        flight = it.flight ?: "",
                        route = it.route ?: "",
                        deptime = it.deptime ?: "",
                        depdate = it.depdate ?: ""
                    )
                )
            }
        }

        return outboundData
    }

    /**
     * Works like getOutboundFlights but reads flightList. It reuses the OutboundBookingData type,
     * so inbound legs reach the request in the same shape.
     */
    fun getInboundFlights(data: FlightInboundItemData): ArrayList<OutboundBookingData> {
        Log.d("TTT", "data: FlightInboundItemData------> $data")
        val inboundData = ArrayList<OutboundBookingData>()
        if (!data.flightList.isNullOrEmpty()) {
            data.flightList!!.forEach {
                inboundData.add(
                    OutboundBookingData(
                        flight = it.flight ?: "",
                        route = it.route ?: "",
                        deptime = it.deptime ?: "",
                        depdate = it.depdate ?: ""
                    )
                )
            }
        }
        Log.d("TTT", "getInboundFlights()------> $inboundData")
        return inboundData
    }

    /**
     * Formats the same date twice with the locale from getLocalization. The first element of the
     * pair uses yyyy-MM-dd and the second uses dd-MM-yyyy, so callers must not swap them.
     */
    fun getDate(date: Date): Pair<String, String> {

        val dateFormatLink = SimpleDateFormat("yyyy-MM-dd", getLocalization())
        val dateFormatView = SimpleDateFormat("dd-MM-yyyy", getLocalization())

        val linkFirstSdate: String = dateFormatLink.format(date)
        val viewFirstSdate: String = dateFormatView.format(date)

        return Pair(linkFirstSdate, viewFirstSdate)
    }

    /**
     * The result depends only on firstPlace, firstDate and paymentType. Any one of them being
     * null, or empty for the strings, gives false.
     */
    fun checkAllData(
        firstPlace: GetPlacesResponse?,
        secondPlaceData: GetPlacesResponse?,
        firstDate: String?,
        secondDate: String?,
        paymentType: String?
    ): Boolean {
        var isAllGood = true

        if (firstPlace == null) isAllGood = false
        if (firstDate.isNullOrEmpty()) isAllGood = false
        if (paymentType.isNullOrEmpty()) isAllGood = false
        return isAllGood
    }

    /**
     * Builds one PassengerRequestData per passenger, in input order, choosing which document
     * number and expiry date to send.
     */
    private fun getPassengersList(list: ArrayList<PassengerInfoData>): ArrayList<PassengerRequestData> {
        val passengerList = ArrayList<PassengerRequestData>()

        list.forEach {
            // The default date and number are chosen separately. A passenger with an empty
            // passport serial but a set passport date gets idCardSerial paired with
            // passportValidDate, unless docType changes both below.
            var validDate = if (it.passportValidDate.isNullOrEmpty()) {
                it.idCardValidDate
            } else {
                it.passportValidDate
            }
            var docNumber = if (it.passportSerial.isNullOrEmpty()) {
                it.idCardSerial
            } else {
                it.passportSerial
            }

            // docType is compared with the toString of each DocType value, so it must match that
            // text exactly. When none of the four cases match, the passport or id-card defaults
            // above remain. A birth certificate always sends an empty expiry date.
            when (it.docType) {
                DocType.passport.toString() -> {
                    docNumber = it.passportSerial
                    validDate = it.passportValidDate
                }
                DocType.id_card.toString() -> {
                    docNumber = it.idCardSerial
                    validDate = it.idCardValidDate
                }
                DocType.certificate_of_birth.toString() -> {
                    docNumber = it.birthDocSerial
                    validDate = ""
                }
                DocType.driver_license.toString() -> {
                    docNumber = it.driverLicenceSerial
                    validDate = it.driverLicenceValidDate
                }
            }

            // The arguments are positional, so their order must follow PassengerRequestData's
            // constructor parameters.
            passengerList.add(
                PassengerRequestData(
                    it.pinfl,
                    it.type,
                    it.firstName,
                    it.surname,
                    it.birthDate,
                    it.gender,
                    it.citizenshipCode,
                    it.docType,
                    docNumber,
                    it.uzairplus,
                    it.passportGetDate,
                    validDate
                )
            )
        }
        return passengerList
    }

    /**
     * Assembles the full BookingRequest from the search data, contact details, both flight
     * directions, the offer and the passengers. getBooking is its only caller.
     */
    private fun getBookingRequest(
        data: MainFragmentTransferData,
        phone: String,
        email: String,
        flightInboundItemData: FlightInboundItemData,
        flightOutBoundItemData: FlightOutBoundItemData,
        offerData: OfferData,
        passengersList: ArrayList<PassengerInfoData>
    ): BookingRequest {

        Log.d("TTT", "flightInboundItemData getBookingRequest()------> $flightInboundItemData")

        val outbound = getOutboundFlights(flightOutBoundItemData)
        val inbound = getInboundFlights(flightInboundItemData)

        // Numeric prices are sent as strings through toString(). Nullable text fields such as
        // class, cabin and fare basis become "". Baggage, penalty and flag values pass through
        // unchanged.
        val offer = OfferBookingData(
            price = offerData.price.toString(),
            price_miles = offerData.priceMiles.toString(),
            currency = offerData.currency ?: "",
            priceAdult = offerData.priceAdult.toString(),
            priceChild = offerData.priceChild.toString(),
            priceInfant = offerData.priceInfant.toString(),
            priceTotal = offerData.priceTotal.toString(),
            outboundBaggageSegment1 = offerData.outboundBaggageSegment1,
            outboundBaggageSegment2 = offerData.outboundBaggageSegment2,
            outboundPenaltySegment1 = offerData.outboundPenaltySegment1,
            outboundPenaltySegment2 = offerData.outboundPenaltySegment2,
            outboundBaggageTypeSegment1 = offerData.outboundBaggageTypeSegment1 ?: "",
            outboundBaggageTypeSegment2 = offerData.outboundBaggageTypeSegment2 ?: "",
            outboundClassSegment1 = offerData.outboundClassSegment1 ?: "",
            outboundCabinSegment1 = offerData.outboundCabinSegment1 ?: "",
            outboundCabinSegment2 = offerData.outboundCabinSegment2 ?: "",
            outboundFarebasisSegment1 = offerData.outboundFarebasisSegment1 ?: "",
            outboundClassSegment2 = offerData.outboundClassSegment2 ?: "",
            outboundFarebasisSegment2 = offerData.outboundFarebasisSegment2 ?: "",
            inboundBaggageSegment1 = offerData.inboundBaggageSegment1,
            inboundBaggageSegment2 = offerData.inboundBaggageSegment2,
            inboundPenaltySegment1 = offerData.inboundPenaltySegment1,
            inboundPenaltySegment2 = offerData.inboundPenaltySegment2,
            inboundBaggageTypeSegment1 = offerData.inboundBaggageTypeSegment1 ?: "",
            inboundBaggageTypeSegment2 = offerData.inboundBaggageTypeSegment2 ?: "",
            inboundCabinSegment1 = offerData.inboundCabinSegment1 ?: "",
            inboundCabinSegment2 = offerData.inboundCabinSegment2 ?: "",
            inboundClassSegment1 = offerData.inboundClassSegment1 ?: "",
            inboundFarebasisSegment1 = offerData.inboundFarebasisSegment1 ?: "",
            inboundClassSegment2 = offerData.inboundClassSegment2 ?: "",
            inboundFarebasisSegment2 = offerData.inboundFarebasisSegment2 ?: "",
            mostLimitedBaggage = offerData.mostLimitedBaggage,
            hasReturn = offerData.hasReturn,
            hasRename = offerData.hasRename,
            isBaggageAllowed = offerData.isBaggageAllowed
        )

        // Passenger counts come from the global App.settings, not from passengersList, so the two
        // are not compared here.
        val passengers = PassengersCountData(
            adult = App.settings.adultCount,
            child = App.settings.childCount,
            infant = App.settings.babyCount
        )

        // removing "+" from the phone number
        val phoneNumber = phone.replace("+", "")

        // round_trip is true whenever data.secondDate is non-empty. student is true only when
        // isStudent is exactly true, so null counts as false.
        return BookingRequest(
            outboundFlights = outbound,
            inboundFlights = inbound,
            offer = offer,
            passengers_count = passengers,
            phone = phoneNumber,
            email = email,
            journey_object = data.flightData,
            student = App.settings.isStudent == true,
            round_trip = !data.secondDate.isNullOrEmpty(),
            uzPlus = data.uzAirPlus,
            passengers = getPassengersList(passengersList)
        )
    }

    /**
     * Entry point for booking. The request is built and sent within the same runAsync block.
     */
    fun getBooking(
        data: MainFragmentTransferData,
        phone: String,
        email: String,
        flightInboundItemData: FlightInboundItemData,
        flightOutBoundItemData: FlightOutBoundItemData,
        offerData: OfferData,
        passengersList: ArrayList<PassengerInfoData>
    ) {
        Log.d("TTT", "flightInboundItemData getBooking()---> $flightInboundItemData")
        runAsync {
            val bookingRequest = getBookingRequest(
                data,
                phone,
                email,
                flightInboundItemData,
                flightOutBoundItemData,
                offerData,
                passengersList
            )
            // The response goes to viewState.getBookingResponse. What happens on a failed call
            // depends on runAsync and the repository.
            val response = mFindTicketRepo.booking(bookingRequest)
            viewState.getBookingResponse(response)
        }
    }
}
