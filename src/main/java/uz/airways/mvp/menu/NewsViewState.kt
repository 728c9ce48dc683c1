/*
 * Queues each NewsView call as a Moxy command, forwards it to every attached view, and replays
 * queued commands to views that attach later. Each method lets the command's strategy update the
 * queue before delivery and calls afterApply after it. Commands for getNews and showLoading keep
 * only their newest instance, while showError runs once.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.menu.GetNotificationAllTypesResponse

// Moxy resolves view state classes by the "$$State" naming convention
class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {

    override fun getNews(news: GetNotificationAllTypesResponse) {
        val command = GetNewsCommand(
                news
        )
        viewCommands.beforeApply(command)
        // Returning when no view is attached keeps the command queued for replay and skips
        // afterApply.
        if (hasNotView()) return
        for (view in views) view.getNews(news)
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(show)
        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(e)
        viewCommands.afterApply(command)
    }

    inner class GetNewsCommand internal constructor(val news: GetNotificationAllTypesResponse) :
            ViewCommand<NewsView>("getNews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.getNews(news)
        }
    }

    inner class ShowLoadingCommand internal constructor(val show: Boolean) :
            ViewCommand<NewsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showLoading(show)
        }
    }

    /**
     * The error is removed from the queue once it is applied, so a reattached view does not see it
     * again.
     */
    inner class ShowErrorCommand internal constructor(val error: Throwable) :
            ViewCommand<NewsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showError(error)
        }
    }
}
