/*
 * Keeps a command queue for ForgotPasswordView screens and forwards each call to the screens that
 * are attached. Every override creates a command, records it through viewCommands.beforeApply,
 * returns when no view is attached, and otherwise invokes the method on each view before
 * afterApply. A screen attached later is brought up to date by replaying the recorded commands.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.ForgotPasswordResponse

class `ForgotPasswordView$$State` : MvpViewState<ForgotPasswordView>(), ForgotPasswordView {
    override fun sentEmail(forgotPasswordResponse: ForgotPasswordResponse) {
        val command = SentEmailCommand(forgotPasswordResponse)
        // Recording before the attachment check means a response that arrives while the screen is
        // detached is still delivered when the screen returns, and a newer sentEmail command
        // replaces an older queued one.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sentEmail(forgotPasswordResponse)
        }

        viewCommands.afterApply(command)
    }

    override fun onInputFilled(isFilled: Boolean) {
        val command = OnInputFilledCommand(isFilled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onInputFilled(isFilled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * After showLoading(true) and then showLoading(false), AddToEndSingleStrategy leaves only the
     * false command queued for replay.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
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

        for (view in views) {
            view.showError(t)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy drops this error from the queue after a view has shown it, so it
     * is not repeated on re-attach.
     */
    inner class ShowErrorCommand internal constructor(val error: Throwable):
        ViewCommand<ForgotPasswordView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ForgotPasswordView) {
            view.showError(error)
        }

    }

    inner class ShowLoadingCommand internal constructor(val show: Boolean):
        ViewCommand<ForgotPasswordView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ForgotPasswordView) {
            view.showLoading(show)
        }

    }

    inner class OnInputFilledCommand internal constructor(val isFilled: Boolean):
        ViewCommand<ForgotPasswordView>(
        "onInputFilled",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ForgotPasswordView) {
            view.onInputFilled(isFilled)
        }

    }

    inner class SentEmailCommand internal constructor(val forgotPasswordResponse: ForgotPasswordResponse):
        ViewCommand<ForgotPasswordView>(
        "sentEmail",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ForgotPasswordView) {
            view.sentEmail(forgotPasswordResponse)
        }

    }
}
