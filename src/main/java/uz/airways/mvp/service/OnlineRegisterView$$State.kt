/*
 * Moxy view state that sits between OnlineRegisterPresenter and its attached views. Each view call
 * is wrapped in a command and recorded in viewCommands. It is then sent to every attached view and
 * handed back to the queue, so its strategy can prune it. A view that attaches later gets the
 * stored commands replayed through each command's apply.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.services.GetOnlineRegisterResponse

class `OnlineRegisterView$$State` : MvpViewState<OnlineRegisterView>(), OnlineRegisterView {

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        // Recording happens before the view check, so calls made while no view is attached are
        // kept for replay. In that case the early return also skips afterApply.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoading(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(e)
        }

        viewCommands.afterApply(command)
    }

    override fun getOnlineRegister(onlineRegister: GetOnlineRegisterResponse) {
        val command = GetOnlineRegisterCommand(onlineRegister)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.getOnlineRegister(onlineRegister)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<OnlineRegisterView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnlineRegisterView) {
            view.showLoading(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<OnlineRegisterView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnlineRegisterView) {
            view.showError(error)
        }
    }

    inner class GetOnlineRegisterCommand(val onlineRegister: GetOnlineRegisterResponse) :
        ViewCommand<OnlineRegisterView>("getOnlineRegister", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnlineRegisterView) {
            view.getOnlineRegister(onlineRegister)
        }
    }
}
