/*
 * Declares the seat confirmation screen contract: receiving the seat booking response, plus
 * BaseView's loading and error calls.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.services.SelectSeatBookingResponse
import uz.airways.mvp.common.BaseView

interface SeatConfirmView : BaseView {
    @AddToEndSingle
    fun seatBooking(response: SelectSeatBookingResponse)
}
