/*
 * Gives Moxy the view state for SpecialOffersPresenter: a fresh SpecialOffersView$$State per call.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SpecialOffersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SpecialOffersView$$State`()
}
