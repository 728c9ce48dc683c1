package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name from the presenter class name
class `BaggageByCountPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns the state for BaggageServiceByCountView, the view this presenter is typed on.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `BaggageServiceByCountView$$State`()
}
