/*
 * Relays every NotificationView call from a presenter to the attached screens and records it so
 * Moxy can replay it to screens that attach later. Each overriding method follows one pattern:
 * wrap the arguments in its own inner command, let the command's strategy update the queue in
 * beforeApply, stop if no view is attached, call the same method on each attached view, then call
 * afterApply. All data commands use AddToEndSingleStrategy, so the queue holds at most one command
 * per type, ordered by the latest call. Only ShowErrorCommand uses OneExecutionStateStrategy and
 * leaves the queue after one delivery.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationNewsResponse
import uz.airways.data.dto.menu.NotificationOfferResponse
import uz.airways.data.dto.menu.NotificationReadResponse

class `NotificationView$$State` : MvpViewState<NotificationView>(), NotificationView {
    override fun getNotifications(notifications: ArrayList<GetNotificationResponse>) {
        // Example: getNotifications(listA) then getNotifications(listB) with no view attached
        // leaves only the listB command queued, and a screen attaching afterwards receives listB
        // once.
        val command = GetNotificationsCommand(notifications)
        viewCommands.beforeApply(command)

        // Returning here also skips afterApply; the command stays queued and is applied and
        // settled when a view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.getNotifications(notifications)
        }
        viewCommands.afterApply(command)
    }

    override fun getNotificationNews(notifications: NotificationNewsResponse) {
        val command = GetNotificationNewsCommand(notifications)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.getNotificationNews(notifications)
        }
        viewCommands.afterApply(command)
    }

    override fun getNotificationOffers(notifications: NotificationOfferResponse) {
        val command = GetNotificationOffersCommand(notifications)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.getNotificationOffers(notifications)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Read, read-all and clear-all results share NotificationReadResponse but use three command
     * classes, so the queue can hold one of each and replays all three in the order they were last
     * sent.
     */
    override fun notificationRead(successResponse: NotificationReadResponse) {
        val command = NotificationReadCommand(successResponse)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.notificationRead(successResponse)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the most recent item is kept, so opening a second item before a view attaches drops the
     * first from replay.
     */
    override fun getNotificationById(response: NotificationAllTypesResponse) {
        val command = GetNotificationByIdCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.getNotificationById(response)
        }
        viewCommands.afterApply(command)
    }

    override fun notificationReadAll(successResponse: NotificationReadResponse) {
        val command = NotificationReadAllCommand(successResponse)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.notificationReadAll(successResponse)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Clearing all does not remove earlier queued list commands, so on re-attach the screen
     * receives both in queue order.
     */
    override fun notificationClearAll(successResponse: NotificationReadResponse) {
        val command = NotificationClearAllCommand(successResponse)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.notificationClearAll(successResponse)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tab and news-tab results are kept apart the same way: separate command types over one
     * response type.
     */
    override fun getNotificationTab(response: GetNotificationAllTypesResponse) {
        val command = GetNotificationTabCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.getNotificationTab(response)
        }
        viewCommands.afterApply(command)
    }

    override fun getNotificationNewsTab(response: GetNotificationAllTypesResponse) {
        val command = GetNotificationNewsTabCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.getNotificationNewsTab(response)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest value is kept, so a screen attaching after showLoading(true) then
     * showLoading(false) is replayed only false.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * An error raised while no view is attached stays queued until the next attach, is shown there
     * once, and is then removed.
     */
    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag and matches the method name; the strategy class decides how
     * the queue treats this command.
     */
    inner class ShowErrorCommand(val error: Throwable) :
            ViewCommand<NotificationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showError(error)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
            ViewCommand<NotificationView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showLoading(show)
        }
    }

    inner class GetNotificationNewsTabCommand(val response: GetNotificationAllTypesResponse) :
            ViewCommand<NotificationView>("getNotificationNewsTab", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.getNotificationNewsTab(response)
        }
    }

    inner class GetNotificationTabCommand(val response: GetNotificationAllTypesResponse) :
            ViewCommand<NotificationView>("getNotificationTab", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.getNotificationTab(response)
        }
    }

    inner class NotificationClearAllCommand(val successResponse: NotificationReadResponse) :
            ViewCommand<NotificationView>("notificationClearAll", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.notificationClearAll(successResponse)
        }
    }

    inner class NotificationReadAllCommand(val successResponse: NotificationReadResponse) :
            ViewCommand<NotificationView>("notificationReadAll", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.notificationReadAll(successResponse)
        }
    }

    /**
     * Each command keeps the arguments it was built with, and apply only repeats the original view
     * call, so replay passes the same objects that were first sent.
     */
    inner class GetNotificationByIdCommand(val response: NotificationAllTypesResponse) :
            ViewCommand<NotificationView>("getNotificationById", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.getNotificationById(response)
        }
    }

    inner class NotificationReadCommand(val successResponse: NotificationReadResponse) :
            ViewCommand<NotificationView>("notificationRead", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.notificationRead(successResponse)
        }
    }

    inner class GetNotificationOffersCommand(val notifications: NotificationOfferResponse) :
            ViewCommand<NotificationView>("getNotificationOffers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.getNotificationOffers(notifications)
        }
    }

    inner class GetNotificationNewsCommand(val notifications: NotificationNewsResponse) :
            ViewCommand<NotificationView>("getNotificationNews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.getNotificationNews(notifications)
        }
    }

    /**
     * ArrayList matches the view signature exactly, and a replayed command hands back the very
     * list instance first passed in.
     */
    inner class GetNotificationsCommand(val notifications: ArrayList<GetNotificationResponse>) :
            ViewCommand<NotificationView>("getNotifications", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.getNotifications(notifications)
        }
    }
}
