/*
 * Gives Moxy a new NotificationAllTypesView$$State each time getViewState is called.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NotificationAllTypesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `NotificationAllTypesView$$State`()
    }

}
