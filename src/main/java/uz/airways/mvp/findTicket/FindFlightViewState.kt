/*
 * Queues and relays calls to the flight search view, for FindFlightPresenter. Each override wraps
 * its arguments in a command and lets viewCommands.beforeApply apply that command's strategy to
 * the replay queue. If no view is attached, it returns right away and the command stays queued for
 * the next view that attaches. Otherwise it calls every attached view and then afterApply. Errors
 * use OneExecutionStateStrategy, so they are delivered once and dropped. Loading flags and flight
 * results use AddToEndSingleStrategy: an earlier command with the same tag is removed and the new
 * one is appended.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetFlightsResponse

class `FindFlightView$$State` : MvpViewState<FindFlightView>(), FindFlightView {
    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.showError(e)
        }
        viewCommands.afterApply(command)
    }

    override fun showLoading(bool: Boolean) {
        val command = ShowLoadingCommand(bool)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.showLoading(bool)
        }
        viewCommands.afterApply(command)
    }


    override fun findFlight(response: GetFlightsResponse) {
        val command = FindFlightCommand(response)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.findFlight(response)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<FindFlightView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FindFlightView) {
            view.showError(error)
        }
    }
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<FindFlightView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindFlightView) {
            view.showLoading(show)
        }
    }
    /**
     * The "findFlight" tag lets AddToEndSingleStrategy find and replace the previous flight
     * result, so only the newest response is replayed.
     */
    inner class FindFlightCommand(val places: GetFlightsResponse) :
        ViewCommand<FindFlightView>("findFlight", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindFlightView) {
            view.findFlight(places)
        }
    }
}
