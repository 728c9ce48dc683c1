/*
 * Supplies Moxy with a new CalendarView$$State object whenever a CalendarPresenter needs its view
 * state.
 */
package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CalendarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CalendarView$$State`()
    }
}
