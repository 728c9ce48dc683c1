/*
 * Declares the screen callbacks a presenter drives while checking, fetching and cancelling a
 * booking. Each is tagged AddToEndSingle, so Moxy keeps only the latest call of each for replay to
 * a reattached view.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.mvp.common.BaseView

interface CheckBookingView : BaseView{

    @AddToEndSingle
    fun progressBar(showProgress: Boolean)

    @AddToEndSingle
    fun getHtmlCode(response: String, requestType: String)

    @AddToEndSingle
    fun checkBooking(response: GetCheckBookingResponse)

    @AddToEndSingle
    fun getBookingData(response: GetBookingDataResponse)

    @AddToEndSingle
    fun cancelBooking(response: GetCheckBookingResponse, isForClearing: Boolean)
}
