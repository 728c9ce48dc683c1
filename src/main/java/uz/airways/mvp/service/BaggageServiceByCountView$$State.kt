/*
 * Implements the count-based baggage view by turning each call into a queued command before it
 * reaches any attached view, so a view that attaches later is sent the stored results again. Every
 * method follows the same order: it builds a command, lets the command's strategy update the queue
 * in beforeApply, returns if no view is attached, and otherwise calls each view and then
 * afterApply. Each inner command class pairs a method name with a strategy, and its apply repeats
 * the call on one view.
 */
package uz.airways.mvp.service

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.SuccessResponse

// Moxy locates this class by its name
class `BaggageServiceByCountView$$State` :
    MvpViewState<BaggageServiceByCountView>(),
    BaggageServiceByCountView {

    override fun baggageByCountBooking(response: BaggageServiceByCountResponse) {
        val viewCommand = BaggageByCountBookingCommand(response)
        // beforeApply has to come before the view check. With no view attached, the command is
        // already queued when the method returns early, and afterApply only runs once views have
        // actually received the call.
        viewCommands.beforeApply(viewCommand)

        // Example: two bookings made while no view is attached leave only the second one queued
        // under AddToEndSingle. A view that attaches afterwards gets one call, carrying the second
        // response.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.baggageByCountBooking(response)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun baggageIssueWithPoints(response: ServiceIssueResponse?) {
        val viewCommand = BaggageIssueWithPointsCommand(response)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.baggageIssueWithPoints(response)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun deleteBaggage(response: SuccessResponse?) {
        val viewCommand = DeleteBaggageCommand(response)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.deleteBaggage(response)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Calling showLoading(true) and then showLoading(false) leaves only the false command queued.
     * A view that attaches again is therefore not left in the loading state.
     */
    override fun showLoading(show: Boolean) {
        val viewCommand = ShowLoadingCommand(show)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLoading(show)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun showError(error: Throwable) {
        val viewCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * This uses the one-execution strategy. afterApply removes the command once it has been
     * delivered, so an error reaches a view once and is not replayed. If no view was attached, the
     * command waits for the next attach and is removed after that delivery.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<BaggageServiceByCountView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaggageServiceByCountView) {
            view.showError(error)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<BaggageServiceByCountView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaggageServiceByCountView) {
            view.showLoading(show)
        }
    }

    /**
     * The nullable response is stored as it was passed in, and apply forwards null to the view
     * unchanged.
     */
    inner class DeleteBaggageCommand(val response: SuccessResponse?) :
        ViewCommand<BaggageServiceByCountView>("deleteBaggage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaggageServiceByCountView) {
            view.deleteBaggage(response)
        }
    }

    inner class BaggageIssueWithPointsCommand(val response: ServiceIssueResponse?) :
        ViewCommand<BaggageServiceByCountView>(
            "baggageIssueWithPoints",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BaggageServiceByCountView) {
            view.baggageIssueWithPoints(response)
        }
    }

    inner class BaggageByCountBookingCommand(val response: BaggageServiceByCountResponse) :
        ViewCommand<BaggageServiceByCountView>(
            "baggageByCountBooking",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BaggageServiceByCountView) {
            view.baggageByCountBooking(response)
        }
    }
}
