/*
 * Supplies the presenter's view state: every call to getViewState builds a fresh
 * PaymentSuccessView$$State, which queues commands for the view.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name
open class `PaymentSuccessPresenter$$ViewStateProvider`() : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> {
    return `PaymentSuccessView$$State`()
  }

}
