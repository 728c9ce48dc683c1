/*
 * Declares the two callbacks that deliver outbound and return date lists; AddToEndSingle keeps
 * only the newest call of each for replay.
 */
package uz.airways.mvp.findTicket

import java.util.ArrayList

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.DateLoadType
import uz.airways.mvp.common.BaseView

interface FlightNotFoundView  : BaseView {

    @AddToEndSingle
    fun getOtherLeaveDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType)

    @AddToEndSingle
    fun getOtherReturnDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType)
}
