/*
 * Queues and forwards change-password screen commands for ChangePasswordPresenter. Each override
 * wraps its arguments in a command, registers it with viewCommands.beforeApply, stops if no view
 * is attached, and otherwise calls the same method on each attached view before afterApply.
 * Because registration comes first, a result produced while the screen is detached still reaches
 * it on the next attach.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.ChangePasswordResponse

class `ChangePasswordView$$State` : MvpViewState<ChangePasswordView>(), ChangePasswordView {
    override fun onPasswordChanged(response: ChangePasswordResponse) {
        val command = OnPasswordChangedCommand(response)
        viewCommands.beforeApply(command)

        // Returning here leaves the command queued but skips afterApply, so a strategy that
        // removes a command after it runs does not act on a call no view saw.
        if (hasNotView()) {
            return
        }

        for(view in views){
            view.onPasswordChanged(response)
        }

        viewCommands.afterApply(command)
    }

    override fun onInputFilled(isFilled: Boolean) {
        val command = OnInputFilledCommand(isFilled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for(view in views){
            view.onInputFilled(isFilled)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for(view in views){
            view.showLoading(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(t: Throwable) {
        val command = ShowErrorCommand(t)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for(view in views){
            view.showError(t)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This is the only command here on OneExecutionStateStrategy: once a view has shown the error,
     * it leaves the queue and is not replayed.
     */
    inner class ShowErrorCommand internal constructor(val error: Throwable): ViewCommand<ChangePasswordView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showError(error)
        }

    }

    inner class ShowLoadingCommand internal constructor(val show: Boolean):
        ViewCommand<ChangePasswordView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showLoading(show)
        }

    }

    inner class OnInputFilledCommand internal constructor(val isFilled: Boolean):
        ViewCommand<ChangePasswordView>(
        "onInputFilled",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.onInputFilled(isFilled)
        }

    }

    /**
     * AddToEndSingleStrategy keeps just the latest response, so a re-attached screen sees a single
     * onPasswordChanged result rather than every earlier one.
     */
    inner class OnPasswordChangedCommand internal constructor(val response: ChangePasswordResponse):
        ViewCommand<ChangePasswordView>(
        "onPasswordChanged",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.onPasswordChanged(response)
        }

    }
}
