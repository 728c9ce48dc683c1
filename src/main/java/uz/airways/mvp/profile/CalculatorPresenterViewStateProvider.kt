/*
 * Supplies Moxy with a new `CalculatorView$$State` on each call, to queue and replay
 * CalculatorPresenter's view commands.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CalculatorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CalculatorView$$State`()
    }
}
