/*
 * Gives Moxy a fresh AddEmailView$$State whenever AddEmailPresenter needs its view state.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddEmailView$$State`()
    }
}
