/*
 * Acts as Moxy's view state for CalendarView. Each view call is wrapped in a command, recorded in
 * viewCommands, and then forwarded to every attached view. Views that attach later get commands
 * replayed by strategy: getTrips and showLoading keep only their latest call, and showError is
 * delivered once.
 */
package uz.airways.mvp.findTicket

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.TripsAvailabilityData

class `CalendarView$$State` : MvpViewState<CalendarView>(), CalendarView {

    override fun getTrips(list: ArrayList<TripsAvailabilityData>) {
        val command = GetTripsCommand(list)
        // beforeApply runs ahead of the hasNotView check, so the command is recorded even when no
        // view is attached and can reach a view that attaches later.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.getTrips(list)
        }
        // afterApply runs only when at least one view received the call, because the early return
        // skips it otherwise.
        viewCommands.afterApply(command)
    }

    inner class GetTripsCommand(val trips: ArrayList<TripsAvailabilityData>) : ViewCommand<CalendarView>("getTrips", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CalendarView) {
            view.getTrips(trips)
        }
    }


    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views){
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean): ViewCommand<CalendarView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CalendarView) {
            view.showLoading(show)
        }
    }


    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views){
            view.showError(e)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val error: Throwable): ViewCommand<CalendarView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CalendarView) {
            view.showError(error)
        }
    }

}
