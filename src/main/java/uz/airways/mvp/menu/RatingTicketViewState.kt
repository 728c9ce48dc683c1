/*
 * Relays RatingTicketView calls to the attached screens and records each one in the Moxy command
 * queue for replay to screens that attach later. Every method builds its command, runs
 * beforeApply, returns early when no view is attached, calls each view, then runs afterApply. The
 * rating list, rating result and loading commands keep only their newest instance, while an error
 * is delivered once and then dropped.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.menu.RateMyTicketResponse
import uz.airways.data.dto.menu.SetRateTicketByIdResponse

class `RatingTicketView$$State` : MvpViewState<RatingTicketView>(), RatingTicketView {
    override fun getRateTicket(getRateMyTicketResponse: List<RateMyTicketResponse>) {
        val command = GetRateTicketCommand(getRateMyTicketResponse)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.getRateTicket(getRateMyTicketResponse) }
        viewCommands.afterApply(command)
    }

    override fun setRateTicket(setRateTicketByIdResponse: SetRateTicketByIdResponse, ratingbarId: Int, position: Int) {
        // All three arguments are stored, so a replayed setRateTicket restores the same question
        // and position. Because only the newest SetRateTicketCommand survives, rating two
        // questions while detached replays just the second.
        val command = SetRateTicketCommand(setRateTicketByIdResponse, ratingbarId, position)
        viewCommands.beforeApply(command)

        // Returning early leaves the command queued, and Moxy applies it and runs afterApply when
        // a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.setRateTicket(setRateTicketByIdResponse, ratingbarId, position) }
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the other commands, this one is removed after its first delivery, so an error is not
     * shown again on re-attach.
     */
    inner class ShowErrorCommand(val error: Throwable) :
            ViewCommand<RatingTicketView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingTicketView) {
            view.showError(error)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
            ViewCommand<RatingTicketView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RatingTicketView) {
            view.showLoading(show)
        }
    }

    inner class SetRateTicketCommand(val setRateTicketByIdResponse: SetRateTicketByIdResponse,
                                     val ratingbarId: Int,
                                     val position: Int) : ViewCommand<RatingTicketView>
        ("setRateTicket", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RatingTicketView) {
            view.setRateTicket(setRateTicketByIdResponse, ratingbarId, position)
        }
    }

    inner class GetRateTicketCommand(val getRateMyTicketResponse: List<RateMyTicketResponse>) :
            ViewCommand<RatingTicketView>("getRateTicket", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RatingTicketView) {
            view.getRateTicket(getRateMyTicketResponse)
        }
    }
}
