/*
 * Hands Moxy a new `AddTicketView$$State` on each call, which queues AddTicketPresenter's commands
 * and replays them to its views.
 */
package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddTicketPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddTicketView$$State`()
    }
}
