/*
 * Queues each command from AirPlusTransactionsPresenter by its strategy and forwards it to every
 * attached view. Each method queues the command first. It returns early when no view is attached,
 * so the command waits for one; otherwise it calls the views and then afterApply.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.UzAirPlusTransactionsResponse

class `AirPlusTransactionsView$$State` : MvpViewState<AirPlusTransactionsView>(), AirPlusTransactionsView {

    inner class GetTransactionsCommand(val response: UzAirPlusTransactionsResponse):ViewCommand<AirPlusTransactionsView>("getTransactions",AddToEndSingleStrategy::class.java){
        override fun apply(view: AirPlusTransactionsView) = view.getTransactions(response)
    }

    override fun getTransactions(response: UzAirPlusTransactionsResponse) {
        val command : GetTransactionsCommand = GetTransactionsCommand(response)
        // AddToEndSingle replaces the previous getTransactions command, so a view that attaches
        // later gets only the most recent page, not every page fetched.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.getTransactions(response) }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean):ViewCommand<AirPlusTransactionsView>("showLoading",AddToEndSingleStrategy::class.java){
        override fun apply(view: AirPlusTransactionsView) = view.showLoading(show)
    }

    override fun showLoading(show: Boolean) {
        val command : ShowLoadingCommand = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showLoading(show) }
        viewCommands.afterApply(command)
    }

    /**
     * An error raised while no view is attached stays queued, is shown once when a view attaches,
     * and is then removed.
     */
    inner class ShowErrorCommand(val error: Throwable):ViewCommand<AirPlusTransactionsView>("showError",OneExecutionStateStrategy::class.java){
        override fun apply(view: AirPlusTransactionsView) = view.showError(error)
    }

    override fun showError(error: Throwable) {
        val command : ShowErrorCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(error) }
        viewCommands.afterApply(command)
    }
}
