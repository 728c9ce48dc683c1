/*
 * Turns each view call into a command and passes it to every attached view, so that a view
 * attaching later can be brought up to date. Each method builds a command and lets its strategy
 * place it in the queue. It skips delivery when no view is attached, and otherwise calls the views
 * and then lets the strategy act after delivery. The save result and the loading flag keep only
 * their latest command, while an error is delivered once.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.LoyaltyProgramResponse

class `LoyaltyProgramAuthView$$State` : MvpViewState<LoyaltyProgramAuthView>(),
    LoyaltyProgramAuthView {

    override fun saveUzAirPlusPoints(response: LoyaltyProgramResponse) {
        SaveUzAirPlusPointsCommand(response).apply {
            viewCommands.beforeApply(this)
            // With no view attached, the command stays queued under its strategy and is replayed
            // when a view attaches; afterApply is not reached in that case.
            if (hasNotView()) return
            views.forEach {
                it.saveUzAirPlusPoints(response)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun showLoading(show: Boolean) {
        ShowLoadingCommand(show).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach {
                it.showLoading(show)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun showError(error: Throwable) {
        ShowErrorCommand(error).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach {
                it.showError(error)
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued save command before adding this one, so
     * only the newest response is replayed.
     */
    inner class SaveUzAirPlusPointsCommand(val response: LoyaltyProgramResponse) :
        ViewCommand<LoyaltyProgramAuthView>("saveUzAirPlusPoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoyaltyProgramAuthView) {
            view.saveUzAirPlusPoints(response)
        }

    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<LoyaltyProgramAuthView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoyaltyProgramAuthView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes the error from the queue after it is applied, so a view
     * that reattaches does not show it again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<LoyaltyProgramAuthView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoyaltyProgramAuthView) {
            view.showError(error)
        }
    }
}
