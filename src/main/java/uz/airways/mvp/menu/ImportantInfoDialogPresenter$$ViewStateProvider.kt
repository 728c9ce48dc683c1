/*
 * Supplies ImportantInfoDialogPresenter with its view state by building a new
 * ImportantInfoDialogView$$State on every getViewState call.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ImportantInfoDialogPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> = `ImportantInfoDialogView$$State`()
}
