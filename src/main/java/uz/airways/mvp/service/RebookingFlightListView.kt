/*
 * Declares the screen contract for receiving flights to rebook onto, alongside BaseView's loading
 * and error calls.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.JourneySetData
import uz.airways.mvp.common.BaseView

interface RebookingFlightListView : BaseView {
    @AddToEndSingle
    fun getRebookingFlights(response: JourneySetData)
}
