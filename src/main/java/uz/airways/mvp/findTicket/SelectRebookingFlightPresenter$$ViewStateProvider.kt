/*
 * Supplies Moxy with a new SelectRebookingFlightView$$State each time the presenter needs its view
 * state.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelectRebookingFlightPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SelectRebookingFlightView$$State`()
    }
}
