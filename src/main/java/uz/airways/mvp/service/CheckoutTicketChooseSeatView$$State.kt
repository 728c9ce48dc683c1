/*
 * Stands between the presenter and the real views. Each view call is wrapped in a command and
 * handed to viewCommands.beforeApply, so the command's strategy can store it. The call is then
 * delivered to every attached view, and afterApply follows. Data results and the loading flag use
 * AddToEndSingleStrategy, which keeps only the newest command of each kind for replay. Errors use
 * OneExecutionStateStrategy, so they are shown once and not replayed.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.profile.GetMyTicketResponse

class `CheckoutTicketChooseSeatView$$State` :
    MvpViewState<CheckoutTicketChooseSeatView>(),
    CheckoutTicketChooseSeatView {
    override fun checkoutTicketChooseSeat(response: GetTicketResponse) {
        val command = CheckoutTicketChooseSeatCommand(response)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays recorded from beforeApply and reaches the next
        // view that attaches. afterApply is skipped in that case.
        if (hasNotView()) return

        for(view in views) {
            view.checkoutTicketChooseSeat(response)
        }

        // Lets the strategy decide, after delivery, whether the command stays in the queue for
        // views that attach later.
        viewCommands.afterApply(command)
    }

    override fun getStatisticLinks(response: StaticLinksResponse) {
        val command = GetStatisticLinksCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for(view in views) {
            view.getStatisticLinks(response)
        }

        viewCommands.afterApply(command)
    }

    override fun getMyTickets(response: GetMyTicketResponse) {
        val command = GetMyTicketsCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for(view in views) {
            view.getMyTickets(response)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for(view in views) {
            view.showLoading(show)
        }

        viewCommands.afterApply(command)
    }
    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for(view in views) {
            view.showError(e)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replays the stored response on a view that attaches later. A newer call with the same tag
     * replaces this one, so only the latest response is replayed.
     */
    inner class CheckoutTicketChooseSeatCommand(val response: GetTicketResponse) :
        ViewCommand<CheckoutTicketChooseSeatView>("checkoutTicketChooseSeat", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketChooseSeatView): Unit = view.checkoutTicketChooseSeat(response)
    }
    inner class GetStatisticLinksCommand(val response: StaticLinksResponse) :
        ViewCommand<CheckoutTicketChooseSeatView>("getStatisticLinks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketChooseSeatView): Unit = view.getStatisticLinks(response)
    }
    inner class GetMyTicketsCommand(val response: GetMyTicketResponse) :
        ViewCommand<CheckoutTicketChooseSeatView>("getMyTickets", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketChooseSeatView): Unit = view.getMyTickets(response)
    }
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<CheckoutTicketChooseSeatView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketChooseSeatView): Unit = view.showLoading(show)
    }
    /**
     * Delivered once to the attached views and then dropped, so a re-attached view does not show
     * the same error again. If no view is attached, it waits until one attaches.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<CheckoutTicketChooseSeatView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CheckoutTicketChooseSeatView): Unit = view.showError(error)
    }
}
