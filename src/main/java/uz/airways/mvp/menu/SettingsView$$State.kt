/*
 * Caches and forwards SettingsView commands under Moxy. Each override wraps its argument in a
 * command, records it in the queue through beforeApply, delivers it to every attached view, then
 * calls afterApply. With no view attached the method returns after beforeApply, so the stored
 * command is replayed once a view attaches. Calendar and loading commands keep only their latest
 * instance per tag, while error commands are delivered once and not replayed.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.menu.SetCalendarResponse
import uz.airways.data.dto.services.SuccessResponse

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    override fun setCalendar(response: SetCalendarResponse) {
        val command = SetCalendarCommand(response)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply as well, so a one-execution error command stays queued
        // until a view actually receives it.
        if (hasNotView()) return

        for (view in views)
            view.setCalendar(response)

        viewCommands.afterApply(command)
    }

    override fun disableCalendar(response: SuccessResponse) {
        val command = DisableCalendarCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.disableCalendar(response)

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.showLoading(show)

        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.showError(error)

        viewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingle, a newer setCalendar call drops the earlier queued one, so a reattached
     * view sees only the last response.
     */
    inner class SetCalendarCommand(val response: SetCalendarResponse) :
        ViewCommand<SettingsView>("setCalendar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.setCalendar(response)
        }
    }

    inner class DisableCalendarCommand(val response: SuccessResponse) :
        ViewCommand<SettingsView>("disableCalendar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.disableCalendar(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<SettingsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showLoading(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SettingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showError(error)
        }
    }
}
