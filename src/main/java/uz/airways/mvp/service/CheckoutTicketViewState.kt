/*
 * Moxy view state for CheckoutTicketView. Each call becomes a command that is queued in
 * viewCommands and passed on to every attached view. checkoutTicket and showLoading keep only
 * their newest command and replay it when a view reattaches. showError is delivered once.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetTicketResponse

class `CheckoutTicketView$$State` : MvpViewState<CheckoutTicketView>(), CheckoutTicketView {
    override fun checkoutTicket(response: GetTicketResponse) {
        val checkoutTicketCommand = CheckoutTicketCommand(response)
        // Queued before the view check so a result that arrives while no view is attached is not
        // lost.
        this.viewCommands.beforeApply(checkoutTicketCommand)
        // Without a view, return early; the queued command is applied later, on attach.
        if (this.hasNotView()) {
            return
        }
        this.views.forEach {
            it.checkoutTicket(response)
        }

        this.viewCommands.afterApply(checkoutTicketCommand)
    }

    override fun showLoading(show: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(show)
        this.viewCommands.beforeApply(showLoadingCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.showLoading(show)
        }

        this.viewCommands.afterApply(showLoadingCommand)
    }

    override fun showError(error: Throwable) {
        val showErrorCommand = ShowErrorCommand(error)
        // OneExecutionStateStrategy keeps the error only until a view has shown it; afterApply
        // then drops it.
        this.viewCommands.beforeApply(showErrorCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.showError(error)
        }

        this.viewCommands.afterApply(showErrorCommand)
    }


    inner class CheckoutTicketCommand(val response: GetTicketResponse) : ViewCommand<CheckoutTicketView>("checkoutTicket", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketView) {
            view.checkoutTicket(response)
        }
    }

    /**
     * Only the last showLoading survives: after showLoading(true) then showLoading(false), a
     * reattached view receives just show=false, not a stale true.
     */
    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<CheckoutTicketView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketView) {
            view.showLoading(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<CheckoutTicketView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CheckoutTicketView) {
            view.showError(error)
        }
    }
}
