/*
 * Contract for a screen that shows a found ticket and its service payment links, on top of the
 * loading and error callbacks from BaseView.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.GetServicePaymentLinksResponse
import uz.airways.mvp.common.BaseView

interface CheckoutTicketInfoView : BaseView {

    @AddToEndSingle
    fun getTicketInfo(response: GetTicketResponse)

    @AddToEndSingle
    fun getServicePaymentLinks(response: GetServicePaymentLinksResponse)
}
