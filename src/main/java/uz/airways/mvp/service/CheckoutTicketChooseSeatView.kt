/*
 * Declares the seat-choice screen's result callbacks. AddToEndSingle keeps only the latest call of
 * each, to be replayed to a re-attached view.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.profile.GetMyTicketResponse
import uz.airways.mvp.common.BaseView

interface CheckoutTicketChooseSeatView : BaseView {
    @AddToEndSingle
    fun checkoutTicketChooseSeat(response: GetTicketResponse)
    @AddToEndSingle
    fun getStatisticLinks(response: StaticLinksResponse)
    @AddToEndSingle
    fun getMyTickets(response: GetMyTicketResponse)
}
