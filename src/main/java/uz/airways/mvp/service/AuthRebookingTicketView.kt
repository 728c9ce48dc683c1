/*
 * Screen contract for ticket rebooking. AddToEndSingle keeps only the latest call of each method
 * for replay to a reattached view.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.mvp.common.BaseView

interface AuthRebookingTicketView : BaseView {

    @AddToEndSingle
    fun checkoutTicketChooseSeat(response: GetTicketResponse)

    @AddToEndSingle
    fun getStatisticLinks(response: StaticLinksResponse)
}
