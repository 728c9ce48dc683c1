/*
 * Supplies a new ChangePasswordView$$State whenever getViewState is called, giving the presenter
 * its command queue.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChangePasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePasswordView$$State`()
    }
}
