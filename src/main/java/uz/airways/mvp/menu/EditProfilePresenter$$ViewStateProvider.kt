/*
 * Supplies Moxy with a new EditProfileView$$State as the view state for EditProfilePresenter.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditProfileView$$State`()
    }
}
