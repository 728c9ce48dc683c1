/*
 * Returns a new RatingTicketView$$State on every call, as the view state object Moxy creates for a
 * presenter.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RatingTicketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RatingTicketView$$State`()
}
