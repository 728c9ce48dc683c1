/*
 * Records each orders, loading and error call as a command and forwards it to every attached view.
 * It replays the queue to a view that attaches later. Each method lets its strategy position the
 * command and returns early if no view is attached. Otherwise it calls the views and lets the
 * strategy finish. Orders and loading keep only their newest command, while an error is delivered
 * once.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.GetMyOrdersResponse

class `MyOrdersView$$State` : MvpViewState<MyOrdersView>(),
    MyOrdersView {

    override fun getMyOrders(response: GetMyOrdersResponse) {
        GetMyOrdersCommand(response).apply {
            viewCommands.beforeApply(this)
            // With no view, the command stays queued and is replayed once a view attaches.
            if (hasNotView()) return
            views.forEach {
                it.getMyOrders(response)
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

    /**
     * AddToEndSingleStrategy keeps one orders command: after responses for page 1 and then page 2,
     * only the page 2 response is replayed to a reattached view.
     */
    inner class GetMyOrdersCommand(val response: GetMyOrdersResponse) :
        ViewCommand<MyOrdersView>("getMyOrders", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyOrdersView) {
            view.getMyOrders(response)
        }

    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<MyOrdersView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyOrdersView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes the error after it is applied, so it is shown only once.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<MyOrdersView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyOrdersView) {
            view.showError(error)
        }
    }
}
