/*
 * Creates a new LoyaltyProgramAuthView$$State whenever a view state is requested.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoyaltyProgramAuthPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `LoyaltyProgramAuthView$$State`()
}
