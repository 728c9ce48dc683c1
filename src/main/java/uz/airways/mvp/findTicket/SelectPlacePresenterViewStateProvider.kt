package uz.airways.mvp.findTicket

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider"
class `SelectPlacePresenter$$ViewStateProvider` : ViewStateProvider() {
	/**
	 * Each call builds a fresh state with an empty command queue.
	 */
	override fun getViewState(): MvpViewState<out MvpView> {
		return `SelectPlaceView$$State`()
	}
}
