/*
 * Moxy view state for ServicesPagerView that queues each call as a command and forwards it to the
 * attached views. getTicketInfo and showLoading keep only their newest command for replay, while
 * showError is delivered once.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetTicketResponse

class `ServicesPagerView$$State` : MvpViewState<ServicesPagerView>(), ServicesPagerView {
    /**
     * A view attaching after the ticket has loaded still gets the last GetTicketResponse, because
     * the command is recorded before the view check.
     */
    override fun getTicketInfo(response: GetTicketResponse) {
        val command: ViewCommand<ServicesPagerView> = GetTicketInfoCommand(response)
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, leaving the command queued.
        if (hasNotView()) return
        for (view: ServicesPagerView in views)
            view.getTicketInfo(response)
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command: ViewCommand<ServicesPagerView> = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicesPagerView in views)
            view.showLoading(show)
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command: ViewCommand<ServicesPagerView> = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicesPagerView in views)
            view.showError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<ServicesPagerView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServicesPagerView) {
            view.showLoading(show)
        }
    }

    /**
     * An error command is removed once applied, so it is not shown again after reattachment.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<ServicesPagerView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServicesPagerView) {
            view.showError(error)
        }
    }

    /**
     * Each new ticket response replaces the previous queued one under the getTicketInfo tag.
     */
    inner class GetTicketInfoCommand(val response: GetTicketResponse) :
        ViewCommand<ServicesPagerView>("getTicketInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServicesPagerView) {
            view.getTicketInfo(response)
        }
    }
}
