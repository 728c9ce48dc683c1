/*
 * Lists the commands the add-ticket presenter sends. With AddToEndSingle, only the latest call of
 * each command is kept and replayed to a reattached view.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.AddTicketResponse
import uz.airways.mvp.common.BaseView

interface AddTicketView : BaseView{
    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)
    @AddToEndSingle
    fun addTicket(addTicketResponse: AddTicketResponse)
}
