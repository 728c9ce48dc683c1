/*
 * Gives Moxy a new FillPassengerDataView$$State each time it asks for this presenter's view state.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FillPassengerDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FillPassengerDataView$$State`()
}
