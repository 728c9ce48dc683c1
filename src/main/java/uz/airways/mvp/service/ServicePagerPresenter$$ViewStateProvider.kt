/*
 * Gives Moxy the ServicesPagerView state that holds the commands for ServicePagerPresenter's view.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServicePagerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServicesPagerView$$State`()
    }
}
