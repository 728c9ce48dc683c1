package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `SetPremiumBaggagePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new, separate view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `SetPremiumBaggageView$$State`()
}
