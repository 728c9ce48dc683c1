/*
 * Supplies Moxy with a new RebookingFlightListView$$State whenever the presenter needs a view
 * state.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RebookingFlightListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RebookingFlightListView$$State`()
    }
}
