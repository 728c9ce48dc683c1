/*
 * Supplies MenuPresenter with its view state by creating a new MenuView$$State on each
 * getViewState call.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MenuView$$State`()
    }
}
