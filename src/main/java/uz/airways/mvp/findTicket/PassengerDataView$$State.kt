/*
 * Queues PassengerDataView calls as commands, so each reaches the attached views and can be
 * replayed to a view that attaches later. Each override builds its command, registers it with
 * viewCommands.beforeApply and stops if no view is attached. Otherwise it forwards the call to
 * every view and then calls afterApply. The booking, settings and loading commands use
 * AddToEndSingleStrategy, so only the latest of each kind stays queued. The error command uses
 * OneExecutionStateStrategy and is dropped once it has been applied.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse

class `PassengerDataView$$State` : MvpViewState<PassengerDataView>(), PassengerDataView {

    inner class GetBookingResponseCommand(val response: GetBookingResponse)
        : ViewCommand<PassengerDataView>("getBookingResponse", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PassengerDataView) {
            view.getBookingResponse(response)
        }
    }

    override fun getBookingResponse(response: GetBookingResponse) {
        val command = GetBookingResponseCommand(response)
        viewCommands.beforeApply(command)
        // The early return skips afterApply, so the command stays queued for the next view that
        // attaches.
        if (hasNotView()) return
        for (view in views) {
            view.getBookingResponse(response)
        }
        viewCommands.afterApply(command)
    }

    inner class GetSettingsCommand(val response: GetSettingsResponse)
        : ViewCommand<PassengerDataView>("getSettings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PassengerDataView) {
            view.getSettings(response)
        }
    }

    override fun getSettings(response: GetSettingsResponse) {
        val command = GetSettingsCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.getSettings(response)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
            ViewCommand<PassengerDataView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PassengerDataView) = view.showLoading(show)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(show)
        viewCommands.afterApply(command)
    }

    /**
     * An error raised with no view attached stays queued and is shown once, when a view attaches.
     */
    inner class ShowErrorCommand(val error: Throwable) :
            ViewCommand<PassengerDataView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PassengerDataView) {
            view.showError(error)
        }
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(e)
        viewCommands.afterApply(command)
    }
}
