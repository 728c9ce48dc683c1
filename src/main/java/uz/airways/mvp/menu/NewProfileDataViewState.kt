/*
 * Relays presenter calls to every attached NewProfileDataView and keeps a queue of commands that
 * Moxy replays to views that attach later. Each method wraps its arguments in a command and lets
 * that command's strategy rewrite the queue through beforeApply. It then forwards the call to each
 * attached view and finishes with afterApply. The nested command classes carry the arguments, a
 * tag and a strategy, and their apply repeats the original call on a given view.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.services.SuccessResponse

// Moxy resolves view state classes by the "$$State" naming convention
class `NewProfileDataView$$State` : MvpViewState<NewProfileDataView>(), NewProfileDataView {

    override fun saveNewProfileData(response: SuccessResponse) {
        val command =
                SaveNewProfileDataCommand(
                        response
                )
        // beforeApply must run first, even when no view is attached, so the command is queued and
        // can be replayed once a view attaches.
        viewCommands.beforeApply(command)
        // With no views attached, returning here skips afterApply and leaves the command queued
        // for the next attach.
        if (hasNotView()) return
        for (view in views) view.saveNewProfileData(response)
        viewCommands.afterApply(command)
    }

    override fun onInputFilled(isFilled: Boolean) {
        val command =
                OnInputFilledCommand(
                        isFilled
                )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onInputFilled(isFilled)
        viewCommands.afterApply(command)
    }

    override fun getCountries(list: ArrayList<GetCountryResponse>) {
        // The command keeps the same list reference it was given, so later changes to that list
        // also show on replay.
        val command = GetCountriesCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.getCountries(list)
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(show)
        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(e)
        viewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingle, queuing this command removes any earlier one tagged saveNewProfileData,
     * so a reattached view sees only the latest response.
     */
    inner class SaveNewProfileDataCommand internal constructor(val response: SuccessResponse) :
            ViewCommand<NewProfileDataView>("saveNewProfileData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewProfileDataView) {
            view.saveNewProfileData(response)
        }
    }

    inner class OnInputFilledCommand internal constructor(val isFilled: Boolean) :
            ViewCommand<NewProfileDataView>("onInputFilled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewProfileDataView) {
            view.onInputFilled(isFilled)
        }
    }

    /**
     * SingleStateStrategy clears the whole queue before adding this command, so earlier responses,
     * input state and loading state queued before it are not replayed.
     */
    inner class GetCountriesCommand internal constructor(val list: ArrayList<GetCountryResponse>) :
            ViewCommand<NewProfileDataView>("getCountries", SingleStateStrategy::class.java) {
        override fun apply(view: NewProfileDataView) {
            view.getCountries(list)
        }
    }

    inner class ShowLoadingCommand internal constructor(val show: Boolean) :
            ViewCommand<NewProfileDataView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewProfileDataView) {
            view.showLoading(show)
        }
    }

    /**
     * With OneExecutionStateStrategy the error is shown once and afterApply drops it, but it stays
     * queued when no view was attached.
     */
    inner class ShowErrorCommand internal constructor(val error: Throwable) :
            ViewCommand<NewProfileDataView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewProfileDataView) {
            view.showError(error)
        }
    }
}
