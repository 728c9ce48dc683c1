/*
 * Buffers FindTicketView calls for Moxy. Each override wraps its arguments in an inner
 * ViewCommand, records it with viewCommands.beforeApply, forwards the call to every attached view
 * and then calls afterApply. With no view attached it returns right after beforeApply, leaving the
 * command queued so Moxy can replay it through apply when a view attaches. Commands using
 * AddToEndSingleStrategy keep only the latest of their kind, while showError uses
 * OneExecutionStateStrategy so an error is shown once rather than replayed.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.menu.CreateDevicesResponse
import uz.airways.data.dto.menu.NotificationUnreadResponse

open class `FindTicketView$$State` : MvpViewState<FindTicketView>(), FindTicketView {
    /**
     * beforeApply must run before the hasNotView check so the response is stored even when no view
     * is attached.
     */
    override fun deviceCreate(response: CreateDevicesResponse) {
        val command = DeviceCreateCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.deviceCreate(response) }

        // afterApply lets the command's strategy decide whether the command stays queued after
        // delivery; it is skipped on the early return.
        viewCommands.afterApply(command)
    }

    /**
     * Replayed by Moxy when a view attaches; under AddToEndSingleStrategy a newer
     * DeviceCreateCommand replaces an older queued one.
     */
    inner class DeviceCreateCommand(val response: CreateDevicesResponse) :
        ViewCommand<FindTicketView>("deviceCreate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.deviceCreate(response)
        }
    }

    override fun getStaticLinks(response: StaticLinksResponse) {
        val command = GetStaticLinksCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.getStaticLinks(response) }

        viewCommands.afterApply(command)
    }

    inner class GetStaticLinksCommand(val response: StaticLinksResponse) :
        ViewCommand<FindTicketView>("getStaticLinks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.getStaticLinks(response)
        }
    }

    override fun getSettings(response: GetSettingsResponse) {
        val command = GetSettingsCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.getSettings(response) }

        viewCommands.afterApply(command)
    }

    inner class GetSettingsCommand(val response: GetSettingsResponse) :
        ViewCommand<FindTicketView>("getSettings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.getSettings(response)
        }
    }

    override fun getNotificationCount(response: NotificationUnreadResponse) {
        val command = GetNotificationCountCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.getNotificationCount(response) }

        viewCommands.afterApply(command)
    }

    inner class GetNotificationCountCommand(val response: NotificationUnreadResponse) :
        ViewCommand<FindTicketView>("getNotificationCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.getNotificationCount(response)
        }
    }

    /**
     * Cancel results are kept like the others, so a view attaching later still receives the last
     * cancel response.
     */
    override fun cancelBooking(response: GetCheckBookingResponse) {
        val command = CancelBookingCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.cancelBooking(response) }

        viewCommands.afterApply(command)
    }

    inner class CancelBookingCommand(val response: GetCheckBookingResponse) :
        ViewCommand<FindTicketView>("cancelBooking", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.cancelBooking(response)
        }
    }

    /**
     * Same sequence as deviceCreate: the booking details are replayed to a reattached view until a
     * newer response replaces them.
     */
    override fun getBookingData(response: GetBookingDataResponse) {
        val command = GetBookingDataCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.getBookingData(response) }

        viewCommands.afterApply(command)
    }

    inner class GetBookingDataCommand(val response: GetBookingDataResponse) :
        ViewCommand<FindTicketView>("getBookingData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.getBookingData(response)
        }
    }

    /**
     * showLoading comes from BaseView; only the latest true or false is kept, so a reattached view
     * gets the final loading state.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoading(show) }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<FindTicketView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.showLoading(show)
        }
    }

    /**
     * The error is queued the same way but, unlike the other commands, is removed after one
     * delivery.
     */
    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(error) }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps this command only until it has been applied once, so
     * reattaching a view does not show the same error again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<FindTicketView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FindTicketView) {
            view.showError(error)
        }
    }

}
