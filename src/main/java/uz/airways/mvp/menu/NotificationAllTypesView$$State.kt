/*
 * Records each presenter call to the notification screen as a Moxy command and forwards it to
 * every attached view, so a view that attaches later is brought up to date. Each override wraps
 * its arguments in a command tagged with the method name, lets the queue's strategy place it with
 * beforeApply, delivers it, then calls afterApply. The result commands and the loading command use
 * AddToEndSingleStrategy, so only the latest call per tag stays queued. The error command uses
 * OneExecutionStateStrategy, so it is dropped once delivered.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationReadResponse

// Moxy resolves the view state by the "$$State" class name.
class `NotificationAllTypesView$$State` : MvpViewState<NotificationAllTypesView>(), NotificationAllTypesView {

    /**
     * beforeApply runs before the hasNotView check, so the command is queued even when no view is
     * attached. The early return then skips afterApply, and the queued command is replayed when a
     * view attaches. Every override below keeps this order.
     */
    override fun getNotificationAllTypes(notifications: GetNotificationAllTypesResponse) {
        GetNotificationAllTypesCommand(notifications).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.getNotificationAllTypes(notifications) }
            viewCommands.afterApply(this)
        }
    }

    override fun notificationRead(successResponse: NotificationReadResponse?) {
        NotificationReadCommand(successResponse).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.notificationRead(successResponse) }
            viewCommands.afterApply(this)
        }
    }

    override fun notificationReadAll(successResponse: NotificationReadResponse) {
        NotificationReadAllCommand(successResponse).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.notificationReadAll(successResponse) }
            viewCommands.afterApply(this)
        }
    }

    override fun notificationClearAll(successResponse: NotificationReadResponse?) {
        NotificationClearAllCommand(successResponse).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.notificationClearAll(successResponse) }
            viewCommands.afterApply(this)
        }
    }

    override fun notificationClearById(successResponse: NotificationReadResponse?) {
        NotificationClearByIdCommand(successResponse).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.notificationClearById(successResponse) }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Example: showLoading(true) followed by showLoading(false) leaves only the false command
     * under the "showLoading" tag, so a view attaching afterwards never receives the earlier true.
     */
    override fun showLoading(flag: Boolean) {
        ShowLoadingCommand(flag).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.showLoading(flag) }
            viewCommands.afterApply(this)
        }
    }

    /**
     * afterApply is what removes a one-execution command. An error raised with no view attached
     * therefore stays queued, is shown once to the next view, and is then removed.
     */
    override fun showError(error: Throwable) {
        ShowErrorCommand(error).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.showError(error) }
            viewCommands.afterApply(this)
        }
    }


    // Command classes
    inner class GetNotificationAllTypesCommand(val notifications: GetNotificationAllTypesResponse) :
        ViewCommand<NotificationAllTypesView>("getNotificationAllTypes", AddToEndSingleStrategy::class.java) {
        /**
         * The queue calls apply when replaying to a newly attached view, so it must call the same
         * view method as the matching override. AddToEndSingleStrategy matches earlier commands by
         * the tag string when replacing them.
         */
        override fun apply(view: NotificationAllTypesView) {
            view.getNotificationAllTypes(notifications)
        }
    }

    inner class NotificationReadCommand(val successResponse: NotificationReadResponse?) :
        ViewCommand<NotificationAllTypesView>("notificationRead", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationAllTypesView) {
            view.notificationRead(successResponse)
        }
    }

    /**
     * notificationReadAll takes a non-null response while the other read and clear callbacks
     * accept null. The field mirrors that type so a replay passes exactly what the presenter gave.
     */
    inner class NotificationReadAllCommand(val successResponse: NotificationReadResponse) :
        ViewCommand<NotificationAllTypesView>("notificationReadAll", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationAllTypesView) {
            view.notificationReadAll(successResponse)
        }
    }

    inner class NotificationClearAllCommand(val successResponse: NotificationReadResponse?) :
        ViewCommand<NotificationAllTypesView>("notificationClearAll", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationAllTypesView) {
            view.notificationClearAll(successResponse)
        }
    }

    inner class NotificationClearByIdCommand(val successResponse: NotificationReadResponse?) :
        ViewCommand<NotificationAllTypesView>("notificationClearById", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationAllTypesView) {
            view.notificationClearById(successResponse)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<NotificationAllTypesView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationAllTypesView) {
            view.showLoading(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<NotificationAllTypesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationAllTypesView) {
            view.showError(error)
        }
    }
}
