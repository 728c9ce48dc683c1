package uz.airways.mvp.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by its name, so the "$$ViewStateProvider" suffix is required
class `RestorePasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A fresh view state per call, so presenters never share queued commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `RestorePasswordView$$State`()
}
