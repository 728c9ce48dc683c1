/*
 * Returns a fresh MyTicketsView$$State each time Moxy needs MyTicketsPresenter's view state.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MyTicketsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MyTicketsView$$State`()
    }
}
