package uz.airways.mvp.service

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name from the presenter class name
class `AuthRebookingTicketPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new state object, so presenters never share queued commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `AuthRebookingTicketView$$State`()
}
