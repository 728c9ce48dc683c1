/*
 * Queues each SeatConfirmView call as a Moxy command and forwards it to all attached views. Every
 * method uses the same order: before-apply, then the view check, then after-apply. Booking results
 * and loading state keep only their latest value for replay, and errors run once.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.services.SelectSeatBookingResponse

class `SeatConfirmView$$State` : MvpViewState<SeatConfirmView>(),
    SeatConfirmView {

    override fun seatBooking(response: SelectSeatBookingResponse) {
        val command = SeatBookingCommand(response)
        // Recording the command first means a booking result that arrives while no view is
        // attached is applied when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.seatBooking(response) }
        viewCommands.afterApply(command)
    }

    override fun showLoading(isLoading: Boolean) {
        val command = ShowLoadingCommand(isLoading)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoading(isLoading) }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(error) }
        viewCommands.afterApply(command)
    }

    inner class SeatBookingCommand(val response: SelectSeatBookingResponse) :
        ViewCommand<SeatConfirmView>("seatBooking", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SeatConfirmView) {
            view.seatBooking(response)
        }
    }

    /**
     * The field is named show, while the interface parameter is isLoading, and both carry the same
     * flag.
     */
    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<SeatConfirmView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: SeatConfirmView) {
            view.showLoading(show)
        }
    }

    /**
     * Errors are removed after they are shown, so a view that attaches again does not repeat them.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SeatConfirmView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SeatConfirmView) {
            view.showError(error)
        }
    }

}
