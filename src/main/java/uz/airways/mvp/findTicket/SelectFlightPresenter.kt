/*
 * Drives the flight-selection screen: it turns the search form's MainFragmentTransferData into a
 * flight-search request or date-window availability requests, sends them through the injected
 * mFindTicketRepo inside runAsync, and passes each result to a matching viewState callback.
 * Passenger counts and the student flag come from App.settings rather than from the form data. The
 * other public methods are synchronous helpers for the view. They flatten flight segments into
 * OutboundBookingData, find a date's position, build marker items for the ends of the date strip,
 * merge newly loaded dates and keep offers of one cabin class.
 */
package uz.airways.mvp.findTicket

import android.content.Context
import javax.inject.Inject
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.data.dto.findTicket.OutboundBookingData
import uz.airways.data.dto.findTicket.PassengersCountData
import uz.airways.data.dto.findTicket.SearchFlightRequest
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.data.dto.findTicket.TripsAvailabilityRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.enums.DateLoadType
import uz.airways.mvp.common.BasePresenter
import uz.airways.utils.TimeHelper

class SelectFlightPresenter: BasePresenter<SelectFlightView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    /**
     * Fills the lateinit mFindTicketRepo at construction, so every request method below can read
     * it without an UninitializedPropertyAccessException.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * The trip counts as a round trip only when secondDate is non-null and non-empty. The inbound
     * leg is always the outbound leg with its ends swapped, even for one-way trips. For example,
     * first "A", second "B" and secondDate "" give round_trip false, yet inbound_from "B" and
     * inbound_to "A" are still sent. Missing codes become "".
     */
    private fun getSearchRequestData(data: MainFragmentTransferData): SearchFlightRequest{
        return SearchFlightRequest(
                outbound_from = data.firstPlaceData.code ?: "",
                outbound_to = data.secondPlaceData?.code?: "",
                round_trip = data.secondDate?.isNotEmpty()?: false,
                student = App.settings.isStudent?: false,
                uzAirPlus = data.uzAirPlus,
                inbound_from = data.secondPlaceData?.code?: "",
                inbound_to = data.firstPlaceData.code?: "",
                outbound_dep_date = data.firstDate,
                inbound_dep_date = data.secondDate,
                currency = data.paymentType,
                clas = data.placeClass,
                passengers_count = PassengersCountData(
                        adult = App.settings.adultCount, child = App.settings.childCount, infant = App.settings.babyCount
                )
        )
    }

    /**
     * Null or empty outbound gives an empty list. Each null field becomes "", so the view never
     * receives nulls. Note the constructor order: depdate is passed before the departure time.
     */
    fun getOutboundFlights(data:FlightOutBoundItemData): ArrayList<OutboundBookingData>{
        val list = ArrayList<OutboundBookingData>()

        if (!data.outbound.isNullOrEmpty()){
            data.outbound?.forEach {
                val flight = it.flight?: ""
                val route = it.route?: ""
                val deptimeTime = it.deptime?: ""
                val depdate = it.depdate?: ""
                list.add(OutboundBookingData(flight, route, depdate, deptimeTime))
            }
        }

        return list
    }

    /**
     * Works like getOutboundFlights but reads flightList. Inbound segments are also returned as
     * OutboundBookingData.
     */
    fun getInboundFlights(data: FlightInboundItemData): ArrayList<OutboundBookingData>{
        val list = ArrayList<OutboundBookingData>()

        if (!data.flightList.isNullOrEmpty()){
            data.flightList?.forEach {
                val flight = it.flight?: ""
                val route = it.route?: ""
                val deptimeTime = it.deptime?: ""
                val depdate = it.depdate?: ""
                list.add(OutboundBookingData(flight, route, depdate, deptimeTime))
            }
        }

        return list
    }

    /**
     * The three App.settings counts are summed into the format argument. For example, 2 adults, 1
     * child and 0 infants give "3". The !! means a null count throws NullPointerException.
     */
    fun getPassengerCountText(context: Context): String{
        val countText = context.getString(R.string.passengers_count_format,
                (App.settings.adultCount!! + App.settings.childCount!! + App.settings.babyCount!!).toString())

        return countText
    }

    /**
     * The request is built, sent and delivered to viewState.findFlight inside one runAsync action.
     * The view gets nothing from this path unless the repository call returns.
     */
    fun getFlights(data: MainFragmentTransferData){
        runAsync(
                action = {
                    val searchRequest = getSearchRequestData(data)
                    val response = mFindTicketRepo.getFlights(searchRequest)
                    viewState.findFlight(response)
                }
        )
    }

    /**
     * Outbound direction, first→second. The window runs from date to
     * TimeHelper.getWeekAfter(date).
     */
    private fun getTripsLeaveRequest(data: MainFragmentTransferData, date: String): TripsAvailabilityRequest{
        val isTwoWayTrip = data.secondDate?.isNotEmpty()?: false

        val tripsAvailabilityRequest = TripsAvailabilityRequest(
                outbound_from = data.firstPlaceData.code ?: "",
                outbound_to = data.secondPlaceData?.code?: "",
                date_range_from = date,
                date_range_to = TimeHelper.getWeekAfter(date),
                currency = data.paymentType
        )

        return tripsAvailabilityRequest
    }

    /**
     * isForLeaveTrips true keeps first→second. False swaps the codes for the return leg. In both
     * cases the window ends at date and starts at TimeHelper.getWeekBefore(date).
     */
    private fun getTripsRequestPrevious(data: MainFragmentTransferData, date: String, isForLeaveTrips:Boolean): TripsAvailabilityRequest{
        val isTwoWayTrip = data.secondDate?.isNotEmpty()?: false

        if (isForLeaveTrips){
            return TripsAvailabilityRequest(
                    outbound_from = data.firstPlaceData.code ?: "",
                    outbound_to = data.secondPlaceData?.code?: "",
                    date_range_from = TimeHelper.getWeekBefore(date),
                    date_range_to = date,
                    currency = data.paymentType
            )

        }else{
            return TripsAvailabilityRequest(
                    outbound_from = data.secondPlaceData?.code?: "",
                    outbound_to = data.firstPlaceData?.code?: "",
                    date_range_from = TimeHelper.getWeekBefore(date),
                    date_range_to = date,
                    currency = data.paymentType
            )
        }
    }

    private fun getTripsReturnRequest(data: MainFragmentTransferData, date: String): TripsAvailabilityRequest{
        val isTwoWayTrip = data.secondDate?.isNotEmpty()?: false

        val tripsAvailabilityRequest = TripsAvailabilityRequest(
                outbound_from = data.secondPlaceData?.code?: "",
                outbound_to = data.firstPlaceData?.code?: "",
                date_range_from = date,
                date_range_to = TimeHelper.getWeekAfter(date),
                currency = data.paymentType
        )

        return tripsAvailabilityRequest
    }

    /**
     * Asks for the forward week of first→second availability starting at date.
     */
    fun getLeaveTrips(data: MainFragmentTransferData, date: String){
        runAsync(
                action = {
                    val leaveTripList = mFindTicketRepo.getTrips(getTripsLeaveRequest(data, date))

                    viewState.getLeaveTrips(leaveTripList)
                }
        )
    }

    /**
     * Same forward window as getLeaveTrips, but for second→first, the return direction.
     */
    fun getReturnTrips(data: MainFragmentTransferData, date: String){

        runAsync(
                action = {
                    val returnTripList = mFindTicketRepo.getTrips(getTripsReturnRequest(data, date))

                    viewState.getReturnTrips(returnTripList)
                }
        )
    }

    /**
     * IS_FOR_PREVIOUS asks for the week ending at date. Any other DateLoadType asks for the week
     * starting at date. The dateLoadType is handed back to the view together with the list.
     */
    fun getOtherLeaveDates(data: MainFragmentTransferData, date: String, dateLoadType: DateLoadType){

        runAsync(
                action = {
                    var leaveTripList = arrayListOf<TripsAvailabilityData>()

                    leaveTripList = if (dateLoadType == DateLoadType.IS_FOR_PREVIOUS){
                        mFindTicketRepo.getTrips(getTripsRequestPrevious(data, date, true))
                    }else{
                        mFindTicketRepo.getTrips(getTripsLeaveRequest(data, date))
                    }
                    viewState.getOtherLeaveDates(leaveTripList, dateLoadType)
                }
        )
    }

    /**
     * Linear scan for the first trip whose date string equals date exactly. It returns 0 both for
     * a match at index 0 and for no match or an empty list. For example, dates [d1, d2, d3] and
     * date d2 give 1.
     */
    fun getInitialPosition(trips: ArrayList<TripsAvailabilityData>, date: String): Int{
        var position = 0
        var i = 0
        val tripsSize = trips.size

        // The do-while body reads trips[0] before checking the bound, so this size check keeps an
        // empty list from throwing IndexOutOfBoundsException.
        if (tripsSize > 0){
            do {
                if (trips[i].date == date){
                    position = i
                    break
                }
                i++
            }while (i < tripsSize)
        }

        return position
    }

    /**
     * Placeholder item with isFirstBtn true, marking the before-side end of the date list.
     */
    fun getFirstBeforeItem(): TripsAvailabilityData{
        return TripsAvailabilityData(
                date = "",
                lowest_price = 0.0,
                currency= "",
                flights_count = 0,
                is_available = false,
                isFirstBtn = true,
                isNextBtn = false
        )
    }

    /**
     * Placeholder item with isNextBtn true, marking the after-side end of the date list.
     */
    fun getLastItem(): TripsAvailabilityData{
        // flights_count is not passed here, so it takes whatever default the TripsAvailabilityData
        // constructor declares.
        return TripsAvailabilityData(
                date = "",
                lowest_price = 0.0,
                currency= "",
                is_available = false,
                isFirstBtn = false,
                isNextBtn = true
        )
    }

    /**
     * Mirrors getOtherLeaveDates for second→first: isForLeaveTrips is false for the previous week,
     * and the return request is used otherwise.
     */
    fun getOtherReturnDates(data: MainFragmentTransferData, date: String, dateLoadType: DateLoadType){
        runAsync(
                action = {
                    var returnTripList = arrayListOf<TripsAvailabilityData>()

                    returnTripList = if (dateLoadType == DateLoadType.IS_FOR_PREVIOUS){
                        mFindTicketRepo.getTrips(getTripsRequestPrevious(data, date, false))
                    }else{
                        mFindTicketRepo.getTrips(getTripsReturnRequest(data, date))
                    }

                    viewState.getOtherReturnDates(returnTripList, dateLoadType)
                }
        )
    }

    // Items of list2 whose date is not yet in list and not before currentDate
    fun getOtherDateList(list: ArrayList<TripsAvailabilityData>, list2: ArrayList<TripsAvailabilityData>, currentDate: String): ArrayList<TripsAvailabilityData>{
        val trimmedList = ArrayList<TripsAvailabilityData>()

              // Keeps list2's order and compares every new item with every existing one. Only list
              // is checked for duplicates, so repeats inside list2 itself survive. For example,
              // list [d1] and list2 [d1, d2, d2] with d2 not before currentDate give [d2, d2].
              list2.forEach { newItem ->

                  var isFound = false

                  for (it in list){
                          if (newItem.date == it.date){
                              isFound = true
                              break
                          }
                  }
                  if (!isFound && (!TimeHelper.compareDateIsBefore(newItem.date.toString(), currentDate))){
                      trimmedList.add(newItem)
                  }

              }

        return trimmedList

    }

    /**
     * Keeps, in their original order, the offers whose outboundCabinSegment1 string equals
     * classType exactly. It filters and does not reorder, and no match gives an empty list.
     */
    fun getOfferClassSorted(list:ArrayList<OfferData>, classType: String):ArrayList<OfferData>{
        val offerSorted = ArrayList<OfferData>()

        list.forEach {
            if (it.outboundCabinSegment1 == classType){
                offerSorted.add(it)
            }
        }

        return offerSorted
    }



}
