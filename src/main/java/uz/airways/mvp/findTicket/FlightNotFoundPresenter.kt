/*
 * Loads nearby dates with flight availability for either leg of a search, and filters fresh
 * batches against a list already held. Each loader builds a TripsAvailabilityRequest with a
 * one-week window that either ends at or starts from the given date. It runs the repository call
 * inside runAsync and hands the list to viewState, together with the DateLoadType it was asked
 * for. The repository is injected in init, so it is set before any loader can run. The other
 * public methods are plain list helpers: finding a start position, building boundary placeholders
 * and keeping only dates that are new.
 */
package uz.airways.mvp.findTicket

import java.util.ArrayList

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.data.dto.findTicket.TripsAvailabilityRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.enums.DateLoadType
import uz.airways.mvp.common.BasePresenter
import uz.airways.utils.TimeHelper

class FlightNotFoundPresenter : BasePresenter<FlightNotFoundView>() {

    /**
     * lateinit: reading this before inject(this) has run throws
     * UninitializedPropertyAccessException, and init runs at construction.
     */
    @Inject lateinit var mFindTicketRepo : FindTicketRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Forward window for the outbound leg, from date to TimeHelper.getWeekAfter(date). A missing
     * place code is sent as an empty string.
     */
    private fun getTripsLeaveRequest(data: MainFragmentTransferData, date: String): TripsAvailabilityRequest {
        val isReturn = data.secondDate.isNotEmpty()
        val firstPlace = data.firstPlaceData.code ?: ""
        val secondPlace = data.secondPlaceData?.code ?: ""
        val dateStart = date
        val dateEnd = TimeHelper.getWeekAfter(date)
        val paymentType = data.paymentType
        return TripsAvailabilityRequest(firstPlace, secondPlace, dateStart, dateEnd, paymentType)
    }

    /**
     * Backward window that ends at date and starts at TimeHelper.getWeekBefore(date); isForLeave
     * picks the direction of travel.
     */
    private fun getTripsRequestPrevious(data: MainFragmentTransferData, date: String, isForLeave: Boolean): TripsAvailabilityRequest {
        val isReturn = data.secondDate.isNotEmpty()
        val firstPlace: String
        val secondPlace: String
        val dateStart: String
        val dateEnd: String
        if (isForLeave) {
            firstPlace = data.firstPlaceData.code ?: ""
            secondPlace = data.secondPlaceData?.code ?: ""
            // Both branches share the same week-before window; only the order of origin and
            // destination differs.
            dateStart = TimeHelper.getWeekBefore(date)
            dateEnd = date
        } else {
            // Return direction: origin and destination are swapped
            firstPlace = data.secondPlaceData?.code ?: ""
            secondPlace = data.firstPlaceData?.code ?: ""
            dateStart = TimeHelper.getWeekBefore(date)
            dateEnd = date
        }
        val paymentType = data.paymentType
        return TripsAvailabilityRequest(firstPlace, secondPlace, dateStart, dateEnd, paymentType)
    }

    /**
     * Forward window for the return leg, from date to TimeHelper.getWeekAfter(date), with the
     * search's destination as origin and its origin as destination; missing codes become empty
     * strings.
     */
    private fun getTripsReturnRequest(data: MainFragmentTransferData, date: String): TripsAvailabilityRequest {
        val isReturn = data.secondDate.isNotEmpty()
        val firstPlace = data.secondPlaceData?.code ?: ""
        val secondPlace = data.firstPlaceData?.code ?: ""
        val dateStart = date
        val dateEnd = TimeHelper.getWeekAfter(date)
        val paymentType = data.paymentType
        return TripsAvailabilityRequest(firstPlace, secondPlace, dateStart, dateEnd, paymentType)
    }

    /**
     * Outbound loader: IS_FOR_PREVIOUS fetches the week ending at date, and any other DateLoadType
     * fetches the week starting at date. The same dateLoadType is passed back so the view can tell
     * the two cases apart.
     */
    fun getOtherLeaveDates(data: MainFragmentTransferData, date: String, dateLoadType: DateLoadType) {
        runAsync {
            var trips = ArrayList<TripsAvailabilityData>()
            if (dateLoadType == DateLoadType.IS_FOR_PREVIOUS) {
                trips = mFindTicketRepo.getTrips(getTripsRequestPrevious(data, date, true))
            }
            else trips = mFindTicketRepo.getTrips(getTripsLeaveRequest(data, date))
            // Goes through viewState rather than straight to a view, so the AddToEndSingle command
            // is kept and replayed if no view is attached when the fetch ends.
            viewState.getOtherLeaveDates(trips, dateLoadType)
        }
    }

    // Index of the trip with the given date, or 0 if there is none
    fun getInitialPosition(trips: ArrayList<TripsAvailabilityData>, date: String): Int {
        // The first match wins when dates repeat. An empty list also yields 0, so a result of 0
        // cannot tell a hit at the head from a miss.
        for (i in 0 until trips.size) {
            if (trips[i].date == date) {
                return i
            }
        }
        return 0
    }

    /**
     * A placeholder with an empty date and false or zero fields; it differs from getLastItem only
     * in the last two booleans (true, false against false, true).
     */
    fun getFirstBeforeItem() : TripsAvailabilityData {
        return TripsAvailabilityData("", false, 0.0, "", 0, false, true, false)
    }

    fun getLastItem() : TripsAvailabilityData {
        return TripsAvailabilityData("", false, 0.0, "", 0, false, false, true)
    }

    /**
     * Return-leg counterpart of getOtherLeaveDates: IS_FOR_PREVIOUS calls getTripsRequestPrevious
     * with isForLeave false, so the places are swapped, and other types use getTripsReturnRequest.
     */
    fun getOtherReturnDates(data: MainFragmentTransferData, date: String, dateLoadType: DateLoadType) {
        runAsync {
            var trips = ArrayList<TripsAvailabilityData>()
            if (dateLoadType == DateLoadType.IS_FOR_PREVIOUS)
                trips = mFindTicketRepo.getTrips(getTripsRequestPrevious(data, date, false))
            else
                trips = mFindTicketRepo.getTrips(getTripsReturnRequest(data, date))
            viewState.getOtherReturnDates(trips, dateLoadType)
        }
    }

    // Trips from list2 whose dates are not yet in list and not before currentDate
    fun getOtherDateList(list: ArrayList<TripsAvailabilityData>, list2: ArrayList<TripsAvailabilityData>, currentDate : String): ArrayList<TripsAvailabilityData> {
        val selectedList = ArrayList<TripsAvailabilityData>()

        val list2Size = list2.size
        val listSize = list.size

        // The nested scan costs list2.size × list.size comparisons. Entries of list2 are not
        // checked against each other, so two new entries sharing a date are both kept.
        for (i in 0 until list2Size) {
            var isNewData = true
            for (j in 0 until listSize) {
                if (list2[i].date == list[j].date) {
                    isNewData = false
                    break
                }
            }
            // Example: list holds dates A and B, and list2 holds B, C and Z, with Z before
            // currentDate. B is already held and Z fails the date check, so only C is returned.
            if (isNewData && !TimeHelper.compareDateIsBefore(list2[i].date.toString(), currentDate)) {
                selectedList.add(list2[i])
            }
        }

        return selectedList
    }

}
