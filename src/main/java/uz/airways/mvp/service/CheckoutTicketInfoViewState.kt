/*
 * Moxy view state for CheckoutTicketInfoView. Each call is wrapped in a command, recorded in
 * viewCommands, and then forwarded to every attached view. Recording happens before the view
 * check, so a result that arrives while no view is attached is kept and replayed when one
 * attaches. Three commands use AddToEndSingleStrategy, which keeps only the newest command per
 * tag. showError uses OneExecutionStateStrategy, so an error is shown once and then dropped.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.GetServicePaymentLinksResponse

class `CheckoutTicketInfoView$$State` : MvpViewState<CheckoutTicketInfoView>(), CheckoutTicketInfoView {
    override fun getTicketInfo(response: GetTicketResponse) {
        val getTicketInfoCommand = GetTicketInfoCommand(response)
        // Recording comes first so the command is queued even with no view attached; the strategy
        // drops any earlier getTicketInfo command, so only the newest response survives.
        this.viewCommands.beforeApply(getTicketInfoCommand)
        // With no view the command stays queued and is applied when a view attaches; afterApply is
        // skipped.
        if (this.hasNotView()) {
            return
        }
        this.views.forEach {
            it.getTicketInfo(response)
        }

        // For AddToEndSingleStrategy this leaves the queue unchanged; the matching call in
        // showError lets OneExecutionStateStrategy remove the command once it has been shown.
        this.viewCommands.afterApply(getTicketInfoCommand)
    }

    override fun getServicePaymentLinks(response: GetServicePaymentLinksResponse) {
        val getServicePaymentLinksCommand = GetServicePaymentLinksCommand(response)
        this.viewCommands.beforeApply(getServicePaymentLinksCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.getServicePaymentLinks(response)
        }

        this.viewCommands.afterApply(getServicePaymentLinksCommand)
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
        this.viewCommands.beforeApply(showErrorCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.showError(error)
        }

        this.viewCommands.afterApply(showErrorCommand)
    }

    /**
     * The tag string is the key AddToEndSingleStrategy matches on: a second getTicketInfo replaces
     * the first in the queue instead of adding to it.
     */
    inner class GetTicketInfoCommand(val response: GetTicketResponse) : ViewCommand<CheckoutTicketInfoView>("getTicketInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketInfoView) {
            view.getTicketInfo(response)
        }
    }

    inner class GetServicePaymentLinksCommand(val response: GetServicePaymentLinksResponse) : ViewCommand<CheckoutTicketInfoView>("getServicePaymentLinks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketInfoView) {
            view.getServicePaymentLinks(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<CheckoutTicketInfoView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckoutTicketInfoView) {
            view.showLoading(show)
        }
    }

    /**
     * An error command reaches a view at most once and is removed afterwards, so a reattached view
     * does not see the same error again.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<CheckoutTicketInfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CheckoutTicketInfoView) {
            view.showError(error)
        }
    }
}
