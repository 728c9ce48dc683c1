/*
 * Builds flight-search and date-availability requests from MainFragmentTransferData, runs the
 * search in the background and passes the result to the view, and provides list helpers for the
 * rebooking screen. getFlights turns the transfer data into a SearchFlightRequest, calls
 * FindTicketRepo, and sends the response through viewState.findFlight. The other public helpers
 * work only on lists the caller already holds: they flatten flight segments into
 * OutboundBookingData, find the index of a date, make placeholder items, merge availability lists
 * and filter offers by cabin. Passenger counts are read from App.settings, not from the transfer
 * data.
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
import uz.airways.mvp.common.BasePresenter
import uz.airways.utils.TimeHelper

class SelectRebookingFlightPresenter : BasePresenter<SelectRebookingFlightView>() {

    /**
     * Set in init through App.appComponent. It must be injected before getFlights runs, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * The return leg reverses the outbound pair, so rFrom is the second place and rTo the first.
     * isReturn is true only when secondDate is neither null nor empty. A missing place code
     * becomes an empty string, and isStudent is false when the setting is null.
     */
    private fun getSearchRequestData(data: MainFragmentTransferData): SearchFlightRequest {
        val from = data.firstPlaceData.code ?: ""
        val to = data.secondPlaceData?.code ?: ""
        val isReturn = !data.secondDate.isNullOrEmpty()
        val uzAirPlus = data.uzAirPlus
        val isStudent = App.settings.isStudent ?: false
        val rFrom = data.secondPlaceData?.code ?: ""
        val rTo = data.firstPlaceData.code ?: ""
        val dDate = data.firstDate
        val rDate = data.secondDate
        val paymentType = data.paymentType
        val classType = data.placeClass

        // Counts come from the stored App.settings selection, not from data.
        val passengersCountData=PassengersCountData(App.settings.adultCount,App.settings.childCount,App.settings.babyCount)
        // Arguments are positional, so their order must match the SearchFlightRequest constructor.
        return SearchFlightRequest(
            from,to,isReturn,isStudent,
            uzAirPlus,rFrom,rTo,dDate,rDate,paymentType,classType
            ,passengersCountData)
    }

    /**
     * Maps each outbound segment to an OutboundBookingData and replaces a null flight, route, date
     * or time with an empty string. A null or empty outbound list gives an empty list, never null.
     */
    fun getOutboundFlights(data: FlightOutBoundItemData) : ArrayList<OutboundBookingData>{
        val outBounds = ArrayList<OutboundBookingData>()

        data.outbound?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    outBounds.add(
                        OutboundBookingData(
                            item.flight ?: "",
                            item.route ?: "",
                            item.depdate ?: "",
                            item.deptime ?: ""
                        )
                    )
                }
            }
        }

        return outBounds
    }

    /**
     * Same mapping as getOutboundFlights, but over flightList. Inbound segments reuse the
     * OutboundBookingData type.
     */
    fun getInboundFlights(data: FlightInboundItemData): ArrayList<OutboundBookingData>{
        val inBounds = ArrayList<OutboundBookingData>()
        data.flightList?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    inBounds.add(
                        OutboundBookingData(
                            item.flight ?: "",
                            item.route ?: "",
                            item.depdate ?: "",
                            item.deptime ?: ""
                        )
                    )
                }
            }
        }
        return inBounds
    }

    /**
     * Adds adult, child and baby counts, so 2 + 1 + 1 gives "4", and formats the total with
     * passengers_count_format.
     */
    fun getPassengerCountText(context: Context): String {
        val all =
            (App.settings.adultCount + App.settings.childCount + App.settings.babyCount).toString()

        return context.getString(R.string.passengers_count_format, all)
    }

    /**
     * Both the request building and the repository call run inside runAsync. The result reaches
     * the view only through findFlight, whose view-state command is kept for replay.
     */
    fun getFlights(data:MainFragmentTransferData) {
        runAsync {
            val searchFlightRequestData = getSearchRequestData(data)
            val flights = mFindTicketRepo.getFlights(searchFlightRequestData)
            viewState.findFlight(flights)
        }
    }

    /**
     * Outbound window from date to TimeHelper.getWeekAfter(date). secondDate must be non-null,
     * or the !! throws NullPointerException.
     */
    private fun getTripsLeaveRequest(data: MainFragmentTransferData, date:String): TripsAvailabilityRequest{
        val isTwoSideFlight = data.secondDate!!.isNotEmpty()
        val from = data.firstPlaceData.code ?: ""
        val to = data.secondPlaceData?.code ?: ""
        val dFrom = date
        val dTo = TimeHelper.getWeekAfter(date)
        val paymentType = data.paymentType

        return TripsAvailabilityRequest(outbound_from = from,outbound_to = to,date_range_from = dFrom,date_range_to = dTo,currency = paymentType)
    }

    /**
     * The window ends on date and starts at getWeekBefore(date). isForLeave keeps the outbound
     * direction; otherwise origin and destination are swapped.
     */
    private fun getTripsRequestPrevious(data: MainFragmentTransferData,date:String,isForLeave:Boolean): TripsAvailabilityRequest? {
        val isTwoSideFlight = data.secondDate!!.isNotEmpty()
        return if (isForLeave) {
            val from = data.firstPlaceData.code ?: ""
            val to = data.secondPlaceData?.code ?: ""
            val dFrom = TimeHelper.getWeekBefore(date)
            val dTo = date

            val paymentType = data.paymentType
            TripsAvailabilityRequest(outbound_from = from,outbound_to = to,date_range_from = dFrom,date_range_to = dTo,currency = paymentType)
        } else {
            val from = data.secondPlaceData?.code ?: ""
            val to = data.firstPlaceData?.code ?: ""
            val dFrom = TimeHelper.getWeekBefore(date)
            val dTo = date

            val paymentType = data.paymentType
            TripsAvailabilityRequest(outbound_from = from,outbound_to = to,date_range_from = dFrom,date_range_to = dTo,currency = paymentType)
        }
    }

    /**
     * Return-leg window on the reversed route, from date up to getWeekAfter(date). Like the other
     * request builders, it throws when secondDate is null.
     */
    private fun getTripsReturnRequest(data: MainFragmentTransferData,date:String): TripsAvailabilityRequest {
        val isTwoSideFlight = data.secondDate!!.isNotEmpty()

        val from = data.secondPlaceData?.code ?: ""
        val to = data.firstPlaceData?.code ?: ""
        val dFrom = date
        val dTo = TimeHelper.getWeekAfter(date)

        val paymentType = data.paymentType

        return TripsAvailabilityRequest(outbound_from = from,outbound_to = to,date_range_from = dFrom,date_range_to = dTo,currency = paymentType)
    }

    /**
     * Linear search for the first trip whose date equals date. It returns 0 when nothing matches
     * or the list is empty, so an unknown date selects the first item and does not fail.
     */
    fun getInitialPosition(trips: ArrayList<TripsAvailabilityData>, date: String): Int {
        trips.forEachIndexed { index, tripsAvailabilityData ->
            if (tripsAvailabilityData.date == date) {
                return index
            }
        }
        return 0
    }

    /**
     * Placeholder with an empty date and zero price, flagged isFirstBtn.
     */
    fun getFirstBeforeItem(): TripsAvailabilityData {
        return TripsAvailabilityData(date = "",
            lowest_price = 0.0,
            currency = "",isFirstBtn = true,isNextBtn = false)
    }

    /**
     * Placeholder flagged isNextBtn. isFirstBtn keeps its default.
     */
    fun getLastItem(): TripsAvailabilityData {
        return TripsAvailabilityData(date = "",
            lowest_price = 0.0,
            currency = "",isNextBtn = true)
    }

    /**
     * Returns the items of list2 whose date does not appear in list and that
     * TimeHelper.compareDateIsBefore does not report as before currentDate, in list2's order. For
     * example, list dates {10, 11} and list2 dates {11, 12} keep only 12, provided 12 passes the
     * date check.
     */
    fun getOtherDateList(
        list: ArrayList<TripsAvailabilityData>,
        list2: ArrayList<TripsAvailabilityData>,
        currentDate: String): ArrayList<TripsAvailabilityData> {

        val listResult = ArrayList<TripsAvailabilityData>()
        list2.forEach { itemB ->
            var isEquals = false
            list.forEach { itemA ->
                if (itemB.date == itemA.date) {
                    isEquals = true
                    // return@forEach leaves only this call of the inner lambda, like continue.
                    // Once isEquals is true it stays true.
                    return@forEach
                }
            }
            if (!isEquals && !TimeHelper.compareDateIsBefore(itemB.date.toString(),currentDate)) {
                listResult.add(itemB)
            }
        }

        return listResult
    }

    /**
     * Keeps offers whose outboundCabinSegment1 exactly equals classType, in input order. The match
     * is case-sensitive, and a null cabin never matches.
     */
    fun getOfferClassSorted(list : ArrayList<OfferData>, classType:String) : ArrayList<OfferData>{
        val offerSorted = ArrayList<OfferData>()
        list.forEach {
            if (it.outboundCabinSegment1 == classType ) {
                offerSorted.add(it)
            }
        }
        return offerSorted
    }
}
