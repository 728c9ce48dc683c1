/*
 * Gives Moxy the view state for NotificationSettingsPresenter, building a new
 * NotificationSettingsView$$State on every getViewState call.
 */
package uz.airways.mvp.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `NotificationSettingsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NotificationSettingsView$$State`()
    }
}
