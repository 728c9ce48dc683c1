/*
 * Callbacks through which settings and booking results reach the passenger-data view;
 * AddToEndSingle keeps only the newest of each for replay.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.mvp.common.BaseView

interface PassengerDataView : BaseView {
    @AddToEndSingle
    fun getSettings(response: GetSettingsResponse)

    @AddToEndSingle
    fun getBookingResponse(response: GetBookingResponse)
}
