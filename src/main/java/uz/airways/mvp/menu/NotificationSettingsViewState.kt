/*
 * Stands between a presenter and its attached NotificationSettingsView screens. Each call is
 * wrapped in a command, recorded in the Moxy command queue, forwarded to every attached view, and
 * then settled with afterApply. Moxy replays queued commands to a view that attaches later, so
 * each command's strategy decides what survives. The settings and loading commands keep only their
 * newest instance, while the error command is dropped once delivered.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.menu.NotificationSettingsResponse

class `NotificationSettingsView$$State` : MvpViewState<NotificationSettingsView>(), NotificationSettingsView {
    override fun getNotificationSettings(notificationSettingsResponse: NotificationSettingsResponse) {
        val command = GetNotificationSettingsCommand(notificationSettingsResponse)
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached and can be replayed on attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.getNotificationSettings(notificationSettingsResponse)
        }
        // afterApply lets the strategy prune the queue; for showError this removes the command so
        // the error is not shown twice.
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val error: Throwable) :
            ViewCommand<NotificationSettingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationSettingsView) {
            view.showError(error)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
            ViewCommand<NotificationSettingsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationSettingsView) {
            view.showLoading(show)
        }
    }

    inner class GetNotificationSettingsCommand(val notificationSettingsResponse: NotificationSettingsResponse) :
            ViewCommand<NotificationSettingsView>("getNotificationSettings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationSettingsView) {
            view.getNotificationSettings(notificationSettingsResponse)
        }
    }
}
