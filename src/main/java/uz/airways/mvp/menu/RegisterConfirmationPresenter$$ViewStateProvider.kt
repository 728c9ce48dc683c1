/*
 * Supplies Moxy with a fresh RegisterConfirmationView$$State whenever a
 * RegisterConfirmationPresenter needs its view state.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegisterConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegisterConfirmationView$$State`()
    }
}
