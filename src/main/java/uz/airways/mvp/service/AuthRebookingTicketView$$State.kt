/*
 * Moxy view state for the rebooking screen. Each view method wraps its argument in a command,
 * records it in the command queue, forwards the call to every attached view, then lets the queue
 * finish the command. Commands queued while no view is attached are applied when one attaches,
 * following each command's strategy.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse

class `AuthRebookingTicketView$$State` : MvpViewState<AuthRebookingTicketView>(), AuthRebookingTicketView {


    override fun checkoutTicketChooseSeat(response: GetTicketResponse) {
        val command = CheckoutTicketChooseSeatCommand(response)
        // Registering the command before the no-view check keeps the result queued even when no
        // view is attached, so it is delivered when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.checkoutTicketChooseSeat(response) }

        // afterApply lets the command's strategy drop or keep the command once every view has run
        // it.
        viewCommands.afterApply(command)
    }

    override fun getStatisticLinks(response: StaticLinksResponse) {
        val command =  GetStatisticLinksCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.getStatisticLinks(response) }

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoading(show) }

        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(e) }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps an error only until it has been shown once, so it is not
     * replayed when the view attaches again.
     */
    inner class ShowErrorCommand(val error: Throwable)
        : ViewCommand<AuthRebookingTicketView>("showError", OneExecutionStateStrategy::class.java) {


        override fun apply(view: AuthRebookingTicketView) {
            view.showError(error)
        }

    }


    /**
     * AddToEndSingleStrategy keeps only the latest showLoading call, so a reattached view gets the
     * last loading state rather than every toggle.
     */
    inner class ShowLoadingCommand(val show: Boolean)
        : ViewCommand<AuthRebookingTicketView>("showLoading", AddToEndSingleStrategy::class.java) {


        override fun apply(view: AuthRebookingTicketView) {
            view.showLoading(show)
        }

    }


    inner class GetStatisticLinksCommand(val response: StaticLinksResponse)
        : ViewCommand<AuthRebookingTicketView>("getStatisticLinks", AddToEndSingleStrategy::class.java) {


        override fun apply(view: AuthRebookingTicketView) {
            view.getStatisticLinks(response)
        }

    }
    inner class CheckoutTicketChooseSeatCommand(val response: GetTicketResponse)
        : ViewCommand<AuthRebookingTicketView>("checkoutTicketChooseSeat", AddToEndSingleStrategy::class.java) {


        override fun apply(view: AuthRebookingTicketView) {
            view.checkoutTicketChooseSeat(response)
        }

    }

}
