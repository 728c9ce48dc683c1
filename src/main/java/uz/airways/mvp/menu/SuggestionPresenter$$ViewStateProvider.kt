/*
 * Supplies Moxy with a new SuggestionView$$State for SuggestionPresenter.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SuggestionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SuggestionView$$State`()
}
