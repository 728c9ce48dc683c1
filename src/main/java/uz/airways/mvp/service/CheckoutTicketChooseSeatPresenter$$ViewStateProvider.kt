/*
 * Supplies Moxy with a new view-state object each time it is asked, which records and replays
 * commands for this presenter's views.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CheckoutTicketChooseSeatPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CheckoutTicketChooseSeatView$$State`()
    }
}
