/*
 * Gives Moxy a new `AirPlusTransactionsView$$State` on each call, to queue and replay
 * AirPlusTransactionsPresenter's commands.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AirPlusTransactionsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AirPlusTransactionsView$$State`()
    }
}
