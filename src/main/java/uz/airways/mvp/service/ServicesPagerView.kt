/*
 * Screen contract that receives a loaded ticket; only its most recent result is replayed.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.mvp.common.BaseView

interface ServicesPagerView : BaseView {
    @AddToEndSingle
    fun getTicketInfo(response: GetTicketResponse)
}
