/*
 * Stands between MyTicketsPresenter and its views. Each view method wraps its arguments in a
 * command, lets viewCommands record it by the command's strategy, forwards it to every attached
 * view, then calls afterApply. With no view attached, it returns right after recording, so Moxy
 * can replay the command when a view attaches, as its strategy allows.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.GetMyTicketResponse

class `MyTicketsView$$State` : MvpViewState<MyTicketsView>(),
    MyTicketsView {

    override fun getMyTickets(response: GetMyTicketResponse) {
        GetMyTicketsCommand(response).apply {
            viewCommands.beforeApply(this)
            // Returning here skips afterApply, so the recorded command stays queued for the next
            // view.
            if (hasNotView()) return
            views.forEach {
                it.getMyTickets(response)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun showLoading(show: Boolean) {
        ShowLoadingCommand(show).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach {
                it.showLoading(show)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun showError(error: Throwable) {
        ShowErrorCommand(error).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach {
                it.showError(error)
            }
            viewCommands.afterApply(this)
        }
    }

    inner class GetMyTicketsCommand(val response: GetMyTicketResponse) :
        ViewCommand<MyTicketsView>("getMyTickets", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyTicketsView) {
            view.getMyTickets(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<MyTicketsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyTicketsView) {
            view.showLoading(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<MyTicketsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyTicketsView) {
            view.showError(error)
        }
    }
}
