/*
 * Moxy view state for ServicePaymentSuccessView. Each call is wrapped in a command, recorded in
 * viewCommands, then forwarded to every attached view, so a view that attaches later gets the kept
 * commands replayed.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ServicePaymentSuccessView$$State` : MvpViewState<ServicePaymentSuccessView>(),
    ServicePaymentSuccessView {
    override fun showLoading(show: Boolean) {
        val command: ViewCommand<ServicePaymentSuccessView> = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        // The command is recorded before this check, so with no view attached it stays queued for
        // replay and afterApply is skipped.
        if (hasNotView()) return
        for (view: ServicePaymentSuccessView in views)
            view.showLoading(show)
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command: ViewCommand<ServicePaymentSuccessView> = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicePaymentSuccessView in views)
            view.showError(error)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the latest showLoading command, so a reattached view sees just the
     * last loading state.
     */
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<ServicePaymentSuccessView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServicePaymentSuccessView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecution means an error is shown once and then dropped, not replayed after reattach.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<ServicePaymentSuccessView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServicePaymentSuccessView) {
            view.showError(error)
        }
    }
}
