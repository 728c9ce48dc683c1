/*
 * Declares the calendar screen's view contract. @AddToEndSingle makes Moxy keep just the latest
 * trips list for replay.
 */
package uz.airways.mvp.findTicket

import java.util.ArrayList

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.mvp.common.BaseView

interface CalendarView : BaseView {

    @AddToEndSingle
    fun getTrips(trips: ArrayList<TripsAvailabilityData>)

}
