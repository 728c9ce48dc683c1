/*
 * Moxy view state for GetSeatsMapView. Every call is turned into a command, recorded in
 * viewCommands, and forwarded to each attached view. Because recording comes before the view
 * check, a seat map or booking result that arrives while the screen is detached is replayed when
 * it attaches. getSeatsMap, seatBooking and showLoading keep one command per tag. showError is
 * shown once and then removed.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.services.SeatsMapResponse
import uz.airways.data.dto.services.SelectSeatBookingResponse

class `GetSeatsMapView$$State` : MvpViewState<GetSeatsMapView>(), GetSeatsMapView {
    override fun getSeatsMap(response: SeatsMapResponse) {
        val getSeatsMapCommand = GetSeatsMapCommand(response)
        this.viewCommands.beforeApply(getSeatsMapCommand)
        // No view attached: stop here; the seat map stays queued and reaches the next view that
        // attaches.
        if (this.hasNotView()) {
            return
        }
        this.views.forEach {
            it.getSeatsMap(response)
        }

        this.viewCommands.afterApply(getSeatsMapCommand)
    }

    override fun seatBooking(response: SelectSeatBookingResponse) {
        val seatBookingCommand = SeatBookingCommand(response)
        this.viewCommands.beforeApply(seatBookingCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.seatBooking(response)
        }

        this.viewCommands.afterApply(seatBookingCommand)
    }

    override fun showLoading(show: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(show)
        this.viewCommands.beforeApply(showLoadingCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.showLoading(show)
        }

        this.viewCommands.afterApply(showLoadingCommand)
    }

    override fun showError(error: Throwable) {
        val showErrorCommand = ShowErrorCommand(error)
        this.viewCommands.beforeApply(showErrorCommand)
        if (this.hasNotView()) {
            return
        }

        this.views.forEach {
            it.showError(error)
        }

        this.viewCommands.afterApply(showErrorCommand)
    }


    inner class GetSeatsMapCommand(val response: SeatsMapResponse) : ViewCommand<GetSeatsMapView>("getSeatsMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GetSeatsMapView) {
            view.getSeatsMap(response)
        }
    }

    /**
     * Its own tag keeps a booking from replacing the map. If the map loads, a seat is booked and
     * the map loads again, the queue holds seatBooking then getSeatsMap, because the older map
     * command is removed and the new one appended.
     */
    inner class SeatBookingCommand(val response: SelectSeatBookingResponse) : ViewCommand<GetSeatsMapView>("seatBooking", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GetSeatsMapView) {
            view.seatBooking(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<GetSeatsMapView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GetSeatsMapView) {
            view.showLoading(show)
        }
    }

    /**
     * Removed after its first delivery, so an error is not shown again to a view that reattaches.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<GetSeatsMapView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GetSeatsMapView) {
            view.showError(error)
        }
    }
}
