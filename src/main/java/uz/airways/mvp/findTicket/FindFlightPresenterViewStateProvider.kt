/*
 * Gives FindFlightPresenter its Moxy view state: each call creates a new FindFlightView$$State.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FindFlightPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FindFlightView$$State`()
    }
}
