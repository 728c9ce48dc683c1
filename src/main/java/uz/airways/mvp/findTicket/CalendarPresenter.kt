/*
 * Fetches trip availability for a route and date range, and merges trip data into calendar day
 * entries for CalendarView. getTrips builds a TripsAvailabilityRequest and hands the repository's
 * list to the view state. getDayListSorted is a separate call that takes that trip list and the
 * calendar's days. It writes price, currency, flight count and availability into the matching
 * days. The repository is field-injected through App.appComponent when the presenter is
 * constructed.
 */
package uz.airways.mvp.findTicket

import java.util.ArrayList

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.data.dto.findTicket.TripsAvailabilityRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class CalendarPresenter : BasePresenter<CalendarView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        // Injection runs in init, so mFindTicketRepo is set before getTrips can be called on an
        // instance.
        App.appComponent.inject(this)
    }

    fun getTrips(
        fromPlace: String,
        toPlace: String,
        currency: String,
        fromDate: String,
        toDate: String,
        isForOutbound: Boolean,
    ) {

        // The repository call and the viewState update both run inside BasePresenter's
        // runAsyncNoLoading, so the view receives the list only after the request returns.
        runAsyncNoLoading {
            var tripsList: ArrayList<TripsAvailabilityData> = ArrayList()
            // When isForOutbound is false, origin and destination are swapped for the return leg.
            // For example, from "A" to "B" becomes a request from "B" to "A", with the same dates
            // and currency.
            if (!isForOutbound) {
                tripsList = mFindTicketRepo.getTrips(
                    TripsAvailabilityRequest(
                        toPlace,
                        fromPlace,
                        fromDate,
                        toDate,
                        currency
                    )
                )
            } else {
                tripsList = mFindTicketRepo.getTrips(
                    TripsAvailabilityRequest(
                        fromPlace,
                        toPlace,
                        fromDate,
                        toDate,
                        currency
                    )
                )
            }
            viewState.getTrips(tripsList)
        }

    }

    // Copies availability, price and flight count of each trip onto the first calendar day with the same date.
    fun getDayListSorted(
        trips: ArrayList<TripsAvailabilityData>,
        list: ArrayList<CalendarFlightDayData>,
    ): ArrayList<CalendarFlightDayData> {

        // This is the same list object as the list parameter, not a copy, so the caller's days are
        // changed in place and then returned.
        var mCalendarDays: ArrayList<CalendarFlightDayData> = list

        trips.forEach { tripsAvailabilityData ->
            var pos = 0
            // With an empty day list no match is possible, so every trip is skipped and the empty
            // list is returned unchanged.
            val isListEmpty = list.isEmpty()
            var containsDate = false
            if (!isListEmpty) {
                // The containsDate check keeps only the first matching index. If days at index 3
                // and 7 share the trip's date, pos stays 3.
                list.forEachIndexed { index1, it ->
                    if (!containsDate && tripsAvailabilityData.date == it.date) {
                        pos = index1
                        containsDate = true
                    }
                }
            }
            if (containsDate) {
                mCalendarDays[pos].currency = tripsAvailabilityData.currency.toString()
                // Null flight counts, availability flags and prices become 0, false and 0, so a
                // day matched by a trip with missing fields is shown as unavailable.
                mCalendarDays[pos].flightCount = tripsAvailabilityData.flights_count ?: 0
                mCalendarDays[pos].isAvailable = tripsAvailabilityData.is_available ?: false
                mCalendarDays[pos].price = tripsAvailabilityData.lowest_price?.toLong() ?: 0
            }
        }

        return mCalendarDays
    }

}
