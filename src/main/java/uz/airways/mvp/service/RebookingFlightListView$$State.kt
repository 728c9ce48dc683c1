/*
 * Records each call a presenter makes on RebookingFlightListView as a Moxy command and passes it
 * on to every attached view. Each override does the same steps. It builds a command and queues it
 * through viewCommands.beforeApply. It returns early when no view is attached. Otherwise it calls
 * each view and lets the strategy act through afterApply. Queued commands are applied to a view
 * when it attaches later.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.JourneySetData

class `RebookingFlightListView$$State` : MvpViewState<RebookingFlightListView>(),
    RebookingFlightListView {
    override fun getRebookingFlights(response: JourneySetData) {
        val command = GetRebookingFlightsCommand(response)
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept and replayed later.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.getRebookingFlights(response) }
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoading(show) }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(error) }
        viewCommands.afterApply(command)
    }

    /**
     * The add-to-end-single strategy keeps only the newest flight result under this tag and drops
     * any earlier one from the queue.
     */
    inner class GetRebookingFlightsCommand(val response: JourneySetData) :
        ViewCommand<RebookingFlightListView>(
            "getRebookingFlights",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RebookingFlightListView) {
            view.getRebookingFlights(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<RebookingFlightListView>(
            "showLoading",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RebookingFlightListView) {
            view.showLoading(show)
        }
    }

    /**
     * The one-execution strategy shows an error once, and afterApply then removes it from the
     * queue.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<RebookingFlightListView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RebookingFlightListView) {
            view.showError(error)
        }
    }
}
