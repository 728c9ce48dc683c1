/*
 * Gives Moxy a new SeatConfirmView state object that holds the commands for SeatConfirmPresenter's
 * view.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SeatConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SeatConfirmView$$State`()
    }
}
