/*
 * Gives Moxy a new FindTicketView$$State, which queues and replays commands sent to
 * FindTicketView.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `FindTicketPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `FindTicketView$$State`()
    }
}
