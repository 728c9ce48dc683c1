/*
 * Turns restore password calls into Moxy commands so that results reach the view even after it is
 * recreated. Each override builds a command and runs viewCommands.beforeApply to apply its
 * strategy to the stored queue. It then passes the call to every attached view and runs
 * afterApply. AddToEndSingleStrategy lets each command replace older ones with the same tag, so a
 * reattached view gets only the last reset result, fill flag, OTP response and loading state; the
 * error command is delivered once.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.data.dto.menu.SendOtpResponse

// Moxy resolves this class by its name, so the "$$State" suffix is required
class `RestorePasswordView$$State` : MvpViewState<RestorePasswordView>(), RestorePasswordView {
    override fun resetPassword(response: RegistrationResponse) {
        this.ResetPasswordCommand(response).apply {
            viewCommands.beforeApply(this)

            // Returning early skips afterApply and leaves the command in the queue, so it is
            // applied when a view attaches.
            if (hasNotView()) return

            for (view in views) {
                view.resetPassword(response)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun onInputFilled(isFilled: Boolean) {
        // Runs on every checkInput call; each new flag replaces the queued one, so after false
        // then true a reattached view replays only true.
        this.OnInputFilledCommand(isFilled).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            for (view in views) {
                view.onInputFilled(isFilled)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun sendRequestOtp(response: SendOtpResponse) {
        this.SendRequestOtpCommand(response).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            for (view in views) {
                view.sendRequestOtp(response)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun showLoading(show: Boolean) {
        this.ShowLoadingCommand(show).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            for (view in views) {
                view.showLoading(show)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun showError(error: Throwable) {
        this.ShowErrorCommand(error).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            for (view in views) {
                view.showError(error)
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * The strategy compares this tag string to find older commands of the same kind to replace.
     */
    inner class ResetPasswordCommand(val response: RegistrationResponse)
        : ViewCommand<RestorePasswordView>("resetPassword", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RestorePasswordView) {
            view.resetPassword(response)
        }
    }

    inner class OnInputFilledCommand(val isFilled: Boolean)
        : ViewCommand<RestorePasswordView>("onInputFilled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RestorePasswordView) {
            view.onInputFilled(isFilled)
        }
    }

    inner class SendRequestOtpCommand(val response: SendOtpResponse)
        : ViewCommand<RestorePasswordView>("sendRequestOtp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RestorePasswordView) {
            view.sendRequestOtp(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<RestorePasswordView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RestorePasswordView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command in afterApply once it reaches the views, so
     * an error is not shown again after recreation.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<RestorePasswordView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RestorePasswordView) {
            view.showError(error)
        }
    }
}
