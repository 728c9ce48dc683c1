/*
 * Sits between AddFlightPresenter and its views. Each view method wraps its arguments in a
 * ViewCommand, queues it through viewCommands.beforeApply, then calls every attached view.
 * afterApply runs only when at least one view received the call. Because of this order, a command
 * issued while no view is attached is kept and replayed on attach. showError is delivered once,
 * while loading, filling-error, add and list commands keep only their newest instance.
 */
package uz.airways.mvp.profile

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.profile.AddFlightApplicationsResponse
import uz.airways.data.dto.profile.FlightApplicationsResponse

class `AddFlightView$$State` : MvpViewState<AddFlightView>(), AddFlightView {

    /**
     * OneExecutionStateStrategy: the error reaches a view once and is then dropped, not replayed
     * on each reattach.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<AddFlightView>("showError",  OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddFlightView) {
            view.showError(error)
        }
    }

    override fun showError(error: Throwable) {
        val showErrorCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(showErrorCommand)

        // Returning here skips afterApply, so a queued error waits for the next view to attach.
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
     * Only the newest show or hide value is kept, so a reattached view sees just the current
     * loading state.
     */
    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<AddFlightView>("showLoading",  AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddFlightView) {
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
     * Takes no arguments; under AddToEndSingle a repeated filling error replaces the earlier one
     * instead of stacking.
     */
    inner class ShorFillingErrorCommand : ViewCommand<AddFlightView>("shorFillingError",  AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddFlightView) {
            view.shorFillingError()
        }
    }

    /**
     * Called from checkDataFilled when any flight field is null or empty.
     */
    override fun shorFillingError() {
        val shorFillingErrorCommand = ShorFillingErrorCommand()
        viewCommands.beforeApply(shorFillingErrorCommand)

        if (hasNotView()) {
            return
        } else {
            for (view in views) {
                view.shorFillingError()
            }
        }

        viewCommands.afterApply(shorFillingErrorCommand)
    }

    /**
     * Keeps the add result so a view that attaches after the request finishes still receives it.
     */
    inner class AddFlightCommand(val response: AddFlightApplicationsResponse) : ViewCommand<AddFlightView>("addFlight",  AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddFlightView) {
            view.addFlight(response)
        }
    }

    override fun addFlight(response: AddFlightApplicationsResponse) {
        val addFlightCommand = AddFlightCommand(response)
        viewCommands.beforeApply(addFlightCommand)

        // With no view, the command stays queued for replay on attach.
        if (hasNotView()) {
            return
        } else {
            for (view in views) {
                view.addFlight(response)
            }
        }

        viewCommands.afterApply(addFlightCommand)
    }

    /**
     * Keeps the loaded list; a newer load replaces the stored one instead of adding to it.
     */
    inner class GetApplicationsCommand(val response: ArrayList<FlightApplicationsResponse>) : ViewCommand<AddFlightView>("getApplications",  AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddFlightView) {
            view.getApplications(response)
        }
    }

    /**
     * Called with the list from MenuRepo.getFlightApplications.
     */
    override fun getApplications(response: ArrayList<FlightApplicationsResponse>) {
        val getApplicationsCommand = GetApplicationsCommand(response)
        viewCommands.beforeApply(getApplicationsCommand)

        if (hasNotView()) {
            return
        } else {
            for (view in views) {
                view.getApplications(response)
            }
        }

        // Reached only after at least one attached view has received the list.
        viewCommands.afterApply(getApplicationsCommand)
    }
}
