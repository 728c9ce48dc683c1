/*
 * Queues and forwards LoginView calls. Each method builds a command, registers it with
 * viewCommands, pushes it to each attached view, and only then calls afterApply. Login results,
 * input-filled flags, settings and the loading state use AddToEndSingleStrategy, so only the
 * latest of each is replayed to a view that attaches later. Errors use OneExecutionStateStrategy
 * and are shown once.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.LoginResponse

open class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {
    override fun onLoginFinish(response: LoginResponse) {
        val command = OnLoginFinishCommand(response)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply and leaves the command queued; a one-execution error is
        // then delivered and dropped when a view attaches.
        if (hasNotView()) return
        for (view in views)
            view.onLoginFinish(response)

        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps its argument so the same call can be applied again to a view that
     * attaches later.
     */
    inner class OnLoginFinishCommand(val response: LoginResponse) : ViewCommand<LoginView>("onLoginFinish", AddToEndSingleStrategy::class.java){
        override fun apply(view: LoginView) {
            view.onLoginFinish(response)
        }
    }


    override fun onInputFilled(isFilled: Boolean) {
        val command = OnInputFilledCommand(isFilled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.onInputFilled(isFilled)

        viewCommands.afterApply(command)
    }

    /**
     * For example, onInputFilled(false) followed by onInputFilled(true) while detached leaves only
     * the true command, so a newly attached view sees the inputs as filled.
     */
    inner class OnInputFilledCommand(val isFilled: Boolean) : ViewCommand<LoginView>("onInputFilled", AddToEndSingleStrategy::class.java){
        override fun apply(view: LoginView) {
            view.onInputFilled(isFilled)
        }
    }


    override fun getSettingsResponse(response: GetSettingsResponse) {
        val command = GetSettingsResponseCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.getSettingsResponse(response)

        viewCommands.afterApply(command)
    }

    inner class GetSettingsResponseCommand(val response: GetSettingsResponse) : ViewCommand<LoginView>("getSettingsResponse", AddToEndSingleStrategy::class.java){
        override fun apply(view: LoginView) {
            view.getSettingsResponse(response)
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

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<LoginView>("showLoading", AddToEndSingleStrategy::class.java){
        override fun apply(view: LoginView) {
            view.showLoading(show)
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

    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<LoginView>("showError", OneExecutionStateStrategy::class.java){
        override fun apply(view: LoginView) {
            view.showError(error)
        }
    }
}
