/*
 * Turns each ServiceInfoView call into a Moxy command, stores it in viewCommands and forwards it
 * to every attached view. The three delete results, loading and error all follow one pattern. Each
 * records its command before checking for views, skips delivery when none is attached, and then
 * calls afterApply. Stored commands are replayed to a view when it attaches, so the screen can be
 * rebuilt after it is recreated.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.services.SuccessResponse

class `ServiceInfoView$$State` : MvpViewState<ServiceInfoView>(), ServiceInfoView {
    override fun deleteSeat(response: SuccessResponse, size: Int) {
        val command = DeleteSeatCommand(response, size)
        // Recording the command before the view check keeps the result when no view is attached,
        // so it can be replayed later.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.deleteSeat(response, size) }
        viewCommands.afterApply(command)
    }

    override fun deleteMeals(response: SuccessResponse, size: Int) {
        val command = DeleteMealsCommand(response, size)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.deleteMeals(response, size) }
        viewCommands.afterApply(command)
    }

    override fun deleteBaggage(response: SuccessResponse, size: Int) {
        val command = DeleteBaggageCommand(response, size)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.deleteBaggage(response, size) }
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showLoading(show) }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.showError(error) }
        viewCommands.afterApply(command)
    }

    /**
     * Each delete command has its own tag, so the add-to-end-single strategy replaces only an
     * earlier command of the same kind. A seat deletion never removes a stored meals or baggage
     * deletion.
     */
    inner class DeleteSeatCommand(val response: SuccessResponse, val size: Int) :
        ViewCommand<ServiceInfoView>("deleteSeat", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceInfoView) {
            view.deleteSeat(response, size)
        }
    }

    inner class DeleteMealsCommand(val response: SuccessResponse, val size: Int) :
        ViewCommand<ServiceInfoView>("deleteMeals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceInfoView) {
            view.deleteMeals(response, size)
        }
    }

    inner class DeleteBaggageCommand(val response: SuccessResponse, val size: Int) :
        ViewCommand<ServiceInfoView>("deleteBaggage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceInfoView) {
            view.deleteBaggage(response, size)
        }
    }

    /**
     * Only one loading command is kept: calling showLoading(true) and then showLoading(false)
     * leaves only the false one to replay.
     */
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<ServiceInfoView>(
            "showLoading",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ServiceInfoView) {
            view.showLoading(show)
        }
    }

    /**
     * The one-execution strategy delivers the error once, and afterApply drops it, so a view that
     * attaches later does not see it again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<ServiceInfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceInfoView) {
            view.showError(error)
        }
    }
}
