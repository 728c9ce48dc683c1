/*
 * Records each FlightNotFoundView call as a command, so it reaches the views attached now and can
 * be replayed to views that attach later. Every override follows one order: wrap the arguments in
 * a command, call viewCommands.beforeApply, return if no view is attached, otherwise call the same
 * method on each view and then afterApply. The date-list and loading commands use
 * AddToEndSingleStrategy, so a newer call replaces the queued one of the same kind. showError uses
 * OneExecutionStateStrategy, so an error is applied once and not replayed.
 */
package uz.airways.mvp.findTicket

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.DateLoadType

class `FlightNotFoundView$$State`  : MvpViewState<FlightNotFoundView>(), FlightNotFoundView {

    inner class GetOtherLeaveDatesCommand(val trips: ArrayList<TripsAvailabilityData>, val dateLoadType: DateLoadType)
        :ViewCommand<FlightNotFoundView>("getOtherLeaveDates", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FlightNotFoundView) {
            view.getOtherLeaveDates(trips, dateLoadType)
        }
    }

    override fun getOtherLeaveDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType) {
        val command = GetOtherLeaveDatesCommand(trips, dateLoadType)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, which leaves the command queued to be applied when a
        // view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.getOtherLeaveDates(trips, dateLoadType)
        }
        viewCommands.afterApply(command)
    }

    inner class GetOtherReturnDatesCommand(val trips: ArrayList<TripsAvailabilityData>, val dateLoadType: DateLoadType)
        :ViewCommand<FlightNotFoundView>("getOtherReturnDates", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FlightNotFoundView) {
            view.getOtherReturnDates(trips, dateLoadType)
        }
    }

    override fun getOtherReturnDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType) {
        val command = GetOtherReturnDatesCommand(trips, dateLoadType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.getOtherReturnDates(trips, dateLoadType)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<FlightNotFoundView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FlightNotFoundView) = view.showLoading(show)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) view.showLoading(show)

        viewCommands.afterApply(command)
    }

    /**
     * With OneExecutionStateStrategy, an error raised while no view is attached waits in the
     * queue, is shown once on attach, and is then dropped.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<FlightNotFoundView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FlightNotFoundView) {
            view.showError(error)
        }
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) view.showError(e)

        viewCommands.afterApply(command)
    }
}
