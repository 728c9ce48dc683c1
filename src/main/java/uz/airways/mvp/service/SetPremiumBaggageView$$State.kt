/*
 * Replays premium-baggage screen calls through Moxy's command queue. Each override wraps its
 * arguments in a command, registers it with viewCommands.beforeApply, forwards the call to every
 * attached view, then calls afterApply. With no view attached the command stays queued, so a view
 * that attaches later still receives it. The strategy class on each command decides what stays in
 * the queue.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.services.SetPremiumBaggageResponse

class `SetPremiumBaggageView$$State` : MvpViewState<SetPremiumBaggageView>(), SetPremiumBaggageView {
    override fun setPremiumBaggage(response: SetPremiumBaggageResponse) {
        val command = SetPremiumBaggageCommand(response)
        // beforeApply runs before the hasNotView check so the result is stored even while no view
        // is attached.
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        views.forEach { it.setPremiumBaggage(response) }
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        views.forEach { it.showLoading(show) }
        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        views.forEach { it.showError(e) }
        viewCommands.afterApply(command)
    }


    /**
     * AddToEndSingle keeps only the latest showLoading in the queue; showLoading(true) then
     * showLoading(false) replays just false to a reattached view.
     */
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<SetPremiumBaggageView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SetPremiumBaggageView) = view.showLoading(show)
    }

    /**
     * OneExecution drops the error once afterApply runs, so a view that attaches afterwards does
     * not show it again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SetPremiumBaggageView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SetPremiumBaggageView) = view.showError(error)
    }

    inner class SetPremiumBaggageCommand(val response: SetPremiumBaggageResponse) :
        ViewCommand<SetPremiumBaggageView>(
            "setPremiumBaggage",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SetPremiumBaggageView) {
            view.setPremiumBaggage(response)
        }
    }
}
