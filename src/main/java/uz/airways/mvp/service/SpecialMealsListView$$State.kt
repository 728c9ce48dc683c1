/*
 * Queues and forwards special-meals screen calls through Moxy's view state. Each override builds a
 * command and registers it with viewCommands.beforeApply. It returns early when no view is
 * attached; otherwise it calls every view and then afterApply. Commands left in the queue are
 * replayed when a view attaches. The list and the booking result use separate tags, so each keeps
 * its own latest value.
 */
package uz.airways.mvp.service

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.services.SpecialMealsBookingResponse
import uz.airways.data.dto.services.SpecialMealsListResponse

class `SpecialMealsListView$$State` : MvpViewState<SpecialMealsListView>(), SpecialMealsListView {

    override fun specialMealsList(response: ArrayList<SpecialMealsListResponse>) {
        val command = SpecialMealsListCommand(response)
        // Registering the command first lets a list that loads while the screen is detached still
        // reach it later.
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        // Every view in views receives the same list instance.
        views.forEach { it.specialMealsList(response) }
        viewCommands.afterApply(command)
    }

    override fun mealsBooking(response: SpecialMealsBookingResponse) {
        val command = MealsBookingCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        views.forEach { it.mealsBooking(response) }
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        views.forEach { it.showLoading(show) }
        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView())
            return
        views.forEach { it.showError(e) }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<SpecialMealsListView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SpecialMealsListView) = view.showLoading(show)
    }

    /**
     * OneExecution removes the error after it is applied once, so reattaching does not show it
     * again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SpecialMealsListView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SpecialMealsListView) = view.showError(error)
    }

    inner class MealsBookingCommand(val response: SpecialMealsBookingResponse) :
        ViewCommand<SpecialMealsListView>("mealsBooking", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SpecialMealsListView) {
            view.mealsBooking(response)
        }
    }

    /**
     * AddToEndSingle replaces any earlier queued list with the same tag, so two loads leave only
     * the second for replay.
     */
    inner class SpecialMealsListCommand(val response: ArrayList<SpecialMealsListResponse>) :
        ViewCommand<SpecialMealsListView>("specialMealsList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SpecialMealsListView) {
            view.specialMealsList(response)
        }
    }
}
