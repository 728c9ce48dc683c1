/*
 * Declares the flight search screen's one extra call, which delivers the flight search response.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.mvp.common.BaseView

interface FindFlightView : BaseView {

    @AddToEndSingle
    fun findFlight(places: GetFlightsResponse)
}
