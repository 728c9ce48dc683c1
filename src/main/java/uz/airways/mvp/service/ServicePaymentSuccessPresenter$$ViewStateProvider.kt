/*
 * Supplies Moxy with a fresh ServicePaymentSuccessView$$State whenever a
 * ServicePaymentSuccessPresenter needs its view state.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServicePaymentSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServicePaymentSuccessView$$State`()
    }
}
