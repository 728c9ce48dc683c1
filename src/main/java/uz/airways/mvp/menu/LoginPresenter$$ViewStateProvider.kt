/*
 * Hands Moxy a new LoginView$$State each time LoginPresenter's view state is requested.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LoginView$$State`()
    }
}
