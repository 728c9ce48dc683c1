/*
 * Contract for the seat map screen: one callback for the loaded map and one for the booking
 * result, each kept as its newest value.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.services.SeatsMapResponse
import uz.airways.data.dto.services.SelectSeatBookingResponse
import uz.airways.mvp.common.BaseView

interface GetSeatsMapView : BaseView {
    @AddToEndSingle
    fun getSeatsMap(response: SeatsMapResponse)

    @AddToEndSingle
    fun seatBooking(response: SelectSeatBookingResponse)
}
