/*
 * Creates a new ServicePaymentView$$State each time Moxy asks for ServicePaymentPresenter's view
 * state.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServicePaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServicePaymentView$$State`()
    }
}
