/*
 * Contract for the ticket lookup screen; a newer result replaces the queued one.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.mvp.common.BaseView

interface CheckoutTicketView : BaseView {
    @AddToEndSingle
    fun checkoutTicket(response: GetTicketResponse)
}
