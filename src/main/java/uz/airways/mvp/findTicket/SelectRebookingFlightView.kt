/*
 * Declares the rebooking view's findFlight callback on top of BaseView. AddToEndSingle keeps only
 * its latest call for replay.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.mvp.common.BaseView

interface SelectRebookingFlightView:BaseView {
    @AddToEndSingle
    fun findFlight(places: GetFlightsResponse)
}
