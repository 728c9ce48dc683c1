/*
 * View contract for ticket pages, where AddToEndSingle keeps only the latest response to replay to
 * a reattached view.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.profile.GetMyTicketResponse
import uz.airways.mvp.common.BaseView

interface MyTicketsView : BaseView {

    @AddToEndSingle
    fun getMyTickets(response: GetMyTicketResponse)
}
