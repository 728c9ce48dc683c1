/*
 * Supplies Moxy with a new OnlineRegisterView$$State whenever the presenter needs a view state.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OnlineRegisterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OnlineRegisterView$$State`()
    }
}
