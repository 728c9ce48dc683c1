/*
 * Gives Moxy a fresh AddFlightView$$State whenever AddFlightPresenter needs its view state.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddFlightPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddFlightView$$State`()
    }
}
