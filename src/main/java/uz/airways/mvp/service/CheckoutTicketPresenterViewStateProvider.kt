/*
 * Gives Moxy the view state to build for CheckoutTicketPresenter, a CheckoutTicketView$$State.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CheckoutTicketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CheckoutTicketView$$State`()
}
