/*
 * Supplies a new FlightNotFoundView$$State each time Moxy asks this presenter for its view state.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FlightNotFoundPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FlightNotFoundView$$State`()
}
