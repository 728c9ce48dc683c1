/*
 * Supplies a new `SelectFlightView$$State` each time a view state is requested for this presenter.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelectFlightPresenter$$ViewStateProvider`:ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SelectFlightView$$State`()
}
