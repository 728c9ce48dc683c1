/*
 * Tells Moxy to build a GetSeatsMapView$$State as the view state for GetSeatsMapPresenter.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GetSeatsMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `GetSeatsMapView$$State`()
}
