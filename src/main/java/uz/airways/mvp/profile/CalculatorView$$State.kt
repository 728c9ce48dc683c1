/*
 * Sits between a presenter and its attached CalculatorView screens, turning each view call into a
 * command object that is both stored and forwarded. Every override builds its command, hands it to
 * viewCommands.beforeApply so the queue keeps it, returns early when no view is attached, and
 * otherwise calls the same method on every attached view before afterApply. The stored queue lets
 * a view that attaches later receive the commands it missed.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.CalculatorPriceMilesResponse
import uz.airways.data.dto.profile.CalculatorUpgradeResponse

class `CalculatorView$$State` : MvpViewState<CalculatorView>(), CalculatorView {
    override fun getUpgradeResponse(response: CalculatorUpgradeResponse) {
        val command = GetUpgradeResponseCommand(response)
        // Queueing happens before the attachment check, so a response that arrives while no screen
        // is attached is still kept and replayed when one attaches; with AddToEndSingleStrategy a
        // newer upgrade response replaces the older queued one.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for(view in views){
            view.getUpgradeResponse(response)
        }

        // afterApply runs only when some view received the call, because the early return above
        // skips it.
        viewCommands.afterApply(command)
    }

    override fun getPriceMilesResponse(response: CalculatorPriceMilesResponse) {
        val command = GetPriceMilesResponseCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for(view in views){
            view.getPriceMilesResponse(response)
        }

        viewCommands.afterApply(command)
    }

    override fun shorFillingError() {
        val command = ShorFillingErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for(view in views){
            view.shorFillingError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Loading state uses AddToEndSingleStrategy, so after showLoading(true) and then
     * showLoading(false) only the false command stays queued for replay.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for(view in views){
            view.showLoading(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(t: Throwable) {
        val command = ShowErrorCommand(t)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for(view in views){
            view.showError(t)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike the other commands here, this one uses OneExecutionStateStrategy: the error leaves
     * the queue once a view has shown it, so it is not shown again on re-attach.
     */
    inner class ShowErrorCommand internal constructor(val error: Throwable): ViewCommand<CalculatorView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CalculatorView) {
            view.showError(error)
        }

    }

    inner class ShowLoadingCommand internal constructor(val show: Boolean): ViewCommand<CalculatorView>(
        "showLoading",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CalculatorView) {
            view.showLoading(show)
        }

    }

    inner class ShorFillingErrorCommand internal constructor(): ViewCommand<CalculatorView>(
        "shorFillingError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CalculatorView) {
            view.shorFillingError()
        }

    }

    inner class GetPriceMilesResponseCommand internal constructor(val response: CalculatorPriceMilesResponse): ViewCommand<CalculatorView>(
        "getPriceMilesResponse",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CalculatorView) {
            view.getPriceMilesResponse(response)
        }

    }

    inner class GetUpgradeResponseCommand internal constructor(val response: CalculatorUpgradeResponse): ViewCommand<CalculatorView>(
        "getUpgradeResponse",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CalculatorView) {
            view.getUpgradeResponse(response)
        }

    }
}
