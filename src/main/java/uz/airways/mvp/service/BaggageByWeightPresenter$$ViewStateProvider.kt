package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this class by its name
class `BaggageByWeightPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * This must stay the state of BaggageServiceByWeightView, the presenter's view type.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BaggageServiceByWeightView$$State`()
    }
}
