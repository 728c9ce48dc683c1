/*
 * Records each view call as a command and replays it to attached views, so a recreated view
 * receives the latest state. Every method uses the same order: register the command with
 * viewCommands.beforeApply, stop if no view is attached, call each attached view, then call
 * afterApply.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetFlightsResponse

class `SelectRebookingFlightView$$State` : MvpViewState<SelectRebookingFlightView>(),
    SelectRebookingFlightView {

    override fun findFlight(places: GetFlightsResponse) {
        val findFlightCommand = FindFlightCommand(places)
        // beforeApply runs before the hasNotView check, so the command is stored even with no view
        // attached and is applied once a view attaches.
        viewCommands.beforeApply(findFlightCommand)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.findFlight(places)
        }

        viewCommands.afterApply(findFlightCommand)
    }

    override fun showLoading(show: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(show)
        viewCommands.beforeApply(showLoadingCommand)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLoading(show)
        }

        viewCommands.afterApply(showLoadingCommand)
    }

    override fun showError(error: Throwable) {
        val showErrorCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(showErrorCommand)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showError(error)
        }

        viewCommands.afterApply(showErrorCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest findFlight command in the queue for replay.
     */
    inner class FindFlightCommand(val places: GetFlightsResponse) :
        ViewCommand<SelectRebookingFlightView>("findFlight", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectRebookingFlightView) {
            view.findFlight(places)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<SelectRebookingFlightView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectRebookingFlightView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes the command after it has been applied once, so a recreated
     * view does not show the same error again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SelectRebookingFlightView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SelectRebookingFlightView) {
            view.showError(error)
        }
    }

}
