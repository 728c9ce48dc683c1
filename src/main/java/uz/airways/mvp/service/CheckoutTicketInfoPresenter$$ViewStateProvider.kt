/*
 * Gives Moxy a new view-state object that records and replays this presenter's view commands.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CheckoutTicketInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CheckoutTicketInfoView$$State`()
    }
}
