/*
 * Moxy view state for RegisterConfirmationView. Each call is wrapped in a ViewCommand, stored in
 * viewCommands according to that command's strategy, then forwarded to every attached view. The
 * queue outlives the views, so a view that attaches later has the stored commands replayed to it
 * through apply. Four calls use AddToEndSingleStrategy, so only the latest of each kind is kept.
 * showError uses OneExecutionStateStrategy, so it is dropped once delivered.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.menu.RegistrationConfirmationResponse
import uz.airways.data.dto.menu.SendOtpResponse

class `RegisterConfirmationView$$State` : MvpViewState<RegisterConfirmationView>(), RegisterConfirmationView {

    override fun onRegisterConfirmationFinish(response: RegistrationConfirmationResponse) {
        val command = OnRegisterConfirmationFinishCommand(response)
        // Recording happens before the attached-view check, so the command is queued even when no
        // view is present and replays on attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRegisterConfirmationFinish(response)
        }

        // Lets the strategy adjust the queue after delivery; under AddToEndSingleStrategy the
        // command stays queued for later replay.
        viewCommands.afterApply(command)
    }

    override fun sendRequestOtp(response: SendOtpResponse) {
        val command = SendRequestOtpCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.sendRequestOtp(response)
        }

        viewCommands.afterApply(command)
    }

    override fun onInputFilled(isFilled: Boolean) {
        val command = OnInputFilledCommand(isFilled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onInputFilled(isFilled)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoading(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        // With no view attached this returns before afterApply, so the error stays queued and is
        // shown once on the next attach.
        if (hasNotView()) return

        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the response so apply can repeat the same call on a view that attaches after the
     * original call.
     */
    inner class OnRegisterConfirmationFinishCommand(val response: RegistrationConfirmationResponse)
        : ViewCommand<RegisterConfirmationView>("onRegisterConfirmationFinish", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegisterConfirmationView) {
            view.onRegisterConfirmationFinish(response)
        }
    }

    inner class SendRequestOtpCommand(val response: SendOtpResponse)
        : ViewCommand<RegisterConfirmationView>("sendRequestOtp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegisterConfirmationView) {
            view.sendRequestOtp(response)
        }
    }

    inner class OnInputFilledCommand(val isFilled: Boolean)
        : ViewCommand<RegisterConfirmationView>("onInputFilled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegisterConfirmationView) {
            view.onInputFilled(isFilled)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean)
        : ViewCommand<RegisterConfirmationView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegisterConfirmationView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command from the queue after it is applied, so a
     * recreated or reattached screen does not show the same error again.
     */
    inner class ShowErrorCommand(val error: Throwable)
        : ViewCommand<RegisterConfirmationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RegisterConfirmationView) {
            view.showError(error)
        }
    }

}
