/*
 * Moxy view-state provider that makes this presenter's view state a new
 * `NewProfileDataView$$State`.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SaveNewProfileDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `NewProfileDataView$$State`()
}
