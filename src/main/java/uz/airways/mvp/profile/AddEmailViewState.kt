/*
 * Sits between AddEmailPresenter and its views. Each view method wraps its arguments in a
 * ViewCommand, registers it with viewCommands, then calls every attached view. The command is
 * registered before the no-view check, so a view that attaches later can still get it, as the
 * command's strategy allows. showError uses OneExecutionStateStrategy, and all the other commands
 * keep only their newest instance.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.menu.RegistrationConfirmationResponse

class `AddEmailView$$State`: MvpViewState<AddEmailView>(), AddEmailView {

    /**
     * Holds the onInputFilled argument so the call can be replayed later through apply.
     */
    inner class OnInputFilledCommand(val isFilled: Boolean) : ViewCommand<AddEmailView>("onInputFilled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddEmailView) {
            view.onInputFilled(isFilled)
        }
    }

    override fun onInputFilled(isFilled: Boolean) {
        val onInputFilledCommand = OnInputFilledCommand(isFilled)
        // Registered before the no-view check, so the command is queued even with no view; under
        // AddToEndSingle it replaces any earlier onInputFilled command.
        viewCommands.beforeApply(onInputFilledCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onInputFilled(isFilled)
        }

        // Reached only after delivery to at least one view; it lets the strategy settle the stored
        // command.
        viewCommands.afterApply(onInputFilledCommand)
    }

    /**
     * With OneExecutionStateStrategy, an error is shown once rather than on every reattach.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<AddEmailView>("showError",  OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddEmailView) {
            view.showError(error)
        }
    }

    override fun showError(error: Throwable) {
        val showErrorCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(showErrorCommand)

        // With no view attached, afterApply is skipped, so the error stays queued until a view
        // attaches and receives it.
        if (hasNotView()) {
            return
        } else {
            for (view in views) {
                view.showError(error)
            }
        }

        viewCommands.afterApply(showErrorCommand)
    }

    /**
     * Only the newest show or hide value is kept, so a reattached view sees just the last loading
     * state.
     */
    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<AddEmailView>("showLoading",  AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddEmailView) {
            view.showLoading(show)
        }
    }

    override fun showLoading(show: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(show)
        viewCommands.beforeApply(showLoadingCommand)

        if (hasNotView()) {
            return
        } else {
            for (view in views) {
                view.showLoading(show)
            }
        }

        viewCommands.afterApply(showLoadingCommand)
    }

    /**
     * Keeps the server's confirmation response so a view that attaches later still receives the
     * send result.
     */
    inner class SentEmailCommand(val registrationConfirmationResponse: RegistrationConfirmationResponse) : ViewCommand<AddEmailView>("sentEmail",  AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddEmailView) {
            view.sentEmail(registrationConfirmationResponse)
        }
    }

    override fun sentEmail(registrationConfirmationResponse: RegistrationConfirmationResponse) {
        val sentEmailCommand = SentEmailCommand(registrationConfirmationResponse)
        viewCommands.beforeApply(sentEmailCommand)

        // Without a view the response stays queued and is replayed on attach instead of being
        // lost.
        if (hasNotView()) {
            return
        } else {
            for (view in views) {
                view.sentEmail(registrationConfirmationResponse)
            }
        }

        viewCommands.afterApply(sentEmailCommand)
    }
}
