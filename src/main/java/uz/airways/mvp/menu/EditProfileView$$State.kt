/*
 * Implements EditProfileView for Moxy so that presenter calls are recorded and replayed to views.
 * Each method wraps its arguments in a command and lets the command queue apply that command's
 * strategy. Then, if any view is attached, it calls the same method on every view and notifies the
 * queue afterwards. A view that attaches later receives whatever commands the strategies kept in
 * the queue.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.UpdateProfileResponse
import uz.airways.data.dto.services.SuccessResponse

class `EditProfileView$$State` : MvpViewState<EditProfileView>(), EditProfileView {

    override fun showLoading(show: Boolean) {
        val command: ViewCommand<EditProfileView> = ShowLoadingCommand(
            show
        )
        viewCommands.beforeApply(command)
        // With no view attached the call returns right after beforeApply, so the command stays
        // queued and afterApply is skipped. It reaches a view only when one attaches and the queue
        // replays.
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command: ViewCommand<EditProfileView> = ShowErrorCommand(
            error
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun onEditProfileFinish(response: UpdateProfileResponse) {
        val command: ViewCommand<EditProfileView> = OnEditProfileFinishCommand(
            response
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onEditProfileFinish(response)
        }
        viewCommands.afterApply(command)
    }

    override fun onInputFilled(isFilled: Boolean) {
        val command: ViewCommand<EditProfileView> = OnInputFilledCommand(
            isFilled
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onInputFilled(isFilled)
        }
        viewCommands.afterApply(command)
    }

    override fun getCountries(list: ArrayList<GetCountryResponse>) {
        val command: ViewCommand<EditProfileView> = GetCountriesCommand(
            list
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.getCountries(list)
        }
        viewCommands.afterApply(command)
    }

    override fun deleteProfile(response: SuccessResponse) {
        val command: ViewCommand<EditProfileView> = DeleteProfileCommand(
            response
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.deleteProfile(response)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier command tagged showLoading and appends this one, so
     * a reattached view sees only the latest loading state.
     */
    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<EditProfileView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EditProfileView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy delivers the error once and then removes it, so the error is not
     * shown again when a view is recreated.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<EditProfileView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: EditProfileView) {
            view.showError(error)
        }
    }

    inner class OnEditProfileFinishCommand(val response: UpdateProfileResponse) :
        ViewCommand<EditProfileView>("onEditProfileFinish", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.onEditProfileFinish(response)
        }
    }

    /**
     * Only the latest filled flag stays in the queue, keyed by the onInputFilled tag.
     */
    inner class OnInputFilledCommand(val isFilled: Boolean) :
        ViewCommand<EditProfileView>("onInputFilled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.onInputFilled(isFilled)
        }
    }

    /**
     * SingleStateStrategy clears the whole queue before adding this command, so a view that
     * attaches later gets the country list and no earlier commands.
     */
    inner class GetCountriesCommand(val list: ArrayList<GetCountryResponse>) :
        ViewCommand<EditProfileView>("getCountries", SingleStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.getCountries(list)
        }
    }

    /**
     * Same strategy as the country list: once a delete result arrives, earlier commands such as
     * loading or input state are dropped from the queue.
     */
    inner class DeleteProfileCommand(val response: SuccessResponse) :
        ViewCommand<EditProfileView>("deleteProfile", SingleStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.deleteProfile(response)
        }
    }
}
