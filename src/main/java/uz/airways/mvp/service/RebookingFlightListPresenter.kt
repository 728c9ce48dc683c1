/*
 * Presenter for the rebooking flight list. It asks FindTicketRepo for rebooking flights and passes
 * them to the view state. It also offers helpers that the screen calls directly. The helpers build
 * search and trip-availability requests from MainFragmentTransferData plus the passenger counts
 * and student flag kept in App.settings. Others flatten flight lists into OutboundBookingData and
 * manage date-strip lists: finding the selected index, making placeholder items and merging newly
 * loaded dates.
 */
package uz.airways.mvp.service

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
import uz.airways.data.dto.services.RebookingFlightListRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter
import uz.airways.utils.TimeHelper

class RebookingFlightListPresenter : BasePresenter<RebookingFlightListView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        // Injection runs in init, so mFindTicketRepo is ready before any method that uses it.
        App.appComponent.inject(this)
    }

    fun getRebookingFlightList(uuid: String, dep_date: String) {
        runAsync {
            // The currency is always sent as UZS; the response goes to the view state unchanged.
            val data = mFindTicketRepo.getRebookingFlights(
                RebookingFlightListRequest(
                    uuid, dep_date, "UZS"
                )
            )
            viewState.getRebookingFlights(data)
        }
    }

    private fun getSearchRequestData(data: MainFragmentTransferData): SearchFlightRequest {
        // The constructor is positional, so order matters. The outbound pair is first code then
        // second code, and the return pair repeats them swapped. The round-trip flag is true only
        // when secondDate is non-empty. A missing place code becomes an empty string, and a null
        // isStudent counts as false.
        return SearchFlightRequest(
            data.firstPlaceData.code ?: "",
            data.secondPlaceData?.code ?: "",
            !data.secondDate.isNullOrEmpty(),
            App.settings.isStudent ?: false,
            data.uzAirPlus,
            data.secondPlaceData?.code ?: "",
            data.firstPlaceData.code ?: "",
            data.firstDate,
            data.secondDate,
            data.paymentType,
            data.placeClass,
            PassengersCountData(
                App.settings.adultCount,
                App.settings.childCount,
                App.settings.babyCount
            )
        )
    }

    fun getOutboundFlights(data: FlightOutBoundItemData): ArrayList<OutboundBookingData> {
        val list = arrayListOf<OutboundBookingData>()
        // A null or empty outbound list yields an empty result. Otherwise each flight maps
        // one-to-one, in input order, with null fields replaced by empty strings.
        if (!data.outbound.isNullOrEmpty()) {
            data.outbound!!.forEach {
                list.add(
                    OutboundBookingData(
                        it.flight ?: "",
                        it.route ?: "",
                        it.depdate ?: "",
                        it.deptime ?: ""
                    )
                )
            }
        }
        return list
    }

    /**
     * Same mapping as getOutboundFlights but reads flightList, so both legs share the
     * OutboundBookingData shape.
     */
    fun getInboundFlights(data: FlightInboundItemData): ArrayList<OutboundBookingData> {
        val list = arrayListOf<OutboundBookingData>()
        if (!data.flightList.isNullOrEmpty()) {
            data.flightList!!.forEach {
                list.add(
                    OutboundBookingData(
                        it.flight ?: "",
                        it.route ?: "",
                        it.depdate ?: "",
                        it.deptime ?: ""
                    )
                )
            }
        }
        return list
    }

    fun getPassengerCountText(context: Context): String {
        // Adds every passenger type together; for example, 2 adults, 1 child and 1 baby give the
        // format argument "4".
        val totalCount =
            App.settings.adultCount + App.settings.childCount + App.settings.babyCount
        return context.getString(R.string.passengers_count_format, totalCount.toString())
    }

    fun getFlights(data: MainFragmentTransferData) {
        runAsync {
            // The request is rebuilt from data on each call, so it uses the current App.settings
            // counts and student flag.
            val request = getSearchRequestData(data)
            mFindTicketRepo.getFlights(request)
        }
    }

    /**
     * Forward window in the outbound direction, from date to TimeHelper.getWeekAfter(date).
     */
    private fun getTripsLeaveRequest(
        data: MainFragmentTransferData,
        date: String
    ): TripsAvailabilityRequest {
        val isReturn = !data.secondDate.isNullOrEmpty()
        return TripsAvailabilityRequest(
            data.firstPlaceData.code ?: "",
            data.secondPlaceData?.code ?: "",
            date,
            TimeHelper.getWeekAfter(date),
            data.paymentType
        )
    }

    /**
     * Backward window from TimeHelper.getWeekBefore(date) up to date. When isForLeave is true the
     * route runs first place to second; when false it is swapped for the return leg.
     */
    private fun getTripsRequestPrevious(
        data: MainFragmentTransferData,
        date: String,
        isForLeave: Boolean
    ): TripsAvailabilityRequest {
        val isReturn = !data.secondDate.isNullOrEmpty()
        return if (isForLeave) {
            TripsAvailabilityRequest(
                data.firstPlaceData.code ?: "",
                data.secondPlaceData?.code ?: "",
                TimeHelper.getWeekBefore(date),
                date,
                data.paymentType
            )
        } else {
            TripsAvailabilityRequest(
                data.secondPlaceData?.code ?: "",
                data.firstPlaceData?.code ?: "",
                TimeHelper.getWeekBefore(date),
                date,
                data.paymentType
            )
        }
    }

    /**
     * Return-direction counterpart of getTripsLeaveRequest: the route runs from the second place
     * back to the first, over the window from date to TimeHelper.getWeekAfter(date).
     */
    private fun getTripsReturnRequest(
        data: MainFragmentTransferData,
        date: String
    ): TripsAvailabilityRequest {
        val isReturn = !data.secondDate.isNullOrEmpty()
        return TripsAvailabilityRequest(
            data.secondPlaceData?.code ?: "",
            data.firstPlaceData?.code ?: "",
            date,
            TimeHelper.getWeekAfter(date),
            data.paymentType
        )
    }

    /**
     * Returns the index of the first trip whose date equals date exactly, or 0 when none matches
     * or the list is empty. For dates [d1, d2, d3] and date d2 it returns 1.
     */
    fun getInitialPosition(
        trips: ArrayList<TripsAvailabilityData>,
        date: String
    ): Int {
        if (trips.size > 0) {
            trips.forEachIndexed { index, item ->
                if (item.date == date) {
                    // forEachIndexed is inline, so this return leaves getInitialPosition itself,
                    // not just the lambda.
                    return index
                }
            }
            return 0
        } else {
            return 0
        }
    }

    /**
     * Start-of-list counterpart of getLastItem, built from empty and zero values with the seventh
     * positional argument set to true.
     */
    fun getFirstBeforeItem(): TripsAvailabilityData {
        return TripsAvailabilityData("", false, 0.0, "", 0, false, true, false)
    }

    /**
     * Placeholder for the end of the list, marked by isNextBtn.
     */
    fun getLastItem(): TripsAvailabilityData {
        return TripsAvailabilityData("", false, 0.0, "", 0, false, isNextBtn = true)
    }

    fun getOtherDateList(
        list: ArrayList<TripsAvailabilityData>,
        list2: ArrayList<TripsAvailabilityData>,
        currentDate: String
    ): ArrayList<TripsAvailabilityData> {
        // list holds the old items, list2 holds the new items
        // keep the new items that are not in list and not before currentDate

        val list3 = arrayListOf<TripsAvailabilityData>()
        // Items repeated within list2 are each kept if absent from list. Example: list dates [A,
        // B] and list2 [B, C], with C not before currentDate, give [C].
        list2.forEach {
            var isAvailableOnList = false
            // search in the old list
            list.forEach { it2 ->
                if (it.date == it2.date) {
                    isAvailableOnList = true
                    // This only ends the current inner lambda call; the inner scan goes on, but
                    // nothing resets the flag to false.
                    return@forEach
                }
            }

            if (!isAvailableOnList && !TimeHelper.compareDateIsBefore(it.date.toString(), currentDate)) {
                list3.add(it)
            }
        }

        return list3
    }

    fun getOfferClassSorted(
        list: ArrayList<OfferData>,
        classType: String
    ): ArrayList<OfferData>{
        // Only filters, with no reordering. Offers whose outboundCabinSegment1 equals classType
        // exactly are kept in input order and the rest are dropped; an empty input gives an empty
        // list.
        val result = arrayListOf<OfferData>()
        list.forEach {
            if (it.outboundCabinSegment1 == classType) {
                result.add(it)
            }
        }
        return result
    }

}
