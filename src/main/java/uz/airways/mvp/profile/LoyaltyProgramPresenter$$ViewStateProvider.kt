/*
 * Creates a new LoyaltyProgramView$$State whenever a view state is requested.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoyaltyProgramPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `LoyaltyProgramView$$State`()
}
