/*
 * Moxy view state for RegistrationView, using the same pattern as the confirmation screen's state
 * class: each call is queued as a ViewCommand and forwarded to every attached view, and a view
 * that attaches later gets the queue replayed through apply. Registration results, input-filled
 * flags and loading use AddToEndSingleStrategy. Errors use OneExecutionStateStrategy. getCountries
 * uses SingleStateStrategy, which clears the whole queue before storing itself.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.RegistrationResponse

class `RegistrationView$$State` : MvpViewState<RegistrationView>(), RegistrationView {

    override fun onRegisterFinish(response: RegistrationResponse) {
        val command = OnRegisterFinishCommand(response)
        viewCommands.beforeApply(command)

        // Returns after recording, so without a view the command waits in viewCommands for the
        // next attach.
        if (hasNotView()) return

        for (view in views) {
            view.onRegisterFinish(response)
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

    override fun getCountries(list: ArrayList<GetCountryResponse>?) {
        // A null list is stored and forwarded unchanged; nothing here checks it.
        val command = GetCountriesCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.getCountries(list)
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

        if (hasNotView()) return

        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(command)
    }

    inner class OnRegisterFinishCommand(val response: RegistrationResponse)
        : ViewCommand<RegistrationView>("onRegisterFinish", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationView) {
            view.onRegisterFinish(response)
        }
    }

    inner class OnInputFilledCommand(val isFilled: Boolean)
        : ViewCommand<RegistrationView>("onInputFilled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationView) {
            view.onInputFilled(isFilled)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean)
        : ViewCommand<RegistrationView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationView) {
            view.showLoading(show)
        }
    }

    /**
     * Under SingleStateStrategy, queuing this command discards every earlier command. A view
     * attaching afterwards sees the country list first, then only commands issued after it, so an
     * earlier registration result or loading flag no longer replays.
     */
    inner class GetCountriesCommand(val list: ArrayList<GetCountryResponse>?)
        : ViewCommand<RegistrationView>("getCountries", SingleStateStrategy::class.java) {
        override fun apply(view: RegistrationView) {
            view.getCountries(list)
        }
    }

    /**
     * Removed from the queue once applied, so replay delivers each error to a view at most once.
     */
    inner class ShowErrorCommand(val error: Throwable)
        : ViewCommand<RegistrationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RegistrationView) {
            view.showError(error)
        }
    }

}
