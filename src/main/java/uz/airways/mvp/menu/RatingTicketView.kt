/*
 * Declares the two rating results a ticket rating screen receives, each kept once as the latest
 * for replay.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.menu.RateMyTicketResponse
import uz.airways.data.dto.menu.SetRateTicketByIdResponse
import uz.airways.mvp.common.BaseView

interface RatingTicketView : BaseView {

    @AddToEndSingle
    fun getRateTicket(getRateMyTicketResponse: List<RateMyTicketResponse>)

    /**
     * ratingbarId carries the question id the presenter sent with the rating.
     */
    @AddToEndSingle
    fun setRateTicket(setRateTicketByIdResponse: SetRateTicketByIdResponse, ratingbarId:Int, position:Int)

}
