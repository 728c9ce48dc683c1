/*
 * Gives ServicesInfoPresenter a new ServiceInfoView$$State, matching the ServiceInfoView type the
 * presenter is declared with.
 */
package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServicesInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceInfoView$$State`()
    }
}
