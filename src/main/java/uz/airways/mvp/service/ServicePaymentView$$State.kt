/*
 * Moxy view state for ServicePaymentView that records every call as a command before delivering it
 * to the attached views. Every call except showError uses AddToEndSingleStrategy, so for each
 * command tag only the newest call is kept and replayed to a view that attaches later. An error is
 * delivered once.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.services.ServiceSyncBookingResponse

class `ServicePaymentView$$State` : MvpViewState<ServicePaymentView>(),
    ServicePaymentView {
    override fun progressBar(data: Boolean) {
        val command: ViewCommand<ServicePaymentView> = ProgressBarCommand(data)
        viewCommands.beforeApply(command)
        // Returning here leaves the recorded progress state to be replayed on attach; afterApply
        // only runs once views have received it.
        if (hasNotView()) return
        for (view: ServicePaymentView in views)
            view.progressBar(data)
        viewCommands.afterApply(command)
    }

    /**
     * Both strings travel together in one command, so a replay hands a view the same response and
     * requestType pair.
     */
    override fun getHtmlCode(response:String, requestType:String) {
        val command: ViewCommand<ServicePaymentView> = GetHtmlCodeCommand(response,requestType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicePaymentView in views)
            view.getHtmlCode(response,requestType)
        viewCommands.afterApply(command)
    }

    override fun serviceSyncBooking(response: ServiceSyncBookingResponse) {
        val command: ViewCommand<ServicePaymentView> = ServiceSyncBookingCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicePaymentView in views)
            view.serviceSyncBooking(response)
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command: ViewCommand<ServicePaymentView> = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicePaymentView in views)
            view.showLoading(show)
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command: ViewCommand<ServicePaymentView> = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: ServicePaymentView in views)
            view.showError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<ServicePaymentView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServicePaymentView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command after it is applied, so a recreated view does
     * not show the same error again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<ServicePaymentView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServicePaymentView) {
            view.showError(error)
        }
    }

    /**
     * The tag "serviceSyncBooking" is what AddToEndSingle matches on, so a newer sync result
     * replaces the previous one in the queue.
     */
    inner class ServiceSyncBookingCommand(val response: ServiceSyncBookingResponse) :
        ViewCommand<ServicePaymentView>(
            "serviceSyncBooking",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ServicePaymentView) {
            view.serviceSyncBooking(response)
        }
    }

    /**
     * Only the last getHtmlCode call is kept, so a view attaching later receives the most recent
     * HTML and request type, not the history.
     */
    inner class GetHtmlCodeCommand(val response:String, val requestType:String) :
        ViewCommand<ServicePaymentView>(
                "getHtmlCode",
                AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ServicePaymentView) {
            view.getHtmlCode(response,requestType)
        }
    }

    /**
     * progressBar and showLoading have separate tags, so the latest value of each is kept
     * independently.
     */
    inner class ProgressBarCommand(val data: Boolean) :
        ViewCommand<ServicePaymentView>(
            "progressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ServicePaymentView) {
            view.progressBar(data)
        }
    }
}
