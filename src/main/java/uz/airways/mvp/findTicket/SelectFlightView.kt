/*
 * Declares the calls a presenter makes on the flight-selection screen. Each call is marked
 * add-to-end-single, so a view that reattaches is replayed only the latest call of each kind.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.DateLoadType
import uz.airways.mvp.common.BaseView

interface SelectFlightView : BaseView {

    @AddToEndSingle
    fun findFlight(places: GetFlightsResponse)

    @AddToEndSingle
    fun getLeaveTrips(trips: ArrayList<TripsAvailabilityData>)

    @AddToEndSingle
    fun getReturnTrips(trips: ArrayList<TripsAvailabilityData>)

    /**
     * Both date methods use that strategy, so a newer call replaces an older queued one whatever
     * its dateLoadType.
     */
    @AddToEndSingle
    fun getOtherLeaveDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType)

    @AddToEndSingle
    fun getOtherReturnDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType)

}
