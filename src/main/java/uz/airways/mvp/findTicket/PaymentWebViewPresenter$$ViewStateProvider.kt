/*
 * Gives PaymentWebViewPresenter its view state, a new PaymentWebView$$State on each call.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name
open class `PaymentWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> {
    return `PaymentWebView$$State`()
  }

}
