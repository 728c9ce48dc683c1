package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves providers by the "$$ViewStateProvider" naming convention
class `NewsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new view state, so none is shared.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `NewsView$$State`()
}
