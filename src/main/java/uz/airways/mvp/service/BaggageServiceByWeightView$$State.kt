/*
 * Implements the weight-based baggage view that the presenter reaches through viewState, turning
 * each call into a queued command and delivering it to attached views. Each method builds a
 * command and passes it to beforeApply so its strategy can update the queue. It then returns early
 * when no view is attached, or else calls every view before afterApply. Stored commands are
 * replayed to a view that attaches later, so results that arrive while the screen is detached are
 * not lost.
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
class `BaggageServiceByWeightView$$State` :
    MvpViewState<BaggageServiceByWeightView>(),
    BaggageServiceByWeightView {

    override fun baggageByWeightBooking(response: BaggageServiceByCountResponse) {
        val viewCommand = BaggageByWeightBookingCommand(response)
        // The queue is updated before the attach check, so a result that arrives with no view
        // attached is kept and replayed later. Without this step the result would be dropped.
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.baggageByWeightBooking(response)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * In the presenter, this is only reached with a non-null response, because nulls from the
     * points booking are filtered out there.
     */
    override fun baggageByWeightBookingWithPoints(response: BaggageServiceByCountResponse) {
        val viewCommand = BaggageByWeightBookingWithPointsCommand(response)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.baggageByWeightBookingWithPoints(response)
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

    /**
     * A deletion result replaces any deletion result already queued. After two deletes, only the
     * last response is replayed.
     */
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

    /**
     * Errors follow the same path as the other methods but use the one-execution strategy instead
     * of AddToEndSingle.
     */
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
     * afterApply removes this command once it has been delivered, so an error reaches a view once.
     * An error raised while no view is attached stays queued until the next attach and is removed
     * after that.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<BaggageServiceByWeightView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaggageServiceByWeightView) {
            view.showError(error)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<BaggageServiceByWeightView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaggageServiceByWeightView) {
            view.showLoading(show)
        }
    }

    inner class DeleteBaggageCommand(val response: SuccessResponse?) :
        ViewCommand<BaggageServiceByWeightView>("deleteBaggage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaggageServiceByWeightView) {
            view.deleteBaggage(response)
        }
    }

    inner class BaggageIssueWithPointsCommand(val response: ServiceIssueResponse?) :
        ViewCommand<BaggageServiceByWeightView>(
            "baggageIssueWithPoints",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BaggageServiceByWeightView) {
            view.baggageIssueWithPoints(response)
        }
    }

    inner class BaggageByWeightBookingWithPointsCommand(val response: BaggageServiceByCountResponse) :
        ViewCommand<BaggageServiceByWeightView>(
            "baggageByWeightBookingWithPoints",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BaggageServiceByWeightView) {
            view.baggageByWeightBookingWithPoints(response)
        }
    }

    /**
     * The name string matches the method it replays. The AddToEndSingle strategy removes any
     * earlier queued command of this class before appending the new one.
     */
    inner class BaggageByWeightBookingCommand(val response: BaggageServiceByCountResponse) :
        ViewCommand<BaggageServiceByWeightView>(
            "baggageByWeightBooking",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BaggageServiceByWeightView) {
            view.baggageByWeightBooking(response)
        }
    }
}
