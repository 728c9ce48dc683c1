/*
 * Sits between the presenter and any attached ImportantInfoDialogView. Each call becomes a
 * command, is registered with viewCommands under its strategy, and is then forwarded to every
 * attached view. Info lists and the loading flag keep only their newest command for later replay,
 * while an error is delivered once.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `ImportantInfoDialogView$$State` : MvpViewState<ImportantInfoDialogView>(), ImportantInfoDialogView {
    override fun getImportantInfo(response: ArrayList<String>) {
        val command = GetImportantInfoCommand(response)
        // Registering before the no-view check means a call made while detached is queued for
        // replay rather than lost.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued until a view attaches.
        if (hasNotView()) return
        for (view in views)
            view.getImportantInfo(response)

        viewCommands.afterApply(command)
    }

    inner class GetImportantInfoCommand(val response: ArrayList<String>) : ViewCommand<ImportantInfoDialogView>("getImportantInfo", AddToEndSingleStrategy::class.java){
        override fun apply(view: ImportantInfoDialogView) {
            view.getImportantInfo(response)
        }
    }


    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.showError(e)

        viewCommands.afterApply(command)
    }

    /**
     * With OneExecutionStateStrategy the command is dropped once it has reached a view, so a
     * reattaching view does not show the same error twice.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<ImportantInfoDialogView>("showError", OneExecutionStateStrategy::class.java){
        override fun apply(view: ImportantInfoDialogView) {
            view.showError(error)
        }
    }


    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.showLoading(show)

        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<ImportantInfoDialogView>("showLoading", AddToEndSingleStrategy::class.java){
        override fun apply(view: ImportantInfoDialogView) {
            view.showLoading(show)
        }
    }
}
