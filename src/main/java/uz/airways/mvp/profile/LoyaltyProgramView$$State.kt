/*
 * Queues the profile data, loading and error calls as commands and delivers each one to every
 * attached view. The queue lets a view that attaches later be rebuilt. beforeApply places each
 * command according to its strategy. If no view is present, the method returns, leaving the
 * command queued. Otherwise every view is called, and afterApply runs. Profile data and loading
 * keep only their latest value, while an error is shown once.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.UzAirPlusPointsResponse

class `LoyaltyProgramView$$State` : MvpViewState<LoyaltyProgramView>(),
    LoyaltyProgramView {

    override fun getAirPlusProfileData(response: UzAirPlusPointsResponse) {
        GetAirPlusProfileDataCommand(response).apply {
            viewCommands.beforeApply(this)
            // Without an attached view, the command waits in the queue and is applied when a view
            // attaches.
            if (hasNotView()) return
            views.forEach {
                it.getAirPlusProfileData(response)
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
     * AddToEndSingleStrategy replaces any earlier queued profile command, so a view that attaches
     * later receives only the latest data.
     */
    inner class GetAirPlusProfileDataCommand(val response: UzAirPlusPointsResponse) :
        ViewCommand<LoyaltyProgramView>("getAirPlusProfileData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoyaltyProgramView) {
            view.getAirPlusProfileData(response)
        }

    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<LoyaltyProgramView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoyaltyProgramView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy drops this command after delivery, so the error is not repeated
     * when a view reattaches.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<LoyaltyProgramView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoyaltyProgramView) {
            view.showError(error)
        }
    }
}
