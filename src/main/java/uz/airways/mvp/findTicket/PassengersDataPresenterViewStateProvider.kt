/*
 * Gives Moxy a new PassengerDataView$$State each time the presenter's view state is requested.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PassengersDataPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PassengerDataView$$State`()
    }
}
